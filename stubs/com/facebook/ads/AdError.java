/* Stand-in for the Facebook Audience Network SDK, which can't be had here: the error a listener is told of. */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's error.
 */
public class AdError {
}
