/*
 * Writes a bitmap as a PNG into app-specific external storage and returns the File written. A
 * directory that cannot be made and a failed encode both surface as IOException.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    // Writes name.png into the app's external Pictures folder, or into folder under it.
    public static File saveBitmap(Context context, Bitmap bitmap, String name, String folder) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder != null) {
            dir = new File(dir, folder);
        }
        // An existing directory passes at once. Otherwise mkdirs must create it, so a plain file
        // already sitting at that path ends in the IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = new File(dir, name + ".png");
        // FileOutputStream replaces any earlier file of the same name. Try-with-resources closes
        // the stream even when compress fails. PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file;
    }
}
