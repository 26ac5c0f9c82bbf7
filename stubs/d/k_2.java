// Stand-in for AppCompat's AppCompatDelegateImpl (shrunk name d.k_2): works on the activity's own
// window; there is no action bar, toolbar or action mode on any screen.
package d;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

public class k_2 extends j_2 {
    public View o;
    public PopupWindow p;
    public h0.x_2 x_3;
    final Activity activity;

    public k_2(Activity activity) {
        this.activity = activity;
    }

    // The top inset wanted: no status-bar guard here, so the incoming one.
    public int Y(h0.a0_2 insets, Rect rect) {
        return insets.d();
    }

    public void J() {
        if (x_3 != null) {
            x_3.b();
        }
    }

    public boolean W() {
        return o.isLaidOut();
    }

    // Insets reaching the content view pass through d.l.
    void contentSet() {
        h0.u.s(activity.getWindow().findViewById(android.R.id.content), new l(this));
    }

    @Override
    public void c(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    @Override
    public <T extends View> T e(int id) {
        return activity.getWindow().findViewById(id);
    }

    @Override
    public MenuInflater g() {
        return activity.getMenuInflater();
    }

    @Override
    public a_2 h() {
        return null;
    }

    // No view factory to install: the layouts use framework widgets.
    @Override
    public void i() {
    }

    @Override
    public void j() {
        activity.invalidateOptionsMenu();
    }

    // No action bar to update on start, stop, resume or a configuration change.
    @Override
    public void k(Configuration config) {
    }

    @Override
    public void l(Bundle state) {
        synchronized (b) {
            a.add(new WeakReference<>(this));
        }
    }

    @Override
    public void m() {
        s(this);
    }

    @Override
    public void n(Bundle state) {
    }

    @Override
    public void o() {
    }

    // No state of its own to keep.
    @Override
    public void p(Bundle state) {
    }

    @Override
    public void q() {
    }

    @Override
    public void r() {
    }

    /**
     * Ids go to the framework as given, while AppCompat maps its own first.
     */
    @Override
    public boolean t(int feature) {
        return activity.requestWindowFeature(feature);
    }

    @Override
    public void u(int layoutId) {
        activity.getWindow().setContentView(layoutId);
        contentSet();
    }

    @Override
    public void v(View view) {
        activity.getWindow().setContentView(view);
        contentSet();
    }

    @Override
    public void w(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
        contentSet();
    }

    /**
     * The toolbar is ignored here, where AppCompat makes it the action bar.
     */
    @Override
    public void x(Toolbar toolbar) {
    }

    @Override
    public void z(CharSequence title) {
        activity.setTitle(title);
    }
}
