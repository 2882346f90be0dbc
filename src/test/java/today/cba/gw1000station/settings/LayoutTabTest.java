/*
 * Layout tab, used through the settings screen: its list keys, the number checks,
 * and the dialogs that choose the row-1 sensors, the web boxes' pages and the extra columns'
 * sensor sets.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.Row2Helper;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.WebViewInfo;

/**
 * Most choices are read back through the helpers the dashboard loads them with (ViewHelper,
 * Row2Helper), not through raw preference keys; rows are tapped by their title text through
 * tapRow.
 */
public class LayoutTabTest extends SettingsScreenTest {

    @Test
    public void listChoiceIsStoredForTheDashboard() {
        openTab(R.string.tab_text_2);
        tapRow(R.string.pref_layout_row2_layout);
        // The picked value, not its shown entry, is what lands under "layout_row2_layout".
        pick(R.array.layout_row2_layout_values, "2g2x");

        assertEquals("2g2x", prefs().getString("layout_row2_layout", ""));
    }

    @Test
    public void numberFieldsAcceptOnlyValidNumbers() {
        openTab(R.string.tab_text_2);

        // Y-axis maximum of box 1: any decimal, also negative.
        tapRow(R.string.pref_layout_lock_value);
        EditText edit = latestDialog().findViewById(android.R.id.edit);
        // "-" alone is not a number and must disable OK; "-3.5" then shows that a sign and
        // decimals are accepted. The value is stored as text under the box-1 graph key.
        edit.setText("-");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.setText("-3.5");
        assertTrue(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("-3.5", prefs().getString("layout_graph1_lock_value", ""));

        // Sensor cycle: a whole number is required.
        tapRow(R.string.pref_layout_sensorcycle);
        edit = latestDialog().findViewById(android.R.id.edit);
        // An empty field is not a whole number, so OK must stay disabled.
        edit.setText("");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // Rain gauge step: above zero.
        tapRow(R.string.pref_layout_rain_dailygauge);
        edit = latestDialog().findViewById(android.R.id.edit);
        // Zero is a number but not above zero, so the step refuses it.
        edit.setText("0");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void row1IndoorSensorsAreChosenInTheirDialog() {
        // The dialog's rows show these entry texts, so ticks are made by visible label.
        String[] entries = context().getResources().getStringArray(R.array.layout_tempinout_extras_entries);
        openTab(R.string.tab_text_2);

        tapRow(R.string.pref_layout_tempinout_in);
        // entries[0] is the main module, entries[1] the first WH31 channel.
        tick(entries[0], entries[1]);
        press(DialogInterface.BUTTON_POSITIVE);

        // The two ticked rows are stored as "default" and "extra1", in list order. The outdoor
        // list was never chosen and comes back null, not as an empty list.
        assertEquals(Arrays.asList("default", "extra1"), ViewHelper.LoadSelectedRow1Sensors(true, context()));
        assertNull(ViewHelper.LoadSelectedRow1Sensors(false, context()));

        // Opened again, the dialog shows the stored choice.
        tapRow(R.string.pref_layout_tempinout_in);
        // Reopening pre-ticks exactly the stored choice; entries[2], never ticked, must stay
        // clear.
        assertTrue(isTicked(entries[0]));
        assertTrue(isTicked(entries[1]));
        assertFalse(isTicked(entries[2]));
    }

    @Test
    public void webBoxPagesComeFromTheWebListAndTheClock() {
        // One saved web page, listed in the dialog under its name next to the built-in clock
        // entry.
        WebViewInfo radar = new WebViewInfo();
        radar.Name = "Radar";
        radar.Url = "https://radar.example";
        UrlHelper.saveUrlsInSharedPreferences(Collections.singletonList(radar), context());
        openTab(R.string.tab_text_2);

        tapRow(R.string.pref_layout_urls2);
        tick(context().getString(R.string.web_urls_default_clock), "Radar");
        press(DialogInterface.BUTTON_POSITIVE);

        List<WebViewInfo> box2 = Row2Helper.LoadSelectedWebUrls(2, context());
        assertEquals(2, box2.size());
        assertEquals("pwt://clock", box2.get(0).Url);
        assertEquals("https://radar.example", box2.get(1).Url);
        // Box 1 was never set, so its list is null.
        assertNull(Row2Helper.LoadSelectedWebUrls(1, context()));
    }

    @Test
    public void extraColumnSetsAreAddedAndDeleted() {
        // Entries and values are parallel arrays: the value at an entry's index is what gets
        // stored.
        String[] entries = context().getResources().getStringArray(R.array.layout_row2_extras_entries);
        String[] values = context().getResources().getStringArray(R.array.layout_row2_extras_values);
        openTab(R.string.tab_text_2);

        // The first "add" row belongs to column 1.
        tapRow(R.string.pref_layout_extra_add);
        tick(entries[0], entries[8]);
        press(DialogInterface.BUTTON_POSITIVE);
        tapRow(R.string.pref_layout_extra_add);
        tick(entries[1]);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList(values[0], values[8]), Row2Helper.LoadSelectedExtraSensors("Extra1SensorsList", context()));
        assertEquals(Collections.singletonList(values[1]), Row2Helper.LoadSelectedExtraSensors("Extra1SensorsListSet2", context()));
        // A set's row title is formatted with its number, and its summary joins the ticked entries
        // with ", ".
        String set1 = context().getString(R.string.pref_layout_extra_set, "1");
        assertTrue(hasRow(set1));
        assertTrue(hasRow(entries[0] + ", " + entries[8]));

        // Confirming the set's dialog deletes it, leaving only the Set2 key for column 1; the
        // remaining set keeps its number 2 rather than moving up to 1.
        tapRow(set1);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Collections.singletonList("Extra1SensorsListSet2"), Row2Helper.GetSensorSetKeysForColumn(1, context()));
        assertFalse(hasRow(set1));
        assertTrue(hasRow(context().getString(R.string.pref_layout_extra_set, "2")));
    }
}
