package udaipur.gyamate.co.in.gymate.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network to reach the server.
 */
public class ConnectionHelper {

    public boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline. A connected network can still fail
        // to reach the server.
        return network != null && network.isConnected();
    }
}
