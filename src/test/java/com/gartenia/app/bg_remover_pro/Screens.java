package com.gartenia.app.bg_remover_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens under Robolectric as a phone does, and drives their threads. */
public final class Screens {

    /** The system's part before the first activity: the providers the manifest declares. */
    public static void installProviders() {
        // Running the provider's onCreate before any activity exists matches process start on a
        // phone.
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.gartenia.app.bg_remover_pro.firebaseinitprovider");
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        installProviders();
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static MainActivity main() {
        return start(MainActivity.class, null).get();
    }

    /** Runs posted and delayed work on the main looper for that long. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until done holds, letting plain threads post back to it. */
    public static void until(BooleanSupplier done) {
        // This uses real time because background threads do not follow the looper's paused clock.
        // It fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass runs what was posted in the round that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo made for the try: a red rectangle in the middle of white. */
    public static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        // For 100 x 80 the red covers (25, 20) to (75, 60), half of each side, centred.
        canvas.clipRect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        canvas.drawColor(Color.RED);
        return photo;
    }

    /** What the view draws, as a bitmap. */
    public static Bitmap drawn(View view) {
        // The view must be laid out first, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    public static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            // With a single pair only ACTION_DOWN is sent, as the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 2 ms per pair, after the shared down time t.
            MotionEvent event = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
