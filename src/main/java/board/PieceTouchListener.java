/*
 * Moves a piece and its group with the finger and, on release, either snaps the group home or
 * tries to join it to neighbours. Every touch first loads the touched piece's group into the
 * board's currentGroup, so all later steps work on the whole group. Drag state lives in the
 * board's dragX and dragY across events. Pieces in placedPieces ignore touches, and release() is
 * overridable, as SlotTouchListener does.
 */
package board;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

import jigsaw.board.PuzzleBoard;

/**
 * Drags a piece with its whole group. On release the merge chain runs for every member; with
 * "grid_adjust" 1 a piece dropped over its home goes there instead. Placed pieces don't move.
 */
public class PieceTouchListener implements View.OnTouchListener {
    public final GamePlayActivity activity;

    public PieceTouchListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PuzzleBoard board = activity.board;
        int piece = view.getId();
        // Returning false leaves the touch unhandled for placed pieces.
        if (GamePlayActivity.placedPieces.contains(Integer.valueOf(piece))) {
            return false;
        }
        // Done on every event, not only on down, so each move and release sees the group as it is
        // now.
        board.loadCurrentGroup(piece);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the scroll view from taking the drag over.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Raw coordinates are screen based, so they don't shift as the view itself moves.
                board.dragX = event.getRawX();
                board.dragY = event.getRawY();
                // Each member is recorded as unplaced once and raised above other views, so the
                // group draws on top while dragged.
                for (Integer member : board.currentGroup) {
                    if (!board.unplacedIds.contains(member)) {
                        board.unplacedIds.add(member);
                    }
                    GamePlayActivity.pieceViews[member.intValue()].bringToFront();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels and only that much is added to dragX and
                // dragY, so the fraction carries to the next move: from 100.0 to 102.7, deltaX is
                // 2 and dragX becomes 102.0, leaving 0.7 for later.
                int deltaX = (int) (event.getRawX() - board.dragX);
                int deltaY = (int) (event.getRawY() - board.dragY);
                board.dragX += deltaX;
                board.dragY += deltaY;
                for (Integer member : board.currentGroup) {
                    View memberView = GamePlayActivity.pieceViews[member.intValue()];
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) memberView.getLayoutParams();
                    params.leftMargin += deltaX;
                    params.topMargin += deltaY;
                    memberView.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared before any release handling, so release starts from an unsolved state.
                board.solved = false;
                release(view);
                break;
            default:
                break;
        }
        // All other touches are consumed, so the drag keeps getting events.
        return true;
    }

    public void release(View view) {
        PuzzleBoard board = activity.board;
        int piece = view.getId();
        // With grid_adjust 1 the group snaps when the lower-right quarter of the view overlaps its
        // home bounds: a 100 x 80 view at margins (10, 20) tests the rect (60, 60)-(110, 100).
        if (GamePlayActivity.gridAdjust == 1) {
            board.updatePieceBounds(view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            Rect current = new Rect(params.leftMargin + view.getWidth() / 2, params.topMargin + view.getHeight() / 2,
                    params.leftMargin + view.getWidth(), params.topMargin + view.getHeight());
            // Rect.intersect also shrinks pieceBounds to the overlap when it returns true.
            if (board.pieceBounds.intersect(current)) {
                board.snapGroupToTarget();
                return;
            }
        }
        // Otherwise merging is tried once per group member, passing each position together with
        // the touched piece.
        int members = board.currentGroup.length;
        for (int position = 0; position < members; position++) {
            board.tryMergeRight(position, piece);
        }
    }
}
