/*
 * Chooses each piece's shape index from its grid position and computes box origins that chain off
 * an earlier box. shapeIndex derives row and column from index and sqrt(count). The next* methods
 * step right from the previous box or down from the box above, pulling back by the offset so
 * neighbours overlap.
 */
package slicing;

/**
 * Picks each piece's shape and places its box from the box before it or above it. Neighbouring
 * boxes overlap by the knob offset at every inner seam.
 */
public final class SliceLayoutHelper {

    public int shapeIndex(int style, int count, int index) {
        int grid = (int) Math.sqrt(count);
        int row = index / grid;
        int column = index % grid;
        // Parity alternates like a chessboard, so side neighbours always differ.
        int parity = (row + column) % 2;
        boolean top = row == 0;
        boolean bottom = row == grid - 1;
        boolean left = column == 0;
        boolean right = column == grid - 1;
        if (style == 3) {
            // In a 4 x 4 grid, row 0 column 0 gives 1 + 2 + 0 = 3, and the bottom-right cell gives
            // 0 + 0 + 4 * 0 = 0.
            return (right ? 0 : 1) + (bottom ? 0 : 2) + 4 * parity;
        }
        if (top) {
            // In the top row of a 4 x 4 grid, columns 0 to 3 give 0, 2, 1 and 3.
            return left ? 0 : right ? 3 : 1 + parity;
        }
        if (bottom) {
            return left ? 10 : right ? 13 : 11 + parity;
        }
        return left ? 4 + parity : right ? 8 + parity : 6 + parity;
    }

    public int nextX(int offset, int previousWidth, int previousX) {
        // A previous box at x 0 that is 135 wide, with offset 20, puts the next box at 115.
        return previousX + previousWidth - offset;
    }

    public int nextY(int offset, int column, int aboveHeight, int aboveY) {
        return aboveY + aboveHeight - offset;
    }

    public int nextShapeX(int halfCell, int previousWidth, int previousX, int shape) {
        return nextX(halfCell, previousWidth, previousX);
    }

    public int nextShapeY(int halfCell, int aboveHeight, int aboveY, int shape) {
        return aboveY + aboveHeight - halfCell;
    }
}
