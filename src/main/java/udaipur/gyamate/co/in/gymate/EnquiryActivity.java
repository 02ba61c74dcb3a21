/*
 * Collects a gym enquiry form and posts it to a server. On creation it requests the source,
 * interest and handler lists, and LoadAsync parses the reply and fills those spinners; handlers
 * arrive as name/id pairs. Spinner and gender choices are written into the shared static params as
 * they are made. A date picker followed by a time picker sets the follow-up fields, and the submit
 * click adds the typed fields and sends params through SendEnquiryAsync. A successful reply
 * restarts the activity, and its init starts a new params.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

public class EnquiryActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Read once, when the class loads, so the pickers open at that moment's date and hour rather
	 * than the current one.
	 */
	private static final Calendar c=Calendar.getInstance();
	private static final SimpleDateFormat date=new SimpleDateFormat("MMMM dd, yyyy");
	private static final SimpleDateFormat time=new SimpleDateFormat("hh:mm a");
	private EditText firstName,lastName,email,phone;
	private TextView followedUp;
	/**
	 * Static and replaced in each onCreate; onDateSet writes the chosen day into it.
	 */
	private static Calendar followedUpTime;
	private RadioGroup gender;
	private Button submit;
	/**
	 * Static request shared by the listeners and onClick; init replaces it, so choices made before
	 * a restart are not carried over.
	 */
	private static RequestPackage params;
	/**
	 * handleBy holds the raw comma-separated name/id list from the server, and source and
	 * mInterested hold plain comma-separated lists. fDate and fTime stay null until the time
	 * picker completes.
	 */
	private String handleBy,source,mInterested,fDate,fTime;
	private Spinner enq_src,interested,handledBy,title, fitnessGoal;
	private static Date followedUpDate;
	private ImageButton followedUpPick;
	private SharedPreferences prefs;
	private String[] titles;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enquiry);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// init has to run before the listeners below, because it finds the views they are attached
		// to.
		init();
        System.out.println(c.get(Calendar.YEAR)+"<<<<<<<<<<");
        followedUpTime=Calendar.getInstance();
		followedUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                showDatePicker();

			}
		});
        followedUpPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
		submit.setOnClickListener(this);
	}
	private void showDatePicker(){
        // The chosen date goes to dateListner, which then opens the time picker, so the follow-up
        // is set in two steps.
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,dateListner, c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
	private void init() {
        params=new RequestPackage();
		// Starts at the current moment; the pickers later overwrite its day, hour and minute, and
		// the seconds from this moment remain.
		followedUpDate=new Date();
        titles=getResources().getStringArray(R.array.title);
		prefs=getSharedPreferences("session", MODE_PRIVATE);
		title=(Spinner)findViewById(R.id.enquiry_title);
		interested=(Spinner)findViewById(R.id.enquiry_interested_spinner);
		enq_src=(Spinner)findViewById(R.id.enquiry_source_spinner);
		handledBy=(Spinner)findViewById(R.id.enquiry_handled_by_spinner);
        fitnessGoal=(Spinner)findViewById(R.id.enquiry_fitness_goal_spinner);
		firstName=(EditText)findViewById(R.id.enquiry_first_name);
		lastName=(EditText)findViewById(R.id.enquiry_last_name);
		email=(EditText)findViewById(R.id.enquiry_email);
		phone=(EditText)findViewById(R.id.enquiry_phone);
		gender=(RadioGroup)findViewById(R.id.enquiry_gender);
		submit=(Button)findViewById(R.id.enquiry_submit);
		followedUp=(TextView)findViewById(R.id.enquiry_followed_up);
        followedUpPick=(ImageButton)findViewById(R.id.enquiry_followed_up_pick);
        title.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.title)));
        fitnessGoal.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.fitness_goal)));
		// Starts the background load of the server lists, then attaches the selection listeners.
		// The handler, source and interest spinners stay empty until LoadAsync finishes.
		processRequest();
		spinnerRequest();
	}
    public DatePickerDialog.OnDateSetListener dateListner=new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Date.setYear expects years since 1900, so 2024 is stored as 124; months are
            // zero-based in both Calendar and Date. Day 1 first, so that no step rolls over into
            // the next month.
            followedUpTime.set(year,monthOfYear,dayOfMonth);
            followedUpDate.setDate(1);
            followedUpDate.setMonth(monthOfYear);
            followedUpDate.setYear(year-1900);
            followedUpDate.setDate(dayOfMonth);
            // The time picker opens only after a date is chosen, and its result goes to
            // timeListner.
            new TimePickerDialog(EnquiryActivity.this,timeListner,c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),false).show();
        }
    };
    public TimePickerDialog.OnTimeSetListener timeListner=new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            followedUpDate.setHours(hourOfDay);
            followedUpDate.setMinutes(minute);
			// Both strings come from the same Date, one as month name, day and year and the other
			// as 12-hour time with AM/PM; submit sends them as separate fields.
			fDate=date.format(followedUpDate);
			fTime=time.format(followedUpDate);
			followedUp.setText(fDate+" "+fTime);
        }
    };
	private void spinnerRequest(){
		gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the id of the checked radio button's view; its visible label is
				// sent as gender, not the id.
				RadioButton g=(RadioButton)findViewById(checkedId);
				params.setParams("gender",g.getText().toString());
			}
		});
		title.setOnItemSelectedListener(spinnerListner);
		enq_src.setOnItemSelectedListener(spinnerListner);
		handledBy.setOnItemSelectedListener(spinnerListner);
		interested.setOnItemSelectedListener(spinnerListner);
        fitnessGoal.setOnItemSelectedListener(spinnerListner);
	}
	private AdapterView.OnItemSelectedListener spinnerListner=new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    String field="";
            ArrayList<String> key;
			if(position==AdapterView.INVALID_POSITION)
				return;
			if(parent==title)
				field="title";
			else if (parent==enq_src)
				field="typeenquiry";
			else if (parent==interested)
				field="interested_in";
            else if (parent==fitnessGoal)
                field="fitness_goal";
			else if (parent==handledBy)
				field="handled_by";
			// A spinner not matched above leaves field empty, so a Snackbar is shown and no param
			// is set.
			if(!field.equals("")) {
				if(parent==handledBy){
					// handledBy shows the map's values (names), so the id at the same position is
					// taken from the map's keys. This relies on the two maps, both built from
					// handleBy by splitId, iterating in the same order. With "A/3,B/7", choosing
					// "B" sends handled_by "7".
					key=getValueFromHashMap(splitId(handleBy),1);
					params.setParams(field, key.get(position));
				}
				else
				params.setParams(field, parent.getItemAtPosition(position).toString());
			}else{
				Snackbar.make(view,"Nothing selected",Snackbar.LENGTH_LONG).show();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	public void processRequest(){
		RequestPackage mParams=new RequestPackage();
		mParams.setUri("https://api.fitness-app.example/enquiry-fields.php");
		mParams.setMethod("POST");
		// uid comes from the session preferences and is empty when nothing was stored under that
		// key.
		mParams.setParams("uid",prefs.getString("uid",""));
        new LoadAsync().execute(mParams);
	}
	@Override
	public void onClick(View v) {
		if(v==submit){
			// Adds the typed fields to the shared params, which already hold whatever spinner and
			// gender choices the listeners have reported.
			EnquiryActivity.params.setUri("https://api.fitness-app.example/enquiry-submit.php");
			EnquiryActivity.params.setMethod("POST");
			EnquiryActivity.params.setParams("submit","5550100123");
			EnquiryActivity.params.setParams("uid",prefs.getString("uid",""));
			EnquiryActivity.params.setParams("phone",phone.getText().toString());
			EnquiryActivity.params.setParams("email",email.getText().toString());
			EnquiryActivity.params.setParams("f_name",firstName.getText().toString());
			EnquiryActivity.params.setParams("l_name",lastName.getText().toString());
			EnquiryActivity.params.setParams("next_follow_up_date",fDate);
			EnquiryActivity.params.setParams("next_follow_time",fTime);
        SendEnquiryAsync send=new SendEnquiryAsync();
			send.execute(EnquiryActivity.params);
		}
	}
	public class LoadAsync extends AsyncTask<RequestPackage,Void,String>{

		@Override
		protected String doInBackground(RequestPackage... params) {
			// Runs off the main thread; the fields set here are read in onPostExecute on the main
			// thread.
			String result=HttpManager.getData(params[0]);
			try {
				JSONArray jsonArray=new JSONArray(result);
				// Each element overwrites all three fields, so when there are several objects only
				// the last one is used. A missing key throws and ends the loop at that point.
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject=jsonArray.getJSONObject(i);
					source=jsonObject.getString("source");
					mInterested=jsonObject.getString("interested");
                    handleBy=jsonObject.getString("handledby");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// An empty or bad response leaves the spinners empty.
			if(source==null || mInterested==null || handleBy==null)
				return;
			// The source and interest spinners show the comma-split entries as they are. The
			// handler spinner shows only the names, and the listener looks up the ids separately.
			enq_src.setAdapter(new ArrayAdapter(EnquiryActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    spinnerFill(source)));
			handledBy.setAdapter(new ArrayAdapter(EnquiryActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    getValueFromHashMap(splitId(handleBy),0)));
			interested.setAdapter(new ArrayAdapter(EnquiryActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    spinnerFill(mInterested)));
		}
	}
	private String[] spinnerFill(String src){
			// No trimming is done, so a space after a comma stays part of the next entry.
			// String.split drops trailing empty entries.
			return src.split(",");
	}
    // Each "a/b" entry is stored with b as key and a as value
    private HashMap <String,String> splitId(String string){
		Log.e("Source string", string);
        String[] mSrc=spinnerFill(string);
        HashMap <String,String> src=new HashMap<String, String>();
        for(int i=0;i<mSrc.length;i++){
            // An entry without "/" is skipped; duplicate ids keep only the last name.
            String[] temp=mSrc[i].split("/");
            if(temp.length>1)
                src.put(temp[1],temp[0]);
        }
        return src;
    }
	private ArrayList<String> getValueFromHashMap(HashMap<String,String> source,int flag){
		//Flag 0 for getting values, any other flag for getting keys
		Iterator iterator=source.entrySet().iterator();
        ArrayList <String> des=new ArrayList<String>();
		while (iterator.hasNext()){
			Map.Entry entry=(Map.Entry)iterator.next();
            if(flag==0) {
                System.out.println(entry.getValue().toString()+"d-------------------------------");
                des.add(entry.getValue().toString());
            }
            else
                des.add(entry.getKey().toString());
		}
        return des;

	}
    private class SendEnquiryAsync extends AsyncTask<RequestPackage,Void,String>{
		ProgressDialog progressDialog=null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts and dismissed in onPostExecute whether or not the
			// reply parses.
			progressDialog=new ProgressDialog(EnquiryActivity.this);
			progressDialog.setMessage("loading...");
			progressDialog.show();
		}

		@Override
        protected String doInBackground(RequestPackage... params) {
            System.out.println("------params>"+params[0].getEncodeParams());
            return HttpManager.getData(params[0]);
        }

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			System.out.println(s);
			try {
				// A non-JSON or empty response is caught and printed, and the dialog is still
				// dismissed below.
				JSONObject obj=new JSONObject(s);
				// An error value of "0" means success; a reply without an error key throws and is
				// caught below.
				if(obj.getString("error").equals("0")) {
					Snackbar.make(submit, "Enquiry Submitted", Snackbar.LENGTH_LONG).show();
					Log.d("Message\n", obj.getString("message"));
					// Restarts with the same intent to show an empty form. The new onCreate calls
					// init again, which replaces the static params.
					Intent i= getIntent();
					finish();
					startActivity(i);
				}
				else {
					Snackbar.make(submit, "Error while processing your request", Snackbar.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}
}
