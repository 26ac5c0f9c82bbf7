/*
 * Robolectric tests of MainActivity. They cover picking a gallery photo with and without the
 * storage permission, the settings entry, the timing rules of the rating prompt stored in the
 * "app" preferences, and the update offer driven by remote config. Helpers set up each path:
 * picker() grants the permission first, deny() goes through Dexter and refuses, and launch()
 * writes a config template into the files dir and waits on the config's executor. Each test checks
 * what MainActivity started through Robolectric's shadow of it.
 */
package com.gartenia.app.bg_remover_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;
import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

import dialogs.UpdateDialog;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store link the update button must open, built on the app's package id.
     */
    static final String STORE = "market://details?id=com.gartenia.app.bg_remover_pro";
    final Application app = RuntimeEnvironment.getApplication();

    MainActivity main;

    // Granted: the gallery tap opens the picker at once.
    private Intent picker() {
        // Granted before the activity exists, so the click starts ACTION_PICK directly instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Screens.main();
        main.findViewById(R.id.linearLayoutGallery).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // Not granted: the gallery tap goes through DexterActivity, where the user denies.
    private static AlertDialog deny(MainActivity main) {
        main.findViewById(R.id.linearLayoutGallery).performClick();
        // DexterActivity is built from the intent MainActivity started, and the next started
        // intent is consumed so it does not disturb later checks.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(main).getNextStartedActivity(); // the system's permission prompt
        // -1 is PackageManager.PERMISSION_DENIED, so the result is a refusal.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertStarted(Activity from, String action, String uri) {
        // Consumes the next started intent, so successive calls check successive starts.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    // A 2000x1000 photo in a file, as the picker gives it.
    private static Intent photo() throws Exception {
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Screens.photo(2000, 1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(png));
    }

    @Test
    public void pickedPhotoIsFittedSavedAndOpened() throws Exception {
        Intent picker = picker();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Cleared so a bitmap left by another test cannot satisfy the checks.
        RemoveActivity.sourceBitmap = null;

        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, photo());
        Bitmap shown = RemoveActivity.sourceBitmap;
        // The 2000x1000 photo must fit inside maxImageWidth x maxImageHeight with its 2:1 aspect
        // kept to within 0.02.
        assertTrue(shown.getWidth() <= MainActivity.maxImageWidth && shown.getHeight() <= MainActivity.maxImageHeight);
        assertEquals(2.0, shown.getWidth() / (double) shown.getHeight(), 0.02);
        assertTrue(new File(app.getCacheDir(), "temp_original_bitmap.png").length() > 0);
        assertEquals(RemoveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPathlessOrUndecodablePickStartsNothing() throws Exception {
        Intent picker = picker();
        // A cancelled result and a content URI with no file path both start nothing.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, photo());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertNull(shadowOf(main).getNextStartedActivity());

        File text = File.createTempFile("notes", ".png");
        // A .png name over text bytes fails to decode. That gives a toast, no start and no cached
        // original.
        Files.write(text.toPath(), "not an image".getBytes());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.Something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "temp_original_bitmap.png").exists());
    }

    @Test
    public void permanentDenialOffersTheSettingsPage() {
        MainActivity main = Screens.main();
        AlertDialog dialog = deny(main);
        assertEquals(main.getString(R.string.app4), shadowOf(dialog).getTitle());
        assertEquals(main.getString(R.string.app5), shadowOf(dialog).getMessage());
        // The positive button opens this app's details page in system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleFor(0);
        assertStarted(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.gartenia.app.bg_remover_pro");

        // A second denial answered with the negative button only dismisses the dialog and starts
        // nothing.
        dialog = deny(main);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idleFor(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsIconOpensTheRateLibrarySettings() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.imageViewSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyRateSettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.app_name), intent.getStringExtra("app_name"));
        assertEquals("app", intent.getStringExtra("pref_name"));
        assertEquals(main.getString(R.string.privacy), intent.getStringExtra("privacy_url"));
    }

    private SharedPreferences rating(long hoursAgo, int count, boolean zumi) {
        SharedPreferences prefs = app.getSharedPreferences("app", 0);
        // Hours become milliseconds at 3,600,000 each, so 49 hours is just over two days and 47
        // just under.
        prefs.edit().putLong("rate_time", System.currentTimeMillis() - hoursAgo * 3600000)
                .putInt("rate_request_count", count).putBoolean("rate_zumi", zumi).commit();
        return prefs;
    }

    @Test
    public void resumeAfterTwoDaysAsksForARating() {
        // After 49 hours, one earlier ask and no rating, the prompt appears. The count rises to 2
        // and rate_time is reset to within the last minute.
        SharedPreferences prefs = rating(49, 1, false);
        MainActivity main = Screens.main();
        Screens.idleFor(0);
        DialogFragment asked = (DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(asked.getDialog().isShowing());
        assertEquals(2, prefs.getInt("rate_request_count", 0));
        assertTrue(prefs.getLong("rate_time", 0) > System.currentTimeMillis() - 60000);
        assertEquals("app", asked.getArguments().getString("pref_name"));
    }

    @Test
    public void noRatePromptWithinTwoDaysAtTwoAsksOrOnceRated() {
        // Three resumes, each blocked for a different reason: only 47 hours have passed, the count
        // is already 2, or the app is already rated. The last write sets the count to 0, and it
        // stays 0 because no prompt ran.
        rating(47, 0, false);
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, null);
        rating(49, 2, false);
        screen.pause().resume();
        SharedPreferences prefs = rating(49, 0, true);
        screen.pause().resume();
        Screens.idleFor(0);
        assertNull(screen.get().getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(0, prefs.getInt("rate_request_count", -1));
    }

    // Launches with that template on the server stand-in, and lets the remote-config chain finish.
    private MainActivity launch(String template) throws Exception {
        if (template != null) {
            // The template is written only when one is given, so null leaves the file absent.
            Files.write(new File(app.getFilesDir(), "remote_config_template.json").toPath(), template.getBytes());
        }
        MainActivity main = Screens.main();
        // Each round blocks until a no-op task submitted to remoteConfig.b has run. The test
        // relies on this to let the config's queued steps complete before the main looper is
        // idled.
        for (int i = 0; i < 2; i++) {
            ((ExecutorService) main.remoteConfig.b).submit(() -> null).get();
        }
        Screens.idleFor(0);
        return main;
    }

    @Test
    public void newerRemoteVersionOffersTheUpdate() throws Exception {
        // A template with version 5 must bring up the UpdateDialog, whose button opens STORE.
        MainActivity main = launch("{\"version\": 5}");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        update.findViewById(R.id.buttonUpdate).performClick();
        assertStarted(main, Intent.ACTION_VIEW, STORE);
    }

    @Test
    public void nothingToFetchShowsNoUpdate() throws Exception {
        MainActivity main = launch(null);
        assertNull(ShadowDialog.getLatestDialog());
        // Even with nothing fetched, the minimum fetch interval must already be 1 second. The
        // default of 0 makes an unset key fail.
        assertEquals(1, main.remoteConfig.f.g.a.getLong("minimum_fetch_interval_in_seconds", 0));
    }
}
