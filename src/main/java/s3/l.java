package s3;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

// Logs an error Dexter reports while asking for permissions
public class l implements PermissionRequestErrorListener {
    public final Object a;
    public final int b;

    public l(Object owner, int kind) {
        a = owner;
        b = kind;
    }

    @Override
    public void onError(DexterError error) {
        Log.e("Dexter", "Permission request error: " + error);
    }
}
