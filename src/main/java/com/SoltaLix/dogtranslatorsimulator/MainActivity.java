/*
 * Runs the home screen. It goes fullscreen, shows an interstitial ad when online, wires the start,
 * more-apps and rate buttons, and resizes them for a few screen sizes. Online, it fetches a JSON
 * list of apps with Volley and parses it in showJSONAPIALL. Category "1" entries fill this
 * screen's horizontal RecyclerView, and categories "2" to "8" go into static lists on
 * ExitGoogleActivity. Back then opens that exit screen online, or needs a second press within 2
 * seconds offline.
 */
package com.SoltaLix.dogtranslatorsimulator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SoltaLix.dogtranslatorsimulator.ItemClickSupport.ItemClickSupport;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.Adapter.AppListAdapter;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.ExitGoogleActivity;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.Model.AppList;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Backs the RecyclerView adapter; the item click handler indexes this list by adapter
     * position, so the two must stay in the same order.
     */
    ArrayList<AppList> appLists = new ArrayList<>();
    /**
     * The response must be an object holding an array under this key; the category key is written
     * as a literal in showJSONAPIALL.
     */
    String JSON_ARRAY = "posts";
    String KEY_ID = "id";
    String KEY_NAME = "message";
    String KEY_ICON = "appicon";
    String KEY_LINK = "applink";
    String APIALL = "http://apps.example/API/app_list.php";
    /**
     * Rating strings picked at random for each parsed app; "5.0" fills 4 of the 9 slots, so about
     * 44% of picks return it.
     */
    String[] sList = {
            "5.0",
            "4.7",
            "4.5",
            "4.2",
            "5.0",
            "5.0",
            "4.2",
            "4.1",
            "5.0"
    };
    Random random = new Random();
    int Select = 0;
    /**
     * Evaluated during field initialization and calls produceNumber(), which uses random; this
     * works because random is declared above and is set first, in textual order. Moving random
     * below this line would throw a NullPointerException.
     */
    String list = sList[produceNumber()];
    RecyclerView recyclerView;
    int width, height;
    ImageView start, more, rate;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static so every instance of this screen reuses one queue; it is built from the application
     * context so it does not hold this activity.
     */
    private static RequestQueue requestQueue;

    /* Facebook Native Ads */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (UtilityAds.isOnline(getApplicationContext())){
            UtilityAds.fullScreenAdGgl(getApplicationContext());
        }


        start = findViewById(R.id.start);
        more = findViewById(R.id.more_bg);
        rate = findViewById(R.id.rate);
        recyclerView = findViewById(R.id.recyler_view);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The link was built as a store URL in showJSONAPIALL; with no app able to view
                // it, startActivity throws and the toast is shown.
                Uri uri = Uri.parse(appLists.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Must follow the findViewById calls above, since it replaces the layout params of start,
        // more and rate.
        designViews();

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilityAds.isOnline(getApplicationContext())) {
                    // The full-screen ad call does not block; EnterActivity is opened right after,
                    // online or not.
                    UtilityAds.FbFullAd(getApplicationContext());
                }
                Intent intent = new Intent(MainActivity.this, EnterActivity.class);
                startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the market scheme with this app's own package name, which needs a store app
                // to resolve it; otherwise the toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Both the app-list request and the native ad need a connection; offline the RecyclerView
        // gets no adapter.
        if (UtilityAds.isOnline(getApplicationContext())) {
            APIALL();
            nativeAds();
        }
    }


    /**
     * Sizes and places the three buttons as integer percentages of the raw display pixels, with
     * top margins taken from the width. Branches are tested in order: height exactly 1184, then
     * width up to 1024, then up to 1920; anything wider keeps the XML layout. Example at
     * 1080x1920: the third branch gives start 1080*8/100+5 = 91 wide, 1920*6/100 = 115 high, left
     * 162, top 1080*85/100 = 918.
     */
    private void designViews() {
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        if (height == 1184) {
            Log.e("Tags", "Micromax");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 8 / 100 + 5, height * 6 / 100);
            param.setMargins((width * 15 / 100), width * 79 / 100, 0, 0);
            start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams((width * 7) / 100, height * 4 / 100);
            param1.setMargins((width * 78) / 100 + 5, width * 80 / 100, 0, 0);
            more.setLayoutParams(param1);

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams((width * 9) / 100, height * 5 / 100);
            param2.setMargins(width * 47 / 100 - 5, width * 80 / 100, 0, 0);
            rate.setLayoutParams(param2);
        } else if (width <= 1024) {
            Log.e("Tags", "Mi");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 8 / 100 + 5, height * 6 / 100);
            param.setMargins((width * 15 / 100), width * 85 / 100, 0, 0);
            start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams((width * 7) / 100, height * 4 / 100);
            param1.setMargins((width * 78) / 100 + 5, width * 86 / 100, 0, 0);
            more.setLayoutParams(param1);

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams((width * 9) / 100, height * 5 / 100);
            param2.setMargins(width * 47 / 100 - 5, width * 85 / 100 + 5, 0, 0);
            rate.setLayoutParams(param2);
        } else if (width <= 1920) {
            Log.e("Tags", "Vivo");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 8 / 100 + 5, height * 6 / 100);
            param.setMargins((width * 15 / 100), width * 85 / 100, 0, 0);
            start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams((width * 7) / 100, height * 4 / 100);
            param1.setMargins((width * 78) / 100 + 5, width * 86 / 100, 0, 0);
            more.setLayoutParams(param1);

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams((width * 9) / 100, height * 5 / 100);
            param2.setMargins(width * 47 / 100 - 5, width * 85 / 100 + 5, 0, 0);
            rate.setLayoutParams(param2);
        }
    }

    /**
     * Returns an index from 0 to sList.length-1 and also stores it in Select.
     */
    public int produceNumber() {
        Select = random.nextInt(sList.length);
        return Select;
    }

    /**
     * Draws a fresh rating for each parsed app without touching Select.
     */
    public String pickItem() {
        return sList[random.nextInt(sList.length)];
    }

    /**
     * Builds a GET string request for the app-list endpoint; network and server errors are
     * ignored, leaving all lists unchanged.
     */
    private void APIALL() {
        StringRequest stringRequest = new StringRequest(APIALL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Volley delivers responses on the main thread, so showJSONAPIALL can update the
                // RecyclerView directly.
                showJSONAPIALL(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // One request queue for all home screens, so each creation does not start more worker threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Reads each element of "posts" and routes it by its "categary" value; values outside "1" to
     * "8" are skipped. A missing key throws a JSONException, caught below, which ends parsing but
     * keeps the entries already added. Because the ExitGoogleActivity lists are static, each new
     * creation of this screen appends to them instead of replacing them.
     */
    private void showJSONAPIALL(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray posts = jsonObject.getJSONArray(JSON_ARRAY);
            for (int i = 0; i < posts.length(); i++) {
                AppList appList = new AppList();
                JSONObject jo = posts.getJSONObject(i);

                final String str_category = jo.getString("categary");
                if (str_category.equals("1")) {
                    appList.setName(jo.getString(KEY_NAME));
                    // The link is the store details URL for the given package id; the icon is a
                    // path appended to the image host prefix.
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    appLists.add(appList);
                } else if (str_category.equals("2")) {
                    // When the list is empty, the icon is stored exactly as received, without the
                    // host prefix; every later category "2" entry, including ones from the same
                    // response, gets the prefix.
                    if (ExitGoogleActivity.arrayListApi1.size() <= 0) {
                        appList.setName(jo.getString(KEY_NAME));
                        appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                        appList.setIcon(jo.getString(KEY_ICON));
                        appList.setRate(pickItem());
                        ExitGoogleActivity.arrayListApi1.add(appList);
                    } else {
                        appList.setName(jo.getString(KEY_NAME));
                        appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                        appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                        appList.setRate(pickItem());
                        ExitGoogleActivity.arrayListApi1.add(appList);
                    }
                } else if (str_category.equals("3")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi2.add(appList);
                } else if (str_category.equals("4")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi3.add(appList);
                } else if (str_category.equals("5")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi4.add(appList);
                } else if (str_category.equals("6")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi5.add(appList);
                } else if (str_category.equals("7")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi6.add(appList);
                } else if (str_category.equals("8")) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi7.add(appList);
                }


                // Runs inside the loop, so once appLists has an entry, a new layout manager and
                // adapter are set after every element; the last one set covers everything parsed.
                if (appLists.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    AppListAdapter appListAdapter = new AppListAdapter(getApplicationContext(), appLists);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(appListAdapter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Online, back always opens the exit screen and finishes this one, so the double-press
        // check below applies only offline.
        if (UtilityAds.isOnline(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), ExitGoogleActivity.class));
            finish();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // The first press arms the flag and shows the toast, and the runnable clears it after
            // 2000 ms. A second press at 1500 ms exits through super; one at 2500 ms only re-arms
            // it.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the screen was created offline, since nativeAds() is only called from the
        // online branch of onCreate.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Follows the same load-and-fill sequence as the native ad on the text-entry screen, using
     * this screen's ad container and AdChoices container.
     */
    private void nativeAds() {
        nativeAd = new NativeAd(MainActivity.this, UtilityAds.Native_FB);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (nativeAd != null) {
                    // Clears any earlier registration before the title and call-to-action button
                    // are registered again at the end of this callback.
                    nativeAd.unregisterView();
                }
                // Create native UI using the ad metadata.
                nativeAdContainer = findViewById(R.id.ll_native_ads);
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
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
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
// Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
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
