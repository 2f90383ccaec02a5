/*
 * Robolectric tests of what finishing a 16-piece puzzle does. Both tests solve through Games, then
 * read back the SharedPreferences file "MisPreferencias" and the "Hechos" table through
 * PuzzleDbHelper. The first checks the complete sound, the 500 ms vibration, the database row, the
 * counters and the result dialog. The second plays the same picture twice to check that only a
 * shorter time replaces the stored one.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.TextView;

import jigsaw.board.PuzzleDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletionTest {

    private static SharedPreferences preferences() {
        return Games.context().getSharedPreferences("MisPreferencias", 0);
    }

    /**
     * Selects only the nombre16 column of the row whose nombre equals the picture name; the first
     * test expects that value to be 1 after one solve.
     */
    private static Cursor row(String name) {
        SQLiteDatabase database = new PuzzleDbHelper(Games.context()).getReadableDatabase();
        return database.query("Hechos", new String[]{"nombre16"}, "nombre=?", new String[]{name}, null, null, null);
    }

    @Test
    public void finishingRecordsAndShowsTheResult() {
        GamePlayActivity game = Games.start(0, 16, 2, 0).get();
        Games.solve();
        assertTrue(GamePlayActivity.puzzleComplete);
        assertTrue(shadowOf(game.board.soundPlayer.soundPool).wasResourcePlayed(R.raw.complete));
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        Cursor cursor = row("img_001.smg");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        assertEquals(1, preferences().getInt("16", 0));
        // Games.start idles 2.5 s, then each of the 16 drags idles 2 s and solve adds 2 s more, so
        // about 36.5 s of looper time pass; the 30 to 60 bounds leave room around that.
        int seconds = preferences().getInt("crono16", 0);
        assertTrue(seconds > 30 && seconds < 60);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message must show the stored seconds as zero-padded mm:ss; for example, 36 seconds
        // appears as 00:36.
        assertTrue(shown, shown.contains(String.format("%02d:%02d", seconds / 60, seconds % 60)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Games.idle(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void onlyAShorterTimeIsKept() {
        // A stored best of 1000 seconds lets the first solve, which takes well under a minute,
        // prove that a shorter time replaces it.
        preferences().edit().putInt("crono16", 1000).commit();
        Games.start(0, 16, 2, 0);
        Games.solve();
        int first = preferences().getInt("crono16", 0);
        assertTrue(first < 1000);
        // The same picture name again, played slower.
        preferences().edit().putInt("num_nombre", 1).commit();
        Games.start(0, 16, 2, 0);
        // The extra 60 s of idle makes the second run longer, so crono16 must still hold the first
        // time while the 16 counter rises to 2 and the table keeps a single row.
        Games.idle(60000);
        Games.solve();
        assertEquals(first, preferences().getInt("crono16", 0));
        assertEquals(2, preferences().getInt("16", 0));
        assertEquals(1, row("img_001.smg").getCount());
    }
}
