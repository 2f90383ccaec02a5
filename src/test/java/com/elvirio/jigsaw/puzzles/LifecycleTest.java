package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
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
        Games.idle(7500);
        controller.pause().stop();
        Games.idle(60000);
        controller.restart().start().resume();
        Games.idle(5000);
        assertEquals(15, -game.recorder.getElapsed(game) / 1000);
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) game.findViewById(R.id.layout1)).getChildCount());
    }

    @Test
    public void noPictureClosesTheScreen() {
        ActivityController<GamePlayActivity> running = Games.start(0, 16, 1, 0);
        running.recreate();
        Games.idle(1000);
        assertTrue(running.get().isFinishing());
        GamePlayActivity.sourceImage = null;
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class,
                new Intent(Games.context(), GamePlayActivity.class).putExtra("estilo", -1)).setup().get();
        Games.idle(1000);
        assertTrue(game.isFinishing());
    }
}
