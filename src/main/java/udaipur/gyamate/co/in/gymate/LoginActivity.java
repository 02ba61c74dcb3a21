/*
 * Signs a user in and, when needed, registers the device for Google Cloud Messaging. A click on
 * the login button checks both fields, posts them through LoginAsync and, on its callback, opens
 * AdminActivity or MainActivity and closes this screen. The same click can also start
 * registration. This happens when no registration id is stored in "UserDetails" and the typed
 * username differs from the stored "emailID". A background task then fetches an id into the regId
 * field. The main thread saves it locally and posts it to the server, which on success copies it
 * into the "session" preferences.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.Constants;

public class LoginActivity extends Activity {
	EditText usernameField,passwordField;
	Button loginButton;
	RequestPackage params;

    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Preference keys for the registration id and the registered username in "UserDetails"; REG_ID
     * is also the key for the id in "session".
     */
    public static final String REG_ID = "regId";
    public static final String USERNAME = "username";

    Context applicationContext;
    GoogleCloudMessaging gcmObj;
    AsyncTask<Void,Void,String> createRegIdTask;

    /**
     * Reused for every registration post; put replaces the same three keys each time instead of
     * adding more entries.
     */
    RequestParams param = new RequestParams();

    /**
     * Empty means no id has been obtained yet. The background task in registerInBackground writes
     * it, and the main thread reads it afterwards.
     */
    String regId = "";
        ProgressDialog prgDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        params = new RequestPackage();

        usernameField=(EditText)findViewById(R.id.username);
        passwordField=(EditText)findViewById(R.id.password);
        loginButton=(Button)findViewById(R.id.button1);
        applicationContext = getApplicationContext();

        // Non-cancelable so the user cannot close it while the registration post is pending;
        // storeRegIdinServer shows it and its callbacks close it.
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);

        loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				LoginAsync loginTask = new LoginAsync(LoginActivity.this);

				String usr = usernameField.getText().toString();
				String pass = passwordField.getText().toString();

                SharedPreferences appPreferences = getSharedPreferences("UserDetails",MODE_PRIVATE);
                // An empty result here means this device has not saved a registration id.
                String registrationId = appPreferences.getString(REG_ID, "");

                if(!usr.equals("") && !pass.equals("")) {

					params.setUri("https://api.fitness-club.example/applogin.php");
					params.setMethod("POST");
					params.setParams("login_username", usr);
					params.setParams("login_password", pass);

                    // Registration runs alongside the login request rather than before it, so the
                    // login does not wait for it.
                    if(registrationId.equals("") && !usr.equals( appPreferences.getString("emailID",""))){
                        RegisterUser( v );
                    }

                    // The listener is attached after execute. This still works because
                    // onPostExecute runs on this main thread, which cannot reach it until onClick
                    // returns.
                    loginTask.execute(params);
					loginTask.setOnLoginListner(new LoginAsync.OnLoginListner() {
						@Override
						public void onLogin(int responseCode) {
							Intent i = null;
							// LoginAsync calls back only with one of these two codes, chosen from
							// the saved department.
							switch (responseCode) {
								case Constants.RES_ADMIN:
                                    // Redirect to Admin dashboard
                                    i = new Intent(LoginActivity.this, AdminActivity.class);
									break;
								case Constants.RES_CUSTOMER:
									// Redirect to User dashboard
                                    i= new Intent(LoginActivity.this, MainActivity.class);
									break;

							}
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							startActivity(i);

							// Finishing here removes the login screen, so going back from the
							// dashboard does not return to it.
							finish();
						}
					});
				}else {
                    // Both errors are cleared first so a field fixed since the last click loses
                    // its old message. For example, an empty username with a typed password marks
                    // only the username.
                    usernameField.setError(null);
                    passwordField.setError(null);
                    if(usr.equals(""))
                        usernameField.setError("Enter username");
                    if (pass.equals(""))
                        passwordField.setError("Enter password");
                }
			}
		});
		
	}

    /**
     * Uses the username text as the email for registration and starts it only when that text is
     * non-empty and Play services are usable. The login click calls this only with a non-empty
     * username, so the toast appears only on a direct call with an empty field.
     */
    public void RegisterUser(View view) {

        String emailID = usernameField.getText().toString();

        if(!TextUtils.isEmpty(emailID)){
            if(checkPlayServices()){
                registerInBackground(emailID);
            }
        }
        else {
            Toast.makeText(applicationContext, "Please enter valid email", Toast.LENGTH_LONG).show();
        }
    }
    private void registerInBackground(final String emailID) {
        new  AsyncTask<Void,Void,String>(){
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The GCM instance is created once and kept for any later registration.
                    if(gcmObj == null){
                    gcmObj = GoogleCloudMessaging.getInstance(applicationContext);

                    }
                    regId = gcmObj.register("YOUR_GCM_SENDER_ID");
                    msg = "Registration ID :"+ regId;
                }

                catch(IOException ex) {
                    // On failure regId keeps its earlier value, so onPostExecute sees it as empty
                    // unless an earlier registration succeeded.
                    msg =  "Error :" + ex.getMessage();
                    // If there is an error, don't just keep trying to register.
                    // Require the user to click a button again.
                }
                return msg;
            }
            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread after doInBackground, so the regId set there is visible
                // here; msg adds the error text to the failure toast.
                if(!TextUtils.isEmpty(regId)){
                    storeRegIdinSharedPref(applicationContext, regId, emailID);
                }
                else{
                    Toast.makeText(applicationContext,
                            "Reg ID Creation Failed.\n\nEither you haven't enabled Internet or GCM server is busy right now. Make sure you enabled Internet and try registering again after some time."+msg, Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);
    }

    private void storeRegIdinSharedPref(Context context, String regId, String emailID) {
        SharedPreferences appPreferences = getSharedPreferences("UserDetails",MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putString(REG_ID, regId);
        editor.putString(USERNAME, emailID);
        // commit writes synchronously, so the id is saved on the device before the server post
        // begins.
        editor.commit();
        storeRegIdinServer();
    }
    private void storeRegIdinServer() {
        // The dialog is shown only while the activity is not finishing, since a dialog cannot be
        // attached to a closing window.
        if (!isFinishing())
            prgDialog.show();

        param.put("regId",regId);
        param.put("username",usernameField.getText().toString());
        // The server receives the id keyed by the username typed in the login field, with an empty
        // name.
        param.put("name", "");

        // make POST request to the given URL
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://api.fitness-club.example/gcm_registration.php", param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                prgDialog.hide();
                if (prgDialog!=null) {
                    prgDialog.dismiss();
                }
                Log.e("response",response);
                // The id goes into "session" only after the server accepts it, whereas
                // "UserDetails" holds it as soon as it is obtained.
                getSharedPreferences( "session", MODE_PRIVATE ).edit().putString( REG_ID, regId ).commit();

            }
            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // Hide Progress Dialog
                prgDialog.hide();
                if (prgDialog!=null) {
                    prgDialog.dismiss();
                }
                // When Http response code is '404'
                if (statusCode == 404) {
                    Toast.makeText(applicationContext, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(applicationContext, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            applicationContext,
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Returns true only when Play services report SUCCESS. A recoverable problem shows the system
     * dialog that lets the user resolve it. Any other problem shows a toast and closes this
     * activity. Both failure paths return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(applicationContext,
                        "This device doesn't support Play services, App will not work normally",
                        Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the user is prompted again after coming back from the
        // resolution dialog; the result is not used here.
        checkPlayServices();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        prgDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
