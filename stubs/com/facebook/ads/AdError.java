// Stand-in for the Facebook Audience Network SDK: not the real library.
package com.facebook.ads;

/** Why an ad failed to load; the stand-in only carries the message. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
