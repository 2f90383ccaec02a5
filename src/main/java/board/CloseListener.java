/*
 * Closes the popup window held by the dialog when its close button is tapped.
 */
package board;

import android.view.View;

public final class CloseListener implements View.OnClickListener {
    public final SettingsDialog dialog;

    public CloseListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.popupWindow.dismiss();
    }
}
