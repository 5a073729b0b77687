// Stand-in for the Facebook Audience Network SDK: not the real library.
package com.facebook.ads;

/** An ad the listener's calls refer to. */
public interface Ad {
}
