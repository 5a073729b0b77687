package com.caltabex.photo.startup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.ads.callback.AdLoadCallback;
import com.pelvania.ads.facebook.FacebookNativeAd;
import com.pelvania.ads.model.AdSize;
import com.sdk.ads.AdConfig;
import com.sdk.ads.AdOptions;

/**
 * Shows the app's native ads. start() must run before showAd, since it readies the ad adapter.
 */
public class BackgroundManager {

    private FacebookNativeAd nativeAd;

    private BackgroundManager() {
    }

    public static BackgroundManager getInstance() {
        return InstanceHolder.instance;
    }

    public void start() {
        nativeAd = new FacebookNativeAd();
    }

    /**
     * Loads one ad for the placement into the container; the container is hidden when the load
     * fails. light turns on the light sweep over the ad.
     */
    public void showAd(Activity activity, final ViewGroup container, String placement, AdSize adSize, boolean light) {
        AdOptions options = new AdOptions(activity, container, adSize, light);
        options.setReady(true);
        nativeAd.setAdConfig(new AdConfig(options, new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                container.setVisibility(View.GONE);
            }
        }, placement));
        nativeAd.load();
    }

    private static class InstanceHolder {
        private static BackgroundManager instance = new BackgroundManager();
    }
}
