/*
 * Robolectric tests of the settings popup opened by btnGameSetting: the sound toggle, the reset
 * button, the background colour and how often the help hint shows. Each test reads the effect back
 * from "MisPreferencias", from the popup's views, from the board's groups and placed pieces, or
 * from the ShadowSoundPool of the board's sound player.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static PopupWindow openPopup(GamePlayActivity game) {
        game.findViewById(R.id.btnGameSetting).performClick();
        Games.idle(100);
        // The popup is found as the application's most recent PopupWindow, so the button click and
        // the idle must come first.
        PopupWindow popup = shadowOf(game.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void soundButtonTurnsSoundsOff() {
        GamePlayActivity game = Games.start(0, 16, 2, 0).get();
        PopupWindow popup = openPopup(game);
        View sound = popup.getContentView().findViewById(R.id.sonido);
        // One click is expected to store sound_enable 0 and to switch the button's background to
        // white_button.
        sound.performClick();
        assertEquals(0, game.getSharedPreferences("MisPreferencias", 0).getInt("sound_enable", 1));
        assertEquals(R.drawable.white_button, shadowOf(sound.getBackground()).getCreatedFromResId());
        popup.getContentView().findViewById(R.id.cerrar).performClick();
        assertFalse(popup.isShowing());
        ShadowSoundPool sounds = shadowOf(game.board.soundPlayer.soundPool);
        Point home = GamePlayActivity.piecePositions[5];
        Games.dragTo(5, home.x + 30, home.y + 20);
        // A join is the action shown below to play move, so the move sound must not have been
        // played while sound is off.
        Games.dragBeside(6, 5, 2, 2);
        assertFalse(sounds.wasResourcePlayed(R.raw.move));
        // Clicking sonido again turns sound back on, so the next join must play move.
        openPopup(game).getContentView().findViewById(R.id.sonido).performClick();
        Games.dragBeside(9, 5, 2, 2);
        assertTrue(sounds.wasResourcePlayed(R.raw.move));
    }

    @Test
    public void resetPutsEveryPieceBackInTheTray() {
        GamePlayActivity game = Games.start(0, 16, 1, 0).get();
        Point home = GamePlayActivity.piecePositions[0];
        Games.dragTo(0, home.x + 5, home.y + 5);
        // Two pairs are built: 0 with 1 at the locked corner, which become placed, and 6 with 7
        // away from home, which only group; so exactly 2 pieces are placed.
        Games.dragBeside(1, 0, 0, 0);
        Games.dragTo(6, 100, 100);
        Games.dragBeside(7, 6, 0, 0);
        assertEquals(2, GamePlayActivity.placedPieces.size());
        openPopup(game).getContentView().findViewById(R.id.reset).performClick();
        Games.idle(100);
        assertTrue(GamePlayActivity.placedPieces.isEmpty());
        // Reset must split the board back into one group per piece, 16 in all, and put every
        // piece's top at or below the board's bottom edge.
        assertEquals(16, game.board.groups.size());
        for (int i = 0; i < 16; i++) {
            assertTrue(Games.margins(i).y >= GamePlayActivity.topMargin + game.boardHeight);
        }
        assertFalse(game.board.topLeftLocked);
    }

    @Test
    public void colourIsShownSavedAndKept() {
        GamePlayActivity game = Games.start(0, 16, 2, 0).get();
        // The test reads int_bg_color with a default of -2, so any other value shows the click
        // stored a colour.
        openPopup(game).getContentView().findViewById(R.id.colorFondo).performClick();
        int colour = game.getSharedPreferences("MisPreferencias", 0).getInt("int_bg_color", -2);
        assertTrue(colour != -2);
        assertEquals(colour, ((ColorDrawable) game.playArea.getBackground()).getColor());
        // A new 36-piece game must start with that saved colour already on playArea.
        GamePlayActivity next = Games.start(0, 36, 2, 0).get();
        assertEquals(colour, ((ColorDrawable) next.playArea.getBackground()).getColor());
    }

    @Test
    public void helpShowsOnTheFirstGamesOnly() {
        // In four games in a row, the first three are expected to add the hint as a second child
        // of rLayGamePlay and drop it within 2 s, so num_ayuda ends at 3.
        for (int game = 1; game <= 4; game++) {
            ViewGroup gameLayout = (ViewGroup) Games.start(0, 16, 2, 0).get().findViewById(R.id.rLayGamePlay);
            // The scroll view, and the hint while it shows.
            assertEquals(game <= 3 ? 2 : 1, gameLayout.getChildCount());
            Games.idle(2000);
            assertEquals(1, gameLayout.getChildCount());
        }
        assertEquals(3, Games.context().getSharedPreferences("MisPreferencias", 0).getInt("num_ayuda", 0));
    }
}
