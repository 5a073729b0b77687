// Stand-in for the Facebook Audience Network SDK: not the real library; no ad is fetched.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad with fixed sample texts. Loading answers on the main thread: an error when the
 * placement id is null or empty, otherwise "loaded".
 */
public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private View container;
    private MediaView mediaView;
    private AdIconView iconView;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts the answer to the main looper; without a listener nothing is reported. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(NativeAd.this, new AdError("No placement id (stand-in)"));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdHeadline() {
        return "Sample ad (stand-in)";
    }

    public String getAdBodyText() {
        return "This text comes from the ad SDK stand-in.";
    }

    public String getAdCallToAction() {
        return "Open (stand-in)";
    }

    /** Forgets the views registered earlier. */
    public void unregisterView() {
        container = null;
        mediaView = null;
        iconView = null;
        clickableViews.clear();
    }

    /** Releases the listener and the registered views; a pending load then reports nothing. */
    public void destroy() {
        listener = null;
        unregisterView();
    }

    /** Keeps the views; the stand-in does nothing else with them. */
    public void registerViewForInteraction(View container, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        this.container = container;
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.clickableViews.clear();
        if (clickableViews != null) {
            this.clickableViews.addAll(clickableViews);
        }
    }
}
