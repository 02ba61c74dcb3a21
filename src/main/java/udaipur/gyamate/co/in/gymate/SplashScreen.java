/*
 * Shows a splash screen and, if a connection is available, runs a task after one second. With a
 * stored session, that task logs in again with the saved credentials through LoginAsync and routes
 * on the response code to the admin, customer or login screen. Without a session, it opens the
 * login screen directly. When offline, only an alert is shown. onStop finishes the activity and
 * onDestroy cancels the timer.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.Constants;
import udaipur.gyamate.co.in.gymate.utils.ConnectionHelper;

public class SplashScreen extends Activity {

    /**
     * Read in onCreate and used later by the timer task.
     */
    private static SharedPreferences prefs;
    private static boolean isLoggedIn;
    private LoginAsync loginTask;
    private RequestPackage params;
    AlertDialog.Builder builder;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splash_screen);

        prefs=getSharedPreferences("session",MODE_PRIVATE);
        // Defaults to false, so with no stored session the task goes straight to the login screen.
        isLoggedIn=prefs.getBoolean("is_logged_in",false);
        loginTask=new LoginAsync(this);
        params=new RequestPackage();

        timer=new Timer();
        ConnectionHelper connectionHelper=new ConnectionHelper();
        boolean net=connectionHelper.checkConnection(this);
       // The one-second task is scheduled only when online. Offline, the alert's OK just closes it
       // and the splash stays with no navigation.
       if(net==true){
       timer.schedule(new splash(),1000);}
        else{
           builder=new AlertDialog.Builder(this);
           builder.setTitle("Connectivity Issue:")
                   .setMessage("No internet connection")
                   .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {

                       }
                   });
           builder.show();

       }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Finishing once covered keeps the splash out of the back stack.
        finish();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops the task if the screen is destroyed within the one-second delay.
        timer.cancel();
    }

    /**
     * Runs on the Timer's background thread, not the UI thread.
     */
    class splash extends TimerTask{

        @Override
        public void run() {

            if(isLoggedIn) {
                // Stored credentials default to null when missing.
                String loginUsername=prefs.getString("login_username",null);
                String loginPassword=prefs.getString("login_password",null);
                System.out.println(loginUsername+"<<<<<<<=================================================>>>>>>");
                params.setUri("https://api.gym-app.example/applogin.php");
                params.setMethod("POST");
                params.setParams("login_username",loginUsername);
                params.setParams("login_password",loginPassword);
                // Reuses the LoginAsync and RequestPackage created in onCreate.
                loginTask.execute(params);
                loginTask.setOnLoginListner(new LoginAsync.OnLoginListner(){

                    @Override
                    public void onLogin(int response) {
                        Intent intent;
                        // Any code other than admin or customer, including a failed login, falls
                        // back to the login screen.
                        switch (response){
                            case Constants.RES_ADMIN:
                                intent=new Intent(SplashScreen.this,AdminActivity.class);
                                break;
                            case Constants.RES_CUSTOMER:
                                intent=new Intent(SplashScreen.this, MainActivity.class);
                                break;
                            default:
                                intent=new Intent(SplashScreen.this,LoginActivity.class);
                        }
                        // setFlags replaces any existing flags, then NEW_TASK is added on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }else{
                // Not finished here; onStop finishes the splash once the login screen covers it.
                Intent intent=new Intent(SplashScreen.this,LoginActivity.class);
                startActivity(intent);
            }

        }

    }
}
