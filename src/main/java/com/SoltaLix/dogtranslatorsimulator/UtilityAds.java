/*
 * Holds ad placement ids, reports whether a network is connected, and loads full-screen ads from
 * two networks. Each full-screen method builds a new interstitial, attaches a listener that shows
 * the ad once it has loaded, and starts the load. Nothing is kept between calls, so every call
 * makes a fresh request, and a failed load shows nothing.
 */
package com.SoltaLix.dogtranslatorsimulator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad placement ids, the connection check that decides whether ads and the app list are requested,
 * and the full-screen ads.
 */
public class UtilityAds {
    /**
     * Public because the tests build a NativeAd with this same id.
     */
    public static String Native_FB = "native_placement_id";
    private static final String Full_FB = "interstitial_placement_id";
    private static final String Full_Ggl = "interstitial_ad_unit_id";

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void fullScreenAdGgl(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Full_Ggl);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown from the load callback because show needs an ad that has finished loading.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void FbFullAd(Context context) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, Full_FB);
        interstitialAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
