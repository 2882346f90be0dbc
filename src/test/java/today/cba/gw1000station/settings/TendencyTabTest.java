/*
 * Tendency tab: a look-back dialog stores the entered minutes, shown as the row's
 * summary, and its reset button clears them back to the default.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import today.cba.gw1000station.R;

public class TendencyTabTest extends SettingsScreenTest {

    @Test
    public void lookBackMinutesAreStoredAndReset() {
        // Keeps the margin dialogs' data source off the network.
        prefs().edit().putString("connection_type", "fake").commit();
        openTab(R.string.tab_text_7);

        // The first look-back row is the temperature's.
        tapRow(R.string.tendency_timebackmins);
        ((EditText) latestDialog().findViewById(R.id.marginTxt)).setText("45");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("45", prefs().getString("tendency_temp_timebackmins", ""));
        assertTrue(hasRow("45"));

        tapRow("45");
        press(DialogInterface.BUTTON_NEUTRAL);

        assertEquals("", prefs().getString("tendency_temp_timebackmins", null));
    }
}
