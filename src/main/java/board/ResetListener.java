/*
 * Resets the board from the settings popup. It rebuilds one single-piece group per slice, empties
 * the placed and unplaced lists and unlocks all four corners. It then puts every piece back under
 * the board, either as a tray strip (sliceSetOrder 1) or in scattered slots, and closes the popup.
 */
package board;

import android.view.View;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

import jigsaw.board.PuzzleBoard;
import jigsaw.board.SmallSliceLayout;

/**
 * Starts the puzzle over: every piece back in the tray, ungrouped, none placed, no corner locked.
 */
public final class ResetListener implements View.OnClickListener {
    public final SettingsDialog dialog;

    public ResetListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GamePlayActivity activity = dialog.activity;
        PuzzleBoard board = activity.board;
        board.groups.clear();
        for (int i = 0; i < GamePlayActivity.sliceCount; i++) {
            board.addGroup(i);
        }
        GamePlayActivity.placedPieces.clear();
        board.unplacedIds.clear();
        board.topLeftLocked = board.topRightLocked = board.bottomLeftLocked = board.bottomRightLocked = false;
        // The tray is the space from the board's bottom edge to the screen's bottom: with
        // topMargin 100, boardHeight 900 and screenHeight 1600 it starts at 1000 and is 600 high.
        int trayTop = GamePlayActivity.topMargin + activity.boardHeight;
        int trayHeight = activity.screenHeight - trayTop;
        if (GamePlayActivity.sliceSetOrder == 1) {
            SmallSliceLayout.layout(activity, activity.gridSize, trayHeight, activity.boardHeight, activity.screenWidth);
        } else {
            // Slot i gets piece shuffledOrder[i] and is sized by that piece's height, not by i.
            for (int i = 0; i < GamePlayActivity.sliceCount; i++) {
                SmallSliceLayout.place(i, trayTop, trayHeight,
                        GamePlayActivity.pieceHeights[GamePlayActivity.shuffledOrder.get(i).intValue()], activity.gridSize);
            }
        }
        dialog.popupWindow.dismiss();
    }
}
