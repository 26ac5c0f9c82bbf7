// Stand-in for Huawei HMF's Task: work run on a background thread whose outcome is handed to the
// listeners on the main thread, also to listeners added after it completed.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The lists and the outcome are touched on the main thread only.
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    /**
     * Unlike HMF, whose Task is abstract, the work starts on its own thread here.
     */
    public Task(Callable<T> work) {
        new Thread(() -> {
            try {
                T value = work.call();
                handler.post(() -> finish(value, null));
            } catch (Exception e) {
                handler.post(() -> finish(null, e));
            }
        }).start();
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        handler.post(() -> {
            successListeners.add(listener);
            deliver();
        });
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        handler.post(() -> {
            failureListeners.add(listener);
            deliver();
        });
        return this;
    }

    private void finish(T value, Exception e) {
        result = value;
        error = e;
        done = true;
        deliver();
    }

    // Once done, tells each waiting listener the outcome, once.
    private void deliver() {
        if (!done) {
            return;
        }
        if (error == null) {
            for (OnSuccessListener<T> listener : successListeners) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(error);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
