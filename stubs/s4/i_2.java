// Stand-in for Play services' Task (s4.i_2): a result or a failure, now or later, with listeners.
package s4;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class i_2<T> {
    private boolean done;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    void complete(T value, Exception failure) {
        List<Runnable> ready;
        synchronized (this) {
            done = true;
            result = value;
            exception = failure;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!done) {
                waiting.add(r);
                return;
            }
        }
        r.run();
    }

    /**
     * Returns null before completion or after a failure; Play services throws there.
     */
    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    // continueWithTask: runs next on the executor whatever the outcome.
    public <R> i_2<R> g(Executor executor, Continuation<T, R> next) {
        i_2<R> out = new i_2<>();
        whenDone(() -> executor.execute(() -> {
            try {
                i_2<R> task = next.then(this);
                task.whenDone(() -> out.complete(task.getResult(), task.getException()));
            } catch (Exception e) {
                out.complete(null, e);
            }
        }));
        return out;
    }

    // onSuccessTask: runs next only on success; a failure passes on.
    public <R> i_2<R> m(Executor executor, SuccessContinuation<? super T, R> next) {
        return g(executor, task -> task.getException() == null
                ? next.then(task.getResult()) : l.<R>c(task.getException()));
    }

    // onSuccessTask on the thread that completes this task.
    public <R> i_2<R> n(SuccessContinuation<? super T, R> next) {
        return m(Runnable::run, next);
    }

    // addOnCompleteListener: calls the listener on the main thread.
    public void b(d_2<T> listener) {
        whenDone(() -> new Handler(Looper.getMainLooper()).post(() -> listener.a(this)));
    }
}
