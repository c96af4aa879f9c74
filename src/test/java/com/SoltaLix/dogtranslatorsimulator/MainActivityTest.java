/*
 * Robolectric tests of the home screen. The list fetched from AppListServer fills the home row and
 * ExitGoogleActivity's seven static lists by category, and a post without a category ends the
 * list. Taps and buttons open store links or fall back to toasts, the start button is sized by
 * screen, back differs online and offline, and ads and the list are skipped offline. The server
 * starts once per class and the exit lists are cleared before each test, since static state
 * survives between tests.
 */
package com.SoltaLix.dogtranslatorsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SoltaLix.dogtranslatorsimulator.PlayStore.ExitGoogleActivity;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.Model.AppList;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import appserver.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startAppListServer() throws Exception {
        AppListServer.start();
    }

    @Before
    public void clearExitLists() {
        for (List<AppList> list : exitLists()) {
            list.clear();
        }
    }

    @Test
    public void launcherActivityStartsAndShowsItsButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher from the manifest instead of naming it, so the cast also checks
        // that MainActivity is the launch activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        for (int id : new int[]{R.id.start, R.id.rate, R.id.more_bg}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void onlineAppListFillsHomeListAndExitLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to ten seconds of real time because the request travels over a real socket to
        // the local server.
        waitForAppList(activity, 10000);

        List<List<String>> expected = new ArrayList<>();
        // Eight buckets, one per category from 1 to 8; a line of category c goes to index c - 1,
        // so category 3 lands at index 2.
        for (int category = 1; category <= 8; category++) {
            expected.add(new ArrayList<String>());
        }
        for (String line : Files.readAllLines(Paths.get(AppListServer.DATA_FILE))) {
            String[] fields = line.split("\t");
            // Field 0 is the category and field 2 the name, following the data file's column
            // order.
            expected.get(Integer.parseInt(fields[0]) - 1).add(fields[2]);
        }
        // Category 1 fills the home list, in file order.
        assertEquals(expected.get(0), names(activity.appLists));
        RecyclerView recyclerView = activity.findViewById(R.id.recyler_view);
        assertEquals(expected.get(0).size(), recyclerView.getAdapter().getItemCount());
        // Child 0 is the first bound row, so its name must be the first category-1 app.
        assertEquals(expected.get(0).get(0), ((TextView) recyclerView.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        // Sets: an answer to an earlier test's activity may still add to the static lists.
        for (int category = 2; category <= 8; category++) {
            // Category c maps to exit list c - 2, so category 2 fills arrayListApi1 and category 8
            // fills arrayListApi7.
            assertEquals(new HashSet<>(expected.get(category - 1)), new HashSet<>(names(exitLists().get(category - 2))));
        }
    }

    @Test
    public void entryWithoutCategaryStopsTheList() {
        // Going offline keeps a real request from adding to appLists while the JSON below is
        // parsed.
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The middle post has no categary field; the expected result holds only First, so Third,
        // which comes after it, is dropped too.
        showJson(activity, "{\"posts\":[" + post("1", "First") + ",{\"message\":\"No category\"}," + post("1", "Third") + "]}");

        assertEquals(Arrays.asList("First"), names(activity.appLists));
    }

    @Test
    public void tapOnListedAppOpensItsStoreLink() {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The post helper builds applink com.example.first, which the activity is expected to turn
        // into a store details URL.
        showJson(activity, "{\"posts\":[" + post("1", "First") + "]}");
        RecyclerView recyclerView = activity.findViewById(R.id.recyler_view);

        recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.first", intent.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, which drives the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        recyclerView.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndMoreOpenMarketLinks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.SoltaLix.dogtranslatorsimulator", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more_bg).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", more.getDataString());

        // The same switch makes both buttons fall back to the market toast, whose text begins with
        // a space.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.rate, R.id.more_bg}) {
            // Reset so that a toast from the previous button cannot satisfy this check.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void designViewsPlacesStartByScreenSize() {
        // width x height in px at mdpi, then start's expected width and top margin.
        int[][] cases = {{720, 1184, 62, 568}, {1000, 1600, 85, 850}, {1440, 2560, 120, 1224}};
        for (int[] size : cases) {
            // The qualifiers apply to the next activity built; at mdpi one dp is one pixel, so
            // these sizes are also pixel counts.
            RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp-mdpi");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.findViewById(R.id.start).getLayoutParams();
            assertEquals(size[2], params.width);
            // The height is 6% of the screen height using integer division, e.g. 1184 * 6 / 100 =
            // 71.
            assertEquals(size[1] * 6 / 100, params.height);
            assertEquals(size[3], params.topMargin);
        }
    }

    @Test
    public void startOpensEnterActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.start).performClick();
        assertEquals(EnterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnlineOpensExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without goOffline the shadow network is connected, so this takes the online branch.
        activity.onBackPressed();
        assertEquals(ExitGoogleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineExitsOnSecondPress() {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press offline only warns, and the second press finishes the activity.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineNativeAdFillsAdViews() {
        assertNativeAdShown(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Compares against a fresh NativeAd with the same placement id, so the check holds for
     * whatever title and call-to-action that NativeAd returns.
     */
    static void assertNativeAdShown(Activity activity) {
        // Runs pending main-looper tasks so any posted ad callback has happened before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        NativeAd ad = new NativeAd(activity, UtilityAds.Native_FB);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_native_ads)).getChildCount());
        assertEquals(ad.getAdTitle(), ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(ad.getAdCallToAction(), ((TextView) activity.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void offlineHomeScreenRequestsNoAdAndNoAppList() throws Exception {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The short wait only gives a stray request time to land; appLists must stay empty.
        waitForAppList(activity, 1000);

        assertTrue(activity.appLists.isEmpty());
        // Offline, no adapter is set at all, not even an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyler_view)).getAdapter());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_native_ads)).getChildCount());
    }

    static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what UtilityAds.isOnline reads as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /* Volley answers through the main looper, so the looper is run until the list is there. */
    private static void waitForAppList(MainActivity activity, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // Stops at the first non-empty list or at the deadline; the sleep lets the network thread
        // deliver between idles.
        while (activity.appLists.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final 100 ms of looper time lets layout give the RecyclerView its rows; this runs even
        // after a timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void showJson(MainActivity activity, String json) {
        // Calls the private parser by name through reflection, so renaming showJSONAPIALL breaks
        // this at run time, not at compile time.
        ReflectionHelpers.callInstanceMethod(activity, "showJSONAPIALL", ClassParameter.from(String.class, json));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String post(String category, String name) {
        // For example, post("1", "First") gives category 1, name First, and both link and icon
        // com.example.first.
        String link = "com.example." + name.toLowerCase();
        return "{\"categary\":\"" + category + "\",\"message\":\"" + name + "\",\"applink\":\"" + link + "\",\"appicon\":\"" + link + "\"}";
    }

    private static List<String> names(List<AppList> appLists) {
        List<String> names = new ArrayList<>();
        for (AppList appList : appLists) {
            names.add(appList.getName());
        }
        return names;
    }

    private static List<ArrayList<AppList>> exitLists() {
        // Same order as ExitGoogleActivity's rows, so index i is the list for row i + 1.
        return Arrays.asList(ExitGoogleActivity.arrayListApi1, ExitGoogleActivity.arrayListApi2, ExitGoogleActivity.arrayListApi3,
                ExitGoogleActivity.arrayListApi4, ExitGoogleActivity.arrayListApi5, ExitGoogleActivity.arrayListApi6,
                ExitGoogleActivity.arrayListApi7);
    }
}
