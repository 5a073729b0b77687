/*
 * Application entry point that publishes itself as a static singleton, runs one-time app setup,
 * then starts the background manager.
 */
package com.caltabex.photo;

import android.app.Application;

import com.caltabex.photo.startup.AppInitializer;
import com.caltabex.photo.startup.BackgroundManager;

public class DuplicateApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 全局初始化
        instance = this;
        AppInitializer appInitializer = new AppInitializer();
        appInitializer.init(this);
        BackgroundManager.getInstance().start();
    }

    public static DuplicateApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    private static DuplicateApplication instance;

    private int activityCount = 0;
    private long lastActiveTime = -1;



}
