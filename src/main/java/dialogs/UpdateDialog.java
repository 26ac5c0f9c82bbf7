package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.gartenia.app.bg_remover_pro.R;

// Tells the user a new version is out: Update opens this app's store page, Later closes
public class UpdateDialog extends Dialog {
    // remoteConfig is the config the update check read; the dialog needs nothing more from it
    public UpdateDialog(final Activity activity, j7.c remoteConfig) {
        super(activity);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        findViewById(R.id.buttonUpdate).setOnClickListener(view -> {
            // Opens the store page for this package, then closes the dialog.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            dismiss();
        });
        findViewById(R.id.buttonLater).setOnClickListener(view -> dismiss());
    }
}
