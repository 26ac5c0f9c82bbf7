// Stand-in for Play services' Tasks (s4.l): tasks from a callable, a value or an exception.
package s4;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class l {
    public static <T> i_2<T> b(Executor executor, Callable<T> job) {
        i_2<T> task = new i_2<>();
        executor.execute(() -> {
            try {
                task.complete(job.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    public static <T> i_2<T> d(T value) {
        i_2<T> task = new i_2<>();
        task.complete(value, null);
        return task;
    }

    public static <T> i_2<T> c(Exception failure) {
        i_2<T> task = new i_2<>();
        task.complete(null, failure);
        return task;
    }
}
