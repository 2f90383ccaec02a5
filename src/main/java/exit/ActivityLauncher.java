/*
 * Builds and shows a yes/no AlertDialog over the given activity. The caller decides what leaving
 * means by supplying an ExitCallback, which runs from the button click on the main thread. The
 * dialog stays cancellable, so back also dismisses it without calling back.
 */
package exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elvirio.jigsaw.puzzles.R;

/**
 * Asks before leaving the game. Yes calls the callback; no only closes the question.
 */
public final class ActivityLauncher {

    public interface ExitCallback {
        void onExit();
    }

    public static void confirmExit(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
