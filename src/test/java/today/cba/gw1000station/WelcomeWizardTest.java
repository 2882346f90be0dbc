/*
 * The first start opens the welcome wizard; its pages, a sensor dialog and the theme grid are used
 * as a person would, and Done saves the choices, keeping earlier sensors and storing a switch
 * turned off, and restarts the dashboard with them.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import today.cba.gw1000station.helpers.Row2Helper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeWizardTest {

    /**
     * No welcomeScreenDismissed flag is stored, so the dashboard treats this as a first start.
     */
    @Test
    public void doneSavesTheChoicesAndRestartsTheDashboard() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // pm25 starts enabled, so the false read at the end proves that a switch turned off is
        // saved.
        prefs.edit().putString("connection_type", "fake").putBoolean("pm25_sensor_enable", true).commit();
        // A soil sensor chosen earlier stays when only the extra sensor dialog is confirmed.
        Row2Helper.SaveSelectedExtraSensors(Arrays.asList("soil1"), 1, 1, RuntimeEnvironment.getApplication());
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard starts the wizard for a result, and this same intent is handed back with
        // the result when the wizard finishes.
        Intent wizardIntent = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(WelcomeBoxPopup.class.getName(), wizardIntent.getComponent().getClassName());

        WelcomeBoxPopup wizard = Robolectric.buildActivity(WelcomeBoxPopup.class, wizardIntent).setup().get();
        // One Next button serves every page; each click below moves the wizard on by one page.
        View next = wizard.findViewById(R.id.next);
        next.performClick();
        ((Spinner) wizard.findViewById(R.id.setup_wind_unit)).setSelection(1);
        next.performClick();
        ((SwitchCompat) wizard.findViewById(R.id.wh57)).setChecked(true);
        ((SwitchCompat) wizard.findViewById(R.id.pm25)).setChecked(false);
        wizard.findViewById(R.id.wh31).performClick();
        // The WH31 button opens the extra sensor dialog, the newest alert dialog.
        AlertDialog sensors = ShadowAlertDialog.getLatestAlertDialog();
        ((SwitchCompat) sensors.findViewById(R.id.extra1_select)).setChecked(true);
        ((EditText) sensors.findViewById(R.id.extra1)).setText("Garage");
        sensors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next.performClick();
        ((Spinner) wizard.findViewById(R.id.row2_layout_select)).setSelection(1);
        // Runs the main-looper tasks queued by the layout selection before the wizard moves on.
        ShadowLooper.idleMainLooper();
        next.performClick();
        GridView themes = wizard.findViewById(R.id.theme_container);
        // The grid hands a tile of another position back for reuse.
        themes.performItemClick(themes.getAdapter().getView(9, themes.getAdapter().getView(0, null, themes), themes), 9, 9);
        next.performClick();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.page6).getVisibility());
        wizard.findViewById(R.id.done).performClick();

        // The saved wind unit is the stored value at index 1, matching the spinner position chosen
        // on page 2.
        assertEquals(wizard.getResources().getStringArray(R.array.units_wind_values)[1], prefs.getString("wind_unit", ""));
        // The WH57 switch is saved as lightning_sensor_enable.
        assertTrue(prefs.getBoolean("lightning_sensor_enable", false));
        assertEquals("Garage", prefs.getString("extra1_name", ""));
        assertFalse(prefs.getBoolean("pm25_sensor_enable", true));
        // Column 1's first sensor set holds both the sensor confirmed in the dialog and soil1
        // saved before the wizard.
        assertTrue(Row2Helper.LoadSelectedExtraSensors(Row2Helper.GetSensorSetKeysForColumn(1, wizard).get(0), wizard).containsAll(Arrays.asList("extra1", "soil1")));
        assertEquals("2g1x", prefs.getString("layout_row2_layout", ""));
        assertEquals("light", prefs.getString("theme", ""));
        assertTrue(prefs.getBoolean("welcomeScreenDismissed", false));
        assertTrue(wizard.isFinishing());

        Intent result = shadowOf(wizard).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // Handing the result back makes the dashboard finish and start a fresh MainActivity.
        shadowOf(dashboard).receiveResult(wizardIntent, Activity.RESULT_OK, result);
        assertTrue(dashboard.isFinishing());
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The lightning box shows because the restarted dashboard reads the enabled lightning
        // sensor.
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.lightningBox).getVisibility());
        // Both dashboards have running timers, and stopping them keeps their scheduled work from
        // running after the test.
        dashboard.stopTimers();
        restarted.stopTimers();
    }
}
