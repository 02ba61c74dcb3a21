/*
 * Lets a user edit their profile. Fields are prefilled from the launching intent's extras, and a
 * date picker fills the birth date. The update button checks the names and email, stores the name
 * and email in the "session" preferences, and posts the whole form to a server. The POST runs in
 * LoadAsync on a background thread and its reply string is shown as a toast, while the profile
 * screen is started at once without waiting. Gender is held in the static customerGender, set from
 * the intent and then from each radio change.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

public class ProfileUpdateActivity extends AppCompatActivity {
    EditText f_name, l_name, email, phone, flatNumber, areaLocality, city;
    ArrayAdapter<String> adapter;
    /**
     * Titles offered by the spinner; the chosen string is sent unchanged as the title parameter.
     */
    String title[] = {"Mr.", "Ms.", "Mrs.", "Dr.", "Er."};
    Intent intent;
    Spinner titleSpinner;
    /**
     * Created once when the class loads. The date picker opens on this date every time, since
     * picks are written to followedUpTime and not here.
     */
    private static final Calendar calendar = Calendar.getInstance();
    /**
     * Formats the picked birth date for display and upload: for example March 5, 1995 becomes
     * "March 05, 1995".
     */
    private static final SimpleDateFormat date = new SimpleDateFormat("MMMM dd, yyyy");
    private RadioGroup gender;
    RadioButton Male, Female;
    RadioButton selectedButton;
    Button btn;
    RequestPackage params;
    private TextView dob;
    private static String fDate;
    SharedPreferences sp;
    private static Date followedUpDate;
    private static Calendar followedUpTime;
    /**
     * Gender sent with the update: first the "gender" extra, then the label of whichever radio
     * button is checked later. It is static, so it is shared by all instances.
     */
    private static String customerGender;
    /**
     * Public statics that keep the values of the last submit after this screen is gone.
     */
    public static String lastName;
    public static String firstName;
    public static String name;
    public static String mail;
    public static String phoneNumber;
    public static String userTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come before init, which reads its extras from this intent.
        intent = getIntent();

        // Built before init because init attaches it to the title spinner.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, title);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp = getSharedPreferences("session", MODE_PRIVATE);
        init();

        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches store the checked button's label, so customerGender matches the
                // visible text of the selected option.
                selectedButton = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.Male) {
                    customerGender = selectedButton.getText().toString();

                    System.out.println(customerGender);

                } else {
                    customerGender = selectedButton.getText().toString();
                    System.out.println(customerGender);
                }
            }
        });

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===================Update button is clicked==========================");

                firstName = f_name.getText().toString();
                lastName = l_name.getText().toString();
                name = firstName + " " + lastName;
                System.out.println(name);
                mail = email.getText().toString();
                phoneNumber = phone.getText().toString();
                userTitle = titleSpinner.getSelectedItem().toString();

                // Any empty name or email blocks the submit. Errors are cleared first so that a
                // field fixed since the last try loses its old message, and are then set only on
                // the fields still empty. Phone, address and birth date are not checked.
                if (firstName.equals("") || lastName.equals("") || mail.equals("")) {

                    f_name.setError(null);
                    l_name.setError(null);
                    email.setError(null);


                    if (firstName.equals(""))
                        f_name.setError("Enter firstname");
                    if (lastName.equals(""))
                        l_name.setError("Enter lastname");
                    if (mail.equals(""))
                        email.setError("Enter mail");

                } else {
                    // Saved locally before the request is sent, so the session holds the new name
                    // and email whatever the server replies.
                    sp.edit().putString("name", name).apply();
                    sp.edit().putString("emailid", mail).apply();

                    RequestPackage params = new RequestPackage();
                    params.setUri("https://api.gym-app.example/profile-edit.php");
                    params.setMethod("POST");
                    params.setParams("title", userTitle);
                    params.setParams("fname", firstName);
                    params.setParams("lname", lastName);
                    params.setParams("email", mail);
                    params.setParams("phone", phoneNumber);
                    params.setParams("customer_gender", customerGender);
                    params.setParams("dob", dob.getText().toString());
                    params.setParams("address", flatNumber.getText().toString());
                    params.setParams("area_locality", areaLocality.getText().toString());
                    params.setParams("address2", city.getText().toString());
                    // Both identifiers come from the session preferences and fall back to an empty
                    // string when absent.
                    params.setParams("user_id", getSharedPreferences("session", MODE_PRIVATE).getString("user_id", ""));
                    params.setParams("uid", getSharedPreferences("session", MODE_PRIVATE).getString("uid", ""));

                    // The activity does not wait for this request; the reply only surfaces later
                    // as a toast from onPostExecute.
                    LoadAsync load = new LoadAsync();
                    load.execute(params);

                    // CLEAR_TOP closes the activities above an existing ProfileActivity in the
                    // task, this screen included, instead of stacking another copy.
                    startActivity(new Intent(ProfileUpdateActivity.this, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            }
        });
    }

    private void showDatePicker() {
        // Calendar months are zero-based, which is what the dialog expects.
        DatePickerDialog datePickerDialog = new DatePickerDialog(ProfileUpdateActivity.this, dateListner, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    private void init() {
        titleSpinner = (Spinner) findViewById(R.id.update_title);
        flatNumber = (EditText) findViewById(R.id.flat_number);
        areaLocality = (EditText) findViewById(R.id.area_locality);
        city = (EditText) findViewById(R.id.city);
        f_name = (EditText) findViewById(R.id.enquiry_first_name);
        l_name = (EditText) findViewById(R.id.enquiry_last_name);
        email = (EditText) findViewById(R.id.enquiry_email);
        phone = (EditText) findViewById(R.id.enquiry_phone);
        gender = (RadioGroup) findViewById(R.id.update_gender);
        btn = (Button) findViewById(R.id.update_submit);
        dob = (TextView) findViewById(R.id.date_of_birth);
        titleSpinner.setAdapter(adapter);
        followedUpTime = Calendar.getInstance();
        followedUpDate = new Date();

        Male = (RadioButton) findViewById(R.id.Male);
        Female = (RadioButton) findViewById(R.id.Female);


        // The full name is split at the first space only: "A B C" gives first name "A" and last
        // name "B C".
        String user = intent.getStringExtra("name");
        // A name without a space is taken as first name only
        int firstSpaceIndex = user.indexOf(" ");
        String firstName = firstSpaceIndex < 0 ? user : user.substring(0, firstSpaceIndex);
        String lastName = firstSpaceIndex < 0 ? "" : user.substring(firstSpaceIndex + 1, user.length());
        // Starts from the gender passed in, so an update that never touches the radios still sends
        // it.
        customerGender = intent.getStringExtra("gender");
        f_name.setText(firstName);
        l_name.setText(lastName);
        email.setText(intent.getStringExtra("emailid"));
        phone.setText(intent.getStringExtra("mobileno"));

        flatNumber.setText(intent.getStringExtra("address"));
        areaLocality.setText(intent.getStringExtra("area locality"));
        city.setText(intent.getStringExtra("address2"));
        dob.setText(intent.getStringExtra("dob"));
        try {
            // Only "Male" or "male" checks Male; any other value checks Female. A missing extra
            // throws here, and the exception is logged with neither button checked. The change
            // listener is attached only after init returns, so this preselection leaves
            // customerGender unchanged.
            if (intent.getStringExtra("gender").equals("Male") || intent.getStringExtra("gender").equals("male")) {
                Male.setChecked(true);
            } else {
                Female.setChecked(true);
            }
        } catch (NullPointerException ne) {
            Log.e("Nullpointer Exception", ne.getMessage());
        }


    }

    public DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // followedUpTime keeps the pick as a Calendar; only the Date copy below is formatted.
            followedUpTime.set(year, monthOfYear, dayOfMonth);
            // Day 1 first, so that no step rolls over into the next month
            followedUpDate.setDate(1);
            // Worked case: on January 31, picking February 15 and setting the month first would
            // give February 31, which rolls to March 3 in a non-leap year.
            followedUpDate.setMonth(monthOfYear);
            // Date counts years from 1900, so 1995 is stored as 95.
            followedUpDate.setYear(year - 1900);
            followedUpDate.setDate(dayOfMonth);
            fDate = date.format(followedUpDate);


            System.out.println(intent.getStringExtra("dob"));
            System.out.println(fDate + "=======================");
            // This label text is what the update sends as dob.
            dob.setText(fDate);
        }
    };

    /**
     * Each execute sends one request, and doInBackground reads only the first package.
     */
    public class LoadAsync extends AsyncTask<RequestPackage, Void, String> {

        @Override
        protected String doInBackground(RequestPackage... params) {
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Shows the server's raw reply; by then ProfileActivity may already cover this screen.
            Toast.makeText(ProfileUpdateActivity.this, s, Toast.LENGTH_LONG).show();
        }


    }
}
