/*
 * Alerts tab: after the user grants the storage permission, an alert is added
 * through its dialog and deleted from its row; an alert overlapping an opposite one on the same
 * sensor is refused, and the stale-update field refuses a value below the polling interval.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.AlertHelper;

public class AlertsTabTest extends SettingsScreenTest {

    /** Fills the open alert dialog (first sensor) and presses its confirm button. */
    void createAlert(String name, String threshold, boolean below) {
        ((EditText) latestDialog().findViewById(R.id.alertNameTxt)).setText(name);
        ((EditText) latestDialog().findViewById(R.id.alertThresholdTxt)).setText(threshold);
        ((Switch) latestDialog().findViewById(R.id.alertUnderOrOverSwitch)).setChecked(below);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void alertIsAddedAfterGrantAndDeleted() {
        openTab(R.string.tab_text_6);
        tapRow(R.string.addnew);
        press(DialogInterface.BUTTON_POSITIVE); // the permission explainer
        grantRequestedPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        createAlert("Frost", "0", true);

        assertEquals(1, AlertHelper.loadAlertsFromSharedPreferences(context()).size());
        assertEquals("Frost", AlertHelper.loadAlertsFromSharedPreferences(context()).get(0).Name);
        assertTrue(hasRow("Frost"));

        tapRow("Frost");
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(AlertHelper.loadAlertsFromSharedPreferences(context()).isEmpty());
        assertFalse(hasRow("Frost"));
    }

    @Test
    public void overlappingAlertIsRefused() {
        shadowOf(context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openTab(R.string.tab_text_6);
        tapRow(R.string.addnew);
        createAlert("Cold", "10", true);

        // Above 5 on the same sensor overlaps "below 10" between 5 and 10.
        tapRow(R.string.addnew);
        createAlert("Warm", "5", false);

        assertEquals(context().getString(R.string.alerts_builder_invalid_spectrum), ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals(1, AlertHelper.loadAlertsFromSharedPreferences(context()).size());
        assertFalse(hasRow("Warm"));
    }

    @Test
    public void staleUpdateTimeMustExceedThePollingInterval() {
        prefs().edit().putString("connection_update_frequency", "16").commit();
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_6);
        tapPref(tab, "update_alert_frequency");
        EditText edit = latestDialog().findViewById(android.R.id.edit);

        edit.setText("16");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.setText("17");
        assertTrue(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
