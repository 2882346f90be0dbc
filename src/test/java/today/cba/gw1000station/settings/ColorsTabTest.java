/*
 * Colors tab: a theme preset writes its colours, and turning custom colours off puts the
 * preset's colours back over the user's own.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;

import today.cba.gw1000station.R;

public class ColorsTabTest extends SettingsScreenTest {

    @Test
    public void presetWritesColoursAndIsReappliedWhenCustomIsTurnedOff() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_3);

        tapPref(tab, "theme");
        pick(R.array.theme_values, "dark");
        assertEquals("dark", prefs().getString("theme", ""));
        assertEquals("#ff000000", prefs().getString("windBoxColor", ""));

        // The user's own colour, then custom colours on and off again.
        prefs().edit().putString("windBoxColor", "#ff123456").commit();
        tapPref(tab, "useCustomColoringSwitch");
        tapPref(tab, "useCustomColoringSwitch");

        assertEquals("#ff000000", prefs().getString("windBoxColor", ""));
    }
}
