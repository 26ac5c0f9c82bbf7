// Stand-in for Play services' SuccessContinuation: makes the next task from a successful result.
package s4;

public interface SuccessContinuation<T, R> {
    i_2<R> then(T result) throws Exception;
}
