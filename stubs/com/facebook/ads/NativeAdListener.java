// Stand-in for the Facebook Audience Network SDK: not the real library.
package com.facebook.ads;

/** Load results of a {@link NativeAd}; a(Ad) is "loaded", the others are never called by the stand-in. */
public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    /** The ad loaded. */
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
