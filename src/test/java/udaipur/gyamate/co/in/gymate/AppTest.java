package udaipur.gyamate.co.in.gymate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import gymapi.GymApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stub gym API; background tasks and the server work for real, so a
 * test waits for what it expects while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per test class. Its tables carry over between that class's tests.
        GymApiServer.start();
    }

    /**
     * The support library queues snackbars through one manager for the whole run. Robolectric
     * drops a test's pending messages at its end, so a snackbar still showing then would never
     * time out, and would hold back the next test's snackbar.
     */
    @Before
    public void forgetSnackbars() throws Exception {
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        manager.setAccessible(true);
        // The next snackbar then creates a fresh manager with an empty queue.
        manager.set(null, null);
    }

    /** Runs the main looper, and the clock of the app's other loopers, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 10 seconds. Each round advances the main looper's clock 20 ms and sleeps 20 ms
        // of real time, so background threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The session that LoginAsync keeps for a logged-in user of the stub data. */
    static void session(String userId, String department, String username, String password) {
        // uid and user_id are separate keys: the member list sends uid, while MainActivity reads
        // user_id.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("uid", "7").putString("department", department)
                .putString("login_username", username).putString("login_password", password)
                .putBoolean("is_logged_in", true).commit();
    }

    static <T extends Activity> T launch(Class<T> activity) {
        // setup() runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(activity).setup().get();
    }

    static Intent nextStarted(final Activity from) throws Exception {
        // Peeking first means the intent is taken off the queue only once it exists.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null when no dialog has been shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String snackbar(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // null while no snackbar is showing in the activity.
        return text == null ? null : text.getText().toString();
    }
}
