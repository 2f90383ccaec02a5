/*
 * Applies a colour to the play area and, for the first few games, lays a dark, centred hint band
 * over the board that removes itself after four seconds. setupHelp takes the saved help count from
 * its caller and bumps it in "MisPreferencias" before showing anything. It places the band using
 * GamePlayActivity's static board margins, so those must be set before it runs.
 */
package board;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;
import com.elvirio.jigsaw.puzzles.R;

public final class BackgroundHelper {
    // The hint shows on this many first games.
    public static final int HELP_GAMES = 3;

    public static void applyBackgroundColor(Activity activity, int color) {
        activity.findViewById(R.id.rlayoutPlayHere).setBackgroundColor(color);
    }

    /**
     * On the first games a short how-to hint lies over the board for a few seconds, and
     * "num_ayuda" counts the games that showed it.
     */
    public static void setupHelp(Activity activity, int helpCount, int width, int height) {
        // Counts 0, 1 and 2 show the hint; from 3 on nothing is written or shown.
        if (helpCount >= HELP_GAMES) {
            return;
        }
        // commit() writes synchronously, so the next game reads the bumped count even if this one
        // ends early.
        activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit().putInt("num_ayuda", helpCount + 1).commit();
        final RelativeLayout gameLayout = (RelativeLayout) activity.findViewById(R.id.rLayGamePlay);
        final TextView hint = new TextView(activity);
        hint.setText(R.string.help_hint);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xFFFFFFFF);
        hint.setBackgroundColor(0xCC000000);
        // The band is a quarter of the board high, and a top at 3/8 of the height centres it: for
        // height 800 it is 200 tall and starts 300 below the board top, ending at 500.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height / 4);
        params.leftMargin = GamePlayActivity.leftMargin;
        params.topMargin = GamePlayActivity.topMargin + height * 3 / 8;
        gameLayout.addView(hint, params);
        // Removal is posted on the hint's own view, so it runs on the main thread after 4000 ms.
        hint.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameLayout.removeView(hint);
            }
        }, 4000);
    }
}
