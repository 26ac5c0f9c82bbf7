// Stand-in for Remote Config's settings job (j7.a_2): stores the settings in the fetch metadata.
package j7;

import java.util.concurrent.Callable;

public class a_2 implements Callable<Void> {
    private final c config;
    private final h_2 settings;

    // kind: the shrunk SDK shares this class among jobs; 0, the settings job, is the only one here.
    public a_2(c config, h_2 settings, int kind) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.a).commit();
        return null;
    }
}
