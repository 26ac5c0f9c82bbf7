// Stand-in for AndroidX Core's WindowInsetsCompat (shrunk name h0.a0_2): wraps the framework WindowInsets.
package h0;

import android.view.WindowInsets;

public class a0_2 {
    public final WindowInsets insets;

    public a0_2(WindowInsets insets) {
        this.insets = insets;
    }

    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    public int c() {
        return insets.getSystemWindowInsetRight();
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    // Builder: hands on to WindowInsets.Builder.
    public abstract static class e_2 {
        final WindowInsets.Builder builder;

        e_2(a0_2 insets) {
            // Every builder variant uses the framework WindowInsets.Builder, which exists only
            // from API 29; AndroidX uses other builders below that level.
            builder = new WindowInsets.Builder(insets.insets);
        }

        public void d(a0.b_2 systemWindowInsets) {
            builder.setSystemWindowInsets(systemWindowInsets.insets);
        }

        public a0_2 b() {
            return new a0_2(builder.build());
        }
    }

    public static class b_2 extends e_2 {
        public b_2(a0_2 insets) {
            super(insets);
        }
    }

    public static class c extends e_2 {
        public c(a0_2 insets) {
            super(insets);
        }
    }

    public static class d_2 extends e_2 {
        public d_2(a0_2 insets) {
            super(insets);
        }
    }
}
