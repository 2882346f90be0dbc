/*
 * Shows a tab that only loads placeholder_preferences in onCreate; onCreatePreferences stays empty
 * because the resource is added there instead.
 */
package today.cba.gw1000station.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import today.cba.gw1000station.R;

public class PlaceholderTabPref extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.placeholder_preferences);
    }
}
