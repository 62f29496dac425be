// Stand-in for Google Cloud Messaging, which can't be had here: registration answers that the service is unavailable.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * The real call returns a registration id from the GCM service; this one never contacts it and
     * always throws instead.
     */
    public String register(String senderId) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
