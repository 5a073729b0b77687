/*
 * Declares a single no-argument callback, onSelectionChanged, for implementers to receive.
 */
package com.caltabex.photo.callback;

public interface SelectionListener {

    void onSelectionChanged();
}
