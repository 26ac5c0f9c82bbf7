// Stand-in for FirebaseRemoteConfig (j7.c): its executor, caches, fetch handler and value getter.
package j7;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import k7.d_2;
import k7.g_2;

/**
 * Jobs given to b run on one daemon thread; the fetch handler gets cache c, and the getter gets
 * caches d and e.
 */
public class c {
    public final Executor b;
    public final d_2 c = new d_2(); // fetched
    public final d_2 d = new d_2(); // activated
    public final d_2 e = new d_2(); // defaults
    public final com.google.firebase.remoteconfig.internal.a_2 f;
    public final g_2 g;

    c(Context context) {
        b = Executors.newSingleThreadExecutor(job -> {
            Thread thread = new Thread(job, "remote-config");
            thread.setDaemon(true);
            return thread;
        });
        f = new com.google.firebase.remoteconfig.internal.a_2(context, b, c);
        g = new g_2(d, e);
    }
}
