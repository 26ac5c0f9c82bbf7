// Stand-in for Remote Config's ConfigCacheClient (k7.d_2): holds one config container, in memory.
package k7;

import s4.i_2;
import s4.l;

public class d_2 {
    private e_2 stored;

    public synchronized i_2<e_2> c(e_2 container) {
        stored = container;
        return l.d(container);
    }

    public synchronized i_2<e_2> b() {
        return l.d(stored);
    }
}
