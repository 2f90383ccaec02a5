/*
 * Hands a task to runOnUiThread, which runs it at once when already on the main thread, but only
 * while the activity isn't finishing.
 */
package navigation;

import android.app.Activity;

/**
 * Runs a screen change on the activity's main thread, unless the activity is already going away.
 */
public final class ActivityLauncher {

    public static void launch(Activity activity, Runnable task) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(task);
        }
    }
}
