// Stand-in for the SDK's chain-ending continuation k3.b_2.g: the same kind as t3.q_2.k.
package k3;

import t3.q_2;

public class b_2 {
    public static final q_2 g = new q_2();
}
