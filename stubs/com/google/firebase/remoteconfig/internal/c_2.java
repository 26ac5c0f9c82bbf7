// Stand-in for Remote Config's ConfigMetadataClient: the fetch metadata, in SharedPreferences (a).
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    public final SharedPreferences a;

    c_2(Context context) {
        a = context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE);
    }
}
