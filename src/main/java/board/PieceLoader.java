/*
 * Looks up piece shape drawables by a name built from a prefix and a shape index, resolving the
 * name to a resource id at runtime, and cuts square tiles from a bitmap. All the shape loaders
 * share load(); only the name they build differs.
 */
package board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the shape images that are multiplied over the picture, and cuts plain square tiles.
 */
public final class PieceLoader {

    public PieceLoader(Context context) {
    }

    public static Bitmap loadStyle0Shape(Context context, int index, String prefix) {
        return load(context, prefix + index);
    }

    public static Bitmap loadStyle2Shape(Context context, int index, String prefix) {
        return load(context, prefix + index);
    }

    public static Bitmap loadStyle3Shape(Context context, int index) {
        return load(context, "pieza_3_" + index);
    }

    /**
     * Grids above 8 pieces a side take the finer set.
     */
    public static Bitmap loadStyle4Shape(Context context, int index, int gridSize) {
        // For example, gridSize 9 with index 6 loads "pieza_4_p_6", while gridSize 8 loads
        // "pieza_4_6".
        return load(context, (gridSize > 8 ? "pieza_4_p_" : "pieza_4_") + index);
    }

    /**
     * The square must lie inside source: left + size and top + size at most its width and height,
     * or createBitmap throws.
     */
    public Bitmap cutSquare(Bitmap source, int left, int top, int size) {
        return Bitmap.createBitmap(source, left, top, size, size);
    }

    private static Bitmap load(Context context, String name) {
        // getIdentifier yields 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
