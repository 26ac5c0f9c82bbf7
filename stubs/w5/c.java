// Stand-in for Firebase's FirebaseApp (w5.c): the default app and its components.
package w5;

import android.content.Context;

public class c {
    private static c defaultApp;
    public final e_2 d;

    private c(Context context) {
        d = new e_2(context);
    }

    // Makes a new default app; the init provider calls this when the process starts.
    public static synchronized c e(Context context) {
        // Replaces any earlier default app; Firebase returns the existing one.
        defaultApp = new c(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized c b() {
        if (defaultApp == null) {
            throw new IllegalStateException("No default app set up");
        }
        return defaultApp;
    }

    // The SDK checks here that the app was not deleted; nothing here deletes an app.
    public void a() {
    }
}
