/*
 * Toggles a faint guide copy of the puzzle picture under the pieces. Each click clears the play
 * area and flips the dialog's backgroundImageState between 0 and 1. When turning on, it decodes
 * the picture from the "ajpk-tmp" folder on external storage, scales it to the listener's width
 * and height and adds it at 30% opacity. The button's look then follows the state.
 */
package board;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;
import com.elvirio.jigsaw.puzzles.R;

import java.io.File;

/**
 * Shows the saved picture faintly on the board as a guide, or takes it away again.
 */
public final class BackgroundListener implements View.OnClickListener {
    public final SettingsDialog dialog;
    public final Button button;
    public final int width;
    public final int height;

    public BackgroundListener(SettingsDialog dialog, Button button, int width, int height) {
        this.dialog = dialog;
        this.button = button;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout playArea = (RelativeLayout) dialog.activity.findViewById(R.id.rlayoutPlayHere);
        // Clearing first keeps at most one guide in the area and makes turning off need no extra
        // step; SettingsDialog reads the child count back as the state.
        playArea.removeAllViews();
        dialog.backgroundImageState = dialog.backgroundImageState == 0 ? 1 : 0;
        if (dialog.backgroundImageState == 1) {
            File file = new File(Environment.getExternalStorageDirectory(), "ajpk-tmp/" + GamePlayActivity.imageName);
            Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
            // A missing or unreadable file decodes to null, so the state stays 1 with nothing
            // shown.
            if (picture != null) {
                ImageView guide = new ImageView(dialog.activity);
                guide.setImageBitmap(Bitmap.createScaledBitmap(picture, width, height, true));
                guide.setAlpha(0.3f);
                playArea.addView(guide, new RelativeLayout.LayoutParams(width, height));
            }
        }
        // White marks off and round marks on, as on the sound button.
        button.setBackgroundResource(dialog.backgroundImageState == 0 ? R.drawable.white_button : R.drawable.round_button);
    }
}
