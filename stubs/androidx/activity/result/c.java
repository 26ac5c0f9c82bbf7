// Stand-in for AndroidX Activity's ActivityResultLauncher (shrunk name c).
package androidx.activity.result;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike AndroidX's launcher, this one holds its owner and starts activities itself rather than
 * through the registry.
 */
public class c<I> {
    final Activity owner;
    final int requestCode;
    final b.c contract;
    final b_2 callback;

    c(Activity owner, int requestCode, b.c contract, b_2 callback) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void a(I input, Bundle options) {
        // Launches straight from the owning activity, skipping the registry's launch step.
        owner.startActivityForResult(contract.a(input), requestCode, options);
    }
}
