/*
 * Shows the units settings tab by inflating its preference XML in onCreate after super.onCreate.
 * onCreatePreferences is left empty, so onCreate is the only place the screen is built.
 */
package today.cba.gw1000station.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import today.cba.gw1000station.R;

public class UnitsTabPref extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.units_preferences);
    }
}
