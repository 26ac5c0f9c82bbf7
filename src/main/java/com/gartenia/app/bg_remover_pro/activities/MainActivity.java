/*
 * Lets the user pick an image from the gallery, decodes it to fit bounds derived from the screen,
 * saves it as a temporary file and opens RemoveActivity with it. The constructor registers the
 * picker launcher before the activity starts, and the result callback it installs fills imageUri
 * and imagePath before calling processSelectedImage. onCreate seeds the rating preferences,
 * computes the static image bounds and starts a remote config fetch whose "version" value can open
 * an update dialog. onResume reads the same static prefs to show a rating dialog, so it relies on
 * onCreate having assigned them first.
 */
package com.gartenia.app.bg_remover_pro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.b_2;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gartenia.app.bg_remover_pro.R;

import d.h_2;

import dialogs.PermissionDeniedListener;
import dialogs.UpdateDialog;

import imaging.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;
import jp.gartenia.android.my_rate_recommend.dialog.RateRequestDialog;

import k7.g_2;

import listeners.PermissionErrorListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s4.i_2;

import storage.TempFiles;

import t3.q_2;
import t3.t_2;

public class MainActivity extends h_2
{
    /**
     * Holds the "app" preferences file assigned in onCreate and read in onResume; the local
     * variable of the same name in onCreate does not change this field.
     */
    public static SharedPreferences prefs;
    /**
     * Created in the constructor; openImageIntent launches it, and the callback registered with it
     * receives the picked image.
     */
    public androidx.activity.result.c<Intent> pickImageLauncher;

    /**
     * Set in onCreate from the remote config component and read again by the fetch-completion
     * callback and the update dialog.
     */
    public j7.c remoteConfig;

    /**
     * Upper bounds in pixels for the decoded image, computed once in onCreate and passed to
     * ImageUtils.decodeBitmap.
     */
    public static int maxImageHeight, maxImageWidth;
    /**
     * Registration happens during construction, so the launcher is ready before any click handler
     * can call it; the counter suffix gives each registration its own key.
     */
    public MainActivity() {
        b.c contract = new b.c();
        b_2 callback = new b_2() {
            @Override
            public void a(Object result) {
                androidx.activity.result.a_2 result1 = (androidx.activity.result.a_2) result;
                try {

                    Intent data;
                    // Only an OK result that carries an Intent is used; a cancelled pick leaves
                    // imageUri and imagePath unchanged.
                    if (result1.a == Activity.RESULT_OK && (data = result1.b) != null) {
                        imageUri = data.getData();
                        // The path only decides whether to continue; processSelectedImage decodes
                        // from imageUri, not from this path.
                        imagePath = ImageUtils.getPath(MainActivity.this,imageUri);
                        // Rejects a null path, the literal text "null" and a blank path, so
                        // nothing is opened for a URI that cannot be resolved.
                        if(imagePath != null && !imagePath.equals("null") && !imagePath.trim().equals("")){
                            processSelectedImage();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the result is logged and dropped, leaving the
                    // user on this screen.
                    e.printStackTrace();
                }
            }
        };
        // Registers the image picker result callback with the activity's result registry
        pickImageLauncher = h.c("activity_rq#" + g.getAndIncrement(), this, contract, callback);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("app", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Each key is written only when missing, so recreating the activity keeps the existing
        // rate counter and timestamps; rate_time starts at the first launch, which delays the
        // first prompt in onResume.
        if (!prefs.contains("rate_request_count")) {
            e.putInt("rate_request_count", 0);
        }
        if (!prefs.contains("rate_zumi")) {
            e.putBoolean("rate_zumi", false);
        }
        if (!prefs.contains("rate_time")) {
            e.putLong("rate_time", System.currentTimeMillis());
        }
        if (!prefs.contains("reviewtime2")) {
            e.putLong("reviewtime2", System.currentTimeMillis());
        }
        // apply writes asynchronously; the values are already visible to later reads through
        // prefs.
        e.apply();
        SharedPreferences prefsads = getSharedPreferences("ads_setting", MODE_PRIVATE);
        SharedPreferences.Editor ee = prefsads.edit();
        SharedPreferences prefs = getSharedPreferences("blog_setting", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        boolean theme = prefs.getBoolean( "theme",false);

        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.ThemeRemoveBg);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.BackgroundColor));
        setContentView(R.layout.activity_main);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: 1080 px wide at density 3.0 gives 1080 - 12 = 1068; a 2340 px tall screen gives
        // 2340 - 327 = 2013.
        maxImageWidth = displayMetrics.widthPixels - (int) (4 * Resources.getSystem().getDisplayMetrics().density);
        maxImageHeight = displayMetrics.heightPixels - (int) (109 * Resources.getSystem().getDisplayMetrics().density);

        // Removes cropped images left from an earlier session so they are not mixed up with a new
        // pick.
        TempFiles.delete(this, "temp_croped_bitmap.png");
        TempFiles.delete(this, "temp_croped_mask_bitmap.png");

        findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen receives the app name, the "app" preferences file name and
                // the privacy URL as extras.
                Intent intent = new Intent(MainActivity.this.getApplicationContext(), MyRateSettingsActivity.class);
                intent.putExtra("app_name", MainActivity.this.getString(R.string.app_name));
                intent.putExtra("pref_name", "app");
                intent.putExtra("privacy_url",MainActivity.this.getString(R.string.privacy));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                MainActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.linearLayoutGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] PERMISSIONS = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // From Android Q on, only read permission is requested; older versions also ask
                // for write access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PERMISSIONS = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }
                Dexter.withContext(MainActivity.this).withPermissions(PERMISSIONS).withListener(new MultiplePermissionsListener() {
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any explanation first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks run independently: a full grant opens the picker, and a
                        // permanent denial shows a dialog whose positive button is handled by
                        // PermissionDeniedListener while the negative one just cancels.
                        if (report.areAllPermissionsGranted()) {
                            MainActivity.this.openImageIntent();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Activity activity = MainActivity.this;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.app4));
                            builder.setMessage(activity.getString(R.string.app5));
                            builder.setPositiveButton(activity.getString(R.string.app6), new PermissionDeniedListener(activity));
                            builder.setNegativeButton(activity.getString(R.string.app7), new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.show();
                        }
                    }
                }).withErrorListener(new PermissionErrorListener()).onSameThread().check();
            }
        });

        // With a default of 4, a version of 4 read back after the fetch does not open the update
        // dialog, because the check below needs a value above 4.
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("version", 4);

        w5.c firebaseApp = w5.c.b();
        firebaseApp.a();
        j7.l remoteConfigComponent = (j7.l) firebaseApp.d.b(j7.l.class);
        remoteConfig = remoteConfigComponent.c();
        j7.h_2.b_2 settingsBuilder = new j7.h_2.b_2();
        settingsBuilder.a = 1L;
        j7.h_2 configSettings = new j7.h_2(settingsBuilder, null);
        s4.l.b(remoteConfig.b, new j7.a_2(remoteConfig, configSettings, 0));
        Map<String, String> defaultConfigsWithStringValues = new HashMap<>();
        // Each default is turned into a string; byte arrays go through the String constructor and
        // everything else through toString, so 4 becomes "4".
        for (Map.Entry<String, Object> entry : remoteConfigDefaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                defaultConfigsWithStringValues.put(entry.getKey(), new String((byte[]) value));
            } else {
                defaultConfigsWithStringValues.put(entry.getKey(), value.toString());
            }
        }
        try {
            // Bad defaults are logged and the fetch below still goes ahead.
            k7.e_2 defaultsContainer = new k7.e_2(new JSONObject(defaultConfigsWithStringValues), k7.e_2.f, new JSONArray(), new JSONObject());
            remoteConfig.e.c(defaultsContainer).n(q_2.k);
        } catch (JSONException e2) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
            s4.l.d(null);
        }
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.f;
        // The fetch interval comes from the stored settings, falling back to the class default
        // when none has been saved.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i);
        i_2 fetchTask = fetchHandler.e.b().g(fetchHandler.c, new t_2(fetchHandler, minimumFetchInterval));
        Executor executor = remoteConfig.b;
        // When the chained fetch task completes, the callback reads "version" and decides whether
        // to show the update dialog.
        fetchTask.n(k3.b_2.g).m(executor, new j7.b_2(remoteConfig)).b(new s4.d_2<Boolean>() {
            public void a(i_2<Boolean> task) {
                final MainActivity activity = MainActivity.this;
                g_2 configGetter = activity.remoteConfig.g;
                // The first store is checked first; if it has no value the second store is tried,
                // and if neither has one the version counts as 0, which never opens the dialog.
                Long version = g_2.c(configGetter.c, "version");
                if (version != null) {
                    configGetter.a("version", g_2.b(configGetter.c));
                } else {
                    version = g_2.c(configGetter.d, "version");
                    if (version == null) {
                        g_2.d("version", "Long");
                        version = 0L;
                    }
                }
                // Strictly greater than 4: for example, a remote version of 5 shows the dialog and
                // 4 does not.
                if (version > 4) {
                    Dialog updateDialog = new UpdateDialog(activity, activity.remoteConfig);
                    // A transparent window background and full width let the dialog's own layout
                    // decide how it looks.
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    updateDialog.show();
                }
            }
        });
    }

    public String imagePath;
    public Uri imageUri;
    /**
     * Tries ACTION_PICK first; if launching throws, it falls back to ACTION_GET_CONTENT, and both
     * route to the same result callback.
     */
    private void openImageIntent() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            pickImageLauncher.a(intent,null );
        } catch (Exception e) {
            Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
            intent2.setType("image/*");
            pickImageLauncher.a(intent2, null);
            e.getStackTrace();
        }
    }

    public void processSelectedImage() {
        try {
            // Clears the cropped images so RemoveActivity starts from the new image rather than
            // from an earlier crop.
            TempFiles.delete(this, "temp_croped_bitmap.png");
            TempFiles.delete(this, "temp_croped_mask_bitmap.png");
            Bitmap imageBitmap = ImageUtils.decodeBitmap(this, imageUri, maxImageWidth, maxImageHeight);
            // Assigned before the null check, so a failed decode also sets
            // RemoveActivity.sourceBitmap to null.
            RemoveActivity.sourceBitmap = imageBitmap;
            // A failed decode removes any original file left from a previous pick, says so and
            // opens nothing.
            if(imageBitmap == null)
            {TempFiles.delete(this, "temp_original_bitmap.png");
                Toast.makeText(this, R.string.Something_went_wrong, Toast.LENGTH_SHORT).show();
                return;}
            // The original is saved before RemoveActivity starts, so the file exists by the time
            // that screen opens.
            TempFiles.saveBitmap(this, imageBitmap, "temp_original_bitmap.png");
            startActivity(new Intent(this, RemoveActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Prompts at most twice in total, and never once rate_zumi is true.
        if (prefs.getInt("rate_request_count", 0) < 2 && !prefs.getBoolean("rate_zumi", false)) {
            // 172800000 ms is 48 hours, so a prompt appears only if rate_time is more than 48
            // hours old.
            long time = System.currentTimeMillis() - 172800000;
            if (prefs.getLong("rate_time", 0) < time) {
                // The count and timestamp are saved before the dialog is shown, so an attempt
                // counts toward the limit even when showing it throws.
                SharedPreferences.Editor e = prefs.edit();
                e.putInt("rate_request_count", prefs.getInt("rate_request_count", 0) + 1);
                e.putLong("rate_time", System.currentTimeMillis());
                e.apply();
                try {
                    RateRequestDialog rateDialog = new RateRequestDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("app_name", getString(R.string.app_name));
                    bundle.putString("pref_name", "app");
                    rateDialog.setArguments(bundle);
                    rateDialog.show(getSupportFragmentManager(), "dialog");
                } catch (Exception e2) {
                    e2.getStackTrace();
                    return;
                }
            }
        }
    }
}
