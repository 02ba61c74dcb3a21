package udaipur.gyamate.co.in.gymate.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button; the context must be an activity.
 */
public class DialogUtils {

    public static void showMessage(Context context, String title, String message) {
        // The OK button has no listener, so it only dismisses. show() must run on the main thread.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
