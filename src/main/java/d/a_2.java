/*
 * Abstract base in which most operations must be implemented by subclasses, while a few optional
 * ones default to doing nothing, returning false or returning null; a nested MarginLayoutParams
 * subclass adds a gravity value.
 */
package d;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class a_2 {

    public boolean a() {
        return false;
    }

    public abstract boolean b();

    public abstract void c(boolean value);

    public abstract int d();

    public abstract Context e();

    public boolean f() {
        return false;
    }

    public abstract void g(Configuration config);

    public void h() {}

    public abstract boolean i(int keyCode, KeyEvent event);

    public boolean j(KeyEvent event) {
        return false;
    }

    public boolean k() {
        return false;
    }

    public abstract void l(boolean value);

    public abstract void m(boolean value);

    public abstract void n(boolean value);

    public abstract void o(CharSequence text);

    public abstract void p(CharSequence text);

    /**
     * Returns null by default, so callers must handle a missing result unless a subclass overrides
     * it.
     */
    public h.a_2 q(h.a_2.a_3 callback) {
        return null;
    }

    /**
     * Margin layout params that also carry a gravity value.
     */
    public static class a_3 extends ViewGroup.MarginLayoutParams {
        /**
         * Stays NO_GRAVITY unless a constructor sets it; the width/height constructor uses
         * CENTER_VERTICAL | START instead.
         */
        public int a = Gravity.NO_GRAVITY;

        public a_3(int width, int height) {
            super(width, height);
            this.a = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public a_3(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Gravity comes from attribute index 0 of the styleable array, falling back to
            // NO_GRAVITY, and the TypedArray is recycled after reading.
            TypedArray array = c.obtainStyledAttributes(attrs, p5.e_2.b);
            a = array.getInt(0, Gravity.NO_GRAVITY);
            array.recycle();
        }

        /**
         * Copies only the margins and size, so gravity stays NO_GRAVITY.
         */
        public a_3(ViewGroup.LayoutParams source) {
            super(source);
        }

        public a_3(a_3 source) {
            super(source);
            this.a = source.a;
        }
    }

    @Deprecated
    public abstract static class c {
        public abstract void a();
    }

    public interface b_2 {
        void a(boolean value);
    }

}
