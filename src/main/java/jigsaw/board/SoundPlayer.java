/*
 * Loads the move, place and complete sounds into one SoundPool at construction and plays them by
 * the ids that load returned. Up to three streams play at once. Loading is asynchronous, so a play
 * right after construction may be silent.
 */
package jigsaw.board;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elvirio.jigsaw.puzzles.R;

/**
 * The three game sounds. Callers check the "sound_enable" preference before play.
 */
public final class SoundPlayer {
    public final Context context;
    public final int moveSound;
    public final int placeSound;
    public final int completeSound;
    public final SoundPool soundPool;

    public SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        moveSound = soundPool.load(context, R.raw.move, 1);
        placeSound = soundPool.load(context, R.raw.place, 1);
        completeSound = soundPool.load(context, R.raw.complete, 1);
    }

    public void play(int sound) {
        // Full volume on both channels, priority 1, no loop and normal rate.
        soundPool.play(sound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
