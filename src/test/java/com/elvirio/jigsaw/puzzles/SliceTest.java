/*
 * Robolectric tests that each of the five slice styles cuts the bundled picture into pieces that
 * cover the square board and show the right part of the image. A further test checks that a framed
 * start crops the picture before saving it. assertTiles starts a game and marks each piece's home
 * box in a boolean grid. It then samples every fifth pixel of each piece bitmap against where the
 * disc lies in the picture.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SliceTest {

    /**
     * A pixel counts as part of the disc when its red channel is higher than its blue one.
     */
    private static boolean red(int color) {
        return Color.red(color) > Color.blue(color);
    }

    /**
     * Every home box lies on the board, the boxes cover it whole, and each piece shows the part of
     * the picture (a red disc on blue) that lies under its box.
     */
    private static void assertTiles(int style, int count, int order) {
        GamePlayActivity game = Games.start(style, count, order, 0).get();
        assertFalse(GamePlayActivity.puzzleComplete);
        int size = game.boardWidth;
        assertEquals(size, game.boardHeight);
        Bitmap picture = BitmapFactory.decodeResource(game.getResources(), R.drawable.puzzle_picture);
        boolean[][] covered = new boolean[size][size];
        for (int i = 0; i < count; i++) {
            // Home points are stored as screen margins, so leftMargin and topMargin are subtracted
            // to get board coordinates that start at 0.
            int left = GamePlayActivity.piecePositions[i].x - GamePlayActivity.leftMargin;
            int top = GamePlayActivity.piecePositions[i].y - GamePlayActivity.topMargin;
            int width = GamePlayActivity.pieceWidths[i];
            int height = GamePlayActivity.pieceHeights[i];
            // Each box must lie wholly within 0 to size on both axes, which also keeps the covered
            // indexes below in range.
            assertTrue(left >= 0 && top >= 0 && left + width <= size && top + height <= size);
            for (int y = top; y < top + height; y++) {
                for (int x = left; x < left + width; x++) {
                    covered[y][x] = true;
                }
            }
            Bitmap piece = ((BitmapDrawable) GamePlayActivity.pieceViews[i].getDrawable()).getBitmap();
            for (int y = 0; y < height; y += 5) {
                for (int x = 0; x < width; x += 5) {
                    // Maps the pixel centre from board scale onto the 256 px picture, with its
                    // centre at 0. Example: with size 512 and x 256, (256.5 * 256 / 512) - 128
                    // gives 0.25. A band 6 px wide on each side of the radius-80 edge is skipped,
                    // so only pixels clearly inside or outside the disc are judged.
                    double px = (left + x + 0.5) * 256 / size - 128;
                    double py = (top + y + 0.5) * 256 / size - 128;
                    double distance = Math.sqrt(px * px + py * py);
                    if (Math.abs(distance - 80) > 6) {
                        assertEquals("style " + style + " piece " + i, distance < 80, red(piece.getPixel(x, y)));
                    }
                }
            }
        }
        // After every piece has been marked, each board pixel must lie inside some home box.
        for (boolean[] row : covered) {
            for (boolean cell : row) {
                assertTrue(cell);
            }
        }
    }

    @Test
    public void style0TilesTheBoard() {
        // Across the five styles, each runs with two piece counts and with both tray orders.
        assertTiles(0, 36, 1);
        assertTiles(0, 25, 2);
    }

    @Test
    public void style1TilesTheBoard() {
        assertTiles(1, 16, 2);
        assertTiles(1, 25, 1);
    }

    @Test
    public void style2TilesTheBoard() {
        assertTiles(2, 36, 2);
        assertTiles(2, 25, 1);
    }

    @Test
    public void style3TilesTheBoard() {
        assertTiles(3, 16, 1);
        assertTiles(3, 25, 2);
    }

    @Test
    public void style4TilesTheBoard() {
        assertTiles(4, 16, 2);
        assertTiles(4, 36, 1);
    }

    /**
     * A -4 picture is cut by its frame before it is scaled and saved: a 128 px frame over the
     * 256 px picture, at 32, 32 and 64 wide, keeps the middle half, where the disc fills the left
     * side that is blue in the whole picture.
     */
    @Test
    public void framedPictureIsCropped() throws Exception {
        // tmp.smg is created beforehand to check that starting the framed game deletes it.
        File folder = new File(Environment.getExternalStorageDirectory(), "ajpk-tmp");
        folder.mkdirs();
        File leftover = new File(folder, "tmp.smg");
        leftover.createNewFile();
        Games.settings(0, 16, 2, 0);
        Intent intent = new Intent(Games.context(), GamePlayActivity.class).putExtra("estilo", -4).putExtra("p_x", 32)
                .putExtra("p_y", 32).putExtra("alto", 128).putExtra("ancho", 128).putExtra("ancho_recuadro", 64);
        GamePlayActivity game = Games.start(intent).get();
        assertEquals("img_001.smg", GamePlayActivity.imageName);
        // The first framed start saves img_001.smg, after which num_nombre is expected to read 2.
        assertEquals(2, game.getSharedPreferences("MisPreferencias", 0).getInt("num_nombre", 0));
        assertFalse(leftover.exists());
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "img_001.smg").getPath());
        assertEquals(saved.getWidth(), saved.getHeight());
        // The point one tenth across and halfway down falls in that left side; pixel (1, 1) is a
        // corner that must not read as red.
        assertTrue(red(saved.getPixel(saved.getWidth() / 10, saved.getHeight() / 2)));
        assertFalse(red(saved.getPixel(1, 1)));
        // An ordinary start then saves img_002.smg from the whole picture, where the same point is
        // not red, tying the difference to the frame.
        Games.start(0, 16, 2, 0);
        Bitmap whole = BitmapFactory.decodeFile(new File(folder, "img_002.smg").getPath());
        assertFalse(red(whole.getPixel(whole.getWidth() / 10, whole.getHeight() / 2)));
    }
}
