// Stand-in for Huawei ML Kit's image segmentation analyzer. Its model cannot be had, so this one
// treats the most common colour on the frame's border as background: pixels close to it become
// transparent, the rest is kept. When nothing is kept the task fails.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.HashMap;
import java.util.Map;

public class MLImageSegmentationAnalyzer {
    // Largest sum of red, green and blue differences still counted as background.
    private static final int TOLERANCE = 60;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(() -> new MLImageSegmentation(cutOut(frame.getBitmap())));
    }

    private static Bitmap cutOut(Bitmap photo) throws Exception {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<Integer, Integer> counts = new HashMap<>();
        int border = pixels[0];
        int best = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (i < w || i >= pixels.length - w || i % w == 0 || i % w == w - 1) {
                int n = counts.merge(pixels[i], 1, Integer::sum);
                if (n > best) {
                    best = n;
                    border = pixels[i];
                }
            }
        }
        boolean kept = false;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int distance = Math.abs(Color.red(p) - Color.red(border)) + Math.abs(Color.green(p) - Color.green(border))
                    + Math.abs(Color.blue(p) - Color.blue(border));
            if (distance <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            } else {
                kept = true;
            }
        }
        if (!kept) {
            throw new Exception("No foreground found");
        }
        Bitmap foreground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, w, 0, 0, w, h);
        return foreground;
    }
}
