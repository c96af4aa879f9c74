/*
 * Runs the text-entry step of a simulated translation. doTranslate hides the keyboard, rejects
 * blank input, and shows a progress dialog for a random 4 to 6 second delay. TranslateRunnable
 * then clears the field, closes this screen and opens TranslationActivity, passing only the
 * character count under the "length" extra. When the device is online, a native ad is requested in
 * onCreate and filled into the ad container once it loads; onDestroy releases it.
 */
package com.SoltaLix.dogtranslatorsimulator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EnterActivity extends Activity {

    private TextView txt_enter_message;
    private EditText txt_message;
    private ImageView imageBack;
    private String message;
    private Typeface typeface;

    /* Facebook Native Ads */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Looks views up in the inflated layout, so it only works after setContentView, which is why
     * onCreate calls it afterwards.
     */
    private void bindview() {
        txt_message = findViewById(R.id.txt_message);
        txt_enter_message = findViewById(R.id.txt_enter_message);

    }

    /**
     * Takes a View so it matches the click-handler signature; the typed text itself is never sent
     * on, only its length.
     */
    public void doTranslate(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txt_message.getWindowToken(), 0);
        message = txt_message.getText().toString();
        // toString never returns null, so the trim check does the real filtering: input of only
        // spaces, e.g. "   ", trims to length 0 and gets the toast instead of the dialog.
        if (message != null && txt_message.getText().toString().trim().length() > 0) {
            // Indeterminate and not cancelable, so the user cannot dismiss the dialog during the
            // wait; only the runnable closes it.
            final ProgressDialog progressDialog = ProgressDialog.show(EnterActivity.this, "", "Translating...", true, false);
            progressDialog.show();
            // nextInt(2000) yields 0 to 1999, so the delay is 4000 to 5999 ms; a draw of 1234
            // gives 5234 ms.
            new Handler().postDelayed(
                    new TranslateRunnable(EnterActivity.this, progressDialog),
                    new Random().nextInt(2000) + 4000
            );
        } else {
            Toast.makeText(EnterActivity.this, "Enter text to translate!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A non-static inner class, so run() reaches the outer activity's fields through
     * EnterActivity.this; the stored activity field is not read there.
     */
    class TranslateRunnable implements Runnable {

        final EnterActivity activity;
        private final ProgressDialog progressDialog;

        TranslateRunnable(EnterActivity activity, ProgressDialog progressDialog) {
            this.activity = activity;
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            // Read before the field is cleared, because setText("") would make it 0. This is the
            // raw length including spaces, so " woof " sends 6.
            int length = EnterActivity.this.txt_message.length();
            EnterActivity.this.txt_message.setText("");
            progressDialog.dismiss();
            // finish() runs before the new screen starts, so pressing back on the translation
            // screen skips this one.
            EnterActivity.this.finish();
            EnterActivity.this.startActivity(new Intent(getApplicationContext(), TranslationActivity.class).putExtra("length", length));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad is only requested when online; offline, nativeAd stays null and the ad container
        // stays empty.
        if (UtilityAds.isOnline(getApplicationContext())){
            nativeAds();
        }
        bindview();

        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Returns to the MainActivity below, finishing this screen, rather than stacking a new one.
                Intent intent = new Intent(EnterActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when the screen was created offline, because nativeAds() was never called.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }



    /**
     * Creates the ad with the shared placement id from UtilityAds and sets a listener before
     * loadAd(). Only onAdLoaded does work: it inflates the ad layout, fills title, social context,
     * body, button text, icon and media, adds the AdChoices view, then registers clicks. A failed
     * load is ignored.
     */
    private void nativeAds() {
        nativeAd = new NativeAd(EnterActivity.this, UtilityAds.Native_FB);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (nativeAd != null) {
                    // Clears any earlier registration before the views are registered again at the
                    // end of this callback.
                    nativeAd.unregisterView();
                }
                // Create native UI using the ad metadata.
                nativeAdContainer = findViewById(R.id.ll_native_ads);
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(EnterActivity.this);
                // Inflated with attachToRoot false so it takes the container's layout params; the
                // next line adds it explicitly.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
// Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(EnterActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
// Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are passed as click targets inside
                // the container.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }


}
