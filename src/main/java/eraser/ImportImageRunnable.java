package eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

import utils.ImageUtils;

// Prepares the Remove screen's cut-out for the editor, then dismisses the dialog
public class ImportImageRunnable implements Runnable {

    private final EraserActivity activity;
    private final ProgressDialog dialog;

    public ImportImageRunnable(EraserActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Bitmap original = EraserActivity.cachedBitmap;
        // originalBitmap and the target sizes keep the unpadded image.
        activity.originalBitmap = original;
        EraserActivity.targetWidth = original.getWidth();
        EraserActivity.targetHeight = original.getHeight();
        // A clear 42 dp border on each side; the save path crops it off again.
        int padding = ImageUtils.dpToPx(activity, 42);
        Bitmap padded = Bitmap.createBitmap(original.getWidth() + 2 * padding,
                original.getHeight() + 2 * padding, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(original, padding, padding, null);
        EraserActivity.cachedBitmap =
                ImageUtils.resizeBitmap(padded, activity.screenWidth, activity.canvasHeight);
        // Dismissal comes last, after cachedBitmap has been replaced.
        dialog.dismiss();
    }
}
