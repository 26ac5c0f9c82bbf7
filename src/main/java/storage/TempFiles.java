/*
 * Writes bitmaps to the app's cache directory and deletes them from it, by bare file name, so the
 * same name in both calls refers to the same file. Saving writes lossless PNG and overwrites any
 * file with that name.
 */
package storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Temporary images kept in the app's cache folder
public class TempFiles {

    public static void delete(Context context, String name) {
        new File(context.getCacheDir(), name).delete();
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
