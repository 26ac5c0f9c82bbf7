// Stand-in for AppCompat's AppCompatActivity (shrunk name d.h_2): an Activity whose content,
// views and lifecycle go through its delegate (d.k_2), with a result registry and saved state.
package d;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike AppCompatActivity, this extends the framework Activity, so there is no AndroidX
 * Lifecycle, ViewModel store or back-press dispatcher.
 */
public class h_2 extends Activity implements i_2 {
    public final AtomicInteger g = new AtomicInteger();
    public final androidx.activity.result.e h = new androidx.activity.result.e();
    public final SavedState d_4 = new SavedState();
    final ArrayList<a.b_2> contextListeners = new ArrayList<>();
    j_2 delegate;

    public h_2() {
        contextListeners.add(new g_2(this));
    }

    public j_2 r() {
        if (delegate == null) {
            delegate = new k_2(this);
        }
        return delegate;
    }

    // The framework's fragment manager stands in for the support one.
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        d_4.b.state = savedInstanceState;
        for (a.b_2 listener : contextListeners) {
            listener.a(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        r().p(state);
        outState.putBundle("androidx:appcompat", state);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        r().n(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        r().q();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        r().o();
    }

    @Override
    protected void onStop() {
        super.onStop();
        r().r();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        r().m();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        r().k(newConfig);
    }

    @Override
    public void setContentView(int layoutResID) {
        r().u(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        r().v(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        r().w(view, params);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return r().e(id);
    }

    // Results for launchers of the registry go to their callbacks; others go on as before.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!h.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public h.a_2 f(h.a_2.a_3 callback) {
        return null;
    }

    @Override
    public void g(h.a_2 value) {
    }

    @Override
    public void j(h.a_2 value) {
    }

    // Saved-state holder: d_4.b.a(key) hands back the bundle restored under key, once.
    public static class SavedState {
        public final Registry b = new Registry();
    }

    public static class Registry {
        Bundle state;

        /**
         * When onCreate has not yet stored a state, this returns null, where AndroidX's
         * SavedStateRegistry throws IllegalStateException when asked before the restore.
         */
        public Bundle a(String key) {
            if (state == null) {
                return null;
            }
            Bundle saved = state.getBundle(key);
            state.remove(key);
            return saved;
        }
    }
}
