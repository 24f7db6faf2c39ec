package com.leo.develope.weatherchina.GCM;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the constants for GCM registration and a helper that passes messages to the UI as a
 * broadcast.
 */
public final class CommonUtilities {

    // give your server registration url here
    static final String SERVER_URL = "http://www.weatherapp.example/weather/gcm"; 

    // Google project id
    static final String SENDER_ID = "YOUR_SENDER_ID";  

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    /**
     * Receivers must register an IntentFilter for this exact action string to get displayMessage
     * broadcasts.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.example.gcmtest.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The text travels in the EXTRA_MESSAGE extra, so receivers read it under that key.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
