/*
 * Two helpers for a picked image's Uri. getPath asks the media provider for a file path.
 * decodeBitmap reads the image in two passes through decode, first for its bounds and then for
 * pixels at a power-of-two sample size, before a final exact scale.
 */
package imaging;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

// Finds and decodes a picked image
public class ImageUtils {

    // The file path behind a file: or content: Uri, or null when there is none.
    public static String getPath(Context context, Uri uri) {
        // A file: Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(column);
            // Returns null when the column is absent or the cursor has no rows.
            return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            // Closed in finally, so an exception while reading still frees the cursor.
            cursor.close();
        }
    }

    // Decodes the image sampled down, then scales it to fit within maxWidth x maxHeight.
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass: no pixels are allocated; only outWidth and outHeight are filled.
        decode(context, uri, options);
        int width = options.outWidth, height = options.outHeight;
        // Sizes that are not positive mean the stream did not decode as an image.
        if (width <= 0 || height <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while one more halving still meets the target on both sides. For 4000x3000 into
        // 1000x1000 the loop stops at 2 (2000x1500), since 4 would give a height of 750.
        while (width / (options.inSampleSize * 2) >= maxWidth && height / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio keeps the aspect ratio: continuing the example, min(1000/2000,
        // 1000/1500) = 0.5 gives 1000x750.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Images are never scaled up.
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is at least 1 pixel, so createScaledBitmap always gets valid sizes.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Opens a fresh stream for each pass, because the bounds pass consumes the first one.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
