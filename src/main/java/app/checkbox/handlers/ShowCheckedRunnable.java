/*
 * Runnable that sets the held SmoothCheckBox's v field to true, then schedules a redraw with
 * postInvalidate so the new state gets drawn.
 */
package app.checkbox.handlers;

import droidninja.filepicker.views.SmoothCheckBox;

public final class ShowCheckedRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public ShowCheckedRunnable(SmoothCheckBox checkBox) {

        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        checkBox.v = true;
        checkBox.postInvalidate();
    }
}
