/* Stand-in for the Google Mobile Ads SDK, which can't be had here: what an ad tells its listener. */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's listener has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
