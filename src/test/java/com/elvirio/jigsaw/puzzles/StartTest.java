/*
 * Robolectric smoke test of the app's normal start path. LauncherActivity must hand over to
 * GamePlayActivity and finish, and the game built from that exact intent must lay out every piece.
 * After five seconds of looper time, the test checks the default slice style 0 and the 36 pieces.
 * It then checks that each piece view sits in contenedorPiezas with a size and a drawable, and
 * draws the decor view into a bitmap.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric: the launcher, then the game screen it opens on the bundled
 * picture with the default 36 pieces, saved as a picture to target/game-screen.png. The README's
 * start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // getNextStartedActivity returns the intent the launcher fired, and it is passed unchanged
        // to the game so that the game sees the launcher's extras.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, GamePlayActivity.selectedSlice);
        assertEquals(36, GamePlayActivity.sliceCount);
        ViewGroup pieces = (ViewGroup) game.findViewById(R.id.contenedorPiezas);
        for (ImageView piece : GamePlayActivity.pieceViews) {
            assertSame(pieces, piece.getParent());
            // A width above 0 shows the piece went through layout, and a non-null drawable shows
            // that its image slice was set.
            assertTrue(piece.getWidth() > 0 && piece.getDrawable() != null);
        }
        View screen = game.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder is created first so that the stream has somewhere to write;
        // try-with-resources closes the stream even if compress throws.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/game-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Game screen with " + GamePlayActivity.sliceCount + " pieces saved to target/game-screen.png");
    }
}
