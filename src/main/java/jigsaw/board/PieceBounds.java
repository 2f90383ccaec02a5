/*
 * Builds the small square each piece claims for a seam, used to test whether two pieces fit.
 * leftSide and topSide use the piece's own home corner and rightSide the next index. bottomSide
 * uses the index one row down, taking the row length as the square root of sliceCount.
 */
package jigsaw.board;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

/**
 * The seams of the finished picture as each piece sees them. A seam is a point of the picture, the
 * home corner of the piece right of it or below it, moved by how far the piece now lies from its
 * own home. Two pieces fit where their views of one seam overlap: both moved alike, within the
 * style's tolerance.
 */
public final class PieceBounds {

    public static Rect leftSide(int piece, int slice) {
        return seam(piece, piece, slice);
    }

    public static Rect rightSide(int piece, int slice) {
        return seam(piece, piece + 1, slice);
    }

    public static Rect topSide(int piece, int slice) {
        return seam(piece, piece, slice);
    }

    public static Rect bottomSide(int piece, int slice) {
        return seam(piece, piece + (int) Math.sqrt(GamePlayActivity.sliceCount), slice);
    }

    /**
     * Plain squares (style 1) have no knobs to guide the eye, so they get a wider tolerance.
     */
    private static Rect seam(int piece, int seamPiece, int slice) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
        Point home = GamePlayActivity.piecePositions[piece];
        Point seam = GamePlayActivity.piecePositions[seamPiece];
        // Home (100, 100), seam piece home (200, 100) and the view now at margins (130, 90) give x
        // = 200 + 130 - 100 = 230 and y = 100 + 90 - 100 = 90.
        int x = seam.x + params.leftMargin - home.x;
        int y = seam.y + params.topMargin - home.y;
        // Integer division: a piece width of 120 gives tolerance 30 for style 1 and 40 otherwise.
        // With 30 the rect runs from x - 15 to x + 16; Rect's right and bottom are exclusive, so
        // the +1 includes x + 15.
        int tolerance = GamePlayActivity.pieceWidths[piece] / (slice == 1 ? 3 : 4);
        return new Rect(x - tolerance / 2, y - tolerance / 2, x + tolerance / 2 + 1, y + tolerance / 2 + 1);
    }
}
