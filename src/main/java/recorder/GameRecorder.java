/*
 * Measures play time with the layout's chronometer and deletes saved game files. init starts the
 * clock at now, and stop and getElapsed look the chronometer up again on each call. The delete
 * methods need the Context constructor, while the no-argument one serves only the clock methods.
 */
package recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Chronometer;

import com.elvirio.jigsaw.puzzles.R;

import java.io.File;
import java.util.Locale;

/**
 * The game clock, kept by the hidden chronometer, and the removal of what a game saved.
 * Elapsed values are chronometer base minus now: negative milliseconds of play.
 */
public class GameRecorder {
    public Context context;

    public GameRecorder() {
    }

    public GameRecorder(Context context) {
        this.context = context;
    }

    public static void init(Activity activity) {
        Chronometer chronometer = (Chronometer) activity.findViewById(R.id.chronTimerMeter);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    public long stop(Activity activity) {
        Chronometer chronometer = (Chronometer) activity.findViewById(R.id.chronTimerMeter);
        if (chronometer != null) {
            chronometer.stop();
        }
        return getElapsed(activity);
    }

    // After a finished game the chronometer is gone with the board's views: 0 then.
    public long getElapsed(Activity activity) {
        Chronometer chronometer = (Chronometer) activity.findViewById(R.id.chronTimerMeter);
        // A base set 90 seconds ago gives -90000; formatTime expects positive whole seconds, so
        // the sign and unit must be converted first.
        return chronometer == null ? 0 : chronometer.getBase() - SystemClock.elapsedRealtime();
    }

    public String formatTime(long seconds) {
        // Minutes aren't capped at 59, so 3725 seconds give "62:05"; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void deleteSavedGame(String name) {
        context.deleteFile(name);
    }

    public void deleteSavedFile(String name, String folder) {
        // Deletes folder/name under the external storage root; the boolean File.delete returns is
        // dropped.
        new File(Environment.getExternalStorageDirectory(), folder + "/" + name).delete();
    }
}
