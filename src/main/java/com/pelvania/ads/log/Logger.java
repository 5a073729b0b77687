/*
 * Error logging for the ad code under the AdKit tag, written only when debugging is on and the
 * message is non-empty.
 */
package com.pelvania.ads.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static String tag = "AdKit";
    /**
     * Starts false, so logError writes nothing unless this is changed.
     */
    private static boolean debugEnabled = false;

    public static void logError(String info, Throwable throwable) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (debugEnabled) {
            Log.e(tag, info, throwable);
        }
    }
}
