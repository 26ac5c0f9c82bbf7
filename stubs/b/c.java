// Stand-in for AndroidX Activity's ActivityResultContracts.StartActivityForResult (shrunk name b.c).
package b;

import android.content.Intent;

import androidx.activity.result.a_2;

public class c {
    // The input is the Intent to start.
    public Intent a(Object input) {
        return (Intent) input;
    }

    public a_2 b(int resultCode, Intent data) {
        return new a_2(resultCode, data);
    }
}
