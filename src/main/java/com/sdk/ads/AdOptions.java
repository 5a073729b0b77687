/*
 * Holds what BackgroundManager.showAd passes for one native ad load. Every field except ready is
 * fixed at construction.
 */
package com.sdk.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.pelvania.ads.model.AdSize;

/**
 * The container an ad is shown in, its size and light sweep, and whether it may be shown now.
 */
public class AdOptions {
    private final Context context;
    private final ViewGroup container;
    private final AdSize adSize;
    private final boolean lightAnimation;
    /**
     * Stays false until setReady is called; showAd sets it to true before handing the options on.
     */
    private boolean ready;

    public AdOptions(Context context, ViewGroup container, AdSize adSize, boolean lightAnimation) {
        this.context = context;
        this.container = container;
        this.adSize = adSize;
        this.lightAnimation = lightAnimation;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean hasLightAnimation() {
        return lightAnimation;
    }
}
