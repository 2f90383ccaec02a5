/*
 * Runnable that makes the held SmoothCheckBox redraw through postInvalidate, which can be called
 * off the UI thread.
 */
package app.checkbox.handlers;

import droidninja.filepicker.views.SmoothCheckBox;

public final class InvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        checkBox.postInvalidate();
    }
}
