/*
 * Plain drawables for the purchase dialog.
 */
package mm.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {
    /** A rectangle of the colour with corners of the given radius (the larger of the two). */
    public static Drawable createRoundRect(int argb, int radiusX, int radiusY) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(argb);
        drawable.setCornerRadius(Math.max(radiusX, radiusY));
        return drawable;
    }
}
