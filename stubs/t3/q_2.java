// Stand-in for the SDK's chain-ending continuation (t3.q_2.k): ends a task chain with a null result.
package t3;

import s4.SuccessContinuation;
import s4.i_2;
import s4.l;

public class q_2 implements SuccessContinuation<Object, Void> {
    public static final q_2 k = new q_2();

    @Override
    public i_2<Void> then(Object ignored) {
        return l.d(null);
    }
}
