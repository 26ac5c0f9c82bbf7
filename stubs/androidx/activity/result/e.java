// Stand-in for AndroidX Activity's ActivityResultRegistry (shrunk name e).
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class e {
    final HashMap<Integer, c<?>> launchers = new HashMap<>();

    // The request code comes from the key, above the 16-bit codes the app uses itself.
    public <I> c<I> c(String key, Activity owner, b.c contract, b_2 callback) {
        // AndroidX draws random codes, but here the key fixes each.
        c<I> launcher = new c<>(owner, 0x10000 + (key.hashCode() & 0xFFFF), contract, callback);
        launchers.put(launcher.requestCode, launcher);
        return launcher;
    }

    // Hands a result to the callback registered for its request code; false when there is none.
    public boolean a(int requestCode, int resultCode, Intent data) {
        c<?> launcher = launchers.get(requestCode);
        if (launcher == null) {
            return false;
        }
        launcher.callback.a(launcher.contract.b(resultCode, data));
        return true;
    }
}
