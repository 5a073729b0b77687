/*
 * Writes to the Android log only while ScanSettings.scanEnabled is true, and drops empty messages;
 * logDebug and logErrorMessage use PathConfig.tag, while logError also drops the message when the
 * tag it is given is empty.
 */
package com.caltabex.photo.startup;

import android.text.TextUtils;
import android.util.Log;

import com.caltabex.photo.config.PathConfig;
import com.caltabex.photo.settings.ScanSettings;

public class Logger {

    public static void logDebug(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (ScanSettings.scanEnabled) {
            Log.d(PathConfig.tag, message);
        }
    }

    public static void logError(String tag, String errorMessage) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }
        if (ScanSettings.scanEnabled) {
            Log.e(tag, errorMessage);
        }
    }

    public static void logErrorMessage(String errorMessage) {
        logError(PathConfig.tag, errorMessage);
    }

}
