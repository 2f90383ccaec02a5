/*
 * Computes the layout margins that would put a dragged piece exactly beside a neighbour. All four
 * sides, in both the plain and the Type3 forms, route to one shared helper. The result depends
 * only on the neighbour's current RelativeLayout margins and on the two pieces' home points, read
 * from GamePlayActivity.piecePositions by view id. So the side named in the method does not change
 * the arithmetic.
 */
package snap;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

/**
 * Margins that put a piece beside a neighbour as the two lie in the finished picture: the
 * neighbour's margins plus the difference of their home positions. The knob overlap is already in
 * the homes, so the margin argument only names it.
 */
public final class SnapCalculator {

    public Point placeBelow(View piece, View above, int margin) {
        return beside(piece, above);
    }

    public Point placeAbove(View piece, View below, int margin) {
        return beside(piece, below);
    }

    public Point placeRightOf(View piece, View left, int margin) {
        return beside(piece, left);
    }

    public Point placeLeftOf(View piece, View right, int margin) {
        return beside(piece, right);
    }

    public Point placeBelowType3(View piece, View above, int halfCell) {
        return beside(piece, above);
    }

    public Point placeAboveType3(View piece, View below, int halfCell) {
        return beside(piece, below);
    }

    public Point placeRightOfType3(View piece, View left, int halfCell) {
        return beside(piece, left);
    }

    public Point placeLeftOfType3(View piece, View right, int halfCell) {
        return beside(piece, right);
    }

    /**
     * Example: the neighbour sits at margins (100, 200), the piece's home is (50, 40) and the
     * neighbour's home is (10, 40); the result is (140, 200). Both view ids must index
     * piecePositions, and the neighbour's params must be RelativeLayout params for the cast to
     * hold.
     */
    private Point beside(View piece, View neighbour) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) neighbour.getLayoutParams();
        Point home = GamePlayActivity.piecePositions[piece.getId()];
        Point neighbourHome = GamePlayActivity.piecePositions[neighbour.getId()];
        return new Point(params.leftMargin + home.x - neighbourHome.x, params.topMargin + home.y - neighbourHome.y);
    }
}
