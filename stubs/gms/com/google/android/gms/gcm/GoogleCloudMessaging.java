// Stand-in for Google Play services (play-services-gcm is not served, and Play services is an
// app on the device): only what the app calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Push registration; this stand-in hands out a registration id that it generates.
 */
public class GoogleCloudMessaging {

    private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

    public static GoogleCloudMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0)
            throw new IOException("MISSING_SENDER");
        // Generated locally; real GCM fetches it online.
        return "stand-in-" + UUID.randomUUID();
    }
}
