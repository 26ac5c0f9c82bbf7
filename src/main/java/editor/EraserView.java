/*
 * Erasing editor over a bitmap, with an undo history: each finished gesture becomes a Path plus an
 * int state array, stored at the same index in two parallel lists. addAction trims the redo tail,
 * appends the entry and applies it once to the working bitmap. redrawHistory rebuilds the working
 * bitmap from baseBitmap by replaying entries 0..currentIndex, so changing currentIndex and
 * calling it shows any earlier state. onTouchEvent maps finger positions into bitmap coordinates.
 * onDraw paints the activity's shader, the image, and the live path over them, and lasso paths
 * wait in lasso until cutLasso records them.
 */
package editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.gartenia.app.bg_remover_pro.R;
import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

import java.util.ArrayList;

import eraser.UndoRedoListener;

// The eraser screen's editor: modes 0 zoom, 1 eraser, 2 auto, 3 extract (lasso), 4 restore
public class EraserView extends ImageView {

    /**
     * True between finger down and up; onDraw draws the live path and brush circle only then.
     */
    public boolean drawingActive;
    /**
     * The unedited image: every replay starts from a copy of it, and restore mode paints its
     * pixels back.
     */
    public Bitmap baseBitmap;
    /**
     * Index of the last applied history entry, where -1 means none. Entries above it are redo
     * steps, which the next addAction drops.
     */
    public int currentIndex = -1;
    // One entry per action: its path, and {mode, brush size or threshold, tap x, tap y}.
    public ArrayList<Path> pathHistory = new ArrayList<>();
    /**
     * Kept the same length as pathHistory; entry i of each list describes one action.
     */
    public ArrayList<int[]> stateHistory = new ArrayList<>();
    public UndoRedoListener actionListener;
    public ProgressDialog progressDialog;

    /**
     * Working copy drawn on through canvas. Each redrawHistory replaces it with a new object, so
     * getFinalBitmap returns a different bitmap after a replay.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Only 2, 3 and 4 change what a gesture does; any other value, 0 included, records a clearing
     * stroke when drawing is enabled.
     */
    private int mode;
    private boolean drawingEnabled;
    private int brushSize = 30;
    /**
     * Subtracted from the touch y before mapping, so a positive value puts the brush above the
     * finger.
     */
    private int offset;
    /**
     * Per-channel tolerance for auto mode. It is copied into each action, so replays use the value
     * that was set at tap time.
     */
    private int threshold = 30;
    private Path path = new Path();
    private Path lasso = new Path();
    /**
     * The last touch in bitmap coordinates, which onDraw reuses for the brush circle.
     */
    private final float[] point = new float[2];
    private final Paint backPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context, Bitmap bitmap) {
        super(context);
        baseBitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(0xFF2196F3);
        // Builds bitmap and canvas; with currentIndex at -1 the result is a plain copy of the
        // input.
        redrawHistory();
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    // Clears inside or outside the drawn lasso.
    public void cutLasso(boolean inside) {
        // There is nothing to cut before a lasso is drawn, or after the last cut has reset it.
        if (lasso.isEmpty()) {
            return;
        }
        // Joins the last point to the first, so the fill covers a closed area.
        lasso.close();
        // EVEN_ODD fills the inside; the inverse type fills everything outside, which the clear
        // paint then wipes.
        lasso.setFillType(inside ? Path.FillType.EVEN_ODD : Path.FillType.INVERSE_EVEN_ODD);
        // A one-element state: apply sees mode 3 and fills with the clear paint without reading a
        // size.
        addAction(lasso, new int[]{3});
        // A fresh path, so later drawing never alters the recorded one.
        lasso = new Path();
    }

    // Replays entries 0..currentIndex on a fresh copy of baseBitmap.
    public void redrawHistory() {
        // The copy is ARGB_8888 and mutable, so CLEAR can make pixels transparent and the canvas
        // can draw on it.
        bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        for (int i = 0; i <= currentIndex; i++) {
            apply(pathHistory.get(i), stateHistory.get(i));
        }
        // Each replay makes a new bitmap, so the view must be pointed at it again.
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            // Returning false on a down event means no later events of that gesture arrive here.
            return false;
        }
        // The finger's point moved up by the offset, in bitmap coordinates.
        point[0] = event.getX();
        point[1] = event.getY() - offset;
        // The inverse image matrix maps view pixels to bitmap pixels. For example, with a scale of
        // 2, no translation and offset 0, a touch at (100, 80) maps to (50, 40).
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawingActive = true;
                path = new Path();
                path.moveTo(x, y);
                if (mode == 3) {
                    // The lasso shares this path object, so moves extend it and onDraw shows it.
                    lasso = path;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawingActive = false;
                path.lineTo(x, y);
                if (mode == 2) {
                    progressDialog = ProgressDialog.show(getContext(), "",
                            getContext().getString(R.string.Processing_image), true);
                    // x and y are the lift point here, so the flood starts where the finger left
                    // the screen.
                    addAction(path, new int[]{2, threshold, (int) x, (int) y});
                    progressDialog.dismiss();
                } else if (mode != 3) {
                    addAction(path, new int[]{mode, brushSize});
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (EraserActivity.shader != null) {
            // Fills the whole view behind the image, so cleared pixels show this shader.
            backPaint.setShader(EraserActivity.shader);
            c.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        }
        super.onDraw(c);
        // Drawing after this uses bitmap coordinates, matching path and point.
        c.concat(getImageMatrix());
        if (mode == 3) {
            c.drawPath(lasso, linePaint);
        }
        if (drawingActive) {
            c.drawPath(path, linePaint);
            // The radius is half the brush size, in bitmap units because the matrix is already
            // applied.
            c.drawCircle(point[0], point[1], brushSize / 2f, linePaint);
        }
    }

    // Drops what was undone, records and applies the action, and updates the buttons.
    private void addAction(Path p, int[] state) {
        // Both lists are cut at the same index so they stay parallel; the cut drops every redo
        // step.
        pathHistory.subList(currentIndex + 1, pathHistory.size()).clear();
        stateHistory.subList(currentIndex + 1, stateHistory.size()).clear();
        pathHistory.add(p);
        stateHistory.add(state);
        currentIndex++;
        // Applied once to the current bitmap instead of replaying the whole history.
        apply(p, state);
        invalidate();
        if (actionListener != null) {
            // The undo count is the number of applied entries.
            actionListener.setUndoEnabled(true, currentIndex + 1);
            actionListener.setRedoEnabled(false, 0);
        }
    }

    private void apply(Path p, int[] state) {
        if (state[0] == 2) {
            floodClear(state[2], state[3], state[1]);
            return;
        }
        // The clear paint erases to transparent whatever the path covers.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A lasso keeps the default FILL style, so it is filled rather than stroked.
        if (state[0] != 3) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(state[1]);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        if (state[0] == 4) {
            // Restore: SRC with a shader of baseBitmap copies the original pixels back under the
            // stroke. They line up because the working bitmap is a same-size copy of baseBitmap.
            paint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawPath(p, paint);
    }

    // Clears the pixels connected to (x, y) whose channels are all within the threshold of its.
    private void floodClear(int x, int y, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A tap outside the bitmap is still recorded but changes nothing.
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Every pixel is compared with this colour at the tap, not with its neighbour.
        int target = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        // seen lets each index be pushed at most once, so w*h slots are enough.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            // Neighbours are tested against the fixed target, so zeroing here does not affect the
            // spread, and seen stops any revisits.
            pixels[i] = 0;
            // The left and right neighbours become -1 at row edges, so a last-column pixel never
            // links to the first pixel of the next row. Up and down are bounds-checked on the next
            // line.
            for (int n : new int[]{i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w}) {
                if (n >= 0 && n < w * h && !seen[n] && close(pixels[n], target, threshold)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static boolean close(int a, int b, int threshold) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Checks the blue, green, red and alpha bytes in turn. With threshold 30, target
            // 0xFF808080 and pixel 0xFF8A7070, the differences are 16, 16, 10 and 0, so the pixel
            // counts as close.
            if (Math.abs((a >> shift & 255) - (b >> shift & 255)) > threshold) {
                return false;
            }
        }
        return true;
    }
}
