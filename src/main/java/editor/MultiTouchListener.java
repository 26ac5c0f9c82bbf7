package editor;

import android.view.MotionEvent;
import android.view.View;

// Zoom mode: one finger moves the view, two fingers scale it
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * NaN means no drag anchor yet, so the first one-finger event only records where the finger
     * is.
     */
    private float lastX = Float.NaN;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // The points are in the view's own scaled space: times the scale gives screen distance.
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    * view.getScaleX();
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                // Y copies X so the scale stays uniform. A span going from 200 to 220 multiplies
                // the scale by 1.1.
                view.setScaleY(view.getScaleX());
            }
            lastSpan = span;
            // The finger left after a pinch starts a new drag.
            lastX = Float.NaN;
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastX)) {
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // moves.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return true;
    }
}
