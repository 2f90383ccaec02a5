/*
 * Cycles the play area's background through a fixed list of colours. Each click reads the saved
 * "int_bg_color", finds it in the list, saves the following entry and applies it at once through
 * BackgroundHelper.
 */
package board;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Moves the play area to the next background colour and saves it as "int_bg_color".
 */
public final class ColorListener implements View.OnClickListener {
    // -2, the saved default, comes first.
    private static final int[] COLORS = {-2, 0xFFFFF3E0, 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFCE4EC, 0xFF455A64};
    public final SettingsDialog dialog;

    public ColorListener(SettingsDialog dialog, int width, int height) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = SettingsDialog.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        int current = preferences.getInt("int_bg_color", -2);
        // A saved value not in the list leaves next at 0, so the cycle restarts at the default -2.
        // For example, current -2 (index 0) gives next 1, and the sixth entry, index 5, wraps to
        // (5 + 1) % 6 = 0.
        int next = 0;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == current) {
                next = (i + 1) % COLORS.length;
            }
        }
        preferences.edit().putInt("int_bg_color", COLORS[next]).commit();
        BackgroundHelper.applyBackgroundColor(dialog.activity, COLORS[next]);
    }
}
