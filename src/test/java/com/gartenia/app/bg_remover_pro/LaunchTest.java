/*
 * Robolectric tests of MainActivity start-up. A first launch must write rating defaults to the
 * "app" preferences, delete a leftover crop file from the cache and colour the status bar. The
 * object returned by r() must be found among j_2.a's references while the activity lives, and no
 * longer after it is destroyed.
 */
package com.gartenia.app.bg_remover_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;

import d.j_2;

import java.io.File;
import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchSetsDefaultsAndClearsStaleCrops() throws Exception {
        File stale = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_croped_bitmap.png");
        // createNewFile returns false if the file already exists, so this assert also proves the
        // cache started without it.
        assertTrue(stale.createNewFile());

        MainActivity activity = Screens.main();

        SharedPreferences prefs = activity.getSharedPreferences("app", 0);
        // The fallbacks -1 and true differ from the expected values, so a missing key fails these
        // checks instead of passing.
        assertEquals(0, prefs.getInt("rate_request_count", -1));
        assertFalse(prefs.getBoolean("rate_zumi", true));
        assertTrue(prefs.contains("rate_time") && prefs.contains("reviewtime2"));
        assertFalse(stale.exists());
        assertEquals(activity.getColor(R.color.BackgroundColor), activity.getWindow().getStatusBarColor());
        assertNotNull(activity.findViewById(R.id.linearLayoutGallery));
    }

    @Test
    public void delegateIsRegisteredWhileTheActivityLives() {
        ActivityController<MainActivity> controller = Screens.start(MainActivity.class, null);
        j_2 delegate = controller.get().r();
        assertTrue(registered(delegate));

        // After a full pause, stop and destroy, the reference must be gone.
        controller.pause().stop().destroy();
        assertFalse(registered(delegate));
    }

    private static boolean registered(j_2 delegate) {
        // Holds the lock on j_2.b while walking j_2.a, and compares by identity, so an equal but
        // different object does not count.
        synchronized (j_2.b) {
            for (WeakReference<j_2> ref : j_2.a) {
                if (ref.get() == delegate) {
                    return true;
                }
            }
        }
        return false;
    }
}
