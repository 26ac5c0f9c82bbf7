// Stand-in for the rate library's settings screen (jp.gartenia.android.my_rate_recommend), not served:
// the app name, a "Rate this app" entry and a "Privacy policy" entry, built in code.
package jp.gartenia.android.my_rate_recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyRateSettingsActivity extends Activity {

    // Opens this app's store page and remembers that the user rated it.
    public static void rate(Context context, String prefName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean("rate_zumi", true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent extras = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        entry(layout, extras.getStringExtra("app_name"));
        entry(layout, "Rate this app").setOnClickListener(
                v -> rate(this, extras.getStringExtra("pref_name")));
        entry(layout, "Privacy policy").setOnClickListener(
                v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getStringExtra("privacy_url")))));
        setContentView(layout);
    }

    private TextView entry(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        layout.addView(view);
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(32, 32, 32, 32);
        return view;
    }
}
