// The host's part, not a test: Robolectric stands in for the device. It starts the stub server,
// launches the launcher activity as a device would and prints the screen that it led to. The
// default test run leaves it out; `mvn -B test -Dtest=AppLauncher` runs it.
package gymapi;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import udaipur.gyamate.co.in.gymate.SplashScreen;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        GymApiServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).peekNextStartedActivity();
        }
        if (next != null)
            System.out.println("SplashScreen led to: " + next.getComponent().getClassName());
        else if (ShadowAlertDialog.getLatestAlertDialog() != null)
            System.out.println("SplashScreen shows: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        else
            System.out.println("SplashScreen led nowhere");
    }
}
