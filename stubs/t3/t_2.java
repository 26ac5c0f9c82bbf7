// Stand-in for Remote Config's fetch step (t3.t_2): keeps a fetch younger than the minimum interval,
// else fetches from the server stand-in and stores the result in the fetched cache.
package t3;

import com.google.firebase.remoteconfig.internal.a_2;

import java.util.Date;

import k7.e_2;
import s4.Continuation;
import s4.i_2;
import s4.l;

public class t_2 implements Continuation<e_2, e_2> {
    private final a_2 handler;
    private final long interval; // seconds

    public t_2(a_2 handler, long interval) {
        this.handler = handler;
        this.interval = interval;
    }

    @Override
    public i_2<e_2> then(i_2<e_2> last) throws Exception {
        e_2 kept = last.getResult();
        if (kept != null && new Date().getTime() - kept.c.getTime() < interval * 1000) {
            return l.d(kept);
        }
        return handler.e.c(handler.fetchFromServer());
    }
}
