package app.checkbox.handlers;

import android.view.View;

import droidninja.filepicker.views.SmoothCheckBox;

public final class ToggleClickListener implements View.OnClickListener {
    public final SmoothCheckBox checkBox;

    public ToggleClickListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Toggle, reset the drawing progress and run the animation for the new state.
        checkBox.toggle();
        checkBox.v = false;
        checkBox.k = 0.0F;
        // u is read after toggle(), so the branch follows the state toggle() leaves, not the one
        // before the click.
        if (checkBox.u) {
            checkBox.d();
        } else {
            checkBox.e();
        }
    }
}
