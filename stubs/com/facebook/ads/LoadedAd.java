/* Stand-in for the Facebook Audience Network SDK, which can't be had here: what its ads share. loadAd()
   answers on the main looper that the ad has loaded; nothing is fetched. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadedAd implements Ad {
    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded(LoadedAd.this);
            }
        });
    }
}
