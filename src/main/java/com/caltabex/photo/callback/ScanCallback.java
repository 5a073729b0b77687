/*
 * Declares a single no-argument callback, onScanComplete, for implementers to receive.
 */
package com.caltabex.photo.callback;

public interface ScanCallback {

    void onScanComplete();
}
