package listeners;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

// Logs an error Dexter reports while asking for permissions
public class PermissionErrorListener implements PermissionRequestErrorListener {
    @Override
    public void onError(DexterError error) {
        // This only logs. The request is not retried and the user is told nothing.
        Log.e("Dexter", "Permission request error: " + error);
    }
}
