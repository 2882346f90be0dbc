/*
 * Shows the layout settings tab (tab 1): the dashboard layout keys of layout_preferences, with
 * number checks on its number fields. It also makes the choices that are stored outside the XML
 * keys, each through a multi-choice dialog: the row-1 indoor and outdoor sensors, the URLs of web
 * box 1 and 2 (picked from the Web tab's list plus the clock), and the sensor sets of the two
 * row-2 extra columns, one Preference per stored set (tap to delete) after an "add" entry.
 */
package today.cba.gw1000station.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.Row2Helper;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.helpers.ValidationHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.WebViewInfo;

public class LayoutTabPref extends PreferenceFragmentCompat {

    /**
     * Left empty because the XML and the dynamic entries are all added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.layout_preferences);

        SetupValidation();
        SetupRow1SensorPicker("layout_tempinout_in_extra", true);
        SetupRow1SensorPicker("layout_tempinout_out_extra", false);
        SetupWebUrlPicker("layout_graph1_urls", 1);
        SetupWebUrlPicker("layout_graph2_urls", 2);
        SetupExtraColumn(1);
        SetupExtraColumn(2);
    }

    private void SetupValidation() {
        String error = getContext().getResources().getString(R.string.validation_error);
        // The graph limits are read with Double.valueOf and may be negative (temperatures).
        ValidationHelper.Number(findPreference("layout_graph1_lock_value"), error);
        ValidationHelper.Number(findPreference("layout_graph1_lockmin_value"), error);
        ValidationHelper.Number(findPreference("layout_graph2_lock_value"), error);
        ValidationHelper.Number(findPreference("layout_graph2_lockmin_value"), error);
        // Read with Integer.parseInt (seconds).
        ValidationHelper.WholeNumberNotNull(findPreference("layout_sensorcycle_value"), error);
        // Read with Float.parseFloat; a step of 0 makes no sense.
        ValidationHelper.PositiveNumber(findPreference("layout_rain_dailygauge_block_value"), false, error);
        ValidationHelper.PositiveNumber(findPreference("layout_rain_ratehr_droplet_value"), false, error);
    }

    /**
     * The row-1 indoor or outdoor sensors, from layout_tempinout_extras; nothing ticked means the
     * main module (ToggleTempHumidityViewBox adds "default" to an empty list).
     */
    private void SetupRow1SensorPicker(String key, final boolean isIndoor) {
        findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final String[] values = getResources().getStringArray(R.array.layout_tempinout_extras_values);
                String[] entries = getResources().getStringArray(R.array.layout_tempinout_extras_entries);
                String[] names = CommonHelper.getFriendlyModulesWithCustomNames(getContext(), entries, values).toArray(new String[0]);
                final boolean[] checked = new boolean[values.length];
                List<String> selected = ViewHelper.LoadSelectedRow1Sensors(isIndoor, getContext());
                if (selected != null) {
                    for (String value : selected) {
                        // In a list the main module is "default"; the array names it "none".
                        int index = CommonHelper.getIndexFromArray(values, value.equals("default") ? "none" : value);
                        if (index >= 0)
                            checked[index] = true;
                    }
                }
                MultiChoiceDialog(preference.getTitle(), names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < values.length; i++) {
                            if (checked[i])
                                result.add(values[i].equals("none") ? "default" : values[i]);
                        }
                        ViewHelper.SaveSelectedRow1Sensors(result, isIndoor, getContext());
                    }
                });
                return true;
            }
        });
    }

    /**
     * The URLs shown in web box col (1 or 2): the clock entry plus the Web tab's list.
     */
    private void SetupWebUrlPicker(String key, final int col) {
        findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final List<WebViewInfo> urls = UrlHelper.getDefaultContent(getContext());
                List<WebViewInfo> saved = UrlHelper.loadUrlsFromSharedPreferences(getContext());
                if (saved != null)
                    urls.addAll(saved);
                List<WebViewInfo> selected = Row2Helper.LoadSelectedWebUrls(col, getContext());

                String[] names = new String[urls.size()];
                final boolean[] checked = new boolean[urls.size()];
                for (int i = 0; i < urls.size(); i++) {
                    names[i] = urls.get(i).Name;
                    if (selected != null) {
                        for (WebViewInfo info : selected) {
                            if (info.Url.equals(urls.get(i).Url))
                                checked[i] = true;
                        }
                    }
                }
                MultiChoiceDialog(preference.getTitle(), names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<WebViewInfo> result = new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            if (checked[i])
                                result.add(urls.get(i));
                        }
                        Row2Helper.SaveSelectedWebUrls(result, col, getContext());
                    }
                });
                return true;
            }
        });
    }

    /**
     * Lists the stored sensor sets of extra column col under its category, after the category's
     * add entry, which saves a new set under the next free set number.
     */
    private void SetupExtraColumn(final int col) {
        final PreferenceCategory category = findPreference("layout_extra" + col + "_cat");
        List<String> setKeys = Row2Helper.GetSensorSetKeysForColumn(col, getContext());
        // The dashboard shows the sets in this order.
        Collections.sort(setKeys);
        for (String setKey : setKeys) {
            addSensorSetToScreen(setKey, category);
        }

        findPreference("layout_extra" + col + "_add").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final String[] values = getResources().getStringArray(R.array.layout_row2_extras_values);
                String[] entries = getResources().getStringArray(R.array.layout_row2_extras_entries);
                String[] names = CommonHelper.getFriendlyModulesWithCustomNames(getContext(), entries, values).toArray(new String[0]);
                final boolean[] checked = new boolean[values.length];
                MultiChoiceDialog(preference.getTitle(), names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < values.length; i++) {
                            if (checked[i])
                                result.add(values[i]);
                        }
                        if (result.isEmpty())
                            return;
                        // Set 1 is the column's base key, later sets append "Set" and their number.
                        int setNumber = Row2Helper.GetHighestSensorSetNumber(col, getContext()) + 1;
                        String setKey = "Extra" + col + "SensorsList" + (setNumber == 1 ? "" : "Set" + setNumber);
                        Row2Helper.SaveSelectedExtraSensors(result, setKey, getContext());
                        addSensorSetToScreen(setKey, category);
                    }
                });
                return true;
            }
        });
    }

    /**
     * One entry per set: its sensors as the summary; a tap asks to delete the set.
     */
    private void addSensorSetToScreen(final String setKey, final PreferenceCategory category) {
        String[] values = getResources().getStringArray(R.array.layout_row2_extras_values);
        String[] entries = getResources().getStringArray(R.array.layout_row2_extras_entries);
        List<String> sensors = Row2Helper.LoadSelectedExtraSensors(setKey, getContext());
        List<String> names = new ArrayList<>();
        if (sensors != null) {
            for (String sensor : sensors) {
                names.add(CommonHelper.getFriendlyModuleWithCustomName(getContext(), entries, values, sensor));
            }
        }

        Preference item = new Preference(category.getContext());
        item.setKey(setKey);
        // "Extra1SensorsList" is set 1, "Extra1SensorsListSet3" set 3.
        String setNumber = setKey.substring("Extra1SensorsList".length()).replace("Set", "");
        item.setTitle(getString(R.string.pref_layout_extra_set, setNumber.isEmpty() ? "1" : setNumber));
        item.setSummary(String.join(", ", names));
        item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                AlertDialog.Builder confirm = new AlertDialog.Builder(getContext());
                confirm.setTitle(R.string.delete);
                confirm.setMessage(preference.getTitle() + ": " + preference.getSummary());
                confirm.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Row2Helper.DeleteSensorSet(setKey, getContext());
                        category.removePreference(preference);
                    }
                });
                confirm.setNegativeButton(R.string.cancel, null);
                confirm.create().show();
                return true;
            }
        });
        category.addPreference(item);
    }

    /**
     * A list of check boxes; checked holds the ticks as the user changes them, and save runs on
     * the confirm button.
     */
    private void MultiChoiceDialog(CharSequence title, String[] names, final boolean[] checked, DialogInterface.OnClickListener save) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position, boolean isChecked) {
                checked[position] = isChecked;
            }
        });
        builder.setPositiveButton(R.string.confirm, save);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
}
