/*
 * Gathers shared constants: preference keys, user-facing messages, a date pattern, server endpoint
 * URLs and HTTP method names. It also offers one toast helper. The class is abstract and holds
 * only static members, so callers use it through the class name.
 */
package udaipur.gyamate.co.in.gymate.utils;

import android.content.Context;
import android.widget.Toast;

public abstract class Utils {

    public static final String USERNAME = "login_username";
    public static final String PASSWORD = "login_password";
    public static final String IS_LOGGED_IN = "is_logged_in";

    public static final String CUSTOMER = "customer";
    public static final String ERROR_UNAVAILABLE = "Service unavailable. Please try again later....";

    /**
     * Name of the SharedPreferences file; Logout clears all of it, so any key stored there is lost
     * at logout.
     */
    public static final String SESSION = "session";
    public static final String LOGGED_OUT = "Logged out...";
    public static final String DATABASE_INSERT_ERROR = "database insertion error..";
    /**
     * Date pattern with the full month name, a two-digit day and a four-digit year.
     */
    public static final String DATE_FORMAT = "MMMM dd, yyyy";

    /**
     * Every endpoint uses the same HTTPS host, so moving servers means editing each URL.
     */
    public static final String LOGIN_URL = "https://api.fitapp.example/applogin.php";
    public static final String USER_URL = "https://api.fitapp.example/user.php";
    public static final String PROFILE_URL = "https://api.fitapp.example/user-profile.php";
    public static final String PROFILE_UPDATE_URL = "https://api.fitapp.example/profile-edit.php";
    public static final String ENQUIRY_ADD_URL = "https://api.fitapp.example/enquiry-submit.php";
    public static final String ENQUIRY_URL = "https://api.fitapp.example/enquiry-fields.php";
    public static final String PREV_PLAN = "https://api.fitapp.example/previous-plan.php";
    public static final String WORKOUT_CARD = "https://api.fitapp.example/workout-card.php";
    public static final String MEMBER_LIST_URL = "https://api.fitapp.example/member-list.php";

    public static final String PROGRESS_MESSAGE = "loading...";

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Shows msg as a long-duration toast; Android requires this call on a thread with a Looper,
     * normally the main thread.
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx,msg, Toast.LENGTH_LONG).show();
    }

}
