/*
 * Recolours an ImageView's drawable with a single-colour tint list read from a colour resource,
 * using the same colour for every state.
 */
package tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

public class IconTinter {
    // Tints the icon with the colour resource.
    public static void setTint(Context context, int colorResId, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(colorResId)));
    }
}
