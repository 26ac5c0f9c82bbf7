// Stand-in for Remote Config's ConfigGetParameterHandler (k7.g_2): reads values from the caches.
package k7;

import android.util.Log;

public class g_2 {
    public final d_2 c; // activated
    public final d_2 d; // defaults

    public g_2(d_2 activated, d_2 defaults) {
        c = activated;
        d = defaults;
    }

    public static e_2 b(d_2 cache) {
        return cache.b().getResult();
    }

    // The value under key as a Long, or null when absent or not a whole number.
    public static Long c(d_2 cache, String key) {
        e_2 container = b(cache);
        String value = container == null ? null : container.b.optString(key, null);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The SDK tells personalisation listeners of the read here; the app registers none.
    public void a(String key, e_2 container) {
    }

    public static void d(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No " + type + " value for " + key);
    }
}
