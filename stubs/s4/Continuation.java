// Stand-in for Play services' Continuation, as continueWithTask takes it: the next task from a done one.
package s4;

public interface Continuation<T, R> {
    i_2<R> then(i_2<T> task) throws Exception;
}
