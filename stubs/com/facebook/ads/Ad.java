/* Stand-in for the Facebook Audience Network SDK, which can't be had here: an ad, as the listener hands it on. */
package com.facebook.ads;

/**
 * Declares nothing in this stub, unlike the SDK's Ad, which declares methods such as destroy.
 */
public interface Ad {
}
