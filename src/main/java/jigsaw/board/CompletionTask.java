/*
 * Shows a completion dialog with the formatted play time; its only button finishes the activity.
 * Being a Runnable, it can be handed to navigation.ActivityLauncher.launch to run on the main
 * thread and be skipped once the activity is finishing.
 */
package jigsaw.board;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;
import com.elvirio.jigsaw.puzzles.R;

/**
 * Shows that the puzzle is done, with its time. The player's answer leaves the game screen.
 */
public final class CompletionTask implements Runnable {
    public final GamePlayActivity activity;
    public final String timeText;

    public CompletionTask(GamePlayActivity activity, String timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void run() {
        // setCancelable(false) blocks back and outside taps, so OK is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.puzzle_done)
                .setMessage(activity.getString(R.string.puzzle_time, timeText))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
