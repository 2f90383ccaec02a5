/*
 * Test helper that configures and launches GamePlayActivity under Robolectric and plays it by
 * dispatching touch events. settings writes the slice style, piece count, tray order and grid
 * adjust into "MisPreferencias", and start calls it before building the activity so that those
 * values are in place at creation. Start also loads the bundled picture into
 * GamePlayActivity.sourceImage. Every step advances the main looper by a fixed amount, and
 * positions are read from the static pieceViews and piecePositions arrays.
 */
package com.elvirio.jigsaw.puzzles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts game screens as the launcher does and plays them by touch.
 */
final class Games {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void settings(int style, int count, int order, int gridAdjust) {
        context().getSharedPreferences("MisPreferencias", 0).edit().putInt("seleted_slice", style)
                .putInt("no_of_slices", count).putInt("slice_set_order", order).putInt("grid_adjust", gridAdjust).commit();
    }

    static ActivityController<GamePlayActivity> start(int style, int count, int order, int gridAdjust) {
        settings(style, count, order, gridAdjust);
        return start(new Intent(context(), GamePlayActivity.class).putExtra("estilo", -1));
    }

    static ActivityController<GamePlayActivity> start(Intent intent) {
        GamePlayActivity.sourceImage = BitmapFactory.decodeResource(context().getResources(), R.drawable.puzzle_picture);
        ActivityController<GamePlayActivity> controller = Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
        // The 2.5 s idle runs the tasks posted with delays during setup, so they finish before a
        // test starts dragging.
        idle(2500);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Point margins(int piece) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
        return new Point(params.leftMargin, params.topMargin);
    }

    /**
     * Drags a piece by touch so that its margins become x, y, then lets the merge chain run.
     */
    static void dragTo(int piece, int x, int y) {
        View view = GamePlayActivity.pieceViews[piece];
        Point from = margins(piece);
        long time = SystemClock.uptimeMillis();
        // Touches use view-local points starting at (10, 10), and the finger travels the wanted
        // change in margins in two steps. Example: going from margins (100, 50) to (160, 50) moves
        // to x 40, then to x 70, and lifts at 70.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10 + (x - from.x) / 2f, 10 + (y - from.y) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10 + x - from.x, 10 + y - from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 10 + x - from.x, 10 + y - from.y, 0));
        idle(2000);
    }

    /**
     * Drags a piece to where it lies beside another in the finished picture, off by dx, dy.
     */
    static void dragBeside(int piece, int other, int dx, int dy) {
        Point at = margins(other);
        Point home = GamePlayActivity.piecePositions[piece];
        Point otherHome = GamePlayActivity.piecePositions[other];
        // The target is the other piece's current margins plus the home difference plus (dx, dy).
        // For example, with other at (100, 100), homes (60, 0) and (0, 0), and dx 4, the drop
        // lands at (164, 100).
        dragTo(piece, at.x + home.x - otherHome.x + dx, at.y + home.y - otherHome.y + dy);
    }

    /**
     * Solves the puzzle by hand: the top-left corner home first, then every other piece home in
     * turn, each joining a placed neighbour.
     */
    static void solve() {
        for (int i = 0; i < GamePlayActivity.sliceCount; i++) {
            Point home = GamePlayActivity.piecePositions[i];
            // Pieces go in id order from 0 to sliceCount - 1; piece 0 is dropped 5 px off its home
            // on both axes, while every later piece lands exactly on its home.
            dragTo(i, home.x + (i == 0 ? 5 : 0), home.y + (i == 0 ? 5 : 0));
        }
        // A final 2 s idle lets the completion handling, such as the result dialog the tests read,
        // run before the caller checks it.
        idle(2000);
    }
}
