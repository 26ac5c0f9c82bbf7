package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;

import java.lang.ref.WeakReference;

// On an uncaught exception, restarts the app at MainActivity in a new task and ends this process.
// The activity is held weakly, as the handler outlives it.
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final WeakReference<Activity> activity;

    public CrashHandler(Activity activity) {
        // The application context stays usable after the activity is finished, which the restart
        // below relies on.
        this.context = activity.getApplicationContext();
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), e);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required when starting from a non-activity context; CLEAR_TASK drops the
        // crashed screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Activity activity = this.activity.get();
        if (activity != null) {
            activity.finish();
        }
        // Must stay last: the restart and the finish are requested first, then the process ends
        // without returning to the thread that threw.
        Process.killProcess(Process.myPid());
    }
}
