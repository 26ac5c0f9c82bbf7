/*
 * Builds one ColorMatrix from the bar's progress for whichever adjust tab's indicator is visible,
 * and sets it as a filter on backgroundView; the bitmap itself is unchanged. Each call starts from
 * a fresh identity matrix, so moves never stack. When no indicator is visible, the filter is the
 * identity.
 */
package listeners;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.SeekBar;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// Tints backgroundView by the selected adjust tab; progress runs 0..200 with 100 as neutral.
public class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // Hue rotation (as in the W3C hueRotate filter): luminance, cosine and sine parts, row by row.
    private static final float[] LUMA = {0.213f, 0.715f, 0.072f};
    /**
     * Row-major 3x3 matrices, added to LUMA after being scaled by the cosine and sine of the
     * angle.
     */
    private static final float[] COS = {0.787f, -0.715f, -0.072f, -0.213f, 0.285f, -0.072f, -0.213f, -0.715f, 0.928f};
    private static final float[] SIN = {-0.213f, -0.715f, 0.928f, 0.143f, 0.140f, -0.283f, -0.787f, 0.715f, 0.072f};

    private final RemoveActivity activity;

    public AdjustSeekBarListener(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // amount runs from -1 to 1 over progress 0..200; for example, 150 gives 0.5.
        float amount = (progress - 100) / 100f;
        ColorMatrix matrix = new ColorMatrix();
        if (activity.brightnessIndicator.getVisibility() == View.VISIBLE) {
            // Adds up to ±128 to each channel; progress 150 adds 64.
            matrix.set(scaleAndShift(1f, amount * 128f));
        } else if (activity.contrastIndicator.getVisibility() == View.VISIBLE) {
            // Scales around mid-grey: c*(1+a) - 128a equals 128 + (c-128)(1+a). At progress 150,
            // 128 stays 128 and 200 becomes 236.
            matrix.set(scaleAndShift(1f + amount, -128f * amount));
        } else if (activity.saturationIndicator.getVisibility() == View.VISIBLE) {
            // Progress 0 gives saturation 0, which is greyscale.
            matrix.setSaturation(1f + amount);
        } else if (activity.exposureIndicator.getVisibility() == View.VISIBLE) {
            // One stop per 100 of progress: 200 doubles each channel and 0 halves it.
            float gain = (float) Math.pow(2, amount);
            matrix.setScale(gain, gain, gain, 1f);
        } else if (activity.hueIndicator.getVisibility() == View.VISIBLE) {
            // The full bar spans -180 to 180 degrees.
            double angle = Math.toRadians(amount * 180f);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float[] m = new float[20];
            for (int i = 0; i < 9; i++) {
                // Places the 3x3 into the first three columns of the 4x5 matrix, at row i/3 and
                // column i%3, so i=4 lands at index 6. At angle 0 the diagonal becomes 0.213+0.787
                // = 1 and the other entries become 0, which is the identity.
                m[i / 3 * 5 + i % 3] = LUMA[i % 3] + cos * COS[i] + sin * SIN[i];
            }
            // Alpha passes through unchanged, and the offsets stay 0.
            m[18] = 1f;
            matrix.set(m);
        }
        activity.backgroundView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Each colour channel becomes channel * scale + shift; alpha is kept.
    private static float[] scaleAndShift(float scale, float shift) {
        return new float[] {
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0};
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
