/*
 * Units tab: the chosen unit is stored as the value UnitHelper compares against.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;

import today.cba.gw1000station.R;

public class UnitsTabTest extends SettingsScreenTest {

    @Test
    public void chosenUnitIsStored() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_4);

        tapPref(tab, "temp_unit");
        // Each pick takes the value array of the list that the tap above opened, so the order of
        // tap and pick matters.
        pick(R.array.units_temp_values, "f");
        tapPref(tab, "wind_unit");
        pick(R.array.units_wind_values, "Kts");

        // An empty default makes a missing key fail here instead of passing by accident.
        assertEquals("f", prefs().getString("temp_unit", ""));
        assertEquals("Kts", prefs().getString("wind_unit", ""));
    }
}
