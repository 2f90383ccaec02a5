/*
 * Fetches a drawable through Context.getDrawable, which needs API level 21 or later.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
