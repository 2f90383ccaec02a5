/*
 * Decodes the bundled picture into GamePlayActivity's static sourceImage, then starts the game
 * screen and finishes so back doesn't return here. The image must be set before the start because
 * it travels through that static field; the intent carries only "estilo".
 */
package com.elvirio.jigsaw.puzzles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * The app's start: opens the game screen on the bundled picture, taken as it is (estilo -1).
 */
public class LauncherActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GamePlayActivity.sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_picture);
        startActivity(new Intent(this, GamePlayActivity.class).putExtra("estilo", -1));
        finish();
    }
}
