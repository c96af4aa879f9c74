/* Stand-in for the Facebook Audience Network SDK's full-screen ad, which can't be had here: it loads
   as LoadedAd does, and show() shows nothing. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadedAd {
    /**
     * Context and placement id are ignored here; the SDK uses them.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
    }
}
