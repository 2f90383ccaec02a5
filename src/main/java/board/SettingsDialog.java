/*
 * Holds the state the settings popup and its listeners share: the activity, the popup window, its
 * size and the sound and guide-picture toggles. The constructor reads the saved sound flag,
 * derives the picture flag from the play area and sets the static context the listeners use for
 * preferences. show() inflates the popup and wires close, sound, reset and back key. It also hides
 * the picture and colour buttons, then displays the popup.
 */
package board;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;
import com.elvirio.jigsaw.puzzles.R;

/**
 * The settings popup's state. GamePlayActivity builds the full popup; show() is its plain form,
 * with close, back key, sound and reset only.
 */
public final class SettingsDialog {
    /**
     * Static, so each new dialog replaces it and it outlives the dialog; SoundListener and
     * ColorListener read preferences through it.
     */
    public static Context context;
    public final GamePlayActivity activity;
    public PopupWindow popupWindow;
    public int popupWidth;
    public int popupHeight;
    public int soundState;
    public int backgroundImageState;

    public SettingsDialog(GamePlayActivity activity) {
        context = activity;
        this.activity = activity;
        // 80% of screen width and 60% of height: on a 1080 x 1920 screen the popup is 864 x 1152.
        popupWidth = activity.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        popupHeight = activity.getResources().getDisplayMetrics().heightPixels * 60 / 100;
        // A missing key counts as on.
        soundState = activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("sound_enable", 1);
        // The background picture is on while the play area holds it.
        RelativeLayout playArea = (RelativeLayout) activity.findViewById(R.id.rlayoutPlayHere);
        backgroundImageState = playArea.getChildCount() > 0 ? 1 : 0;
    }

    public void show() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.game_slice_setting_popup, null);
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        popupWindow.setAnimationStyle(R.style.animationName);
        popupView.findViewById(R.id.cerrar).setOnClickListener(new CloseListener(this));
        Button soundButton = (Button) popupView.findViewById(R.id.sonido);
        soundButton.setBackgroundResource(soundState == 0 ? R.drawable.white_button : R.drawable.round_button);
        soundButton.setOnClickListener(new SoundListener(this, soundButton));
        popupView.findViewById(R.id.imagenFondo).setVisibility(View.GONE);
        popupView.findViewById(R.id.colorFondo).setVisibility(View.GONE);
        popupView.findViewById(R.id.reset).setOnClickListener(new ResetListener(this));
        // Focus lets the popup receive key events so KeyListener sees the back key; touch-mode
        // focus lets the content view hold focus for the same reason.
        popupWindow.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        // Centred horizontally with a y offset of -8% of its height: -92 for a height of 1152.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.layout1), Gravity.CENTER_HORIZONTAL, 0, -popupHeight * 8 / 100);
        popupView.setOnKeyListener(new KeyListener(this));
    }
}
