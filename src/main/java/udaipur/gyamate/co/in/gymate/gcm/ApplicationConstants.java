package udaipur.gyamate.co.in.gymate.gcm;

/**
 * Push-registration settings.
 */
public interface ApplicationConstants {

    // used to Register with server
    public static final String APP_SERVER_URL = "https://api.fitclub.example/gcm_registration.php";

    // Google projectCode
    public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";

    // used as the keys in the push notification
    public static final String MSG_KEY = "price";
}
