// Stand-in for Remote Config's ConfigFetchHandler: fetch metadata, fetched cache, executor, and a
// stand-in for the server, which reads the template from the app's files folder.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executor;

import k7.d_2;
import k7.e_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public static final long i = 12 * 60 * 60; // default minimum fetch interval, seconds
    private final Context context;
    public final Executor c;
    public final d_2 e; // fetched
    public final c_2 g; // metadata

    public a_2(Context context, Executor executor, d_2 fetched) {
        this.context = context;
        c = executor;
        e = fetched;
        g = new c_2(context);
    }

    // The server stand-in: files/remote_config_template.json holds a JSON object of parameter
    // values. With no file it throws, as a fetch does offline.
    public e_2 fetchFromServer() throws IOException, JSONException {
        File file = new File(context.getFilesDir(), "remote_config_template.json");
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return new e_2(new JSONObject(new String(bytes, "UTF-8")), new Date(), new JSONArray(), new JSONObject());
    }
}
