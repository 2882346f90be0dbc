/*
 * Lets the user build, list and delete threshold alerts for station sensor values, and checks the
 * alert-frequency setting. onCreate loads the saved alerts into alertTypes and adds one Preference
 * per alert, plus an "add new" button, under a category created in code. The add button opens
 * createAlertDialog, after first asking for storage permission if needed. The dialog's confirm
 * handler validates the input, checks the new alert against existing ones with isAlertValid and
 * passes it to saveAlert and addAlertToScreen. Each alert control's delete confirmation goes
 * through removeAlert and then removeAlertFromScreen. alertTypes is the shared in-memory list, and
 * every change writes the whole list back through AlertHelper.
 */
package today.cba.gw1000station.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.AlertHelper;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.SoundHelper;
import today.cba.gw1000station.helpers.ValidationHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.AlertType;

public class AlertsTabPref extends PreferenceFragmentCompat {
    /**
     * Display names and stored module values, read from two resource arrays; lookups pair them by
     * index, so both arrays must keep the same order and length.
     */
    String[] alertModuleEntries;
    String[] alertModuleValues;
    /**
     * In-memory copy of the saved alerts; it may be null when nothing was loaded, and saveAlert
     * creates it on first use.
     */
    List<AlertType> alertTypes;
    Bundle savedInstanceState;

    /**
     * Left empty because the XML and the dynamic controls are all added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        addPreferencesFromResource(R.xml.alert_preferences);

        // Loaded before any controls are built, because the loop below and isAlertValid read this
        // list.
        alertTypes = AlertHelper.loadAlertsFromSharedPreferences(getContext());

        //Get the alert module names and values from the resources
        alertModuleEntries = getResources().getStringArray(R.array.alerts_module_entries);
        // Must be set before addAlertToScreen runs, since createAlertSummary and createAlertDialog
        // use both arrays to turn module values into display names.
        alertModuleValues = getResources().getStringArray(R.array.alerts_module_values);

        PreferenceScreen screen = getPreferenceScreen();
        final PreferenceCategory alertsCategory = new PreferenceCategory(screen.getContext());
        alertsCategory.setTitle(R.string.alerts_current_header);
        alertsCategory.setSummary(R.string.alerts_current_cat_summary);
        // createAlertDialog later finds this category by this key, so new alerts are added under
        // the same heading.
        alertsCategory.setKey("alertsCategory");
        screen.addPreference(alertsCategory);

        //Add the add button
        final Preference addNew = new Preference(screen.getContext());
        addNew.setTitle(R.string.addnew);
        addNew.setKey("addNewBtn");
        addNew.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The permission is checked on every click, so the explainer and request repeat
                // until it is granted; when it is already granted the dialog opens at once.
                try {
                    //Create a new alert dialog based on user clicks
                    if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    //Yes button clicked
                                    askForStoragePermission();
                                }
                            }
                        };

                        AlertDialog.Builder explainer = new AlertDialog.Builder(getContext());
                        // Only the positive button calls askForStoragePermission; dismissing the
                        // explainer in any other way leaves the dialog unopened.
                        explainer.setMessage(R.string.alerts_permission_explained).setPositiveButton(R.string.OK, dialogClickListener)
                                .show();
                    } else {
                        createAlertDialog();
                    }

                } catch (Exception ex) {
                    // Any failure is logged and reported, and the click still counts as handled.
                    ViewHelper.CreateAndLogErrorMsg("Alert Creation error", "Critical", ex, getActivity());
                }
                return true;
            }
        });
        // The add button goes in first, so it always sits above the saved alerts in the category.
        alertsCategory.addPreference(addNew);

        //If we have alerts, add them to the control
        if (alertTypes != null && !alertTypes.isEmpty()) {
            for (int i = 0; i < alertTypes.size(); i++) {
                addAlertToScreen(alertTypes.get(i), alertsCategory, screen);
            }
        }

        SetupValidation();
    }

    /**
     * Limits the alert-frequency field to whole numbers above the connection update frequency and
     * turns the dialog's OK button off while the value is out of range.
     */
    private void SetupValidation() {
        final String errorMsg = getContext().getResources().getString(R.string.alerts_update_validation_error);
        EditTextPreference alertFrequencyPref = (EditTextPreference) findPreference("update_alert_frequency");
        alertFrequencyPref.setOnBindEditTextListener(
                new EditTextPreference.OnBindEditTextListener() {
                    @Override
                    public void onBindEditText(@NonNull final EditText editText) {
                        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        // Signed digits with no decimal point, so a minus sign can be typed and
                        // caught by the range check below.
                        editText.setKeyListener(DigitsKeyListener.getInstance(true, false));
                        editText.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                                boolean isValid;
                                isValid = ValidationHelper.ValidateWholeNumber(s.toString());
                                String val = s.toString();

                                if (isValid && val != null) {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    // The lower limit is one more than the saved connection
                                    // frequency, which defaults to "16", so the minimum is 17;
                                    // typing 20 passes and typing 10 fails.
                                    int connectionUpdateFrequency = Integer.valueOf(prefs.getString("connection_update_frequency", "16")) + 1;
                                    isValid = Integer.valueOf(val) >= connectionUpdateFrequency;
                                }

                                if (val == null || val.equals("")) {
                                    //Make empty = valid
                                    isValid = true;
                                }

                                if (!isValid) {
                                    editText.setError(errorMsg);
                                }
                                // android.R.id.button1 is the preference dialog's positive button;
                                // it is enabled or disabled after every edit, so an invalid value
                                // can't be saved.
                                editText.getRootView().findViewById(android.R.id.button1).setEnabled(isValid);
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }
                        });

                    }
                });
    }

    //Helper method used to prompt for permission to read external storage to build notification sound list
    public void askForStoragePermission() {
        // The request code 1 used here is the one onRequestPermissionsResult matches before it
        // opens the alert dialog.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        String[] permissionsArray = permissions.toArray(new String[permissions.size()]);

        requestPermissions(permissionsArray, 1);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        switch(requestCode) {
            case 1: {
                // An empty grantResults, as from an interrupted request, counts as a denial and
                // only shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createAlertDialog();
                } else {
                    Toast.makeText(getActivity(), R.string.alerts_permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * List.remove(Object) matches by equals; the list is saved whether or not anything matched,
     * and the result tells the caller whether to drop the screen control.
     */
    public boolean removeAlert(AlertType alert) {
        boolean success = alertTypes.remove(alert);
        AlertHelper.saveAlertsInSharedPreferences(this.alertTypes, getContext());
        return success;
    }

    /**
     * A missing list is created here, so the first alert can be saved even when nothing was
     * loaded.
     */
    public boolean saveAlert(AlertType alert) {
        if (alertTypes == null) {
            alertTypes = new ArrayList<>();
        }

        // The whole list, including the new alert, is written back on each save.
        boolean success = alertTypes.add(alert);
        AlertHelper.saveAlertsInSharedPreferences(this.alertTypes, getContext());

        return success;
    }
    //Method used to remove an alert Preference control from the screen
    public void removeAlertFromScreen(Preference alert, PreferenceCategory alertsCategory) {
        // Only the on-screen control goes; the stored alert must already have been removed with
        // removeAlert.
        alertsCategory.removePreference(alert);
    }


    /**
     * Builds one Preference for an alert, titled and keyed by its name, with a summary from
     * createAlertSummary; tapping it opens a delete confirmation.
     */
    public void addAlertToScreen(final AlertType alertType, final PreferenceCategory alertsCategory, final PreferenceScreen screen) {
        final Preference alertPref = new Preference(screen.getContext());
        alertPref.setTitle(alertType.Name);
        alertPref.setKey(alertType.Name);
        alertPref.setSummary(createAlertSummary(alertType));

        // The listener keeps the alertType object, so deletion removes exactly the instance this
        // control was built from.
        alertPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setCancelable(true);
                alertDialog.setTitle(R.string.delete);
                String title = String.valueOf(preference.getTitle());
                // The text shows the control's current title, for example the delete phrase
                // followed by " Porch?" for an alert named Porch.
                String delMsg = getContext().getResources().getString(R.string.alerts_current_delete) + " " + title + "?";
                alertDialog.setMessage(delMsg);

                alertDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //remove the alert, then its control
                        boolean success = removeAlert(alertType);
                        // The control is removed only when the list removal found the alert, so
                        // the screen and the stored list stay in step.
                        if (success) {
                            removeAlertFromScreen(preference, alertsCategory);
                        }
                    }
                });

                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();

                return true;
            }
        });

        alertsCategory.addPreference(alertPref);
    }

    /**
     * Builds the summary in four parts: the formatted first part with the sensor name and the
     * below or above word, then the threshold, then the notification phrase, then the sound phrase
     * or nothing.
     */
    public String createAlertSummary(AlertType alertType) {
        String sensorName = CommonHelper.getFriendlySensorNameWithCustomName(getContext(), alertModuleEntries, alertModuleValues, alertType.SourceModule);

        String summary = getString(R.string.alerts_current_alert_summary_p1, sensorName, (alertType.AlertBelowThreshold) ? getContext().getResources().getString(R.string.alerts_current_alert_below) : getContext().getResources().getString(R.string.alerts_current_alert_above));
        // String.valueOf on a float always shows a decimal, so a threshold of 5 appears as "5.0".
        summary += " " + String.valueOf(alertType.Threshold) + " ";
        summary += (alertType.IncludeNotification) ? getContext().getResources().getString(R.string.alerts_current_alert_summary_p2_androidnotification) : getContext().getResources().getString(R.string.alerts_current_alert_summary_p2_noandroidnotification);
        summary += " ";
        // When no sound is set this adds an empty string, so the summary ends with the trailing
        // space from the line above.
        summary += (alertType.PlaySound) ? getContext().getResources().getString(R.string.alerts_current_alert_summary_p3_sound) : "";

        return summary;
    }

    /**
     * Inflates the alert builder layout, fills the module, sound and color spinners, and shows the
     * dialog at 90% of the screen width. The confirm handler is attached after show() so the
     * dialog stays open when input is rejected.
     */
    public void createAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        //This is the actual layout of the actual dialog
        final View dialogLayout = getLayoutInflater().inflate(R.layout.alert_create_dialog, null);

        //Set up the alert module selector
        final AppCompatSpinner moduleSelector = dialogLayout.findViewById(R.id.alertModuleSelector);

        // The spinner position picked here is later used as an index into alerts_module_values, so
        // this list must keep that array's order.
        List<String> friendlySensorNames = CommonHelper.getFriendlySensorNamesWithCustomNames(getContext(), alertModuleEntries, alertModuleValues);
        ArrayAdapter<String> moduleAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, friendlySensorNames);
        moduleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moduleSelector.setAdapter(moduleAdapter);

        //Set up the sound selector
        final AppCompatSpinner alertSoundSelector = dialogLayout.findViewById(R.id.alertSoundSelector);
        final Map<String, String> sortedSounds = SoundHelper.getSortedNotificationSounds(getActivity(), getContext());
        // The keys and values of the same map iterate in matching order, so a spinner position
        // over names also indexes the matching URI in sortedUris.
        final List<String> sortedUris = new ArrayList<String>(sortedSounds.keySet());
        List<String> names = new ArrayList<String>(sortedSounds.values());

        alertSoundSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Set per listener instance: the first onItemSelected call, made when the spinner
            // first gets its selection, only sets the flag, and later user picks play a preview.
            public boolean activityLaunched = false;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (activityLaunched) {
                    try {
                        String uri = sortedUris.get(alertSoundSelector.getSelectedItemPosition());
                        Ringtone r = RingtoneManager.getRingtone(getContext(), Uri.parse(uri));
                        // Any failure loading or playing the preview is caught and only printed,
                        // so the selection still stands.
                        r.play();
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
                activityLaunched = true;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> soundAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
        soundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alertSoundSelector.setAdapter(soundAdapter);

        final AppCompatSpinner alertColorSelector = dialogLayout.findViewById(R.id.alertColorSelector);
        // The chosen position is later used as an index into alerts_color_values, so the entries
        // and values arrays must line up.
        ArrayAdapter<CharSequence> colorAdapter = ArrayAdapter.createFromResource(getContext(), R.array.alerts_color_entries, android.R.layout.simple_spinner_item);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alertColorSelector.setAdapter(colorAdapter);

        //Set up the toggle for below or above behaviour
        final SwitchCompat alertUnderOrOverSwitch = dialogLayout.findViewById(R.id.alertUnderOrOverSwitch);
        // The label follows the switch: checked means below, unchecked means above, the same
        // meaning AlertBelowThreshold gets on confirm.
        alertUnderOrOverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setText(R.string.alerts_builder_below);
                } else {
                    buttonView.setText(R.string.alerts_builder_above);
                }
            }
        });

        alertDialog.setView(dialogLayout);
        // Null listeners here only create the buttons; the real confirm handler replaces the click
        // listener after show(), so the dialog no longer closes by itself.
        alertDialog.setPositiveButton(R.string.confirm, null);
        alertDialog.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = alertDialog.create();
        // The dialog must be shown before getButton and the window layout are used below, because
        // the buttons and window are only set up on show().
        dialog.show();

        //Set the width of the dialog relative to the screen width
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        // For example, a screen 1080 pixels wide gives a dialog 972 pixels wide, with height
        // fitted to the content.
        double widthProp = (metrics.widthPixels * 0.9);
        dialog.getWindow().setLayout((int)widthProp, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Verify all values are ok and create the alert, its added to the screen
                //and stored in the shared preferences if validated
                AppCompatEditText alertTitleTxt = dialogLayout.findViewById(R.id.alertNameTxt);
                AppCompatEditText alertThresholdTxt = dialogLayout.findViewById(R.id.alertThresholdTxt);
                AppCompatEditText alertAutoDismissTxt = dialogLayout.findViewById(R.id.alertAutoDismissTxt);
                AppCompatSpinner alertModuleSelector = dialogLayout.findViewById(R.id.alertModuleSelector);
                AppCompatSpinner alertColorSelector = dialogLayout.findViewById(R.id.alertColorSelector);
                AppCompatSpinner alertSoundSelector = dialogLayout.findViewById(R.id.alertSoundSelector);
                SwitchCompat alertSoundSwitch = dialogLayout.findViewById(R.id.alertSoundSwitch);
                SwitchCompat alertNotificationSwitch = dialogLayout.findViewById(R.id.alertNotificationSwitch);
                SwitchCompat alertUnderOrOverSwitch = dialogLayout.findViewById(R.id.alertUnderOrOverSwitch);

                // Defaults used when parsing fails or the auto-dismiss field is left empty; an
                // empty field means 0.
                float threshold = 0f;
                int autoDismissAfter = 0;

                boolean valid = true;
                try {
                    // An empty or non-numeric threshold fails here, shows a toast and keeps the
                    // dialog open.
                    threshold = Float.parseFloat(alertThresholdTxt.getText().toString());
                } catch (Exception ex) {
                    valid = false;
                    Toast.makeText(getContext(), R.string.alerts_builder_invalid_threshold, Toast.LENGTH_LONG).show();
                }

                try {
                    String autoDismissStr = alertAutoDismissTxt.getText().toString();
                    if (!autoDismissStr.equals("")) {
                        autoDismissAfter = Integer.valueOf(autoDismissStr);
                    }
                } catch (Exception ex) {
                    valid = false;
                    Toast.makeText(getContext(), R.string.alerts_builder_invalid_autodismiss, Toast.LENGTH_LONG).show();
                }

                // Both parse checks run first, so either bad field can show its toast before
                // anything is built.
                if (valid) {
                    //Set up the alert
                    AlertType newAlert = new AlertType();
                    // With an empty name the alert is named after the chosen module plus a
                    // postfix, such as the module label followed by a space and the postfix
                    // string.
                    newAlert.Name = (alertTitleTxt.getText().toString().isEmpty()) ? alertModuleSelector.getSelectedItem().toString() + " " + getString(R.string.alerts_builder_title_postfix) : alertTitleTxt.getText().toString();
                    // Seconds since the epoch cut to an int; for example 5,500 ms gives an id of
                    // 5.
                    newAlert.id = (int) (System.currentTimeMillis() / 1000L);
                    newAlert.Threshold = threshold;
                    newAlert.Sound = sortedUris.get(alertSoundSelector.getSelectedItemPosition());
                    newAlert.PlaySound = alertSoundSwitch.isChecked();
                    // The module spinner's position picks from alerts_module_values, the same
                    // array loaded into alertModuleValues.
                    newAlert.SourceModule = getResources().getStringArray(R.array.alerts_module_values)[alertModuleSelector.getSelectedItemPosition()];
                    newAlert.IncludeNotification = alertNotificationSwitch.isChecked();
                    // The margin depends on the switch: a checked switch means a below alert, so
                    // for temperature the margin sits one unit above the threshold.
                    newAlert.ThresholdMargin = calculateThresholdMargin(threshold, newAlert.SourceModule, alertUnderOrOverSwitch.isChecked());
                    newAlert.autoDismissAfterMins = autoDismissAfter;
                    newAlert.ColorOnDashText = Color.parseColor(getResources().getStringArray(R.array.alerts_color_values)[alertColorSelector.getSelectedItemPosition()]);
                    newAlert.AlertBelowThreshold = alertUnderOrOverSwitch.isChecked();

                    //Compare the new alert to all other alerts to see if we don't overlap on the below/above
                    boolean isAlertValid = isAlertValid(newAlert);

                    // A rejected alert shows a toast and leaves the dialog open, so the user can
                    // change the direction or threshold.
                    if (isAlertValid) {
                        boolean success = saveAlert(newAlert);

                        if (success) {
                            PreferenceScreen screen = getPreferenceScreen();
                            // The category is found by the key set in onCreate, so the new control
                            // lands under the same heading as the loaded alerts.
                            final PreferenceCategory alertsCategory = (PreferenceCategory) findPreference("alertsCategory");
                            addAlertToScreen(newAlert, alertsCategory, screen);
                            // The dialog is dismissed only after a successful save; if saveAlert
                            // returns false it stays open.
                            dialog.dismiss();
                        }

                    } else {
                        Toast.makeText(getContext(), R.string.alerts_builder_invalid_spectrum, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    //Checks that the new alert doesn't overlap the opposite direction alerts on the same module
    private boolean isAlertValid(AlertType newAlert) {
        // Only alerts on the same module are compared. For a new below alert at 10, an existing
        // above alert at 5 is rejected, because any reading between 5 and 10 would trip both,
        // while an above alert at 15 is allowed.
        if (alertTypes != null && alertTypes.size() > 0) {
            for (int i = 0; i < alertTypes.size(); i++) {
                AlertType other = alertTypes.get(i);

                if (other.SourceModule.equals(newAlert.SourceModule)) {
                    if (newAlert.AlertBelowThreshold) {
                        //new alert is below, so other can be anything except above with a lower threshold
                        if (other.AlertBelowThreshold || other.Threshold >= newAlert.Threshold) {
                            //This is ok
                        } else {
                            return false;
                        }
                    } else {
                        //new alert is above, so other can be anything except below with a higher threshold
                        if (!other.AlertBelowThreshold || other.Threshold <= newAlert.Threshold) {
                            //This is ok
                        } else {
                            // For example, a new above alert at 20 with an existing below alert at
                            // 25 on the same module is rejected, since readings from 20 to 25
                            // would trip both.
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Picks a margin on the side away from the alert by the module's suffix. A below alert at 0 on
     * a "_temp" module gets 1.0, and an above alert at 30 gets 29.0. Non-soil humidity moves 5 and
     * pressure moves 10. Soil humidity, rain, wind and any unmatched module keep the threshold
     * itself.
     */
    public float calculateThresholdMargin(float threshold, String module, boolean isBelow) {
        //Calculate a margin used to snooze alerts until threshold has been passed
        float margin = threshold;

        if (module.endsWith("_temp")) {
            margin = isBelow ? threshold + (float)1.0 : threshold - (float)1.0;
        } else if (module.endsWith("_humidity")) {
            // Among humidity modules, only those whose names start with "soil" keep the plain
            // threshold.
            if (module.startsWith("soil")) {
                margin = threshold;
            } else {
                margin = isBelow ? threshold + (float)5.0 : threshold - (float)5.0;
            }
        } else if (module.endsWith("_pressure")) {
            margin = isBelow ? threshold + (float)10.0 : threshold - (float)10.0;
        } else if (module.endsWith("_rain")) {
            margin = threshold;
        } else if (module.endsWith("_wind")) {
            if (module.endsWith("daily_max_wind")) {
                margin = threshold;
            } else {
                margin = threshold;
            }
        }

        return margin;
    }
}
