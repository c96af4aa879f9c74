/*
 * Plays one sound on start, chosen from the length extra, and releases the player when the
 * activity is destroyed.
 */
package com.SoltaLix.dogtranslatorsimulator;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * Plays the dog's "translation": the length that EnterActivity passes picks one of Sound's sounds.
 */
public class TranslationActivity extends Activity {

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);

        Sound sound = new Sound();
        // A missing extra gives 0, which picks the first sound. The modulo keeps a non-negative
        // length in range; for example, with 23 sounds a length of 30 picks index 7.
        int length = getIntent().getIntExtra("length", 0);
        mediaPlayer = MediaPlayer.create(this, sound.getSoundId(length % sound.size()));
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
