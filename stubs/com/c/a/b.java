// Stand-in for an analytics SDK's event call: not the real library; it only logs the event.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b {

    private static final String TAG = "Analytics";

    /** Logs the event name; nothing is sent anywhere. */
    public static void a(Context context, String event) {
        Log.i(TAG, "event: " + event);
    }
}
