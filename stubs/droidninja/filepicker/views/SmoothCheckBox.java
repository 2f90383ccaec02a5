// Stand-in for the file picker library's animated check box, which no registry serves: a plain
// View with the members the handlers in app.checkbox.handlers call. Not the library.
package droidninja.filepicker.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.checkbox.handlers.InvalidateRunnable;
import app.checkbox.handlers.ShowCheckedRunnable;
import app.checkbox.handlers.ToggleClickListener;

public class SmoothCheckBox extends View {
    public static final long DURATION = 300;
    // checked
    public boolean u;
    // the tick is drawn whole
    public boolean v;
    // progress of the running animation, 0 to 1
    public float k;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to View here, while the library's box reads its colors, stroke width and
     * animation duration from them.
     */
    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * This only flips the flag, with no redraw and no listener call, unlike the library's toggle,
     * which goes through setChecked.
     */
    public void toggle() {
        u = !u;
    }

    // Animates to checked; the tick counts as whole once the animation is over.
    public void d() {
        animateProgress(new ShowCheckedRunnable(this));
    }

    // Animates to unchecked, then redraws once more.
    public void e() {
        animateProgress(new InvalidateRunnable(this));
    }

    private void animateProgress(final Runnable after) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                k = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(after);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The box fills in while checking and empties while unchecking.
        float fill = u ? k : 1 - k;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2E7D32);
        paint.setAlpha((int) (255 * fill));
        canvas.drawRect(0, 0, size, size, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF424242);
        canvas.drawRect(2, 2, size - 2, size - 2, paint);
        if (u) {
            float tick = v ? 1 : k;
            paint.setColor(0xFFFFFFFF);
            float x0 = size * 0.25f, y0 = size * 0.5f, x1 = size * 0.45f, y1 = size * 0.7f, x2 = size * 0.75f, y2 = size * 0.3f;
            float first = Math.min(1, tick * 2);
            canvas.drawLine(x0, y0, x0 + (x1 - x0) * first, y0 + (y1 - y0) * first, paint);
            if (tick > 0.5f) {
                float second = (tick - 0.5f) * 2;
                canvas.drawLine(x1, y1, x1 + (x2 - x1) * second, y1 + (y2 - y1) * second, paint);
            }
        }
    }
}
