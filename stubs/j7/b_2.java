// Stand-in for Remote Config's activate step (j7.b_2): a newer fetched config becomes the active one.
package j7;

import k7.e_2;
import s4.SuccessContinuation;
import s4.i_2;

public class b_2 implements SuccessContinuation<Object, Boolean> {
    private final c config;

    public b_2(c config) {
        this.config = config;
    }

    @Override
    public i_2<Boolean> then(Object ignored) {
        e_2 fetched = config.c.b().getResult();
        e_2 active = config.d.b().getResult();
        if (fetched == null || (active != null && !fetched.c.after(active.c))) {
            return s4.l.d(false);
        }
        config.d.c(fetched);
        return s4.l.d(true);
    }
}
