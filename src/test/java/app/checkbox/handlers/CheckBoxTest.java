/*
 * Robolectric test that clicks a SmoothCheckBox twice in a plain activity, checking its fields
 * right after each click and again after one second of main-looper time.
 */
package app.checkbox.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import droidninja.filepicker.views.SmoothCheckBox;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxTest {

    @Test
    public void clicksCheckAndUncheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmoothCheckBox box = new SmoothCheckBox(activity);
        activity.setContentView(box, new FrameLayout.LayoutParams(60, 60));
        // Right after the first click the test expects u to be true while v stays false and k
        // stays 0, because nothing posted to the looper has run yet.
        box.performClick();
        assertTrue(box.u);
        assertFalse(box.v);
        assertEquals(0f, box.k, 0f);
        // Idling one second runs whatever was scheduled within that time, after which v is
        // expected true and k at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(box.v);
        assertEquals(1f, box.k, 0f);
        // The second click is expected to turn u off and reset k to 0; after another second k is
        // back at 1 while v stays false.
        box.performClick();
        assertFalse(box.u);
        assertFalse(box.v);
        assertEquals(0f, box.k, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(box.v);
        assertEquals(1f, box.k, 0f);
    }
}
