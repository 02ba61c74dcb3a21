/*
 * Shows the signed-in user's profile and passes it on for editing. onCreate starts LoadAsync,
 * which posts the user_id and uid from the "session" preferences. It copies the fields named by
 * getFields from the reply's "userprofile" array and downloads the picture at the "image" URL. On
 * the main thread the result fills the title, the app bar background and the text views. It also
 * fills the fields that the floating button passes as extras to ProfileUpdateActivity. Until
 * loading finishes, those fields are null, except name, which starts from the saved "name" or
 * "profile".
 */
package udaipur.gyamate.co.in.gymate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

public class ProfileActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    /**
     * Written by the background download and read in onPostExecute; null means no picture was
     * decoded.
     */
    private Bitmap profileBitmap;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private Drawable profileDrawable;

    String name, mail, phoneNumber, dateOfBirth, address1, address2, areaLocality, userGender;
    TextView email, phone, dob, gender, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_profile);
        // The request starts before the toolbar and app bar are looked up. onPostExecute, which
        // uses them, runs on the main thread only after onCreate returns, so they are set by then.
        processRequest();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        prefs = getSharedPreferences( "session", Context.MODE_PRIVATE );

        name = prefs.getString( "name", "profile" );

        setActionBarTitle(name);



        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_profile);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent( ProfileActivity.this, ProfileUpdateActivity.class );
                i.putExtra("name", name);
                i.putExtra("emailid", mail);
                i.putExtra("mobileno", phoneNumber);
                i.putExtra("address", address1);
                // Extra keys match the server field names, including "area locality" with its
                // space.
                i.putExtra("area locality", areaLocality);
                i.putExtra("address2", address2);
                i.putExtra("gender", userGender);
                i.putExtra("dob", dateOfBirth);

                startActivity(i);

            }
        });


    }


    /**
     * The JSON keys copied from each profile entry must match the server names exactly. A key
     * missing from the reply stops parsing at that point.
     */
    public ArrayList<String> getFields()
    {
        ArrayList<String> fields = new ArrayList<String>();
        fields.add("image");
        fields.add("name");
        fields.add("emailid");
        fields.add("address");
        fields.add("address2");
        fields.add("area locality");
        fields.add("gender");
        fields.add("mobileno");
        fields.add("dob");

        return  fields;
    }
    private void processRequest()
    {

        email = (TextView) findViewById(R.id.profile_email);
        phone = (TextView) findViewById(R.id.profile_phn_no);
        dob = (TextView) findViewById(R.id.profile_dob);
        gender = (TextView) findViewById(R.id.profile_gender);
        address = (TextView) findViewById(R.id.profile_address);


        RequestPackage params = new RequestPackage();

        params.setUri("https://api.fitness-club.example/user-profile.php");
        params.setMethod("POST");
        // Empty strings are sent when the session holds no ids.
        params.setParams("user_id", getSharedPreferences("session", Context.MODE_PRIVATE).getString("user_id", ""));
        params.setParams("uid",getSharedPreferences("session", Context.MODE_PRIVATE).getString("uid", ""));


        LoadAsync load = new LoadAsync(ProfileActivity.this , "userprofile",getFields());
        load.execute(params);
    }
    private void setActionBarTitle(String username) {
        setTitle(username);
    }

    public class LoadAsync extends AsyncTask<RequestPackage,Void,HashMap<String,String>>
    {
        Context context = null;
        String object;
        ArrayList<String> fields = new ArrayList<String>();
        ProgressDialog progress = null;
        public LoadAsync(Context context, String obj, ArrayList<String> fields)
        {
            // object names the JSON array to read, and fields lists the keys to copy from each of
            // its entries.
            object = obj;
            this.fields = fields;

        }

        protected  void onPreExecute()
        {
            super.onPreExecute();
            // Dismissed as the last step of onPostExecute.
            progress = new ProgressDialog(ProfileActivity.this);


            progress.setMessage("loading...");
            progress.show();
        }
        @Override
        protected HashMap<String,String> doInBackground(RequestPackage... params) {
            String result = HttpManager.getData(params[0]);

            System.out.println( ">>>>>>>>>>>>>>"+result );
            HashMap<String,String> values = new HashMap<>();
            try
            {

                JSONObject jsonObject = new JSONObject(result);
                System.out.println(object+"<<<<<<<<<<<<<<<<<object");

                JSONArray jsonArray =jsonObject.getJSONArray(object);
                // Every entry writes the same keys, so with several entries the last one wins.
                // With two entries, for example, "name" comes from index 1.
                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    for(String field:fields)
                    {
                        // getString throws when a key is absent, which ends parsing with the map
                        // holding only the keys copied so far.
                        values.put(field,jObj.getString(field));
                    }

                }
            }catch(JSONException e)
            {e.printStackTrace();}

            URL imageUrl = null;

            try {
                // If no "image" was stored, new URL gets null and throws MalformedURLException, an
                // IOException. The catch below then leaves profileBitmap unchanged.
                imageUrl = new URL(values.get("image"));
                InputStream imageStream = (InputStream)imageUrl.getContent();
                // decodeStream returns null for data it cannot decode, which onPostExecute treats
                // as no picture.
                profileBitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                System.out.println("in bitmap set");

            } catch (IOException e) {

                e.printStackTrace();
                Log.e("error", "in exception set\nBitmap reference="+String.valueOf(profileBitmap));
            }

            return values;
        }
        @Override
        protected void onPostExecute(HashMap<String,String> resultValues)
        {
            super.onPostExecute(resultValues);


            System.out.println(resultValues.get("name")  + "***************************************");

            setActionBarTitle(resultValues.get("name"));
            name = resultValues.get("name");

            // Without a picture, the app bar falls back to the primary color.
            if(profileBitmap!=null)
                profileDrawable = new BitmapDrawable(getResources(), profileBitmap);
            else profileDrawable = new ColorDrawable(getApplicationContext().getResources().getColor(R.color.colorPrimary));

            // setBackground exists only from API 16 (JELLY_BEAN), so older devices keep the
            // layout's own background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                appBarLayout.setBackground(profileDrawable);

             // Logs every key and value of the result.
             Iterator it = resultValues.entrySet().iterator();
             while(it.hasNext())
             {
                 Map.Entry pair = (Map.Entry) it.next();
                 System.out.println(pair.getKey() + " = " + pair.getValue());
             }

              // Stored in fields, not just shown, so the floating button can pass them to the
              // editor.
              mail = resultValues.get("emailid");
             phoneNumber = resultValues.get("mobileno");
            userGender = resultValues.get("gender");
            dateOfBirth = resultValues.get("dob");
            address1 = resultValues.get("address");
            address2 = resultValues.get("address2");
            areaLocality = resultValues.get("area locality");



            // The address below joins three parts with commas. For example, "12 Main", "Block B"
            // and "Sector 4" become "12 Main, Block B, Sector 4".
            email.setText(mail);
            phone.setText(phoneNumber);
            gender.setText(userGender);
            dob.setText(dateOfBirth);

            // Setting address
            address.setText(address1+", "+address2+", " +areaLocality);

            // The dialog closes only after every view is filled.
            progress.dismiss();
        }

    }
}
