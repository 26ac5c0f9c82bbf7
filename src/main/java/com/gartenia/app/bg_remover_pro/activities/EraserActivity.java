/*
 * Hosts the background-eraser editor screen and routes every button tap through one click handler.
 * onCreate binds the layout's buttons, mode panels and five seek bars, sizes the canvas from the
 * display, and after a one-second delay draws the first tiled backdrop and starts
 * ImportImageRunnable on a worker thread behind a non-cancelable dialog. Taps switch EraserView
 * modes, apply lasso cuts, undo or redo on the UI thread while a worker keeps a dialog up, cycle
 * six tiled backgrounds, or save. Saving trims, scales and masks the view's final bitmap, and
 * static fields carry sizes and bitmaps past the life of one instance.
 */
package com.gartenia.app.bg_remover_pro.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenia.app.bg_remover_pro.R;

import d.h_2;

import editor.EraserView;
import editor.MultiTouchListener;

import eraser.BrushOffsetSeekBarListener;
import eraser.BrushSizeSeekBarListener;
import eraser.ExtractOffsetSeekBarListener;
import eraser.ImportDismissListener;
import eraser.ImportImageRunnable;
import eraser.OffsetSeekBarListener;
import eraser.ThresholdSeekBarListener;
import eraser.UndoRedoListener;

import utils.CrashHandler;
import utils.ImageUtils;

public class EraserActivity extends h_2 implements View.OnClickListener {

    /**
     * Output width of the saved cutout; the save path resizes to this plus two paddings and then
     * scales back to exactly this value. It is static and read here but not assigned in this
     * class.
     */
    public static int targetWidth;
    /**
     * Output height of the saved cutout, used the same way as targetWidth in the save path.
     */
    public static int targetHeight;
    /**
     * Which of the six tiled backgrounds is showing, from 1 to 6. Each background tap steps it
     * 1→2→3→4→5→6→1, and onCreate resets it to 1 because a static value would otherwise carry over
     * from an earlier screen.
     */
    public static int backgroundIndex = 1;
    /**
     * Holds the save result, reassigned once per save stage. Because it is static, it keeps the
     * last stage reached even after this screen finishes or a save step fails.
     */
    public static Bitmap savedBitmap;
    /**
     * Static bitmap that onDestroy recycles and clears; it is not assigned in this class.
     */
    public static Bitmap cachedBitmap;

    /**
     * True while onCreate is binding views and listeners, and cleared once every seek bar has its
     * listener.
     */
    public boolean loading = true;
    /**
     * Cleared when the delayed import starts.
     */
    public boolean importing = false;

    /**
     * The "openFrom" intent extra, or null when the extra is absent; the save path compares it to
     * "openFromRemoveBg" to decide where the result goes.
     */
    public String openFrom;

    /**
     * Not assigned in this class. While it is null, onClick ignores every button except back.
     */
    public EraserView editorView;

    public RelativeLayout seekBarLayout;
    public RelativeLayout autoLayout;
    public RelativeLayout eraserLayout;
    public RelativeLayout restoreLayout;
    public RelativeLayout extractLayout;
    public RelativeLayout zoomLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout backgroundLayout;

    public LinearLayout autoOptionsLayout;
    public LinearLayout eraserOptionsLayout;
    public LinearLayout lassoLayout;

    public RelativeLayout insideCutLayout;
    public RelativeLayout outsideCutLayout;

    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView extraImageView;

    /**
     * Image behind the editor that shows the current tiled pattern, sized screenWidth by
     * canvasHeight.
     */
    public ImageView backgroundCover;
    /**
     * Source image that the save path passes first to ImageUtils.maskBitmap, together with the
     * scaled cutout.
     */
    public Bitmap originalBitmap;

    public TextView brushSizeText;
    public TextView brushOffsetText;
    public TextView offsetText;
    public TextView extractOffsetText;

    public SeekBar brushOffsetSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar extractOffsetSeekBar;
    public SeekBar brushSizeSeekBar;
    public SeekBar thresholdSeekBar;

    /**
     * Display height in pixels less 120 dp converted to pixels, leaving room for the toolbars; it
     * sets the height of every tiled background.
     */
    public int canvasHeight;
    public int screenWidth;

    public static BitmapShader shader;

    /**
     * Dispatches every registered button by view id. Each case except back dereferences
     * editorView, which is why the guard below must run first.
     */
    @Override
    public void onClick(View v) {

        // Until the editor view exists, any tap other than back shows the import warning and
        // returns, so none of the cases below can reach a null editorView.
        if (editorView == null
                && v.getId() != R.id.btn_back) {

            Toast.makeText(
                    this,
                    getResources().getString(R.string.import_img_warning),
                    Toast.LENGTH_SHORT
            ).show();

            return;

        }

        switch (v.getId()) {

            // Outside and inside cuts differ only in the flag passed to cutLasso: false here and
            // true for the inside cut.
            case R.id.outside_cut_lay: {

                editorView.cutLasso(false);

                // Stops any running animation on both cut choices once a cut has been applied,
                // whichever one was tapped.
                insideCutLayout.clearAnimation();
                outsideCutLayout.clearAnimation();

                break;

            }

            case R.id.inside_cut_lay: {

                editorView.cutLasso(true);

                insideCutLayout.clearAnimation();
                outsideCutLayout.clearAnimation();

                break;

            }

            case R.id.save_image_btn: {

                // A null final bitmap skips every processing step and simply closes the screen.
                savedBitmap = editorView.getFinalBitmap();

                if (savedBitmap != null) {

                    try {

                        // Padding is 42 dp in pixels. The bitmap is resized to the target size
                        // plus one padding on each side, and then that padding is cropped away.
                        // For example, with a 1000 by 800 target and a padding of 126 px, the
                        // resize asks for 1252 by 1052 and the crop leaves 1000 by 800.
                        int padding =
                                ImageUtils.dpToPx(
                                        this,
                                        42
                                );

                        savedBitmap =
                                ImageUtils.resizeBitmap(
                                        savedBitmap,
                                        targetWidth + padding + padding,
                                        targetHeight + padding + padding
                                );

                        // The crop removes one padding from every edge of whatever size
                        // resizeBitmap returned, so each dimension must be larger than twice the
                        // padding for createBitmap to accept the rectangle.
                        savedBitmap =
                                Bitmap.createBitmap(
                                        savedBitmap,
                                        padding,
                                        padding,
                                        savedBitmap.getWidth() - padding - padding,
                                        savedBitmap.getHeight() - padding - padding
                                );

                        // Scaling with filtering makes the result exactly targetWidth by
                        // targetHeight, even when the resize and crop produced another size.
                        savedBitmap =
                                Bitmap.createScaledBitmap(
                                        savedBitmap,
                                        targetWidth,
                                        targetHeight,
                                        true
                                );

                        // The full-size original goes first and the scaled cutout second; the
                        // masked result replaces savedBitmap.
                        savedBitmap =
                                ImageUtils.maskBitmap(
                                        originalBitmap,
                                        savedBitmap
                                );

                        // Only a screen opened from the remove-background flow gets the bitmap,
                        // handed over through RemoveActivity's static field. Other callers receive
                        // only the result code.
                        if (openFrom.equalsIgnoreCase(
                                "openFromRemoveBg"
                        )) {

                            RemoveActivity.eraserResultBitmap =
                                    savedBitmap;

                        }

                        // The result carries no intent data, so the caller has to read the bitmap
                        // from the static field set above.
                        setResult(
                                RESULT_OK
                        );

                        finish();

                    } catch (OutOfMemoryError e) {

                        e.printStackTrace();

                        Toast.makeText(
                                this,
                                R.string.Something_went_wrong,
                                Toast.LENGTH_SHORT
                        ).show();

                    }

                } else {

                    // Finishing without setResult leaves the caller with Android's default
                    // RESULT_CANCELED.
                    finish();

                }

                break;

            }

            // Undo shows a modal dialog, and a worker thread posts the real undo work to the UI
            // thread. The worker then sleeps 500 ms and dismisses the dialog, so the dialog stays
            // up around the undo for at least that long.
            case R.id.imageViewUndo: {

                ProgressDialog progressDialog =
                        ProgressDialog.show(
                                this,
                                "",
                                getString(R.string.undoing) + "...",
                                true
                        );

                progressDialog.setCancelable(false);

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {

                            EraserActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    EraserView eraserView =
                                            EraserActivity.this.editorView;

                                    // Drawing is stopped before the view is reset, so that no
                                    // stroke is in progress while the history is replayed.
                                    eraserView.drawingActive = false;

                                    // The view goes back to baseBitmap before redrawHistory runs
                                    // with the lowered index.
                                    eraserView.setImageBitmap(
                                            eraserView.baseBitmap
                                    );

                                    Log.i(
                                            "testings",
                                            "Performing UNDO " +
                                                    "Curindx "
                                                    + eraserView.currentIndex
                                                    + "  "
                                                    + eraserView.pathHistory.size()
                                    );

                                    // An index of -1 means no recorded step is applied, so undo
                                    // acts only from 0 upward. For example, an index of 2 becomes
                                    // 1, undo is reported with a count of 2, and redo with
                                    // stateHistory.size() minus 2.
                                    if (eraserView.currentIndex >= 0) {

                                        eraserView.currentIndex =
                                                eraserView.currentIndex - 1;

                                        eraserView.redrawHistory();

                                        Log.i(
                                                "testings",
                                                " Curindx "
                                                        + eraserView.currentIndex
                                                        + "  "
                                                        + eraserView.pathHistory.size()
                                        );

                                        if (eraserView.actionListener != null) {

                                            ((UndoRedoListener) eraserView.actionListener).setUndoEnabled(
                                                    true,
                                                    eraserView.currentIndex + 1
                                            );

                                            ((UndoRedoListener) eraserView.actionListener).setRedoEnabled(
                                                    true,
                                                    eraserView.stateHistory.size()
                                                            - (eraserView.currentIndex + 1)
                                            );

                                        }

                                        // After undoing the first step the index is -1, so undo is
                                        // turned off with a count of 0.
                                        if (eraserView.currentIndex
                                                < 0
                                                && eraserView.actionListener != null) {

                                            ((UndoRedoListener) eraserView.actionListener).setUndoEnabled(
                                                    false,
                                                    eraserView.currentIndex + 1
                                            );

                                        }

                                    }

                                }

                            });

                            // Only the dialog's minimum display time depends on this sleep. Any
                            // exception is only logged, and dismiss is still reached, and
                            // Dialog.dismiss may be called from a non-UI thread.
                            Thread.sleep(500);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                        // Runs on the worker thread once the sleep ends or fails.
                        progressDialog.dismiss();

                    }

                }).start();

                break;

            }

            // Redo follows the same dialog, worker and sleep pattern as undo, with the step
            // applied on the UI thread.
            case R.id.imageViewRedo: {

                ProgressDialog progressDialog =
                        ProgressDialog.show(
                                this,
                                "",
                                getString(R.string.redoing) + "...",
                                true
                        );

                progressDialog.setCancelable(false);

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {

                            EraserActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    EraserView eraserView =
                                            EraserActivity.this.editorView;

                                    // Drawing is stopped even when no redo step is available.
                                    eraserView.drawingActive = false;

                                    Log.i(
                                            "testings",
                                            (eraserView.currentIndex + 1
                                                    >= eraserView.pathHistory.size())
                                                    + " "
                                                    + "Curindx "
                                                    + eraserView.currentIndex
                                                    + " "
                                                    + eraserView.pathHistory.size()
                                    );

                                    // Redo needs a later path entry. For example, with 3 paths and
                                    // an index of 1, the index becomes 2, undo is reported with 3,
                                    // and because 3 is not below 3, redo is then turned off.
                                    if (eraserView.currentIndex + 1
                                            < eraserView.pathHistory.size()) {

                                        // As in undo, the view restarts from baseBitmap before the
                                        // history is redrawn up to the raised index.
                                        eraserView.setImageBitmap(
                                                eraserView.baseBitmap
                                        );

                                        eraserView.currentIndex =
                                                eraserView.currentIndex + 1;

                                        eraserView.redrawHistory();

                                        if (eraserView.actionListener != null) {

                                            ((UndoRedoListener) eraserView.actionListener).setUndoEnabled(
                                                    true,
                                                    eraserView.currentIndex + 1
                                            );

                                            ((UndoRedoListener) eraserView.actionListener).setRedoEnabled(
                                                    true,
                                                    eraserView.stateHistory.size()
                                                            - (eraserView.currentIndex + 1)
                                            );

                                        }

                                        // Reaching the last path entry turns redo off, and the
                                        // count passed is still stateHistory.size() minus the
                                        // applied steps.
                                        if (eraserView.currentIndex + 1
                                                >= eraserView.pathHistory.size()
                                                && eraserView.actionListener != null) {

                                            ((UndoRedoListener) eraserView.actionListener).setRedoEnabled(
                                                    false,
                                                    eraserView.stateHistory.size()
                                                            - (eraserView.currentIndex + 1)
                                            );

                                        }

                                    }

                                }

                            });

                            Thread.sleep(500);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                        progressDialog.dismiss();

                    }

                }).start();

                break;

            }

            // Eraser, auto, extract and restore share one pattern and differ only in panel and
            // mode number: eraser 1, auto 2, extract 3, restore 4. Each one enables drawing and
            // removes the layout touch listener that zoom mode installs.
            case R.id.relativeLayoutEraser: {

                showModePanel(
                        R.id.relativeLayoutEraser
                );

                editorView.setDrawingEnabled(true);

                // Removes any MultiTouchListener left by zoom mode, so the layout no longer
                // handles the touches itself.
                mainLayout.setOnTouchListener(
                        null
                );

                editorView.setMODE(
                        1
                );

                editorView.invalidate();

                break;

            }

            case R.id.relativeLayoutAuto: {

                showModePanel(
                        R.id.relativeLayoutAuto
                );

                editorView.setDrawingEnabled(true);

                mainLayout.setOnTouchListener(
                        null
                );

                editorView.setMODE(
                        2
                );

                editorView.invalidate();

                break;

            }

            case R.id.relativeLayoutExtract: {

                showModePanel(
                        R.id.relativeLayoutExtract
                );

                editorView.setDrawingEnabled(true);

                mainLayout.setOnTouchListener(
                        null
                );

                editorView.setMODE(
                        3
                );

                editorView.invalidate();

                break;

            }

            case R.id.relativeLayoutRestore: {

                showModePanel(
                        R.id.relativeLayoutRestore
                );

                editorView.setDrawingEnabled(true);

                mainLayout.setOnTouchListener(
                        null
                );

                editorView.setMODE(
                        4
                );

                editorView.invalidate();

                break;

            }

            // Zoom turns drawing off, puts a fresh MultiTouchListener on the main layout on every
            // tap, and selects mode 0.
            case R.id.relativeLayoutZoom: {

                editorView.setDrawingEnabled(false);

                mainLayout.setOnTouchListener(
                        new MultiTouchListener()
                );

                showModePanel(
                        R.id.relativeLayoutZoom
                );

                editorView.setMODE(
                        0
                );

                editorView.invalidate();

                break;

            }

            // Cycles the backdrop tbg → tbg2 → tbg3 → tbg4 → tbg5 → tbg1 as the index goes
            // 1→…→6→1. Each branch redraws the cover with the same drawable it passes to
            // loadShader, so the two always match.
            case R.id.relativeLayoutBackground: {

                if (backgroundIndex == 1) {

                    backgroundIndex = 2;

                    // The old bitmap is detached before a new tiled one is built at screenWidth by
                    // canvasHeight.
                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg
                    );

                } else if (backgroundIndex == 2) {

                    backgroundIndex = 3;

                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg2,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg2
                    );

                } else if (backgroundIndex == 3) {

                    backgroundIndex = 4;

                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg3,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg3
                    );

                } else if (backgroundIndex == 4) {

                    backgroundIndex = 5;

                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg4,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg4
                    );

                } else if (backgroundIndex == 5) {

                    backgroundIndex = 6;

                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg5,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg5
                    );

                } else if (backgroundIndex == 6) {

                    backgroundIndex = 1;

                    backgroundCover.setImageBitmap(
                            null
                    );

                    backgroundCover.setImageBitmap(
                            ImageUtils.getTiledBitmap(
                                    this,
                                    R.drawable.tbg1,
                                    screenWidth,
                                    canvasHeight
                            )
                    );

                    ImageUtils.loadShader(
                            this,
                            R.drawable.tbg1
                    );

                }

                break;

            }

            // Back is the last case, so the missing break has no effect.
            case R.id.btn_back: {

                onBackPressed();

            }

        }

    }

    /**
     * Sets up the window, binds views and listeners, measures the display, and schedules the image
     * import. Window changes come first, because view lookups and listener binding need the
     * content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(
                savedInstanceState
        );

        // Android requires window features to be requested before setContentView, and throws
        // otherwise.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE
        );

        getSharedPreferences(
                "ads_setting",
                MODE_PRIVATE
        ).edit();

        // Both flags and mask are FLAG_FULLSCREEN, which makes the window full screen. Like the
        // feature request, this is applied before the content view is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Every findViewById below depends on this layout being set first.
        setContentView(
                R.layout.activity_eraser
        );

        // The handler is replaced process-wide, not just for this activity, and it holds this
        // activity only weakly, so a finished screen is not kept.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(
                        this
                )
        );

        // Read once; the save path depends on it being set.
        openFrom =
                getIntent().getStringExtra(
                        "openFrom"
                );

        AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.anim_slide_up
        );

        AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.anim_slide_down
        );

        AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.anim_scale_anim
        );

        // Layout ids reused as click ids: onClick switches on these same ids.
        seekBarLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutSeekBar
                );

        autoLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutAuto
                );

        eraserLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutEraser
                );

        restoreLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutRestore
                );

        extractLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutExtract
                );

        zoomLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutZoom
                );

        mainLayout =
                (RelativeLayout) findViewById(
                        R.id.main_rel
                );

        autoOptionsLayout =
                (LinearLayout) findViewById(
                        R.id.linearLayoutAuto
                );

        eraserOptionsLayout =
                (LinearLayout) findViewById(
                        R.id.linearLayoutEraser
                );

        lassoLayout =
                (LinearLayout) findViewById(
                        R.id.lay_lasso_cut
                );

        insideCutLayout =
                (RelativeLayout) findViewById(
                        R.id.inside_cut_lay
                );

        outsideCutLayout =
                (RelativeLayout) findViewById(
                        R.id.outside_cut_lay
                );

        undoButton =
                (ImageView) findViewById(
                        R.id.imageViewUndo
                );

        redoButton =
                (ImageView) findViewById(
                        R.id.imageViewRedo
                );

        backButton =
                (ImageView) findViewById(
                        R.id.btn_back
                );

        saveButton =
                (ImageView) findViewById(
                        R.id.save_image_btn
                );

        backgroundLayout =
                (RelativeLayout) findViewById(
                        R.id.relativeLayoutBackground
                );

        backgroundCover =
                (ImageView) findViewById(
                        R.id.imageViewBackgroundCover
                );

        brushSizeText =
                (TextView) findViewById(
                        R.id.textViewBrushSize
                );

        brushOffsetText =
                (TextView) findViewById(
                        R.id.textViewBrushOffset
                );

        offsetText =
                (TextView) findViewById(
                        R.id.textViewOffset
                );

        extractOffsetText =
                (TextView) findViewById(
                        R.id.textViewExtractOffset
                );

        backButton.setOnClickListener(
                this
        );

        undoButton.setOnClickListener(
                this
        );

        redoButton.setOnClickListener(
                this
        );

        // Undo and redo start disabled until history exists.
        undoButton.setEnabled(
                false
        );

        redoButton.setEnabled(
                false
        );

        saveButton.setOnClickListener(
                this
        );

        backgroundLayout.setOnClickListener(
                this
        );

        eraserLayout.setOnClickListener(
                this
        );

        autoLayout.setOnClickListener(
                this
        );

        extractLayout.setOnClickListener(
                this
        );

        zoomLayout.setOnClickListener(
                this
        );

        restoreLayout.setOnClickListener(
                this
        );

        insideCutLayout.setOnClickListener(
                this
        );

        outsideCutLayout.setOnClickListener(
                this
        );

        // Each seek bar gets its own listener class, built with this activity so that it can reach
        // the editor and its text fields.
        brushOffsetSeekBar =
                (SeekBar) findViewById(
                        R.id.seekBarBrushOffset
                );

        offsetSeekBar =
                (SeekBar) findViewById(
                        R.id.seekBarOffset
                );

        extractOffsetSeekBar =
                (SeekBar) findViewById(
                        R.id.seekBarExtractOffset
                );

        brushOffsetSeekBar.setOnSeekBarChangeListener(
                new BrushOffsetSeekBarListener(this)
        );

        offsetSeekBar.setOnSeekBarChangeListener(
                new OffsetSeekBarListener(this)
        );

        extractOffsetSeekBar.setOnSeekBarChangeListener(
                new ExtractOffsetSeekBarListener(this)
        );

        brushSizeSeekBar =
                (SeekBar) findViewById(
                        R.id.seekBarSize
                );

        brushSizeSeekBar.setOnSeekBarChangeListener(
                new BrushSizeSeekBarListener(this)
        );

        thresholdSeekBar =
                (SeekBar) findViewById(
                        R.id.seekBarThreshold
                );

        thresholdSeekBar.setOnSeekBarChangeListener(
                new ThresholdSeekBarListener(this)
        );

        // Set after the seek bars have their listeners.
        loading = false;

        DisplayMetrics displayMetrics =
                new DisplayMetrics();

        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(
                        displayMetrics
                );

        int screenHeight =
                displayMetrics.heightPixels;

        screenWidth =
                displayMetrics.widthPixels;

        // The space is measured in pixels, from the default display's metrics.
        canvasHeight =
                screenHeight
                        - ImageUtils.dpToPx(
                        this,
                        120
                );

        // Keeps the cycle in step with the tbg1 cover drawn in the delayed task, whatever a
        // previous screen left in this static field.
        backgroundIndex = 1;

        // Runs on the UI thread one second after posting, once the layout has been shown.
        mainLayout.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Back within the delay has already finished the screen, so nothing is imported.
                if (EraserActivity.this.isFinishing()) {

                    return;

                }

                EraserActivity.this.backgroundCover.setImageBitmap(
                        ImageUtils.getTiledBitmap(
                                EraserActivity.this,
                                R.drawable.tbg1,
                                EraserActivity.this.screenWidth,
                                EraserActivity.this.canvasHeight
                        )
                );

                ImageUtils.loadShader(
                        EraserActivity.this,
                        R.drawable.tbg1
                );

                EraserActivity eraserActivity =
                        EraserActivity.this;

                eraserActivity.importing = false;

                // Non-cancelable, so the user cannot dismiss the dialog before the import
                // finishes.
                ProgressDialog waitProgress =
                        ProgressDialog.show(
                                eraserActivity,
                                "",
                                eraserActivity.getResources().getString(
                                        R.string.importing_image
                                ),
                                true
                        );

                waitProgress.setCancelable(
                        false
                );

                // The runnable gets both the activity and the dialog, and ImportDismissListener
                // reacts when that dialog is dismissed.
                new Thread(new ImportImageRunnable(eraserActivity, waitProgress)).start();

                waitProgress.setOnDismissListener(
                        new ImportDismissListener(eraserActivity)
                );

            }

        }, 1000);

    }

    /**
     * Releases the static cached bitmap and closes the editor's dialog before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {

        // A recycled bitmap cannot be drawn, so the field is cleared as well to keep anything from
        // using it afterward.
        if (cachedBitmap != null) {

            cachedBitmap.recycle();

            cachedBitmap = null;

        }

        try {

            // Only while the activity is not finishing. The editor's own progress dialog is
            // dismissed here if it is still showing, and a null editorView lands in the
            // NullPointerException catch.
            if (!isFinishing()) {

                if (editorView.progressDialog != null
                        && editorView.progressDialog.isShowing()) {

                    editorView.progressDialog.dismiss();

                }

            }

        } catch (NullPointerException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Called last, after the activity's own cleanup.
        super.onDestroy();

    }

    /**
     * Sets an icon's image and enabled state on the UI thread, so a worker thread can call it
     * directly.
     */
    public void updateButton(int which , final ImageView icon, final int src, final boolean clickable) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                icon.setImageResource(
                        src
                );

                icon.setEnabled(
                        clickable
                );

            }

        });

    }

    /**
     * Shows the options panel for the tapped mode id and hides the other two. Ids that match no
     * branch change nothing. Eraser and restore share the eraser panel and brushOffsetSeekBar, and
     * zoom hides all three panels without touching any seek bar.
     */
    public void showModePanel(int mode) {

        if (mode == R.id.relativeLayoutEraser) {

            // Progress is the offset plus 150, so an offset of -150 maps to progress 0 and an
            // offset of 0 to 150. A changed value fires the bar's listener with fromUser false.
            brushOffsetSeekBar.setProgress(
                    editorView.getOffset()
                            + 150
            );

            eraserOptionsLayout.setVisibility(
                    View.VISIBLE
            );

            autoOptionsLayout.setVisibility(
                    View.GONE
            );

            lassoLayout.setVisibility(
                    View.GONE
            );

        }

        if (mode == R.id.relativeLayoutAuto) {

            // Auto mode uses its own offset bar but the same plus-150 mapping as the eraser.
            offsetSeekBar.setProgress(
                    editorView.getOffset()
                            + 150
            );

            eraserOptionsLayout.setVisibility(
                    View.GONE
            );

            autoOptionsLayout.setVisibility(
                    View.VISIBLE
            );

            lassoLayout.setVisibility(
                    View.GONE
            );

        }

        // Extract shows the lasso panel, and its offset bar also uses the plus-150 mapping.
        if (mode == R.id.relativeLayoutExtract) {

            extractOffsetSeekBar.setProgress(
                    editorView.getOffset()
                            + 150
            );

            eraserOptionsLayout.setVisibility(
                    View.GONE
            );

            autoOptionsLayout.setVisibility(
                    View.GONE
            );

            lassoLayout.setVisibility(
                    View.VISIBLE
            );

        }

        // Restore reuses the eraser panel and bar, so both modes display the same offset.
        if (mode == R.id.relativeLayoutRestore) {

            brushOffsetSeekBar.setProgress(
                    editorView.getOffset()
                            + 150
            );

            eraserOptionsLayout.setVisibility(
                    View.VISIBLE
            );

            autoOptionsLayout.setVisibility(
                    View.GONE
            );

            lassoLayout.setVisibility(
                    View.GONE
            );

        }

        // Only hides the three panels and leaves the seek bars unchanged.
        if (mode == R.id.relativeLayoutZoom) {

            eraserOptionsLayout.setVisibility(
                    View.GONE
            );

            autoOptionsLayout.setVisibility(
                    View.GONE
            );

            lassoLayout.setVisibility(
                    View.GONE
            );

        }

    }

}
