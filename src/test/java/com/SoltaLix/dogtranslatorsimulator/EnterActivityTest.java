/*
 * Robolectric tests of the text-entry screen. A typed message opens TranslationActivity with the
 * message length after a dialog, a blank message only shows a toast, the back image goes home, and
 * the native ad fills its views. The translate test moves the main looper's clock forward instead
 * of waiting in real time.
 */
package com.SoltaLix.dogtranslatorsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Test
    public void translateOpensTranslationWithMessageLength() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        EditText message = activity.findViewById(R.id.txt_message);
        // "good dog" has 8 characters, counting the space, which is the length expected in the
        // intent below.
        message.setText("good dog");

        activity.findViewById(R.id.translate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Advancing the main looper six seconds runs the delayed step. The asserts below expect
        // the dialog closed, the field cleared, the activity finishing and TranslationActivity
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("", message.getText().toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("length", -1));
    }

    @Test
    public void blankMessageOnlyShowsToast() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_message)).setText("   ");

        // A message of only spaces counts as blank, so only the toast appears and no dialog is
        // ever created; getLatestDialog therefore stays null.
        activity.findViewById(R.id.translate).performClick();
        assertEquals("Enter text to translate!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backImageOpensHomeScreen() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();

        activity.findViewById(R.id.imageBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineNativeAdFillsAdViews() {
        // Reuses MainActivityTest's check, since both screens fill ad views with the same ids.
        MainActivityTest.assertNativeAdShown(Robolectric.buildActivity(EnterActivity.class).setup().get());
    }
}
