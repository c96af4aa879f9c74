/* Stand-in for the Facebook Audience Network SDK, which can't be had here: what its ads share. loadAd()
   answers on the main looper that the ad has loaded, unless destroy() came first; nothing is fetched. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadedAd implements Ad {
    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Never reports onError, unlike the SDK when a load fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(LoadedAd.this);
                }
            }
        });
    }

    /* A destroyed ad lets go of its listener, and with it the activity, and answers no more. */
    public void destroy() {
        adListener = null;
    }
}
