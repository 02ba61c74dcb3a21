/*
 * Ends the user's session by clearing every value in the session preferences, then opens the login
 * screen as a new task with activities above it cleared.
 */
package udaipur.gyamate.co.in.gymate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import udaipur.gyamate.co.in.gymate.LoginActivity;

public class Logout {

    public static void logout(Context ctx) {
        SharedPreferences userPref = ctx.getSharedPreferences(Utils.SESSION, Context.MODE_PRIVATE);
        Intent intent = new Intent(ctx, LoginActivity.class);
        // commit writes to storage synchronously, so the cleared session is already saved before
        // the login screen starts.
        userPref.edit().clear().commit();

        // Set recent Intent to finish previous activity
        intent.putExtra("finish", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Redirect to login activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
