/*
 * Shows the sensor settings tab and makes every user-entered sensor name start with a capital
 * letter. onCreate loads the preference XML and then attaches the capitalising check to each name
 * field, so the fields must exist before SetupValidation runs. A second routine builds a
 * multi-select dialog of modules and pre-ticks those already saved as in use. It tracks ticks as
 * the user changes them, and on save it maps the ticked display names back to module keys and
 * stores that list.
 */
package today.cba.gw1000station.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.ModuleHelper;
import today.cba.gw1000station.helpers.ValidationHelper;

public class SensorsTabPref extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * The preference XML is inflated here while onCreatePreferences stays empty, so the hierarchy
     * exists as soon as this line returns and findPreference works straight after.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.sensors_preferences);
        SetupValidation();
        findPreference("sensors_select_modules").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                selectSensorsDialog();
                return true;
            }
        });
    }

    /**
     * Covers each configurable name field: eight extra channels, eight soil channels, four PM2.5
     * and four leak channels, the single CO2 sensor, and eight channels each for wn34 and wn35.
     */
    private void SetupValidation(){
        // Makes sure the first letter of each sensor name is upper case
        ValidationHelper.CapitalFirstLetter(findPreference("extra1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra4_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra5_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra6_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra7_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("extra8_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("soil1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil4_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil5_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil6_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil7_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("soil8_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("pm25_ch1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("pm25_ch2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("pm25_ch3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("pm25_ch4_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("leak_ch1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("leak_ch2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("leak_ch3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("leak_ch4_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("co2_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch4_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch5_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch6_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch7_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn34_ch8_name"));

        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch1_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch2_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch3_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch4_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch5_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch6_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch7_name"));
        ValidationHelper.CapitalFirstLetter(findPreference("wn35_ch8_name"));

    }

    /**
     * Builds the choice list from the layout_row2_extras_values keys. The code treats a position
     * in moduleKeysArray and the same position in moduleListDisplayNamesArray as one sensor, both
     * when pre-ticking and when saving.
     */
    private void selectSensorsDialog(){
        String[] moduleArray = getResources().getStringArray(R.array.layout_row2_extras_entries);
        String[] moduleKeysArray = getResources().getStringArray(R.array.layout_row2_extras_values);
        String[] moduleListDisplayNamesArray = CommonHelper.getFriendlyModulesWithCustomNames(getContext(), moduleArray, moduleKeysArray).toArray(new String[0]);
        List<String> selectedModuleArray = ModuleHelper.LoadSelectedSensorsInUse(getContext());

        // checkedSensorsArray gives the dialog its initial ticks. userSelectedSensors holds the
        // positions currently ticked and is what the save button reads, so both must start from
        // the saved sensors.
        boolean [] checkedSensorsArray = new boolean[moduleListDisplayNamesArray.length];
        final ArrayList<Integer> userSelectedSensors = new ArrayList<>();
        final List<String> sensorsToSave = new ArrayList<>();

        // A null result means nothing has been saved, and the dialog then opens with no boxes
        // ticked. Each saved key is looked up in moduleKeysArray; for example, a key found at
        // index 3 ticks row 3 and adds 3 to userSelectedSensors.
        if (selectedModuleArray != null){
            for (int i=0; i < selectedModuleArray.size(); i++ ) {
                int index = CommonHelper.getIndexFromArray(moduleKeysArray, selectedModuleArray.get(i));
                checkedSensorsArray[index] = true;
                userSelectedSensors.add(index);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(moduleListDisplayNamesArray, checkedSensorsArray, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position, boolean isChecked) {
                if (isChecked){
                    userSelectedSensors.add(position);
                }
                else {
                    // Boxing to Integer makes this call remove(Object), which drops the matching
                    // position value. Passing the raw int would call remove(int) and delete by
                    // list index instead.
                    userSelectedSensors.remove(Integer.valueOf(position));
                }
            }
        });
        // Not cancelable, so only the save or cancel button closes the dialog; the back key or a
        // touch outside does not.
        builder.setCancelable(false);
        builder.setPositiveButton("save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved order follows userSelectedSensors: previously saved sensors first, then
                // newly ticked ones in the order they were ticked. Each position is turned into
                // its display name and then back into its module key before the list goes to
                // SaveSelectedSensorsInUse.
                for (int i=0; i < userSelectedSensors.size(); i++){
                    sensorsToSave.add(CommonHelper.getKeyFromArray(moduleKeysArray, moduleListDisplayNamesArray, moduleListDisplayNamesArray[userSelectedSensors.get(i)]));
                }
                ModuleHelper.SaveSelectedSensorsInUse(sensorsToSave, getContext());
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
