/*
 * Closes the settings popup on the back key and consumes that key; other keys return false and
 * pass through.
 */
package board;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the popup.
 */
public final class KeyListener implements View.OnKeyListener {
    public final SettingsDialog dialog;

    public KeyListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and up events are consumed, but only the release dismisses, so one press
        // closes the popup once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.popupWindow.dismiss();
        }
        return true;
    }
}
