// Stand-in for AndroidX Collection's ArraySet (shrunk name n.c).
package n;

import java.util.HashSet;

public class c<E> extends HashSet<E> {
    public c(int capacity) {
        super(capacity);
    }
}
