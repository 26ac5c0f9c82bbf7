// Stand-in for Firebase Remote Config's component (j7.l): holds the app's one remote config.
package j7;

import android.content.Context;

public class l {
    private final Context context;
    private c config;

    public l(Context context) {
        this.context = context;
    }

    public synchronized c c() {
        if (config == null) {
            config = new c(context);
        }
        return config;
    }
}
