/*
 * Connection tab: the UDP group shows only for the UDP listener, the number fields keep
 * OK disabled until they hold a positive whole number, and the UDP address field until it holds
 * an IPv4 address.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;

import today.cba.gw1000station.R;

/**
 * Every test builds a new SettingsActivity through openTab and reads stored values back through
 * prefs(), the default SharedPreferences that the tab's preferences write to.
 */
public class ConnectionTabTest extends SettingsScreenTest {

    @Test
    public void udpGroupFollowsTheConnectionType() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_1);
        // The port row is looked up by the title its preference carries, so the check holds
        // whatever the string resource says; hasRow only searches views shown under the view
        // pager, so a hidden preference yields false.
        String port = tab.findPreference("udplisten_port").getTitle().toString();
        assertFalse(hasRow(port));

        tapPref(tab, "connection_type");
        // pick clicks the dialog item at the index of the value in the values array, so that array
        // must list values in the same order as the dialog's entries.
        pick(R.array.connection_type_values, "udplistener");
        assertEquals("udplistener", prefs().getString("connection_type", ""));
        assertTrue(hasRow(port));

        tapPref(tab, "connection_type");
        // Switching back to "fake" has to hide the group again, so visibility follows each change
        // of type, not only the first.
        pick(R.array.connection_type_values, "fake");
        assertFalse(hasRow(port));
    }

    @Test
    public void numberAndAddressFieldsKeepOkDisabledUntilValid() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_1);
        tapPref(tab, "connection_update_frequency");
        EditText edit = latestDialog().findViewById(android.R.id.edit);

        // "0" is a whole number but not positive, so OK must stay disabled; "5" then enables it.
        // The button is checked straight after setText with no looper idle, so the field's check
        // has to react to the text as it changes.
        edit.setText("0");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.setText("5");
        assertTrue(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("5", prefs().getString("connection_update_frequency", ""));

        // The address row is shown only for the UDP listener, so the type is switched first;
        // otherwise tapPref fails in tapText's assertNotNull.
        tapPref(tab, "connection_type");
        pick(R.array.connection_type_values, "udplistener");
        tapPref(tab, "udplisten_ip");
        edit = latestDialog().findViewById(android.R.id.edit);
        edit.setText("192.168.300.1");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.setText("192.168.1");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.setText("192.168.1.20");
        assertTrue(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
