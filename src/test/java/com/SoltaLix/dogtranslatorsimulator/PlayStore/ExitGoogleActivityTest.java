/*
 * Fills two of ExitGoogleActivity's static lists, starts the activity, and checks the seven rows,
 * a tap on a listed app and the Exit button. The two lists are cleared first because static lists
 * may hold apps from earlier tests. The other five are left as they are, which the row count does
 * not depend on.
 */
package com.SoltaLix.dogtranslatorsimulator.PlayStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SoltaLix.dogtranslatorsimulator.PlayStore.Model.AppList;
import com.SoltaLix.dogtranslatorsimulator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitGoogleActivityTest {

    @Test
    public void showsListsOpensTappedAppAndExits() {
        ExitGoogleActivity.arrayListApi1.clear();
        ExitGoogleActivity.arrayListApi3.clear();
        ExitGoogleActivity.arrayListApi1.add(app("Whistle"));
        ExitGoogleActivity.arrayListApi3.add(app("Birds"));
        ExitGoogleActivity.arrayListApi3.add(app("Horses"));
        ExitGoogleActivity activity = Robolectric.buildActivity(ExitGoogleActivity.class).setup().get();
        // Lets layout run so the rows have child views to read and click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        LinearLayout lists = activity.findViewById(R.id.ll_lists);
        assertEquals(7, lists.getChildCount());
        // Child 2 is the row for arrayListApi3, which holds Birds and then Horses.
        RecyclerView third = (RecyclerView) lists.getChildAt(2);
        assertEquals(2, third.getAdapter().getItemCount());
        assertEquals("Horses", ((TextView) third.getChildAt(1).findViewById(R.id.app_name)).getText().toString());

        // The second item in that row is Horses, so its link is opened.
        third.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=Horses", intent.getDataString());

        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    private static AppList app(String name) {
        AppList appList = new AppList();
        appList.setName(name);
        // Only the name and link are set; the icon and rate stay null.
        appList.setLink("https://play.google.com/store/apps/details?id=" + name);
        return appList;
    }
}
