/*
 * Robolectric tests of the game screen's lifecycle: the back-press confirmation dialog, the
 * elapsed-time recorder across a pause, teardown emptying layout1, and closing when no picture can
 * be used. Dialog buttons are pressed through ShadowAlertDialog and followed by a short looper
 * idle so that their click handlers run before the checks.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Games.idle(100);
    }

    @Test
    public void backAsksBeforeLeaving() {
        GamePlayActivity game = Games.start(0, 16, 2, 0).get();
        game.onBackPressed();
        // The negative button must leave the game open; the second back press must raise a fresh
        // dialog, and its positive button finishes the activity.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void pausedTimeIsNotCountedAndTeardownIsClean() {
        ActivityController<GamePlayActivity> controller = Games.start(0, 16, 2, 0);
        GamePlayActivity game = controller.get();
        // The 2.5 s idled inside start, 7.5 s here and 5 s after resume add up to 15 s; the 60 s
        // spent stopped must not count.
        Games.idle(7500);
        controller.pause().stop();
        Games.idle(60000);
        controller.restart().start().resume();
        Games.idle(5000);
        // getElapsed is expected to be negative here, so it is negated after the integer division;
        // for example, -15400 / 1000 is -15, which gives 15.
        assertEquals(15, -game.recorder.getElapsed(game) / 1000);
        controller.pause().stop().destroy();
        // After destroy, the layout1 container is expected to hold no child views.
        assertEquals(0, ((ViewGroup) game.findViewById(R.id.layout1)).getChildCount());
    }

    @Test
    public void noPictureClosesTheScreen() {
        // Every slice style and both tray orders: a screen turned before its touch delay ends, then
        // one started with no picture, framed (estilo -4) for style 4.
        for (int style = 0; style <= 4; style++) {
            // The tray order 1 + style % 2 alternates between 1 and 2 across the styles, so both
            // orders are exercised.
            Games.settings(style, 16, 1 + style % 2, 0);
            GamePlayActivity.sourceImage = BitmapFactory.decodeResource(Games.context().getResources(), R.drawable.puzzle_picture);
            Intent intent = new Intent(Games.context(), GamePlayActivity.class).putExtra("estilo", style == 4 ? -4 : -1);
            // putExtra changes the intent object itself, so the second screen built below from
            // intent receives these same size extras.
            ActivityController<GamePlayActivity> running = Robolectric.buildActivity(GamePlayActivity.class,
                    intent.putExtra("alto", 100).putExtra("ancho", 100).putExtra("ancho_recuadro", 100)).setup().recreate();
            // The 2.5 s idle covers the recreated screen's delayed start, after which it must
            // already be finishing.
            Games.idle(2500);
            assertTrue(running.get().isFinishing());
            GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
            Games.idle(1000);
            assertTrue(game.isFinishing());
        }
    }
}
