/*
 * Specialises release for pieces dragged from the tray strip. Only drops above the tray's top edge
 * go through the normal snap or merge, and in every case the strip is laid out again, so gaps
 * close and returned pieces take a slot.
 */
package board;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;

/**
 * Drags pieces out of the tray strip. A piece taken onto the board leaves the strip and the strip
 * closes up; one dropped back below the board returns to the strip.
 */
public final class SlotTouchListener extends PieceTouchListener {

    public SlotTouchListener(GamePlayActivity activity) {
        super(activity);
    }

    @Override
    public void release(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The boundary is the board's bottom edge, the same tray top that SmallSliceLayout uses.
        if (params.topMargin < GamePlayActivity.topMargin + activity.boardHeight) {
            super.release(view);
        }
        activity.board.layoutSmallSlices();
    }
}
