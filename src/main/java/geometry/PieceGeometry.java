/*
 * Works out the box each piece needs from its shape index. The has* tests say from the index alone
 * which sides have a neighbour, and the size methods add knob room on those sides; styles 0 and 2
 * share one formula. boardSize adds up the top row's widths from GamePlayActivity's shapeWidths
 * table.
 */
package geometry;

import android.graphics.Point;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

/**
 * Piece box sizes per slice style. A box is its cell plus knob room on the sides where the shape
 * reaches into a neighbour. Shape indices for styles 0, 2 and 4: corners 0, 3, 10 and 13, top edge
 * 1-2, left edge 4-5, inside 6-7, right edge 8-9, bottom edge 11-12.
 */
public final class PieceGeometry {

    public static boolean hasRight(int shape) {
        // Right-edge indices 3, 8, 9 and 13 have no neighbour to the right.
        return shape != 3 && shape != 8 && shape != 9 && shape != 13;
    }

    public static boolean hasLeft(int shape) {
        return shape != 0 && shape != 4 && shape != 5 && shape != 10;
    }

    public static boolean hasBelow(int shape) {
        // Indices 10 to 13 are the bottom row and 0 to 3 the top row.
        return shape < 10;
    }

    public static boolean hasAbove(int shape) {
        return shape > 3;
    }

    public static Point style0Size(int shape, int cell, int knobWidth, int knobHeight) {
        // Width adds knobWidth on the right but knobHeight on the left, and height adds knobHeight
        // below but knobWidth above. With cell 100, knobWidth 20 and knobHeight 15, inside shape 6
        // is 135 x 135 and corner 0 is 120 x 115.
        return new Point(cell + (hasRight(shape) ? knobWidth : 0) + (hasLeft(shape) ? knobHeight : 0),
                cell + (hasBelow(shape) ? knobHeight : 0) + (hasAbove(shape) ? knobWidth : 0));
    }

    public static Point style2Size(int shape, int gap, int cell, int length) {
        // Style 2 passes length as knobWidth and gap as knobHeight.
        return style0Size(shape, cell, length, gap);
    }

    /**
     * Style 3 shapes are (right neighbour ? 1 : 0) + (neighbour below ? 2 : 0) + 4 * parity, in
     * half cells: two for the cell and one for a knob.
     */
    public static Point style3Size(int shape, int halfCell) {
        // Bit 0 adds a half cell of width and bit 1 a half cell of height, while the parity bit
        // leaves size alone: with halfCell 30, shape 3 is 90 x 90 and shape 4 is 60 x 60.
        return new Point(halfCell * (2 + (shape & 1)), halfCell * (2 + ((shape >> 1) & 1)));
    }

    /**
     * Border cells are 3 knobs across, inner cells 4. Parity 0 pieces (even shape index inside
     * each group, and corners 0 and 13) reach up and down, parity 1 pieces left and right.
     */
    public static Point style4Size(int shape, int knob) {
        // With knob 10, inner shape 6 (parity 0) is 40 wide and 40 + 10 + 10 = 60 high, and
        // top-edge shape 2 (parity 1) is 40 + 10 + 10 = 60 wide and 30 high.
        boolean borderColumn = !hasLeft(shape) || !hasRight(shape);
        boolean borderRow = !hasAbove(shape) || !hasBelow(shape);
        int width = borderColumn ? 3 * knob : 4 * knob;
        int height = borderRow ? 3 * knob : 4 * knob;
        if (parity(shape) == 0) {
            height += (hasAbove(shape) ? knob : 0) + (hasBelow(shape) ? knob : 0);
        } else {
            width += (hasLeft(shape) ? knob : 0) + (hasRight(shape) ? knob : 0);
        }
        return new Point(width, height);
    }

    /**
     * The parity a shape index stands for on an even grid.
     */
    public static int parity(int shape) {
        if (shape == 0 || shape == 13) {
            return 0;
        }
        if (shape == 3 || shape == 10) {
            return 1;
        }
        // Corners 3 and 10 are parity 1; in each edge and inside pair the first index is parity 0
        // and the second parity 1.
        return (shape == 1 || shape == 4 || shape == 6 || shape == 8 || shape == 11) ? 0 : 1;
    }

    /**
     * Width of the top row before the seams overlap: the sum of its shapes' widths.
     */
    public static int boardSize(int gridSize) {
        int size = 0;
        for (int column = 0; column < gridSize; column++) {
            // Column 0 uses shape 0's width and the last column shape 3's, and the rest take 1 +
            // column % 2. For gridSize 4 that sums widths[0] + widths[2] + widths[1] + widths[3].
            size += GamePlayActivity.shapeWidths[column == 0 ? 0 : column == gridSize - 1 ? 3 : 1 + column % 2];
        }
        return size;
    }
}
