/*
 * Stateless bitmap helpers: density conversion, decoding and scaling resources, tiling a drawable
 * through a repeating BitmapShader, and masking one image by another's alpha with SRC_IN. Every
 * helper returns its result except loadShader, which stores the shader it builds in
 * EraserActivity's static shader field.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// Bitmap helpers for the Remove and Eraser screens
public class ImageUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // The drawable scaled to exactly width x height.
    public static Bitmap decodeScaledResource(Context context, int resId, int width, int height) {
        // Aspect ratio is not kept, so a square drawable asked for at 200x100 comes out stretched.
        return Bitmap.createScaledBitmap(decodeResource(context, resId), width, height, true);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // The bitmap scaled to fit within width x height, aspect kept.
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so both sides fit. A 2000x1000 bitmap in a 1000x1000 box gives
        // min(0.5, 1.0) = 0.5, so 1000x500. A bitmap smaller than the box is scaled up.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    // A width x height bitmap tiled with the drawable.
    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(makeShader(context, resId));
        // drawPaint covers the whole canvas, and the REPEAT shader tiles the drawable from the
        // top-left corner in both directions.
        new Canvas(bitmap).drawPaint(paint);
        return bitmap;
    }

    public static void loadShader(Context context, int resId) {
        EraserActivity.shader = makeShader(context, resId);
    }

    // The original's pixels where the mask is opaque, clear where it is clear.
    public static Bitmap maskBitmap(Bitmap original, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The mask is drawn first and becomes the destination. SRC_IN then keeps the original's
        // colour scaled by that destination alpha, so half-clear mask pixels give half-clear
        // results. Both images are drawn unscaled at 0,0, so wherever the mask does not reach, the
        // result stays clear.
        canvas.drawBitmap(mask, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, paint);
        return result;
    }

    private static BitmapShader makeShader(Context context, int resId) {
        return new BitmapShader(decodeResource(context, resId),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
