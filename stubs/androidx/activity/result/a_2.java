// Stand-in for AndroidX Activity's ActivityResult (shrunk name a_2): result code and data.
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        a = resultCode;
        b = data;
    }
}
