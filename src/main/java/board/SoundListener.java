/*
 * Flips the dialog's soundState between 0 and 1 and commits it under "sound_enable", in the same
 * preferences the dialog reads when built. It then restyles the button to match.
 */
package board;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.elvirio.jigsaw.puzzles.R;

/**
 * Turns the game sounds on or off, saves it as "sound_enable" and shows it on the button: white
 * when off, round when on.
 */
public final class SoundListener implements View.OnClickListener {
    public final SettingsDialog dialog;
    public final Button button;

    public SoundListener(SettingsDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Any non-zero value counts as on, so the flip always yields 0 or 1.
        dialog.soundState = dialog.soundState == 0 ? 1 : 0;
        SettingsDialog.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit()
                .putInt("sound_enable", dialog.soundState).commit();
        button.setBackgroundResource(dialog.soundState == 0 ? R.drawable.white_button : R.drawable.round_button);
    }
}
