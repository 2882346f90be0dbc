/*
 * Shows the connection settings tab and keeps the UDP listener group visible only when that
 * connection type is chosen. onCreate loads the XML, then SetupValidation attaches number checks
 * to the update frequency and UDP port, and SetupVisibleControls applies the saved type at once
 * and again whenever it changes. The stored connection_update_frequency is also parsed as a whole
 * number by the alert-frequency check in AlertsTabPref.
 */
package today.cba.gw1000station.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.ValidationHelper;

public class ConnectionTabPref extends PreferenceFragmentCompat {
    SharedPreferences prefs;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.connection_preferences);

        prefs = getPreferenceManager().getSharedPreferences();

        SetupValidation();
        SetupVisibleControls();
    }

    private void SetupVisibleControls() {
        // Applies the saved type before any change happens; an unset value defaults to
        // "gw1000reverse", which hides the group.
        toggleConnectionControls(prefs.getString("connection_type", "gw1000reverse"));

        ListPreference connectionPref = (ListPreference) findPreference("connection_type");
        connectionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newConnType = newValue.toString();

                toggleConnectionControls(newConnType);

                // Returning true lets the new value be stored after the group has been shown or
                // hidden.
                return true;
            }
        });
    }

    private void toggleConnectionControls(String connectionType) {
        PreferenceCategory group;
        group = (PreferenceCategory) findPreference("udplisten_cat"); //Get references to the whole group

        // Only "udplistener" shows the group; the named types and any unknown value hide it.
        switch (connectionType) {
            case "udplistener":
                group.setVisible(true);
                break;
            case "gw1000reverse":
            case "fake":
            default:
                group.setVisible(false);
                break;
        }
    }

    private void SetupValidation() {
        EditTextPreference updateFreq = (EditTextPreference) findPreference("connection_update_frequency");
        // Both fields use the same helper and the same error text.
        ValidationHelper.PositiveWholeNumberNotNull(updateFreq, getContext().getResources().getString(R.string.validation_error));

        EditTextPreference udppPort = (EditTextPreference) findPreference("udplisten_port");
        ValidationHelper.PositiveWholeNumberNotNull(udppPort, getContext().getResources().getString(R.string.validation_error));

        EditTextPreference udpIp = (EditTextPreference) findPreference("udplisten_ip");
        ValidationHelper.IPAddress(udpIp, getContext().getResources().getString(R.string.validation_error));
    }
}
