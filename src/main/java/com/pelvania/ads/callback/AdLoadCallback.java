/*
 * Receives one ad load's outcome as a success or a failure call.
 */
package com.pelvania.ads.callback;

public interface AdLoadCallback {

    void onAdLoaded();

    void onAdFailed();
}
