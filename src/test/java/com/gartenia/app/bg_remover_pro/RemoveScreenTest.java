/*
 * Robolectric tests for RemoveActivity. Each test opens the screen on a bitmap placed in
 * RemoveActivity.sourceBitmap and waits until the progress bar hides. They check segmentation and
 * its failure, the smooth bar, the adjust tabs, clean, hold-to-compare, save and share, the exit
 * dialog and the crash handler. Pixels are read from backgroundView, either from its bitmap or as
 * drawn with its colour filter. The screen leaves a default uncaught-exception handler installed,
 * which the @After method removes.
 */
package com.gartenia.app.bg_remover_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;
import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;
import com.gartenia.app.bg_remover_pro.activities.ShareActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveScreenTest {

    @After
    public void dropCrashHandler() {
        // Without this reset, the handler set by the screen would carry into later tests in the
        // same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void segmentationShowsTheCutOutOrFailsKeepingThePhoto() {
        // The corner is clear and the centre red, so the photo's background is gone and the
        // subject stays, and the progress bar is hidden.
        RemoveActivity a = open(Screens.photo(400, 300));
        Bitmap cut = shown(a);
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(View.GONE, a.findViewById(R.id.crop_progress_bar).getVisibility());

        // An all-white image gives the Fail toast. Moving the smooth bar afterwards opens no
        // dialog, and the original bitmap object stays shown.
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        RemoveActivity failed = open(white);
        assertEquals(a.getString(R.string.Fail), ShadowToast.getTextOfLatestToast());
        failed.smoothSeekBar.setProgress(10);
        failed.smoothSeekBar.setProgress(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(white, shown(failed));
    }

    @Test
    public void smoothBarBlursTheEdgesAndZeroShowsTheCutOut() {
        RemoveActivity a = open(Screens.photo(400, 300));
        Bitmap cut = shown(a);
        // Smoothing runs behind a dialog, so the test waits until it closes.
        a.smoothSeekBar.setProgress(10);
        Dialog working = ShadowDialog.getLatestDialog();
        Screens.until(() -> !working.isShowing());
        // A quarter of the width plus 2 px is expected to sit on the subject's edge, where blurred
        // alpha lies strictly between 0 and 255.
        int edge = Color.alpha(shown(a).getPixel(cut.getWidth() / 4 + 2, cut.getHeight() / 2));
        assertTrue(edge > 0 && edge < 255);

        // Zero restores the very same cut-out object, not a recomputed copy.
        a.smoothSeekBar.setProgress(0);
        assertSame(cut, shown(a));
    }

    @Test
    public void adjustTabsTintTheImageAndBakeItInOnSwitch() {
        RemoveActivity a = open(Screens.photo(400, 300));
        // Before the tab switch the brightness change is read from the drawn view. Progress 150
        // must raise the centre's summed RGB.
        int before = centre(Screens.drawn(a.backgroundView));
        a.adjustSeekBar.setProgress(150);
        int brighter = centre(Screens.drawn(a.backgroundView));
        assertTrue(sum(brighter) > sum(before));

        // Switching to contrast bakes the brightness into the bitmap: the shown centre equals the
        // drawn one from before, and the bar returns to 100.
        a.findViewById(R.id.ll_img_contrast).performClick();
        View[] marks = {a.brightnessIndicator, a.contrastIndicator, a.saturationIndicator, a.exposureIndicator, a.hueIndicator};
        ImageView[] icons = {a.brightnessIcon, a.contrastIcon, a.saturationIcon, a.exposureIcon, a.hueIcon};
        TextView[] labels = {a.brightnessLabel, a.contrastLabel, a.saturationLabel, a.exposureLabel, a.hueLabel};
        // Only index 1, contrast, shows its indicator and uses mainColor. The other four use
        // iconColor for both icon tint and label.
        for (int i = 0; i < 5; i++) {
            int colour = a.getColor(i == 1 ? R.color.mainColor : R.color.iconColor);
            assertEquals(i == 1, marks[i].getVisibility() == View.VISIBLE);
            assertEquals(colour, icons[i].getImageTintList().getDefaultColor());
            assertEquals(colour, labels[i].getCurrentTextColor());
        }
        assertEquals(100, a.adjustSeekBar.getProgress());
        assertEquals(brighter, centre(shown(a)));

        // Hue at 150 on the baked image must change the centre again.
        a.findViewById(R.id.ll_img_hue).performClick();
        a.adjustSeekBar.setProgress(150);
        assertNotEquals(brighter, centre(Screens.drawn(a.backgroundView)));

        a.findViewById(R.id.ll_img_saturation).performClick();
        // Saturation 0 must leave equal R, G and B at the centre.
        a.adjustSeekBar.setProgress(0);
        int grey = centre(Screens.drawn(a.backgroundView));
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    }

    @Test
    public void cleanShowsTheUnadjustedCutOut() {
        RemoveActivity a = open(Screens.photo(400, 300));
        Bitmap cut = shown(a);
        a.adjustSeekBar.setProgress(150);
        a.findViewById(R.id.ll_img_contrast).performClick();
        a.adjustSeekBar.setProgress(150);

        // Clean drops both the baked brightness and the live contrast. The shown bitmap is the
        // first cut-out object again, and no colour filter is set.
        a.findViewById(R.id.imageViewClean).performClick();
        assertSame(cut, shown(a));
        assertNull(a.backgroundView.getColorFilter());
    }

    @Test
    public void holdingAFingerShowsThePhoto() {
        RemoveActivity a = open(Screens.photo(400, 300));
        Bitmap cut = shown(a);
        // A single-point Screens.stroke acts here as a press still held. scaledBitmap is shown,
        // white at the corner where the cut-out was clear.
        Screens.stroke(a.backgroundView, 50, 50);
        assertSame(a.scaledBitmap, shown(a));
        assertEquals(Color.WHITE, shown(a).getPixel(2, 2));

        // The release restores the cut-out object.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0);
        a.backgroundView.dispatchTouchEvent(up);
        assertSame(cut, shown(a));
    }

    @Test
    public void saveWritesThePngOrSaysItFailed() throws Exception {
        RemoveActivity a = open(Screens.photo(400, 300));
        // Replacing the Pictures directory with a plain file means the directory cannot be made.
        // The screen then reports Something_went_wrong and starts nothing.
        File pictures = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.delete() && pictures.createNewFile());
        a.findViewById(R.id.imageViewSaveWings).performClick();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.Something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // With the file gone the save succeeds. The share screen gets the PNG path, and decoding
        // it gives the shown bitmap pixel for pixel.
        assertTrue(pictures.delete());
        Intent share = save(a);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(BitmapFactory.decodeFile(share.getStringExtra("path")).sameAs(shown(a)));
    }

    @Test
    public void shareScreenShowsTheImageAndSendsIt() {
        RemoveActivity a = open(Screens.photo(400, 300));
        // Started with the intent the save produced.
        ShareActivity s = Screens.start(ShareActivity.class, save(a)).get();
        ImageView image = s.findViewById(R.id.imageViewShare);
        assertTrue(shown(a).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));

        s.findViewById(R.id.buttonShare).performClick();
        // Sharing wraps an ACTION_SEND in a chooser, and the stream is a content URI with read
        // permission granted.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void exitDialogCancelsOrDiscards() {
        RemoveActivity a = open(Screens.photo(400, 300));
        // The close icon shows an exit dialog pinned to the bottom of the window. Cancel dismisses
        // it and the screen stays open.
        a.findViewById(R.id.imageViewCloseWings).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(Gravity.BOTTOM, exit.getWindow().getAttributes().gravity);
        exit.findViewById(R.id.textViewCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        // Back opens the same dialog, and Discard finishes the screen.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewDiscard).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void crashHandlerRestartsTheApp() {
        RemoveActivity a = open(Screens.photo(400, 300));
        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running. The test expects MainActivity started and this activity finishing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking leaves any other flags on the intent out of the comparison.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(a.isFinishing());
    }

    private static RemoveActivity open(Bitmap photo) {
        RemoveActivity.sourceBitmap = photo;
        RemoveActivity a = Screens.start(RemoveActivity.class, null).get();
        View bar = a.findViewById(R.id.crop_progress_bar);
        // Waits 1000 ms, then polls until the progress bar is gone, which every test takes to mean
        // segmentation has finished.
        Screens.idleFor(1000);
        Screens.until(() -> bar.getVisibility() == View.GONE);
        return a;
    }

    private static Intent save(RemoveActivity a) {
        a.findViewById(R.id.imageViewSaveWings).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still return it.
        Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Summed RGB, used by the adjust test as a rough measure of brightness.
     */
    private static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    private static Bitmap shown(RemoveActivity a) {
        return ((BitmapDrawable) a.backgroundView.getDrawable()).getBitmap();
    }
}
