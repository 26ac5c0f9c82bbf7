// Stand-in for AppCompat's ActionMode (shrunk name h.a_2); a_3 is its Callback. No screen starts one.
package h;

public abstract class a_2 {
    public interface a_3 {
    }
}
