/*
 * Robolectric tests for EraserActivity. Each test puts a cut-out in EraserActivity.cachedBitmap,
 * starts the screen with openFrom set to openFromRemoveBg, waits for the editor view, then drives
 * one tool with synthetic strokes. The checks read the alpha of the pixels the editor shows. The
 * tools covered are import, the brush with its size and offset, restore, the auto colour tap,
 * lasso cuts, zoom, undo and redo, background patterns, save and back, and a round trip through
 * RemoveActivity. The static bitmaps on both activities are shared between tests, so tests set or
 * clear them before starting a screen.
 */
package com.gartenia.app.bg_remover_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;
import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

import editor.EraserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EraserScreenTest {

    private ActivityController<EraserActivity> screen;
    private EraserActivity a;
    /**
     * Set only by imported(), and null until the editor has been created, so every helper that
     * reads pixels needs imported() to have run first.
     */
    private EraserView v;

    private void build(Intent intent) {
        screen = Screens.start(EraserActivity.class, intent);
        a = screen.get();
    }

    private void imported() {
        // Waits 1100 ms through Screens, then polls until editorView is set, because the editor is
        // not yet there right after start.
        Screens.idleFor(1100);
        Screens.until(() -> a.editorView != null);
        v = a.editorView;
    }

    /** Opens the screen on a 300x300 cut-out, red from 20 to 280; the editor shows it at 320x320. */
    private void open() {
        Bitmap cut = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // The clip limits drawColor to [20, 280) on both axes, leaving a 20 px transparent border
        // around an opaque red square.
        canvas.clipRect(20, 20, 280, 280);
        canvas.drawColor(Color.RED);
        // Set before build so the screen finds this cut-out when it starts.
        EraserActivity.cachedBitmap = cut;
        build(new Intent().putExtra("openFrom", "openFromRemoveBg"));
        imported();
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private int alpha(int x, int y) {
        return Color.alpha(shown(v).getPixel(x, y));
    }

    private Bitmap copy() {
        // An immutable copy, so later strokes cannot change the baseline even if the editor edits
        // the shown bitmap in place.
        return shown(v).copy(Bitmap.Config.ARGB_8888, false);
    }

    private void stroke(int y) {
        // A horizontal stroke across the full view width at height y.
        Screens.stroke(v, 0, y, v.getWidth(), y);
    }

    /** The shown image differs from before only in rows y - half to y + half, and is clear at y. */
    private void assertLine(Bitmap before, int y, int half) {
        Bitmap now = shown(v);
        // lo keeps the first row with any changed pixel and hi the last. If nothing changed both
        // stay -1, and the range checks below then fail.
        int lo = -1;
        int hi = -1;
        for (int row = 0; row < now.getHeight(); row++) {
            for (int x = 0; x < now.getWidth(); x++) {
                if (now.getPixel(x, row) != before.getPixel(x, row)) {
                    lo = lo < 0 ? row : lo;
                    hi = row;
                }
            }
        }
        // The delta of 1.0 allows one row of anti-aliasing at each edge. With half 15 at y = 80,
        // changes must start on rows 64 to 66 and end on rows 94 to 96.
        assertEquals(y - half, lo, 1.0);
        assertEquals(y + half, hi, 1.0);
        // Column 160 lies inside the red square for every y these tests pass, so an unerased pixel
        // there would be opaque.
        assertEquals(0, alpha(160, y));
    }

    private void press(View button) {
        // Undo and redo show a dialog while they work. The helper returns only once the latest
        // dialog shown has closed.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.until(() -> !dialog.isShowing());
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer, and pointer i gets id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0, meta and button state are 0, precision is 1 on both axes, and
        // device, edge flags, source and flags are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void importShowsTheCutOutInEraserMode() {
        EraserActivity.cachedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        EraserActivity.cachedBitmap.eraseColor(Color.RED);
        build(new Intent().putExtra("openFrom", "openFromRemoveBg"));
        // Tapping auto before the import has finished only shows the warning toast.
        a.autoLayout.performClick();
        assertEquals(a.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());

        imported();
        // After import the editor sits inside mainLayout, and the eraser options are shown instead
        // of the auto ones.
        assertSame(a.mainLayout, v.getParent());
        assertEquals(View.VISIBLE, a.eraserOptionsLayout.getVisibility());
        assertEquals(View.GONE, a.autoOptionsLayout.getVisibility());
        assertEquals(Color.RED, shown(v).getPixel(160, 160));
        assertEquals(0, alpha(20, 20));
    }

    @Test
    public void backBeforeTheImportImportsNothing() {
        EraserActivity.cachedBitmap = Screens.photo(300, 300);
        build(new Intent().putExtra("openFrom", "openFromRemoveBg"));
        // Back and destroy happen before the 1100 ms have passed. Afterwards no dialog appears and
        // the editor is never created.
        a.backButton.performClick();
        screen.pause().stop().destroy();
        Screens.idleFor(1100);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(a.editorView);
    }

    @Test
    public void eraserClearsALineThatSizeWidensAndOffsetMoves() {
        open();
        Bitmap before = copy();
        // With the default brush the cleared band is about 30 rows high, 15 on each side of the
        // stroke.
        stroke(80);
        assertLine(before, 80, 15);

        // At size progress 60 the expected half-width becomes 30.
        a.brushSizeSeekBar.setProgress(60);
        before = copy();
        stroke(150);
        assertLine(before, 150, 30);

        // With offset progress 190, a stroke at y 260 clears around row 220, 40 px above the
        // finger.
        a.brushOffsetSeekBar.setProgress(190);
        before = copy();
        stroke(260);
        assertLine(before, 220, 30);
    }

    @Test
    public void restoreBringsErasedPixelsBack() {
        open();
        Bitmap before = copy();
        // Erases at 160 with the default brush, then restores along the same row with a wider one.
        // The shown image must equal the copy taken before erasing, so restore has to cover the
        // whole erased band.
        stroke(160);
        a.restoreLayout.performClick();
        a.brushSizeSeekBar.setProgress(60);
        stroke(160);
        assertTrue(before.sameAs(shown(v)));
    }

    @Test
    public void autoTapClearsTheTouchedColour() {
        open();
        a.autoLayout.performClick();
        // Threshold 10, then a one-point tap at the centre. Every second pixel on both axes of the
        // 320x320 image must lose some opacity, because the border was already clear and the
        // square is a single colour.
        a.thresholdSeekBar.setProgress(10);
        Screens.stroke(v, 160, 160, 160, 160);
        for (int y = 0; y < 320; y += 2) {
            for (int x = 0; x < 320; x += 2) {
                assertTrue(alpha(x, y) < 255);
            }
        }
    }

    @Test
    public void lassoCutsInsideThenOutside() {
        open();
        a.extractLayout.performClick();
        // The four corners of a closed square from 120 to 200.
        Screens.stroke(v, 120, 120, 200, 120, 200, 200, 120, 200);
        a.insideCutLayout.performClick();
        // An inside cut clears the centre and leaves (100,100), outside the lasso, opaque.
        assertEquals(0, alpha(160, 160));
        assertEquals(255, alpha(100, 100));

        // A larger square from 80 to 240 with an outside cut clears everything beyond it. The ring
        // between the two squares stays, and the centre stays clear from the first cut.
        Screens.stroke(v, 80, 80, 240, 80, 240, 240, 80, 240);
        a.outsideCutLayout.performClick();
        assertEquals(0, alpha(60, 60));
        assertEquals(0, alpha(250, 250));
        assertEquals(255, alpha(100, 100));
        assertEquals(0, alpha(160, 160));
    }

    @Test
    public void zoomMovesAndScalesWithoutDrawing() {
        open();
        a.zoomLayout.performClick();
        Bitmap before = copy();
        // A one-finger drag from (100,100) to (130,120) in zoom mode must pan mainLayout by 30 and
        // 20 rather than draw.
        Screens.stroke(a.mainLayout, 100, 100, 130, 120, 130, 120);
        assertEquals(30, a.mainLayout.getTranslationX(), 0.5);
        assertEquals(20, a.mainLayout.getTranslationY(), 0.5);

        touch(a.mainLayout, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index goes into the action's index bits at shift 8, so this event is the
        // second finger landing at (150,100).
        touch(a.mainLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 100, 150, 100);
        // The fingers go from 50 px apart to 100 px apart, so the scale doubles. The shown pixels
        // must stay exactly as they were.
        touch(a.mainLayout, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(2, a.mainLayout.getScaleX(), 0.05);
        assertTrue(before.sameAs(shown(v)));
    }

    @Test
    public void undoAndRedoReplayTheStrokes() {
        open();
        stroke(80);
        stroke(200);
        // Undo removes only the last stroke, at row 200. One stroke is still left to undo, so both
        // buttons are enabled.
        press(a.undoButton);
        assertEquals(0, alpha(160, 80));
        assertEquals(255, alpha(160, 200));
        assertTrue(a.undoButton.isEnabled() && a.redoButton.isEnabled());

        // After the second undo nothing is left, so undo is disabled.
        press(a.undoButton);
        assertEquals(255, alpha(160, 80));
        assertFalse(a.undoButton.isEnabled());

        press(a.redoButton);
        assertEquals(0, alpha(160, 80));
        assertEquals(255, alpha(160, 200));

        // A new stroke drops the redo history, so redo is disabled, and pressing it anyway leaves
        // row 200 opaque.
        stroke(140);
        assertFalse(a.redoButton.isEnabled());
        press(a.redoButton);
        assertEquals(255, alpha(160, 200));
    }

    @Test
    public void backgroundButtonCyclesThePatterns() {
        open();
        // The expected order over six clicks, with tbg1 coming after tbg5.
        int[] order = {R.drawable.tbg, R.drawable.tbg2, R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5,
                R.drawable.tbg1};
        for (int id : order) {
            a.backgroundLayout.performClick();
            // Each pattern's top-left pixel must appear both in backgroundCover's bitmap and in
            // what the editor draws at (5,5), which lies in the clear border.
            int colour = BitmapFactory.decodeResource(a.getResources(), id).getPixel(0, 0);
            assertEquals(colour, shown(a.backgroundCover).getPixel(5, 5));
            assertEquals(colour, Screens.drawn(v).getPixel(5, 5));
        }
    }

    @Test
    public void saveHandsBackTheMaskedCutOutAndBackNothing() {
        // Cleared so the assertions read the bitmap this save produces, not one left by another
        // test.
        RemoveActivity.eraserResultBitmap = null;
        open();
        stroke(160);
        a.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap result = RemoveActivity.eraserResultBitmap;
        // The result comes back at the cut-out's 300x300 size, not the 320 display size. The
        // stroke at display row 160 maps to 160 × 300 / 320 = 150, so (150,150) is erased,
        // (150,60) is still red and (5,5) is in the clear border.
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
        assertEquals(0, result.getPixel(150, 150));
        assertEquals(Color.RED, result.getPixel(150, 60));
        assertEquals(0, result.getPixel(5, 5));

        // The screen is reopened for the back path, which must finish with RESULT_CANCELED.
        open();
        a.backButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void roundTripFromTheRemoveScreen() {
        // RemoveActivity first segments a 400x300 photo. Its workingBitmap is then copied as the
        // baseline for the final comparison.
        RemoveActivity.sourceBitmap = Screens.photo(400, 300);
        RemoveActivity remove = Screens.start(RemoveActivity.class, null).get();
        Screens.idleFor(1100);
        Screens.until(() -> remove.workingBitmap != null);
        Bitmap cutOut = remove.workingBitmap.copy(Bitmap.Config.ARGB_8888, false);

        remove.findViewById(R.id.linearLayoutCurrentImage).performClick();
        ShadowActivity.IntentForResult started = shadowOf(remove).getNextStartedActivityForResult();
        // The eraser is started for a result with request code 1024 and the same openFrom extra
        // the other tests use.
        assertEquals(1024, started.requestCode);
        assertEquals("openFromRemoveBg", started.intent.getStringExtra("openFrom"));
        // The started intent is fed to a fresh EraserActivity, as the system would do.
        build(started.intent);
        imported();
        stroke(v.getHeight() / 2);
        a.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The eraser is destroyed before the result is delivered, so the remove screen receives it
        // after the eraser is gone.
        screen.pause().stop().destroy();
        shadowOf(remove).receiveResult(started.intent, Activity.RESULT_OK, null);

        Bitmap result = shown(remove.backgroundView);
        int w = cutOut.getWidth();
        int h = cutOut.getHeight();
        // Same size as the cut-out, with the centre erased while a third of the way down and the
        // corner are unchanged.
        assertTrue(result.getWidth() == w && result.getHeight() == h);
        assertEquals(0, result.getPixel(w / 2, h / 2));
        assertEquals(cutOut.getPixel(w / 2, h / 3), result.getPixel(w / 2, h / 3));
        assertEquals(cutOut.getPixel(5, 5), result.getPixel(5, 5));

        // A second visit ends with back. The remove screen must keep showing the very same bitmap
        // object, still not recycled.
        remove.findViewById(R.id.linearLayoutCurrentImage).performClick();
        started = shadowOf(remove).getNextStartedActivityForResult();
        build(started.intent);
        imported();
        a.backButton.performClick();
        screen.pause().stop().destroy();
        shadowOf(remove).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertSame(result, shown(remove.backgroundView));
        assertFalse(result.isRecycled());
    }
}
