/*
 * Checks that TranslationActivity picks its sound by the length extra modulo the sound count and
 * starts playing it. Robolectric's MediaPlayer shadow needs media info for a data source before it
 * can prepare it, so the expected resource is registered before the activity is built.
 */
package com.SoltaLix.dogtranslatorsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    @Test
    public void playsSoundAtLengthModuloSoundCount() {
        // 30 % 23 = 7, and Sound position 7 holds dggy7.
        DataSource sound = DataSource.toDataSource("android.resource://com.SoltaLix.dogtranslatorsimulator/" + R.raw.dggy7);
        // 300 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(300, 0));

        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class,
                new Intent().putExtra("length", 30)).setup().get();
        // Reads the private field by name, so renaming mediaPlayer breaks this test only at run
        // time.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(sound, shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
    }
}
