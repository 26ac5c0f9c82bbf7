// Stand-in for a shrunk AndroidX helper (a2.b_2) that starts a StringBuilder with s.
package a2;

public class b_2 {
    public static StringBuilder B(String s) {
        return new StringBuilder(s);
    }
}
