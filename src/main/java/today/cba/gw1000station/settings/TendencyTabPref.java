/*
 * Builds the tendency settings tab, where temperature, humidity, pressure and wind each get a
 * look-back time and a change margin, and wind also gets an averaging timespan. onCreate loads the
 * XML and reads the default margins and look-back minutes. It then wires each key's preference so
 * its summary shows the stored value and a tap opens a custom dialog. The dialogs write raw text
 * into the default SharedPreferences, and the fragment listens for changes so
 * onSharedPreferenceChanged refreshes the matching summary after each save or reset.
 */
package today.cba.gw1000station.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Map;

import today.cba.gw1000station.R;
import today.cba.gw1000station.api.API;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.TendencyHelper;
import today.cba.gw1000station.helpers.UnitHelper;

public class TendencyTabPref extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Default SharedPreferences, shared by every summary, dialog and listener in this fragment; it
     * must be set before any setup call.
     */
    SharedPreferences prefs;
    /**
     * Default margins keyed first by category (temp, humidity, pressure, wind) and then by unit
     * text; humidity uses the key default instead of a unit.
     */
    Map<String, Map<String, Float>> defaultMargins;
    /**
     * Default look-back minutes per category; the entry wind_average_timespan holds the default
     * for the wind averaging span.
     */
    Map<String, Integer> defaultTimeBacks;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.tendency_preferences);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registered here and again in onResume. onPause removes the listener, so summaries stop
        // updating while the tab is paused.
        prefs.registerOnSharedPreferenceChangeListener(this);

        defaultMargins = TendencyHelper.getDefaultMargins();
        defaultTimeBacks = TendencyHelper.getDefaultTimeBacks();

        // These casts and the setup calls below expect each category and key to exist in
        // tendency_preferences.
        PreferenceCategory myTemperatureCategory = (PreferenceCategory) findPreference("tendency_temp_cat");
        PreferenceCategory myHumidityCategory = (PreferenceCategory) findPreference("tendency_humidity_cat");
        PreferenceCategory myPressureCategory = (PreferenceCategory) findPreference("tendency_pressure_cat");
        PreferenceCategory myWindCategory = (PreferenceCategory) findPreference("tendency_wind_cat");

        // Each category gets its look-back row before its margin row. Wind also gets the
        // averaging-span row, which setupTimeBackPreference tells apart by its key.
        myTemperatureCategory.addPreference(setupTimeBackPreference("tendency_temp_timebackmins"));
        myTemperatureCategory.addPreference(setupMarginPreference("tendency_temp_margin"));

        myHumidityCategory.addPreference(setupTimeBackPreference("tendency_humidity_timebackmins"));
        myHumidityCategory.addPreference(setupMarginPreference("tendency_humidity_margin"));

        myPressureCategory.addPreference(setupTimeBackPreference("tendency_pressure_timebackmins"));
        myPressureCategory.addPreference(setupMarginPreference("tendency_pressure_margin"));

        myWindCategory.addPreference(setupTimeBackPreference("tendency_wind_timebackmins"));
        myWindCategory.addPreference(setupMarginPreference("tendency_wind_margin"));
        myWindCategory.addPreference(setupTimeBackPreference("tendency_wind_averagecalctimespan"));

        SetupValidation();
    }

    /**
     * Shows the stored margin as the summary, or the generic margin hint when nothing is stored. A
     * tap opens setMarginDialog with a unit-specific default as the hint. Returns the same
     * preference object it found by key.
     */
    public Preference setupMarginPreference(final String key) {
        String prefValue = prefs.getString(key, "");
        Preference pref = findPreference(key);

        pref.setKey(key);
        if (prefValue != null && !prefValue.equals("")) {
            pref.setSummary(prefValue);
        } else {
            pref.setSummary(R.string.tendency_margin_summary);
        }

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Units are re-read on every tap, so the hint follows a unit change made elsewhere
                // without rebuilding this tab. For example, tendency_pressure_margin with
                // barometer unit text X shows defaultMargins.get("pressure").get(X). A key that
                // matches no prefix keeps the hint Unknown.
                API api = CommonHelper.getSelectedAPI(prefs, getContext());
                UnitHelper uh = new UnitHelper(getContext(), api.defineDefaultUnits());

                String unitMarginHint = "Unknown";
                if (key.startsWith("tendency_temp")) {
                    String tempUnit = uh.getSelectedTempUnit();
                    unitMarginHint = String.valueOf(defaultMargins.get("temp").get(tempUnit));
                }
                else if (key.startsWith("tendency_humidity")) {
                    unitMarginHint = String.valueOf(defaultMargins.get("humidity").get("default"));
                }
                else if (key.startsWith("tendency_pressure")) {
                    String pressureUnit = uh.getSelectedBarometerUnit();
                    unitMarginHint = String.valueOf(defaultMargins.get("pressure").get(pressureUnit));
                }
                else if (key.startsWith("tendency_wind")) {
                    String windUnit = uh.getSelectedWindUnitText();
                    unitMarginHint = String.valueOf(defaultMargins.get("wind").get(windUnit));
                }
                setMarginDialog(unitMarginHint, key);
                return true;
            }
        });

        return pref;
    }

    /**
     * Works like setupMarginPreference, but for minute values. The title reads look-back minutes
     * for keys ending in _timebackmins and averaging timespan otherwise. A tap opens
     * setTimeBackDialog with that key's default minutes.
     */
    public Preference setupTimeBackPreference(final String key) {
        String prefValue = prefs.getString(key, "");
        Preference pref = findPreference(key);

        pref.setKey(key);

        if (key.endsWith("_timebackmins")) {
            pref.setTitle(R.string.tendency_timebackmins);
        } else {
            pref.setTitle(R.string.tendency_avg_timespan);
        }

        if (prefValue != null && !prefValue.equals("")) {
            pref.setSummary(prefValue);
        } else {
            pref.setSummary(R.string.tendency_timebackmins_summary);
        }

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                int dfltTimeBack = 0;
                // Temp, humidity and pressure are matched by prefix. The two wind keys both start
                // with tendency_wind, so they are told apart by their full names. If no branch
                // matches, 0 is shown as the default.
                if (key.startsWith("tendency_temp")) {
                    dfltTimeBack = defaultTimeBacks.get("temp");
                }
                else if (key.startsWith("tendency_humidity")) {
                    dfltTimeBack = defaultTimeBacks.get("humidity");
                }
                else if (key.startsWith("tendency_pressure")) {
                    dfltTimeBack = defaultTimeBacks.get("pressure");
                }
                else if (key.startsWith("tendency_wind_timebackmins")) {
                    dfltTimeBack = defaultTimeBacks.get("wind");
                }
                else if (key.startsWith("tendency_wind_averagecalctimespan")) {
                    dfltTimeBack = defaultTimeBacks.get("wind_average_timespan");
                }
                setTimeBackDialog(dfltTimeBack, key);
                return true;
            }
        });

        return pref;
    }

    /**
     * Builds a dialog whose label shows the default minutes and whose edit field shows the stored
     * value, with Confirm, Cancel and reset buttons. The text in the field is stored as entered,
     * with no checks.
     */
    public void setTimeBackDialog(int dfltMinutes, final String sharedPrefsKey) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogLayout = getLayoutInflater().inflate(R.layout.tendency_set_timeback, null);

        TextView marginLbl = dialogLayout.findViewById(R.id.marginlbl);
        marginLbl.setText(getString(R.string.tendency_timebackmins_lbl, dfltMinutes));

        TextView txtDesc = dialogLayout.findViewById(R.id.description);
        if (sharedPrefsKey.endsWith("_timebackmins")) {
            txtDesc.setText(R.string.tendency_timebackmins_desc);
        } else {
            txtDesc.setText(R.string.tendency_avg_timespan_desc);
        }

        String prefValue = prefs.getString(sharedPrefsKey, "");
        TextView myMargin = dialogLayout.findViewById(R.id.marginTxt);
        myMargin.setText(prefValue);

        builder.setView(dialogLayout);
        // Confirm gets no builder listener. Its View click handler is attached after show(),
        // because getButton only returns the button once the dialog is shown. That handler
        // replaces the default dismiss, so it writes the value first and then dismisses.
        builder.setPositiveButton(R.string.confirm, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.resettodefault), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = prefs.edit();
                // Storing an empty string marks the value as unset, and the change listener then
                // puts the placeholder summary back. The neutral button still closes the dialog
                // after this runs.
                editor.putString(sharedPrefsKey, "");
                editor.apply();
                Toast.makeText(getContext(), R.string.tendency_timebackmins_reset_msg, Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is set after show() to 90% of the display width; for example, a 1080-pixel-wide
        // screen gives 972 pixels. Height wraps the content.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnSet = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView myMargin = dialogLayout.findViewById(R.id.marginTxt);
                SharedPreferences.Editor editor = prefs.edit();
                // The field text is saved as typed, so saving an empty field has the same effect
                // as a reset.
                editor.putString(sharedPrefsKey, String.valueOf(myMargin.getText()));

                editor.apply();
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as setTimeBackDialog, but for a margin: the label shows the unit's default hint,
     * and reset stores an empty string with its own message.
     */
    public void setMarginDialog(String dfltMarginHint, final String sharedPrefsKey) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogLayout = getLayoutInflater().inflate(R.layout.tendency_set_margin, null);

        TextView marginLbl = dialogLayout.findViewById(R.id.marginlbl);
        marginLbl.setText(getString(R.string.tendency_margin_lbl, dfltMarginHint));

        TextView txtDesc = dialogLayout.findViewById(R.id.description);
        txtDesc.setText(R.string.tendency_margin_desc);

        String prefValue = prefs.getString(sharedPrefsKey, "");
        TextView myMargin = dialogLayout.findViewById(R.id.marginTxt);
        myMargin.setText(prefValue);

        builder.setView(dialogLayout);
        builder.setPositiveButton(R.string.confirm, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.tendency_reset_unitdefault), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(sharedPrefsKey, "");
                editor.apply();
                Toast.makeText(getContext(), R.string.tendency_margin_reset_msg, Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialog.getWindow().setLayout((int) (metrics.widthPixels * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnSet = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView myMargin = dialogLayout.findViewById(R.id.marginTxt);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(sharedPrefsKey, String.valueOf(myMargin.getText()));

                editor.apply();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs for every key written to the default SharedPreferences, including keys from other tabs.
     * For those keys findPreference returns null, getKey throws, and the catch logs the message
     * without changing anything. Category keys and tendency_override keys are skipped. Any other
     * key on this screen gets its stored value as summary, or, when the value is empty, the
     * minutes placeholder for a look-back or averaging row and the margin placeholder otherwise.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        Preference changedPref = findPreference(key);
        try {
            if (!changedPref.getKey().startsWith("tendency_override") && !changedPref.getKey().endsWith("_cat")) {
                String prefValue = prefs.getString(key, "");
                if (prefValue != null && !prefValue.equals("")) {
                    changedPref.setSummary(prefValue);
                } else if (key.endsWith("_timebackmins") || key.endsWith("_averagecalctimespan")) {
                    changedPref.setSummary(R.string.tendency_timebackmins_summary);
                } else {
                    changedPref.setSummary(R.string.tendency_margin_summary);
                }
            }
        }
        catch (Exception ex){
            System.out.println("TendencyTabPref - onSharedPreferenceChanged ->\n\n" + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the listener that onPause removed, so summaries update again when the tab
        // returns.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    private void SetupValidation(){

    }
}
