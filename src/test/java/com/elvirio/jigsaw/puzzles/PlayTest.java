/*
 * Robolectric tests of dragging pieces on a 16-piece board. Neighbours dropped close enough must
 * join a group and align to their finished-picture offset, while far drops stay apart. The
 * top-left corner must lock at home and pull joining pieces in. Tray pieces must close ranks and
 * come back when dropped below the board, and grid adjust must place a piece dropped near its
 * home. Group membership is read through PuzzleBoard.loadCurrentGroup and currentGroup.
 */
package com.elvirio.jigsaw.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Arrays;

import jigsaw.board.PuzzleBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Two pieces count as snapped when their margin difference equals their home difference on
     * both axes, wherever the pair sits on screen.
     */
    private static void assertBeside(int piece, int other) {
        Point a = Games.margins(piece);
        Point b = Games.margins(other);
        assertEquals(GamePlayActivity.piecePositions[piece].x - GamePlayActivity.piecePositions[other].x, a.x - b.x);
        assertEquals(GamePlayActivity.piecePositions[piece].y - GamePlayActivity.piecePositions[other].y, a.y - b.y);
    }

    private static boolean grouped(PuzzleBoard board, int piece, int other) {
        // currentGroup is read only after loadCurrentGroup has filled it for the given piece, so
        // the order of these two lines matters.
        board.loadCurrentGroup(piece);
        return Arrays.asList(board.currentGroup).contains(other);
    }

    @Test
    public void fittingNeighboursJoin() {
        PuzzleBoard board = Games.start(0, 16, 2, 0).get().board;
        Point home = GamePlayActivity.piecePositions[5];
        // Moving piece 5 by (30, 20) away from home keeps any later alignment from coming from
        // both pieces simply being at home.
        Games.dragTo(5, home.x + 30, home.y + 20);
        // Piece 6 lands 4 px right and 3 px up from its exact place beside 5, and the test expects
        // the join to remove that offset.
        Games.dragBeside(6, 5, 4, -3);
        assertTrue(grouped(board, 6, 5));
        assertBeside(6, 5);
        // The group moves as one.
        Games.dragTo(5, home.x + 10, home.y + 10);
        assertBeside(6, 5);
    }

    @Test
    public void farDropStaysApart() {
        PuzzleBoard board = Games.start(0, 16, 2, 0).get().board;
        Point home = GamePlayActivity.piecePositions[5];
        Games.dragTo(5, home.x + 30, home.y + 20);
        // A 40 px miss along x is expected to leave 6 exactly where it was dropped, still 40 px
        // off its ideal offset.
        Games.dragBeside(6, 5, 40, 0);
        assertFalse(grouped(board, 6, 5));
        Point a = Games.margins(6);
        Point b = Games.margins(5);
        assertEquals(GamePlayActivity.piecePositions[6].x - GamePlayActivity.piecePositions[5].x + 40, a.x - b.x);
    }

    @Test
    public void cornerLocksAndJoiningGroupIsPlaced() {
        PuzzleBoard board = Games.start(0, 16, 2, 0).get().board;
        Point home = GamePlayActivity.piecePositions[0];
        // A drop 12 px right and 9 px down from home is expected to lock the corner and set piece
        // 0's margins to exactly its home.
        Games.dragTo(0, home.x + 12, home.y + 9);
        assertTrue(board.topLeftLocked);
        assertEquals(home, Games.margins(0));
        assertTrue(GamePlayActivity.placedPieces.contains(0));
        // Joining piece 1 to the locked corner is expected to mark it placed and set it at its own
        // home.
        Games.dragBeside(1, 0, 3, 3);
        assertTrue(GamePlayActivity.placedPieces.contains(1));
        assertEquals(GamePlayActivity.piecePositions[1], Games.margins(1));
        // Placed pieces don't move.
        Games.dragTo(1, 200, 300);
        assertEquals(GamePlayActivity.piecePositions[1], Games.margins(1));
    }

    @Test
    public void trayStripClosesUpAndTakesPiecesBack() {
        GamePlayActivity game = Games.start(1, 16, 1, 0).get();
        // shuffledOrder gives the tray sequence, and its first two entries are compared before and
        // after the first one leaves.
        int first = GamePlayActivity.shuffledOrder.get(0);
        int second = GamePlayActivity.shuffledOrder.get(1);
        Point start = Games.margins(first);
        Games.dragTo(first, 60, 60);
        // Once the first piece leaves the strip, the second is expected to move into its x
        // position.
        assertEquals(start.x, Games.margins(second).x);
        // The y of topMargin + boardHeight + 10 is 10 px below the board's bottom edge, and a drop
        // there must return the piece to its old tray spot.
        Games.dragTo(first, 90, GamePlayActivity.topMargin + game.boardHeight + 10);
        assertEquals(start, Games.margins(first));
    }

    @Test
    public void withGridAdjustAPieceDroppedOverItsHomeIsPlaced() {
        Games.start(0, 16, 2, 1);
        Point home = GamePlayActivity.piecePositions[5];
        // With grid adjust set to 1, a miss of (8, -6) over its home is expected to place piece 5
        // and set its margins to its home.
        Games.dragTo(5, home.x + 8, home.y - 6);
        assertEquals(home, Games.margins(5));
        assertTrue(GamePlayActivity.placedPieces.contains(5));
    }
}
