/*
 * Shows the history settings tab: it checks the days-back field and wires a button that deletes
 * stored sensor history. The button opens a dialog asking how many days to keep. Its confirm
 * handler, attached after show(), parses the number and passes it to SQLHelper.truncateData.
 */
package today.cba.gw1000station.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.SQLHelper;
import today.cba.gw1000station.helpers.ValidationHelper;

public class HistoryTabPref extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.history_preferences);

        SetupValidation();
        TruncateButton();
    }

    private void SetupValidation() {
        EditTextPreference historyDays = (EditTextPreference) findPreference("history_realhistorydaysback");
        // Unlike the connection fields, this one goes through the helper variant that permits an
        // empty value.
        ValidationHelper.PositiveWholeNumberAllowNull(historyDays, getContext().getResources().getString(R.string.validation_error));
    }

    private void TruncateButton() {
        final Preference truncateButtonPref = getPreferenceManager().findPreference("truncateSensorHistory");
        truncateButtonPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                createHistoryCleanuptDialog();
                return true;
            }
        });
    }

    private void createHistoryCleanuptDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        //This is the actual layout of the actual dialog
        final View dialogLayout = getLayoutInflater().inflate(R.layout.history_cleanup_dialog, null);

        alertDialog.setView(dialogLayout);
        // A null listener only creates the button; the handler attached after show() replaces it
        // so bad input doesn't close the dialog.
        alertDialog.setPositiveButton(R.string.confirm, null);
        alertDialog.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText olderThanTxt = dialogLayout.findViewById(R.id.historyOlderThan);

                try {
                    // A non-numeric or empty entry throws here, shows the invalid-input toast and
                    // leaves the dialog open.
                    int days = Integer.parseInt(olderThanTxt.getText().toString());
                    // The "deleting" toast is shown before truncateData is called.
                    Toast.makeText(getContext(), R.string.history_deleting_sensor_history, Toast.LENGTH_LONG).show();

                    SQLHelper sql = new SQLHelper(getContext());
                    boolean success = sql.truncateData(days);

                    if (success) {
                        Toast.makeText(getContext(), R.string.history_truncate_success, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), R.string.history_truncate_fail, Toast.LENGTH_LONG).show();
                    }

                    // The dialog closes after either result; it stays open only when an exception
                    // is caught, including any thrown by SQLHelper, which also shows the
                    // invalid-input toast.
                    dialog.dismiss();
                } catch (Exception ex) {
                    Toast.makeText(getContext(), R.string.history_truncate_invalid, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
