/*
 * Lets the user compare against the source photo by holding a finger on a view. On press it saves
 * whatever drawable RemoveActivity's backgroundView shows and swaps in the activity's
 * scaledBitmap. On release or cancel it puts the saved drawable back. The constructor flag is
 * returned for every event, so it alone decides whether the touch counts as handled.
 */
package touch;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// While a finger is down, shows the original photo fitted to the view; on release, what was shown.
public class ComparePressListener implements View.OnTouchListener {
    private final RemoveActivity activity;
    private final boolean handled;
    private Drawable shown;

    public ComparePressListener(RemoveActivity activity, boolean handled) {
        this.activity = activity;
        this.handled = handled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The current drawable is read before setImageBitmap replaces it. Reading it
                // afterwards would save the photo itself, and release would then leave the photo
                // on screen.
                shown = activity.backgroundView.getDrawable();
                activity.backgroundView.setImageBitmap(activity.scaledBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.backgroundView.setImageDrawable(shown);
                break;
        }
        return handled;
    }
}
