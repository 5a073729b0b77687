// Stand-in for the Facebook Audience Network SDK: not the real library.
package com.facebook.ads;

/** Load results of a {@link NativeAd}; the stand-in calls only onError and onAdLoaded. */
public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
