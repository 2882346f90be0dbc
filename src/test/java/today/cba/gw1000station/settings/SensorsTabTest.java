/*
 * Sensors tab: a name is edited with a capitalising keyboard and stored, and the module
 * selection dialog, opened from its entry, lists every module and stores the ticked ones.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;

import java.util.Arrays;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.ModuleHelper;

public class SensorsTabTest extends SettingsScreenTest {

    @Test
    public void sensorNameIsStored() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_5);
        tapPref(tab, "extra1_name");
        EditText edit = latestDialog().findViewById(android.R.id.edit);
        // The input type is a bit mask, so the sentence-capitalising flag is tested with & and
        // other flags in it do not matter.
        assertTrue((edit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) != 0);

        edit.setText("Porch");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Porch", prefs().getString("extra1_name", ""));
    }

    @Test
    public void modulesInUseAreChosenInTheirDialog() {
        // The module list uses the same entry and value arrays as the layout's extra columns.
        String[] entries = context().getResources().getStringArray(R.array.layout_row2_extras_entries);
        String[] values = context().getResources().getStringArray(R.array.layout_row2_extras_values);
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_5);

        tapPref(tab, "sensors_select_modules");
        // Ticking entries 0 and 9 must store their values in array order, as the next assertion
        // expects.
        tick(entries[0], entries[9]);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList(values[0], values[9]), ModuleHelper.LoadSelectedSensorsInUse(context()));

        // Reopening pre-ticks the stored module, while entries[1], never ticked, stays clear.
        tapPref(tab, "sensors_select_modules");
        assertTrue(isTicked(entries[9]));
        assertFalse(isTicked(entries[1]));
    }
}
