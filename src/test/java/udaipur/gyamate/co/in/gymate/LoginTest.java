/*
 * Covers the splash screen's routing, the login form's checks, the login request's outcomes and
 * push registration, reading what the app stored through prefs. Results that arrive
 * asynchronously, such as toasts and the stored registration id, are polled with waitFor. Routing
 * is read from the activity each screen started.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 splash and auto-login, J2 log in, J3 push registration. */
public class LoginTest extends AppTest {

    /**
     * Opens the app's own private preference file by name, so the tests see what the app wrote to
     * "session" and "UserDetails".
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void splashWithoutNetworkSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the splash shows its
        // connectivity alert instead of moving on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(SplashScreen.class);
        assertEquals("Connectivity Issue:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("No internet connection", latestDialogMessage());
    }

    @Test
    public void splashSendsNewUserToLogin() throws Exception {
        // With no stored session the splash routes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(launch(SplashScreen.class)).getComponent().getClassName());
    }

    @Test
    public void splashLogsStoredAdminInAgain() throws Exception {
        // A stored Admin session sends the splash straight to AdminActivity, skipping the login
        // form.
        session("1", "Admin", "admin", "admin123");
        assertEquals(AdminActivity.class.getName(), nextStarted(launch(SplashScreen.class)).getComponent().getClassName());
    }

    @Test
    public void loginNeedsBothFields() {
        LoginActivity login = launch(LoginActivity.class);
        // Both fields are empty, so both get an error and no screen is started.
        login.findViewById(R.id.button1).performClick();
        assertEquals("Enter username", ((EditText) login.findViewById(R.id.username)).getError().toString());
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The login screen, with priya's name and the given password typed in and sent. */
    private static LoginActivity logInAsPriya(String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("priya");
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button1).performClick();
        return login;
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = logInAsPriya("wrong");
        // The toast is polled because the login answer arrives later; the session flag must then
        // still be false, which is also its default when absent.
        waitFor(() -> "Oops! Wrong credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!prefs("session").getBoolean("is_logged_in", false));
    }

    @Test
    public void customerLogsInAndRegistersForPush() throws Exception {
        LoginActivity login = logInAsPriya("priya123");
        // These values come from the server's user record for this login, which answers with
        // user_id, uid and department; the password is stored as typed.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SharedPreferences session = prefs("session");
        assertEquals("2", session.getString("user_id", null));
        assertEquals("7", session.getString("uid", null));
        assertEquals("Customer", session.getString("department", null));
        assertEquals("priya123", session.getString("login_password", null));
        assertTrue(session.getBoolean("is_logged_in", false));

        // J3: the id from GCM is posted to the server, which answers; only then is it kept in the session
        waitFor(() -> prefs("session").contains(LoginActivity.REG_ID));
        // The id is first kept in UserDetails and is copied into session only once the server has
        // answered, so the two must match.
        String regId = prefs("UserDetails").getString(LoginActivity.REG_ID, null);
        assertTrue(regId.startsWith("stand-in-"));
        assertEquals(regId, prefs("session").getString(LoginActivity.REG_ID, null));
    }

    @Test
    public void answerThatIsNotALoginLogsNoOneIn() throws Exception {
        // a department left from an earlier user
        prefs("session").edit().putString("department", "Admin").commit();
        // LoginAsync is driven directly, with a listener that records any response code it routes.
        LoginAsync login = new LoginAsync(launch(LoginActivity.class));
        int[] routed = {0};
        login.setOnLoginListner(responseCode -> routed[0] = responseCode);
        RequestPackage request = new RequestPackage();
        // The request carries no user_id, so the server's profile-edit handler answers with plain
        // text rather than a login answer.
        request.setUri("https://api.gym-app.example/profile-edit.php");
        request.setMethod("POST");
        login.execute(request);
        waitFor(() -> login.getStatus() == AsyncTask.Status.FINISHED);
        // Zero means the listener was never called, even though a department is left in the
        // session.
        assertEquals(0, routed[0]);
        assertTrue(!prefs("session").getBoolean("is_logged_in", false));
        assertEquals("Something went wrong at server end", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRegistrationAfterTheLoginScreenHasGoneShowsNoDialog() throws Exception {
        LoginActivity login = logInAsPriya("priya123");
        // Leaving the login screen before registration finishes must not lead to a dialog on the
        // finished activity.
        login.onBackPressed();
        waitFor(() -> prefs("session").contains(LoginActivity.REG_ID));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
