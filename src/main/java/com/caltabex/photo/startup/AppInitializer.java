package com.caltabex.photo.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.caltabex.photo.settings.ScanSettings;

/**
 * The app's global set-up: the ScanSettings switches are on for a debuggable build only.
 */
public class AppInitializer {

    public void init(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ScanSettings.logEnabled = debuggable;
        ScanSettings.scanEnabled = debuggable;
    }
}
