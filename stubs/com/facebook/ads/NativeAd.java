/* Stand-in for the Facebook Audience Network SDK's native ad, which can't be had here: it loads as
   LoadedAd does, with placeholder texts; nothing is fetched or tracked. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends LoadedAd {
    public NativeAd(Context context, String placementId) {
    }

    public void unregisterView() {
    }

    /**
     * Clicks on these views are not handled here, unlike the SDK.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public String getAdTitle() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "Stand-in ad network";
    }

    public String getAdBody() {
        return "No ad service is reached here.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image();
    }

    /* The stand-in fetches no image: the icon view keeps its placeholder colour. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
    }
}
