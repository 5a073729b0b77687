package com.sdk.ads;

import com.pelvania.ads.callback.AdLoadCallback;

/**
 * What one ad load needs: where and how to show it, whom to tell, and the placement to ask for.
 */
public class AdConfig {
    private final AdOptions options;
    private final AdLoadCallback callback;
    private final String placementId;

    public AdConfig(AdOptions options, AdLoadCallback callback, String placementId) {
        this.options = options;
        this.callback = callback;
        this.placementId = placementId;
    }

    public AdOptions getOptions() {
        return options;
    }

    /**
     * May be null, and adapters then report to no one.
     */
    public AdLoadCallback getCallback() {
        return callback;
    }

    public String getPlacementId() {
        return placementId;
    }
}
