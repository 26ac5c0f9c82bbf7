package utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.gartenia.app.bg_remover_pro.activities.MainActivity;

// On an uncaught exception, restarts the app at MainActivity in a new task and ends this process.
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), e);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
