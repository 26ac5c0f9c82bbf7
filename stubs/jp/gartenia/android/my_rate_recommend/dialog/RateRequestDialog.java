// Stand-in for the rate library's rate prompt (jp.gartenia.android.my_rate_recommend.dialog), not served:
// asks the user to rate the app named by argument app_name.
package jp.gartenia.android.my_rate_recommend.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;

public class RateRequestDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you like " + args.getString("app_name") + "? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) ->
                        MyRateSettingsActivity.rate(getActivity(), args.getString("pref_name")))
                .setNegativeButton("Later", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
