/*
 * An Android screen that cuts the person out of a photo and lets the user refine and save the
 * result. The photo arrives in the static sourceBitmap. About a second after onCreate,
 * runSegmentation fits it to the background view and sends it to the ML SDK image segmentation
 * analyzer, whose listeners receive the outcome. The current cut-out is held in workingBitmap:
 * smoothEdges blurs its edges, EraserActivity edits it through static bitmaps and request code
 * 1024, and the adjust tabs tint the view until refreshBackground bakes the tint into the shown
 * bitmap. Saving writes the shown bitmap on a background task and opens ShareActivity with the
 * file path.
 */
package com.gartenia.app.bg_remover_pro.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.gartenia.app.bg_remover_pro.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.BaseActivity;

import listeners.CancelExitClickListener;
import listeners.DiscardExitClickListener;
import listeners.AdjustSeekBarListener;
import listeners.BrightnessTabClickListener;
import listeners.ContrastTabClickListener;
import listeners.SaturationTabClickListener;
import listeners.ExposureTabClickListener;
import listeners.HueTabClickListener;
import listeners.BackgroundPostRunnable;
import listeners.SegmentationFailureListener;
import listeners.SegmentationSuccessListener;
import listeners.CleanClickListener;

import tint.IconTinter;

import touch.ComparePressListener;

import utils.CrashHandler;
import utils.ImageSaver;
import utils.ImageUtils;

public class RemoveActivity extends BaseActivity {
    /**
     * Static bitmaps pass images between activities. eraserResultBitmap is read in
     * onActivityResult for request 1024, and processedBitmap holds the latest smoothed result, set
     * by smoothEdges and by the slider's zero branch.
     */
    public static Bitmap eraserResultBitmap;
    public static Bitmap processedBitmap;
    /**
     * The photo to segment, read in onCreate and runSegmentation; the smooth slider at 0 also
     * overwrites it with the previous processedBitmap.
     */
    public static Bitmap sourceBitmap;

    /**
     * Starts as sourceBitmap in onCreate, where it only gates the delayed segmentation, and is
     * then replaced by the view-fitted copy made in runSegmentation.
     */
    public Bitmap scaledBitmap;

    /**
     * The bitmap most recently handed to ImageSaver by SaveImageTask.
     */
    public Bitmap savedBitmap;
    public ImageView brightnessIcon;
    public View brightnessIndicator;
    public LinearLayout brightnessLayout;
    public TextView brightnessLabel;
    public ImageView contrastIcon;
    public View contrastIndicator;
    public LinearLayout contrastLayout;
    public TextView contrastLabel;

    /**
     * Display width in pixels, set in onCreate and used to size the cover image.
     */
    public int screenWidth;
    public ImageView hueIcon;
    public View hueIndicator;
    public LinearLayout hueLayout;
    public TextView hueLabel;
    public SeekBar adjustSeekBar;
    public LinearLayout adjustPanel;
    public ImageView backgroundCoverView;
    public ImageView backgroundView;
    public ImageView exposureIcon;
    public View exposureIndicator;
    public LinearLayout exposureLayout;
    public TextView exposureLabel;
    public ImageView saturationIcon;
    public View saturationIndicator;
    public LinearLayout saturationLayout;
    public TextView saturationLabel;
    public SeekBar smoothSeekBar;
    public RelativeLayout loadingLayout;
    /**
     * The cut-out being edited; null until assigned, and smoothEdges does nothing while it is
     * null. onActivityResult replaces it with the eraser's output.
     */
    public Bitmap workingBitmap;

    /**
     * Saves the bitmap shown in backgroundView off the UI thread. onPreExecute and onPostExecute
     * pair the showLoading(true) and showLoading(false) calls, so the window becomes touchable
     * again on both success and failure.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public SaveImageTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            String path;
            try {
                // Reads the drawable's bitmap as it stands, which is why the save click calls
                // refreshBackground first to bake any color filter into it.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) RemoveActivity.this.backgroundView.getDrawable();
                RemoveActivity.this.savedBitmap = bitmapDrawable.getBitmap();
                // The file name is a timestamp in yyyyMMdd_HHmmss form; Locale.ENGLISH keeps its
                // digits ASCII whatever the device language.
                path = ImageSaver.saveBitmap(RemoveActivity.this, RemoveActivity.this.savedBitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException becomes a null path, which onPostExecute reports with a toast
                // instead of opening the share screen.
                path = null;
            }
            return path;
        }

        @Override
        public void onPostExecute(String path) {
            RemoveActivity.this.showLoading(false);
            if (path == null) {
                Toast.makeText(RemoveActivity.this.getApplicationContext(), R.string.Something_went_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            // ShareActivity receives the absolute file path under the "path" extra.
            Intent intent = new Intent(RemoveActivity.this, ShareActivity.class);
            intent.putExtra("path", path);
            RemoveActivity.this.startActivity(intent);
        }

        @Override
        public void onPreExecute() {
            RemoveActivity.this.showLoading(true);
        }
    }

    /**
     * Runs on the UI thread, posted from onCreate after the background view is attached. It fits
     * sourceBitmap into the view's box keeping the aspect ratio, then starts asynchronous
     * segmentation. A view of zero size would give createScaledBitmap a zero dimension, and it
     * throws.
     */
    public static void runSegmentation(RemoveActivity removeActivity) {
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            int width = removeActivity.backgroundView.getWidth();
            int height = removeActivity.backgroundView.getHeight();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Landscape or square images are fitted to the view width first, portrait ones to its
            // height; each branch shrinks the other side if it overflows. Example: view 1000x600,
            // bitmap 1200x1000 gives fittedHeight 833, which is over 600, so width becomes
            // 1000*600/833 = 720 and the result is 720x600. Integer division rounds down.
            if (bitmapWidth >= bitmapHeight) {
                int fittedHeight = (bitmapHeight * width) / bitmapWidth;
                if (fittedHeight > height) {
                    width = (width * height) / fittedHeight;
                } else {
                    height = fittedHeight;
                }
            } else {
                // Example: view 1000x800, bitmap 600x1200 gives fittedWidth 600*800/1200 = 400,
                // which fits, so the result is 400x800.
                int fittedWidth = (bitmapWidth * height) / bitmapHeight;
                if (fittedWidth > width) {
                    height = (height * width) / fittedWidth;
                } else {
                    width = fittedWidth;
                }
            }
            removeActivity.scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The frame is built from the full-size sourceBitmap, re-read here, while the fitted
            // copy stays in scaledBitmap.
            bitmap = sourceBitmap;
            ProgressBar progressBar = (ProgressBar) removeActivity.findViewById(R.id.crop_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            // The analyzer is kept on the activity in segmentationAnalyzer; the success and
            // failure listeners receive the activity, and the success listener also receives the
            // progress bar.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            removeActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (bitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                removeActivity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new SegmentationSuccessListener(removeActivity, progressBar)).addOnFailureListener(new SegmentationFailureListener(removeActivity));
                return;
            }
            // Reached only when sourceBitmap is null at this second read.
            Toast.makeText(removeActivity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared failure message, used by smoothEdges when blurring fails and callable from the
     * listener classes.
     */
    public static void showFailureToast(RemoveActivity removeActivity) {
        Toast.makeText(removeActivity.getApplicationContext(), removeActivity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
    }

    public MLImageSegmentationAnalyzer segmentationAnalyzer;
        /**
         * Set to false before runSegmentation is called, so segmentation starts at most once per
         * activity instance.
         */
        public boolean segmentationPending = true;

    /**
     * Replaces the default back behavior with a confirm dialog laid out full-screen on a
     * transparent background with bottom gravity; the activity finishes only if the discard
     * listener does so.
     */
    @Override public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside touches do not close it; only the cancel and
        // discard views do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        attributes.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_exit);

        final TextView cancelView = dialog.findViewById(R.id.textViewCancel);
        final TextView discardView = dialog.findViewById(R.id.textViewDiscard);

        cancelView.setOnClickListener(new CancelExitClickListener(dialog));
        discardView.setOnClickListener(new DiscardExitClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is created and discarded without any change being committed.
        getSharedPreferences("ads_setting", MODE_PRIVATE).edit();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_remove);
        // The default handler applies process-wide to every thread that has no handler of its own,
        // including the blur thread started by smoothEdges.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(RemoveActivity.this));
        // At this point it only marks that a photo was passed in; the delayed task below skips
        // segmentation when it is null.
        scaledBitmap = sourceBitmap;

        // The one-second delay, followed by a post on backgroundView, starts segmentation after
        // the view has been attached. The field itself is assigned further down, but the runnable
        // runs long after onCreate returns, so it is set by then.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                backgroundView.post(new Runnable() {
                    @Override public void run() {

                        RemoveActivity activity = RemoveActivity.this;
                        if (activity.segmentationPending && activity.scaledBitmap != null) {
                            activity.segmentationPending = false;
                            runSegmentation(activity);
                        }

                    }
                });
            }
        }, 1000);
        backgroundView = findViewById(R.id.imageViewBackground);
        final RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.mContentRootView);
        loadingLayout = (RelativeLayout) findViewById(R.id.relative_layout_loading);
        BackgroundPostRunnable task = new BackgroundPostRunnable(this);
        backgroundView.post(task);
        // The second argument is true; ComparePressListener handles presses on the background
        // view.
        backgroundView.setOnTouchListener(new ComparePressListener(this, true));




        findViewById(R.id.imageViewCloseWings).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        backgroundCoverView = findViewById(R.id.imageViewBackgroundCover);
        smoothSeekBar = findViewById(R.id.seekBarSmooth);
        // workingBitmap is still null here when the activity is first created, so smoothEdges
        // returns at once and the picked photo stays shown.
        smoothEdges(workingBitmap, smoothSeekBar.getProgress());
        // Every progress change starts a new blur at radius equal to the progress, each with its
        // own modal dialog and worker thread.
        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress 0 skips blurring and shows workingBitmap unchanged. The previous
                // processed result is kept in sourceBitmap. Without a cut-out there is nothing to
                // show, and the photo stays.
                if (i == 0 && RemoveActivity.this.workingBitmap != null) {
                    sourceBitmap = processedBitmap;
                    RemoveActivity activity = RemoveActivity.this;
                    RemoveActivity.processedBitmap = activity.workingBitmap;
                    activity.backgroundView.setImageBitmap(RemoveActivity.processedBitmap);
                    return;
                }

                // A positive progress blurs the edges of the current cut-out with that value as
                // the radius in pixels.
                RemoveActivity.this.smoothEdges(RemoveActivity.this.workingBitmap, i);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cover image fills the screen width and the screen height minus 120 dp. Example: 1920
        // px tall at density 3 gives 1920 - 360 = 1560 px.
        int screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        int coverHeight = screenHeight - ImageUtils.dpToPx(this, 120.0f);
        Bitmap bitmap = ImageUtils.decodeScaledResource(this, R.drawable.tbg2, this.screenWidth, coverHeight);
        backgroundCoverView.setImageBitmap(bitmap);
        ImageUtils.decodeResource(this, R.drawable.tbg2);
        // refreshBackground runs before the task so that the bitmap read in doInBackground already
        // contains the adjust tint.
        findViewById(R.id.imageViewSaveWings).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                RemoveActivity.this.refreshBackground();
                new SaveImageTask().execute(new Void[0]);
            }
        });

        findViewById(R.id.linearLayoutCurrentImage).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The cut-out goes to EraserActivity through a static field instead of the Intent;
                // the edited bitmap comes back through eraserResultBitmap and request code 1024 in
                // onActivityResult.
                EraserActivity.cachedBitmap = RemoveActivity.this.workingBitmap;

                Intent intent = new Intent(RemoveActivity.this, EraserActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdjust);

        adjustPanel = (LinearLayout) findViewById(R.id.constraintAdjust);

        brightnessIcon = (ImageView) findViewById(R.id.img_brightness);
        contrastIcon = (ImageView) findViewById(R.id.img_contrast);
        saturationIcon = (ImageView) findViewById(R.id.img_saturation);
        exposureIcon = (ImageView) findViewById(R.id.img_exposure);
        hueIcon = (ImageView) findViewById(R.id.img_hue);
        brightnessLabel = (TextView) findViewById(R.id.textViewBrightness);
        contrastLabel = (TextView) findViewById(R.id.textViewContrast);
        saturationLabel = (TextView) findViewById(R.id.textViewSaturation);
        exposureLabel = (TextView) findViewById(R.id.textViewExposure);
        hueLabel = (TextView) findViewById(R.id.textViewHue);
        adjustSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust);
        brightnessLayout = (LinearLayout) findViewById(R.id.ll_img_brightness);
        contrastLayout = (LinearLayout) findViewById(R.id.ll_img_contrast);
        saturationLayout = (LinearLayout) findViewById(R.id.ll_img_saturation);
        exposureLayout = (LinearLayout) findViewById(R.id.ll_img_exposure);
        hueLayout = (LinearLayout) findViewById(R.id.ll_img_hue);
        brightnessIndicator = findViewById(R.id.indicator_brightness);
        contrastIndicator = findViewById(R.id.indicator_contrast);
        saturationIndicator = findViewById(R.id.indicator_saturation);
        exposureIndicator = findViewById(R.id.indicator_exposure);
        hueIndicator = findViewById(R.id.indicator_hue);
        // Each tab listener receives the activity. The tabs are told apart by which indicator view
        // is visible, the state that updateAdjustTabs and refreshBackground read.
        findViewById(R.id.imageViewClean).setOnClickListener(new CleanClickListener(this));
        adjustSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
        brightnessLayout.setOnClickListener(new BrightnessTabClickListener(this));
        contrastLayout.setOnClickListener(new ContrastTabClickListener(this));
        saturationLayout.setOnClickListener(new SaturationTabClickListener(this));
        exposureLayout.setOnClickListener(new ExposureTabClickListener(this));
        hueLayout.setOnClickListener(new HueTabClickListener(this));
        // Runs before the brightness indicator is set visible below, so it bakes a filter only if
        // the layout already shows an indicator.
        refreshBackground();
        // Brightness is the tab selected at start; updateAdjustTabs then highlights it and centers
        // the slider.
        brightnessIndicator.setVisibility(View.VISIBLE);
        updateAdjustTabs();
        adjustPanel.setVisibility(View.VISIBLE);
        if (adjustSeekBar.getVisibility() != View.VISIBLE) {
            adjustSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns two masks of the input's size, built from its alpha blurred with the given radius.
     * Index 0 is the blur shrunk by radius on every side and centered, which pulls the edge inward.
     * Index 1 is the blur grown by radius on every side, offset by -radius and cropped, which
     * pushes the edge outward.
     */
    public Bitmap[] createMaskLayers(Bitmap bitmap, int radius) {
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // extractAlpha keeps only the alpha channel, so the blur works on the subject's outline
        // and ignores its colors.
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter((float) radius, BlurMaskFilter.Blur.NORMAL));
        // An alpha-only bitmap is drawn in the paint's color, which is opaque black by default, so
        // blurred holds the outline with soft edges.
        canvas.drawBitmap(alpha, 0.0f, 0.0f, paint);
        Bitmap[] layers = new Bitmap[2];
        Bitmap shrunk = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // The target size is width-2*radius by height-2*radius. Example: 500x400 with radius 10
        // gives 480x380, drawn at (10, 10). If the radius is large enough to make a dimension 0 or
        // less, createScaledBitmap throws.
        Bitmap shrunkScaled = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - (radius * 2), blurred.getHeight() - (radius * 2), true);
        Canvas shrunkCanvas = new Canvas();
        shrunkCanvas.setBitmap(shrunk);
        shrunkCanvas.drawBitmap(shrunkScaled, (float) radius, (float) radius, null);
        layers[0] = shrunk;
        Bitmap grown = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // Example: 500x400 with radius 10 is scaled to 520x420 and drawn at (-10, -10), so 10 px
        // are cropped on every side.
        Bitmap grownScaled = Bitmap.createScaledBitmap(blurred, blurred.getWidth() + (radius * 2), blurred.getHeight() + (radius * 2), true);
        Canvas grownCanvas = new Canvas();
        grownCanvas.setBitmap(grown);
        grownCanvas.drawBitmap(grownScaled, (float) (-radius), (float) (-radius), null);
        layers[1] = grown;
        return layers;
    }

    public static Bitmap captureViewBitmap(ImageView imageView) {
        try {
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
            Bitmap createBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
            imageView.destroyDrawingCache();
            imageView.setDrawingCacheEnabled(false);
            return createBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Runs the blur on a plain thread behind a modal dialog. The result is applied in the dialog's
     * dismiss listener, which Dialog dispatches on the UI thread. A null bitmap, before any
     * cut-out, is nothing to smooth, and a failed blur keeps the current image.
     */
    public void smoothEdges(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return;
        }
        // A non-cancelable dialog blocks input while the worker runs; its dismissal hands the
        // result back to the UI thread.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Processing_image), true);
        progressDialog.setCancelable(false);
        final Bitmap[] bitmapArr = new Bitmap[1];
        new Thread(new Runnable() {
            @Override public void run() {
                Bitmap smoothed;
                try {
                    // The mask comes from the bitmap parameter and the colors from the
                    // workingBitmap field; every call in this file passes workingBitmap, so the
                    // scale to the same size keeps pixels aligned.
                    Bitmap outlined = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Bitmap scaledWorking = Bitmap.createScaledBitmap(workingBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    Bitmap[] layers = createMaskLayers(bitmap, radius);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(outlined);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // SRC_IN keeps the source only where the destination has alpha, and the
                    // result's alpha is the product of the two. Drawing the grown mask first and
                    // then the image cuts the image to the grown outline.
                    canvas.drawBitmap(layers[1], 0.0F, 0.0F, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(scaledWorking, 0.0F, 0.0F, paint);
                    smoothed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas2 = new Canvas();
                    canvas2.setBitmap(smoothed);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    // A second SRC_IN pass cuts that result to the shrunk mask. The final alpha is
                    // the product of both blurred masks, which softens and pulls in the edge.
                    canvas2.drawBitmap(layers[0], 0.0F, 0.0F, paint2);
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas2.drawBitmap(outlined, 0.0F, 0.0F, paint2);
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    smoothed = null;
                }

                bitmapArr[0] = smoothed;
                // Dialog.dismiss from another thread is posted to the dialog's UI thread. That
                // post also makes the write to bitmapArr above visible to the listener.
                progressDialog.dismiss();
            }
        }).start();
        // Registering the listener after the thread starts still works: the dismiss posted by the
        // worker cannot run until this method returns on the UI thread.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
                RemoveActivity activity = RemoveActivity.this;
                Bitmap result = bitmapArr[0];
                if (result == null) {
                    showFailureToast(activity);
                    return;
                }
                activity.backgroundView.setImageBitmap(result);
                // processedBitmap tracks what is shown, so the slider's zero branch can later move
                // it into sourceBitmap.
                RemoveActivity.processedBitmap = result;
            }
        });
    }

    /**
     * Clears every adjust tab's indicator. updateAdjustTabs and refreshBackground decide the
     * selected tab from these visibilities, so showing exactly one indicator afterwards keeps a
     * single tab selected.
     */
    @SuppressLint("WrongConstant")
    public void hideIndicators() {
        brightnessIndicator.setVisibility(View.INVISIBLE);
        contrastIndicator.setVisibility(View.INVISIBLE);
        exposureIndicator.setVisibility(View.INVISIBLE);
        hueIndicator.setVisibility(View.INVISIBLE);
        saturationIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * When any adjust tab is selected, the view is captured as drawn, tint included, and the
     * capture replaces the image with the filter removed. This turns the visual adjustment into
     * real pixels before saving.
     */
    @SuppressLint("WrongConstant")
    public void refreshBackground() {
        if (brightnessIndicator.getVisibility() == View.VISIBLE || contrastIndicator.getVisibility() == View.VISIBLE || saturationIndicator.getVisibility() == View.VISIBLE || exposureIndicator.getVisibility() == View.VISIBLE || hueIndicator.getVisibility() == View.VISIBLE) {
            Bitmap captureViewBitmap = captureViewBitmap(backgroundView);
            backgroundView.setColorFilter(null);
            backgroundView.setImageBitmap(captureViewBitmap);
        }

    }

    /**
     * Only request 1024 from the eraser counts, and only with RESULT_OK. A null eraserResultBitmap
     * leaves both the working and the shown image as they were.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1024) {
            Bitmap bitmap = eraserResultBitmap;
            if (bitmap != null) {
                // Later smoothing starts from the erased result, because smoothEdges reads
                // workingBitmap.
                workingBitmap = bitmap;
                backgroundView.setImageBitmap(bitmap);
            }

                    }
    }

    /**
     * Tabs are checked in the order brightness, contrast, saturation, exposure, hue, and the first
     * visible indicator wins; with none visible nothing changes. Each branch sets the slider to
     * range 0 to 200 with progress 100 as the neutral middle, gives the chosen tab's icon and
     * label mainColor, and gives the rest iconColor.
     */
    @SuppressLint("WrongConstant")
    public void updateAdjustTabs() {
        if (brightnessIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            IconTinter.setTint(this, R.color.mainColor, brightnessIcon);
            IconTinter.setTint(this, R.color.iconColor, contrastIcon);
            IconTinter.setTint(this, R.color.iconColor, saturationIcon);
            IconTinter.setTint(this, R.color.iconColor, exposureIcon);
            IconTinter.setTint(this, R.color.iconColor, hueIcon);
            brightnessLabel.setTextColor(getResources().getColor(R.color.mainColor));
            contrastLabel.setTextColor(getResources().getColor(R.color.iconColor));
            saturationLabel.setTextColor(getResources().getColor(R.color.iconColor));
            exposureLabel.setTextColor(getResources().getColor(R.color.iconColor));
            hueLabel.setTextColor(getResources().getColor(R.color.iconColor));
        } else if (contrastIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            IconTinter.setTint(this, R.color.iconColor, brightnessIcon);
            IconTinter.setTint(this, R.color.mainColor, contrastIcon);
            IconTinter.setTint(this, R.color.iconColor, saturationIcon);
            IconTinter.setTint(this, R.color.iconColor, exposureIcon);
            IconTinter.setTint(this, R.color.iconColor, hueIcon);
            brightnessLabel.setTextColor(getResources().getColor(R.color.iconColor));
            contrastLabel.setTextColor(getResources().getColor(R.color.mainColor));
            saturationLabel.setTextColor(getResources().getColor(R.color.iconColor));
            exposureLabel.setTextColor(getResources().getColor(R.color.iconColor));
            hueLabel.setTextColor(getResources().getColor(R.color.iconColor));
        } else if (saturationIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            IconTinter.setTint(this, R.color.iconColor, brightnessIcon);
            IconTinter.setTint(this, R.color.iconColor, contrastIcon);
            IconTinter.setTint(this, R.color.mainColor, saturationIcon);
            IconTinter.setTint(this, R.color.iconColor, exposureIcon);
            IconTinter.setTint(this, R.color.iconColor, hueIcon);
            brightnessLabel.setTextColor(getResources().getColor(R.color.iconColor));
            contrastLabel.setTextColor(getResources().getColor(R.color.iconColor));
            saturationLabel.setTextColor(getResources().getColor(R.color.mainColor));
            exposureLabel.setTextColor(getResources().getColor(R.color.iconColor));
            hueLabel.setTextColor(getResources().getColor(R.color.iconColor));
        } else if (exposureIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            IconTinter.setTint(this, R.color.iconColor, brightnessIcon);
            IconTinter.setTint(this, R.color.iconColor, contrastIcon);
            IconTinter.setTint(this, R.color.iconColor, saturationIcon);
            IconTinter.setTint(this, R.color.mainColor, exposureIcon);
            IconTinter.setTint(this, R.color.iconColor, hueIcon);
            brightnessLabel.setTextColor(getResources().getColor(R.color.iconColor));
            contrastLabel.setTextColor(getResources().getColor(R.color.iconColor));
            saturationLabel.setTextColor(getResources().getColor(R.color.iconColor));
            exposureLabel.setTextColor(getResources().getColor(R.color.mainColor));
            hueLabel.setTextColor(getResources().getColor(R.color.iconColor));
        } else if (hueIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            IconTinter.setTint(this, R.color.iconColor, brightnessIcon);
            IconTinter.setTint(this, R.color.iconColor, contrastIcon);
            IconTinter.setTint(this, R.color.iconColor, saturationIcon);
            IconTinter.setTint(this, R.color.iconColor, exposureIcon);
            IconTinter.setTint(this, R.color.mainColor, hueIcon);
            brightnessLabel.setTextColor(getResources().getColor(R.color.iconColor));
            contrastLabel.setTextColor(getResources().getColor(R.color.iconColor));
            saturationLabel.setTextColor(getResources().getColor(R.color.iconColor));
            exposureLabel.setTextColor(getResources().getColor(R.color.iconColor));
            hueLabel.setTextColor(getResources().getColor(R.color.mainColor));
        }
    }

    public void showLoading(boolean loading) {
        if (loading) {
            // FLAG_NOT_TOUCHABLE blocks touches while loading. Each true call must be followed by
            // a false call, or the window stays untouchable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        // GONE, rather than INVISIBLE, also removes the loading overlay from layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
    }
}
