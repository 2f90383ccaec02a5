/*
 * Positions loose piece views below the board by rewriting their layout margins. place puts one
 * piece in a two-row slot grid, and layout lays every piece end to end in shuffled order. arrange
 * does the same only for pieces inTray accepts, so pieces that are on the board or grouped keep
 * their place. All of it reads GamePlayActivity's static margins, views and sizes, which must be
 * filled first.
 */
package jigsaw.board;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

import java.util.List;

/**
 * Lays the loose pieces out under the board: as scattered slots (place) or as one tray strip in
 * shuffled order (layout at the start, arrange for the pieces still in the strip).
 */
public final class SmallSliceLayout {
    private static final int STRIP_GAP = 4;

    /**
     * Slot i holds piece shuffledOrder[i]. The slots run in two rows along a strip gridSize * 300
     * wide, even slots on the upper row and odd ones on the lower.
     */
    public static void place(int slot, int top, int trayHeight, int pieceHeight, int gridSize) {
        // Half the slots per row, rounding up: 25 slices give 13 columns.
        int columns = (GamePlayActivity.sliceCount + 1) / 2;
        View view = GamePlayActivity.pieceViews[GamePlayActivity.shuffledOrder.get(slot).intValue()];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Each column is gridSize * 300 / columns wide: gridSize 4 with 16 slices gives 8 columns
        // of 150, so slot 5 sits 2 * 150 = 300 right of the board's left margin.
        params.leftMargin = GamePlayActivity.leftMargin + (slot / 2) * (gridSize * 300 / columns);
        // The lower row ends at the tray's bottom edge; a piece taller than the tray gets offset 0
        // and lands on the upper row.
        params.topMargin = top + (slot % 2) * Math.max(0, trayHeight - pieceHeight);
        view.setLayoutParams(params);
    }

    public static void layout(GamePlayActivity activity, int gridSize, int trayHeight, int boardHeight, int screenWidth) {
        // Passing no board makes strip take every piece, wherever it lies.
        strip(trayHeight, boardHeight, null);
    }

    public static void arrange(GamePlayActivity activity, int gridSize, int trayHeight, int boardHeight, int screenWidth) {
        // With the board given, pieces that inTray rejects keep their place and take no strip
        // room.
        strip(trayHeight, boardHeight, activity.board);
    }

    /**
     * A piece is in the strip while it lies below the board on its own and is not placed.
     */
    public static boolean inTray(PuzzleBoard board, int piece, int trayTop) {
        // Membership in any group larger than one rules a piece out, wherever it lies.
        for (List<Integer> group : board.groups) {
            if (group.size() > 1 && group.contains(Integer.valueOf(piece))) {
                return false;
            }
        }
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
        // A topMargin at or below trayTop counts as in the tray; one pixel above counts as on the
        // board.
        return params.topMargin >= trayTop && !GamePlayActivity.placedPieces.contains(Integer.valueOf(piece));
    }

    private static void strip(int trayHeight, int boardHeight, PuzzleBoard board) {
        int trayTop = GamePlayActivity.topMargin + boardHeight;
        int left = GamePlayActivity.leftMargin;
        for (Integer piece : GamePlayActivity.shuffledOrder) {
            if (board != null && !inTray(board, piece.intValue(), trayTop)) {
                continue;
            }
            View view = GamePlayActivity.pieceViews[piece.intValue()];
            // Skips views that failed to be created (no picture to cut): the screen is finishing.
            if (view == null) {
                continue;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = left;
            // Each piece is centred vertically in the tray: in a tray 200 high, a piece 120 high
            // sits 40 below trayTop, and a piece taller than the tray sits at trayTop.
            params.topMargin = trayTop + Math.max(0, (trayHeight - GamePlayActivity.pieceHeights[piece.intValue()]) / 2);
            view.setLayoutParams(params);
            // Pieces run left to right 4 pixels apart with no wrap to a second row, so left can
            // grow past the screen width.
            left += GamePlayActivity.pieceWidths[piece.intValue()] + STRIP_GAP;
        }
    }
}
