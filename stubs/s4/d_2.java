// Stand-in for Play services' OnCompleteListener (s4.d_2): told when a task completes.
package s4;

public interface d_2<T> {
    void a(i_2<T> task);
}
