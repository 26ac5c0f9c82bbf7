package com.gartenia.app.bg_remover_pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a phone does and writes its first screen to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Screens.main();
        View window = activity.getWindow().getDecorView();
        // The bar is 24 dp, so at density 2.0 it is 48 px.
        int statusBar = (int) (24 * activity.getResources().getDisplayMetrics().density);
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), statusBar + window.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // The system's part: the status bar, in the colour the window asks for, above the window.
        canvas.drawColor(activity.getWindow().getStatusBarColor());
        // The window is drawn below the bar, so the image is taller than the window by statusBar.
        canvas.translate(0, statusBar);
        window.draw(canvas);
        // The target folder must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to target/main-screen.png");
    }
}
