/*
 * Dialog button handler that takes the user to the system settings page for this app, where a
 * denied permission can be turned on by hand. It holds the activity only to read its package name
 * and to start the settings screen.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// Closes the dialog and opens this app's page in the system settings
public class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionDeniedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The Uri "package:<name>" selects which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
