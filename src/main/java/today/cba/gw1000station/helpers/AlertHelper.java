/*
 * Watches weather-station readings against alert types and raises, clears and auto-dismisses
 * alerts. Alert types are loaded as JSON from shared preferences and extended with generated
 * battery, stale-update and leakage types. They are then sorted by threshold and polled by a
 * background thread that calls doAlertCheck for each one. doAlertCheck reads the matching value
 * from the latest update by reflection and applies a threshold with a separate clearing margin. It
 * records AlertInstance objects in currentAlerts, which canAlertUser, ClearCurrentAlert and the
 * dismissal logic share. Dashboard views and the update timestamp are recolored or blinked by
 * posting work to their views.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.api.API;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.AlertInstance;
import today.cba.gw1000station.models.AlertType;
import today.cba.gw1000station.models.ColorDashLinkType;

public class AlertHelper {

    private static final String ALERT_TAG = "AlertsList";
    private static final String PREFS_TAG = "SharedPrefs";
    /**
     * Static, so it is shared by every instance and by the static loader; the watcher thread
     * iterates it while the add methods append to it.
     */
    public static List<AlertType> alertTypes;
    /**
     * Holds the most recently started polling thread; each constructor call ends it and starts a
     * new one.
     */
    public static Thread watcher;
    /**
     * Polls until interrupted, skipping checks until alert types exist and the activity has an
     * API.
     */
    public Runnable backgroundWatcher = new Runnable() {
        @Override
        public void run() {
            // Read once from the default preferences; a changed frequency is not picked up by a
            // running watcher.
            int updateApiRefreshRate = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(ctx)
                    .getString("connection_update_frequency", "6")) * 1000;
            int watcherDivider = 2;

            while (true) {
                try {
                    if (alertTypes != null && alertTypes.size() > 0
                            && mainActivity.api != null) {
                        for (int i = 0; i < alertTypes.size(); i++) {
                            doAlertCheck(alertTypes.get(i));
                        }
                    }

                    // Sleeping half the refresh time gives two checks per update interval: a value
                    // of 6 becomes 6000 ms and a check every 3000 ms.
                    Thread.sleep(updateApiRefreshRate / watcherDivider);
                } catch (InterruptedException e) {
                    // A newer AlertHelper interrupts this watcher, which ends it.
                    return;
                }
            }
        }
    };
    /**
     * Assigned by loadAlertsFromSharedPreferences, so it refers to the SharedPrefs file rather
     * than the default preferences the constructor reads locally.
     */
    private static SharedPreferences sharedPreferences;
    private Context ctx;
    private MainActivity mainActivity;
    /**
     * True while the blinking stale-update animation runs, so setUpdateTextColor starts it only
     * once per stale period.
     */
    boolean updateAlertActive = false;
    /**
     * Every alert raised in this session; ended ones stay in the list with isHistory set and feed
     * the 24-hour and auto-dismiss checks.
     */
    public List<AlertInstance> currentAlerts;
    /**
     * API_Update resolved by name, used to call the getter named by an alert type's SourceModule.
     */
    Class updateModel;

    /**
     * Maps an alert type to the notification id returned when it was last raised; a later alert of
     * the same type replaces the id.
     */
    HashMap<AlertType, Integer> NotificationAlertTypeLink = new HashMap<AlertType, Integer>();

    /**
     * Order matters: stored types are loaded first so generated types are appended to them,
     * sorting runs after all additions, and the watcher starts last so it sees the full list and a
     * resolved updateModel.
     */
    public AlertHelper(Context context, MainActivity mainActivity) {
        this.ctx = context;
        this.mainActivity = mainActivity;
        this.currentAlerts = new ArrayList<>();

        alertTypes = loadAlertsFromSharedPreferences(ctx);

        // This local default-preferences object shadows the static field, which stays on the
        // SharedPrefs file.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        boolean BattAlerts = sharedPreferences.getBoolean("batt_alerts", false);
        if (BattAlerts) {
            addBattAlertTypes();
        }

        // With the default of 120 a stale-update alert is added unless the preference holds an
        // empty string.
        String alertOnStaleUpdateAfter = sharedPreferences.getString("update_alert_frequency", "120");
        if (alertOnStaleUpdateAfter != null) {
            if (!alertOnStaleUpdateAfter.equals("")) {
                addUpdateAlertTypes(alertOnStaleUpdateAfter);
            }
        }

        if(alertTypes != null) {
            if(alertTypes.size() > 0) {
                // Ascending by Threshold, so the watcher checks lower thresholds first.
                Collections.sort(alertTypes, new Comparator<AlertType>() {
                    @Override
                    public int compare(AlertType o1, AlertType o2) {
                        return Float.compare(o1.Threshold, o2.Threshold);
                    }
                });
            }
        }

        // If this lookup fails, updateModel stays null and every value check in doAlertCheck
        // throws and is logged.
        try {
            updateModel = Class.forName("today.cba.gw1000station.models.API_Update");
        } catch (Exception ex) {
            System.out.println("AlertHelper - Constructor error: " + ex.getMessage());
        }

        // The watcher of an earlier AlertHelper, e.g. of a restarted activity, is ended first.
        if (watcher != null) {
            watcher.interrupt();
        }
        watcher = new Thread(backgroundWatcher);
        watcher.start();
    }

    /**
     * Decodes the JSON list stored under AlertsList; when nothing is stored the result can be
     * null, which every user of alertTypes checks. It also replaces the static sharedPreferences
     * used elsewhere in the class.
     */
    public static List<AlertType> loadAlertsFromSharedPreferences(Context ctx) {

        Gson gson = new Gson();
        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(ALERT_TAG, "");
        Type type = new TypeToken<List<AlertType>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * commit writes synchronously, so the list is stored when this returns.
     */
    public static void saveAlertsInSharedPreferences(List<AlertType> alertTypes, Context ctx) {
        Gson gson = new Gson();
        String json = gson.toJson(alertTypes);

        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ALERT_TAG, json);
        editor.commit();
    }

    /**
     * Builds one stale-update alert type whose threshold, in seconds, must exceed the API refresh
     * interval so a normal poll gap is not reported as stale: with a refresh of 16 and a requested
     * 10, alertAfter becomes 17.
     */
    public void addUpdateAlertTypes(String updateAlert) {
        int apiRefreshRate =  Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ctx).getString("connection_update_frequency", "16"));
        int alertAfter = Integer.valueOf(updateAlert);
        if(apiRefreshRate > alertAfter) {
            alertAfter = apiRefreshRate + 1;
        }

        AlertType newAlertType = new AlertType();
        newAlertType.Name = ctx.getString(R.string.alerts_update_header, alertAfter);
        // Id derived from the current epoch seconds with a fixed offset, so it differs from ids
        // made at other times.
        newAlertType.id = ((int)(System.currentTimeMillis() / 1000L)) - 1337;
        // Margin equals threshold because checkUpdateTime compares only against Threshold.
        newAlertType.ThresholdMargin = newAlertType.Threshold = alertAfter;
        newAlertType.AlertBelowThreshold = false;
        // The second sound in sorted order is preferred; with fewer than two, the first is used.
        Map<String, String> sortedNotificationSounds = SoundHelper.getSortedNotificationSounds(this.mainActivity, ctx);
        List<String> notificationSoundKeys = new ArrayList<String>(sortedNotificationSounds.keySet());
        if(notificationSoundKeys.size() >= 2) {
            newAlertType.Sound = notificationSoundKeys.get(1);
        } else {
            newAlertType.Sound = notificationSoundKeys.get(0);
        }
        newAlertType.PlaySound = true;
        newAlertType.SourceModule = "";
        newAlertType.IncludeNotification = false;
        // isUpdateAlert routes this type to checkUpdateTime instead of the value comparison in
        // doAlertCheck.
        newAlertType.isUpdateAlert = true;
        newAlertType.ColorOnDashText = Color.parseColor("#ff0000");
        if(alertTypes == null) {
            alertTypes = new ArrayList<AlertType>();
        }

        alertTypes.add(newAlertType);
    }

    /**
     * Asks BatteryHelper which modules report battery for the selected API and adds a type for
     * each.
     */
    public void addBattAlertTypes() {
        API api = CommonHelper.getSelectedAPI(PreferenceManager.getDefaultSharedPreferences(ctx), ctx);

        BatteryHelper batteryHelper = new BatteryHelper(api, ctx);
        List<String> monitoredModules = batteryHelper.getMonitoredModulesForBattery(mainActivity.row2Helper);

        addBattAlertTypes(monitoredModules, api);
    }

    /**
     * Linear scan by SourceModule; a module that already has any alert type gets no generated
     * battery type.
     */
    private boolean alertTypeExistsForSensor(String source) {
        if (alertTypes != null) {
            for (int i = 0; i < alertTypes.size(); i++) {
                if (alertTypes.get(i).SourceModule.equals(source)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Battery types take threshold and direction from the API, and both thresholds are equal, so
     * there is no hysteresis band.
     */
    public void addBattAlertTypes(List<String> sensors, API api) {

        String[] moduleEntries = mainActivity.getResources().getStringArray(R.array.module_entries);
        String[] moduleValues = mainActivity.getResources().getStringArray(R.array.module_values);

        Resources res = ctx.getResources();

        for (int i = 0; i < sensors.size(); i++) {
            if (!alertTypeExistsForSensor(sensors.get(i))) {
                // Drops the last five characters of the sensor key to get the module key used for
                // the friendly name.
                String sensorNamePrefix = sensors.get(i).substring(0, sensors.get(i).length() - 5);
                String FriendlySensorName = CommonHelper.getFriendlyModuleWithCustomName(ctx,
                        moduleEntries, moduleValues, sensorNamePrefix);
                if (FriendlySensorName.equals("main")) {
                    FriendlySensorName = "Main module";
                }

                AlertType newAlertType = new AlertType();

                newAlertType.Name = FriendlySensorName + " "
                        + res.getString(R.string.alerts_dialog_battery_low_title);
                // nextInt(90000) returns 0 to 89999, so the id lies in 10000 to 99999 before the
                // loop index is added; index 2 gives 10002 to 100001.
                newAlertType.id = new Random().nextInt((99999 - 10000) + 1) + 10000 + i;
                Pair<String, Boolean> batteryAlertInfo = api.getBatteryAlertInfo(sensors.get(i));
                // The pair holds the threshold as text and whether to alert below it.
                newAlertType.ThresholdMargin = newAlertType.Threshold = Float.valueOf(batteryAlertInfo.first);
                newAlertType.AlertBelowThreshold = batteryAlertInfo.second;
                newAlertType.PlaySound = false;
                newAlertType.SourceModule = sensors.get(i);
                newAlertType.IncludeNotification = false;
                newAlertType.isBatteryAlert = true;
                newAlertType.ColorOnDashText = Color.parseColor("#ff0000");

                if (alertTypes == null) {
                    alertTypes = new ArrayList<AlertType>();
                }

                alertTypes.add(newAlertType);
            }
        }
    }

    /**
     * Adds one alert type for each leakage channel whose getter returns a value in the given
     * update.
     */
    public void addLeakageAlertTypes(API_Update update) {

        List<String> leakageSensors = new ArrayList<>();

        if(update.leak_ch1() != null) {
            leakageSensors.add("leak_ch1");
        }
        if(update.leak_ch2() != null) {
            leakageSensors.add("leak_ch2");
        }
        if(update.leak_ch3() != null) {
            leakageSensors.add("leak_ch3");
        }
        if(update.leak_ch4() != null) {
            leakageSensors.add("leak_ch4");
        }

        String[] moduleEntries = mainActivity.getResources().getStringArray(R.array.module_entries);
        String[] moduleValues = mainActivity.getResources().getStringArray(R.array.module_values);

        Resources res = ctx.getResources();

        for (int i = 0; i < leakageSensors.size(); i++) {
            AlertType newAlertType = new AlertType();
            String sensor = leakageSensors.get(i);
            newAlertType.Name = CommonHelper.getFriendlyModuleWithCustomName(ctx,
                    moduleEntries, moduleValues, sensor) + " - "
                    + res.getString(R.string.alerts_dialog_leakage_title);
            // Epoch seconds plus the loop index, so channels added in the same second get
            // consecutive ids.
            newAlertType.id = ((int)((System.currentTimeMillis() / 1000L) + i));
            // A zero threshold alerting above fires on any reading above 0 and clears at 0 or
            // below.
            newAlertType.Threshold = 0.0f;
            newAlertType.ThresholdMargin = 0.0f;
            newAlertType.AlertBelowThreshold = false;
            Map<String, String> sortedNotificationSounds = SoundHelper.getSortedNotificationSounds(this.mainActivity, ctx);
            List<String> notificationSoundKeys = new ArrayList<String>(sortedNotificationSounds.keySet());
            // Always takes the second sorted sound.
            newAlertType.Sound = notificationSoundKeys.get(1);
            newAlertType.PlaySound = true;
            newAlertType.SourceModule = leakageSensors.get(i);
            newAlertType.IncludeNotification = false;
            newAlertType.isLeakageAlert = true;
            newAlertType.ColorOnDashText = Color.parseColor("#ff0000");

            if (alertTypes == null) {
                alertTypes = new ArrayList<AlertType>();
            }

            alertTypes.add(newAlertType);
        }
    }

    /**
     * Applies hysteresis: crossing Threshold raises an alert, which is cleared only once the value
     * passes ThresholdMargin back the other way. For a below alert with Threshold 10 and margin
     * 12, 9 alerts, 11 changes neither state but resets the color, and 12 clears. Any failure,
     * such as a missing getter or an unparsable value, is caught and logged so the watcher loop
     * continues.
     */
    public void doAlertCheck(AlertType alertType) {
        try {
            // No update has been received yet, so there is nothing to compare.
            if (mainActivity.update == null) return;

            if (alertType.isUpdateAlert) {
                checkUpdateTime(alertType);
                return;
            }

            // 1st get update value based on AlertType based on SourceModule
            String updateObject = (String) updateModel.getMethod(alertType.SourceModule).invoke(mainActivity.update);

            // 2nd make use api specific sensors don't throw alerts if api doesn't support them
            if (!mainActivity.api.isSensorValueConditionsMet(updateObject))
                return;

            // 3th parse the value to float
            Float updateObjectValue = Float.valueOf(updateObject);

            // 4th AlertBelowThreshold
            if(alertType.AlertBelowThreshold) {
                if(updateObjectValue < alertType.Threshold) {
                    // canAlertUser suppresses duplicates while an instance is open; the color is
                    // set regardless, so it is reapplied on every poll.
                    if(canAlertUser(alertType)) {
                        AlertInstance alertInstance = new AlertInstance(alertType);
                        alertUser(alertInstance);
                        currentAlerts.add(alertInstance);
                    }
                    setDashboardTextColor(alertType.SourceModule,alertType.ColorOnDashText, alertType);
                } else if(updateObjectValue >= alertType.ThresholdMargin) {
                    ClearCurrentAlert(alertType);
                    // Auto-dismissal is evaluated only on the clearing path, after
                    // ClearCurrentAlert has stamped the end time.
                    if(alertType.autoDismissAfterMins > 0) {
                        DismissCurrentAlertIfTimeIsPassed(alertType);
                    }
                }

                // The reset uses Threshold, not the margin, so it can run while an alert is still
                // open; setDashboardTextColorToDefault then keeps the alert color.
                if(updateObjectValue >= alertType.Threshold) {
                    setDashboardTextColorToDefault(alertType.SourceModule, alertType);
                }
            } else {
                // Mirror of the below case: with Threshold 30 and margin 28, 31 alerts, 29 holds
                // and 28 clears.
                if(updateObjectValue > alertType.Threshold) {
                    if(canAlertUser(alertType)) {
                        AlertInstance alertInstance = new AlertInstance(alertType);
                        alertUser(alertInstance);
                        currentAlerts.add(alertInstance);
                    }
                    setDashboardTextColor(alertType.SourceModule,alertType.ColorOnDashText, alertType);
                } else if(updateObjectValue <= alertType.ThresholdMargin) {
                    ClearCurrentAlert(alertType);
                    if(alertType.autoDismissAfterMins > 0) {
                        DismissCurrentAlertIfTimeIsPassed(alertType);
                    }
                }

                if(updateObjectValue <= alertType.Threshold) {
                    setDashboardTextColorToDefault(alertType.SourceModule, alertType);
                }
            }

        } catch (Exception ex) {
            System.out.println("AlertHelper - doAlertCheck exception: "+ex.getMessage());
            System.out.println("AlertHelper - doAlertCheck info: "+alertType.SourceModule + " -> " + alertType.Threshold);
        }
    }

    /**
     * Restores default colors only when no open instance exists for the same source module from
     * any alert type; defaults come from ViewHelper.idsColors keyed by view id.
     */
    private void setDashboardTextColorToDefault(String sourceModule, AlertType alertType) {
        // If there is a current open alert on this module dashboard elements keeps red.
        for(int j = 0; j < currentAlerts.size(); j++) {
            if(currentAlerts.get(j).type.SourceModule.equals(sourceModule) && !currentAlerts.get(j).isHistory) {
                return;
            }
        }

        Map<String, ColorDashLinkType> colorDashLink = mainActivity.api.colorDashLink().get(sourceModule);
        if(colorDashLink != null && colorDashLink.size() > 0) {
            HashMap<String, String> colors = (HashMap<String, String>)ViewHelper.idsColors;
            for ( Map.Entry<String, ColorDashLinkType> entry : colorDashLink.entrySet()) {
                setDashboardTextColor(sourceModule,Color.parseColor( colors.get(entry.getKey())), alertType);
            }
        }
    }

    /**
     * Matches by id and includes history instances; reads the list through
     * mainActivity.alertHelper rather than through an instance.
     */
    public static List<AlertInstance> GetAlertInstancesBasedOnType(AlertType alertType, MainActivity mainActivity) {
        List<AlertInstance> alerts = new ArrayList<>();
        List<AlertInstance> currentAlerts =  mainActivity.alertHelper.currentAlerts;
        for (int i = 0; i < currentAlerts.size(); i++) {
            AlertInstance alertInstance = currentAlerts.get(i);
            if(alertInstance.type.id == alertType.id)
                alerts.add(alertInstance);
        }

        return alerts;
    }


    /**
     * Resolves each linked view id name to a resource id and posts the change to the view, so it
     * runs on the UI thread although the watcher thread calls this.
     */
    private void setDashboardTextColor(String sourceModule, final int ColorOnDashText, AlertType alertType) {
        Map<String, ColorDashLinkType> colorDashLink = mainActivity.api.colorDashLink().get(sourceModule);

        if(colorDashLink != null && colorDashLink.size() > 0) {
            for ( Map.Entry<String, ColorDashLinkType> entry : colorDashLink.entrySet()) {
                String id = entry.getKey();
                ColorDashLinkType linkType = entry.getValue();
                final int resID = mainActivity.getResources().getIdentifier(id , "id", ctx.getPackageName());

                // ImageView links are tinted with a color filter; TextView links have their text
                // color changed.
                switch (linkType) {
                    case ImageView:
                        final ImageView img = mainActivity.findViewById(resID);
                        img.post(new Runnable() {
                            @Override
                            public void run() {
                                img.setColorFilter(ColorOnDashText);
                            }
                        });
                        break;
                    case TextView:
                        final TextView txt = mainActivity.findViewById(resID);
                        txt.post(new Runnable() {
                            @Override
                            public void run() {
                                txt.setTextColor(ColorOnDashText);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Stale when the last update is older than Threshold seconds: with Threshold 120, an update
     * stamped more than 120000 ms ago triggers the alert.
     */
    private void checkUpdateTime(AlertType alertType) {
        // The cast binds to Threshold, so fractional seconds are dropped before converting to
        // milliseconds.
        int threshold = (int) alertType.Threshold * 1000;

        Date dateItWasUpdated = mainActivity.update.timestamp();
        if(new Date().getTime() - threshold > dateItWasUpdated.getTime()) {
            if(canAlertUser(alertType)) {
                AlertInstance alertInstance = new AlertInstance(alertType);
                alertUser(alertInstance);
                currentAlerts.add(alertInstance);
            }
            setUpdateTextColor(alertType,false);
        } else {
            // Fresh data ends the stale alert, so the next stale period raises a new one.
            ClearCurrentAlert(alertType);
            setUpdateTextColor(alertType,true);
        }
    }

    /**
     * Starts an endless blinking animation on the updated text once per stale period and stops it
     * when data is fresh again; updateAlertActive keeps repeated stale polls from restarting it.
     */
    private void setUpdateTextColor(final AlertType alertType, boolean clearAlert) {
        final TextView txt = mainActivity.findViewById(R.id.updated_txt);

        if(clearAlert) {
            txt.post(new Runnable() {
                @Override
                public void run() {
                    txt.clearAnimation();
                }
            });
            updateAlertActive = false;
        } else {
            if(!updateAlertActive) {
                // The normal color is captured now, from the bottom box preference or the default
                // text color, and restored when the animation ends.
                int origionTextColor = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(ctx).getString("bottomBoxTxtColor",
                        CommonHelper.defaultColors().get("txt")));
                final int ColorOnDashText = alertType.ColorOnDashText;
                // Fades between 25% and full opacity over 350 ms, reversing on each repeat, until
                // cleared.
                AlphaAnimation animation = new AlphaAnimation(0.25f, 1.0f);
                animation.setDuration(350);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                        txt.setTextColor(ColorOnDashText);
                    }

                    public void onAnimationRepeat(Animation animation) { }

                    public void onAnimationEnd(Animation animation) {
                        txt.setTextColor(origionTextColor);
                    }
                });
                final AlphaAnimation finalAnimation = animation;
                txt.post(new Runnable() {
                    @Override
                    public void run() {
                        txt.startAnimation(finalAnimation);
                    }
                });
                updateAlertActive =true;
            }
        }
    }

    /**
     * 1440 minutes is 24 hours; the integer division truncates, so 23 h 59 m 59 s still counts as
     * not passed.
     */
    public boolean has24HoursPassedSinceFirstAlert(AlertInstance alertInstance) {
        long different = new Date().getTime() - alertInstance.created.getTime();

        long diffInMinutes = (different / (1000 * 60));
        if(diffInMinutes >= 1440)
            return true;

        return false;
    }

    /**
     * Returns false if the type already has an open instance. For wind, UVI and solar sources, an
     * instance less than 24 hours old blocks a new one even after it ended, and is reopened
     * instead. A wind alert created at 10:00, cleared at 10:30 and firing again at 15:00 is marked
     * open again with no new notification; a day after 10:00 a new instance is allowed.
     */
    public boolean canAlertUser(AlertType alertType) {
        for(int j = 0; j < currentAlerts.size(); j++) {
            AlertInstance alertInstance = currentAlerts.get(j);
            if(alertInstance.type.id == alertType.id
                    && (!alertInstance.isHistory || isSensorIn24HourList(alertInstance))) {
                if(!isSensorIn24HourList(alertInstance)) {
                    return false;
                }

                if(!has24HoursPassedSinceFirstAlert(alertInstance)) {
                    alertInstance.isHistory = false;
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isSensorIn24HourList(AlertInstance alertInstance) {
        // Suffix match on the source module name.
        if(alertInstance.type.SourceModule.endsWith("_wind") || alertInstance.type.SourceModule.endsWith("UVI") || alertInstance.type.SourceModule.endsWith("solar")) {
            return true;
        }

        return false;
    }

    /**
     * Builds the message from the direction string and Threshold, then keeps the returned
     * notification id for later dismissal; a non-positive id is not stored.
     */
    public void alertUser(AlertInstance alertInstance) {
        String valueAlertType;
        if(alertInstance.type.AlertBelowThreshold) {
            valueAlertType = ctx.getResources().getString(R.string.alerts_current_alert_below);
        } else {
            valueAlertType = ctx.getResources().getString(R.string.alerts_current_alert_above);
        }
        String message = ctx.getResources().getString(R.string.alerts_notification_valueis)
                + " " + valueAlertType + " " + alertInstance.type.Threshold;
        int notificationID = mainActivity.notificationHelper.CreateNotification(alertInstance.type.Name, message, alertInstance);

        if(notificationID > 0) {
            NotificationAlertTypeLink.put(alertInstance.type, notificationID);
        }
    }

    /**
     * Removes the in-app notification once no instance of the type is open and the latest end time
     * is older than autoDismissAfterMins. With 30 minutes and a last end at 10:00, removal happens
     * on the first check after 10:30. Types compare with equals here, unlike the id comparison in
     * canAlertUser.
     */
    public void DismissCurrentAlertIfTimeIsPassed(AlertType alertType) {
        int notificationID = getNotificationIdFromAlertType(alertType);
        // Nothing was ever shown for this type.
        if(notificationID == 0) {
            return;
        }

        // Get last ended instance based on alertType
        Date lastEndedInstance = new Date(0);
        boolean canDismissAlert = true;

        // lastEndedInstance starts at the epoch, so with no matching instance the time check
        // passes immediately.
        for(int i = 0; i < currentAlerts.size(); i++) {
            AlertInstance alertInstance = currentAlerts.get(i);
            if(alertInstance.type.equals(alertType) && !alertInstance.isHistory) {
                canDismissAlert = false;
                break;
            }

            if(alertInstance.type.equals(alertType) && alertInstance.ended.after(lastEndedInstance)) {
                lastEndedInstance = alertInstance.ended;
            }
        }

        if(!canDismissAlert) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        // The cutoff is now minus autoDismissAfterMins.
        cal.add(Calendar.MINUTE, -alertType.autoDismissAfterMins);
        Date compareTime = cal.getTime();

        if(lastEndedInstance.before(compareTime)) {
            NotificationHelper.removeInAppNotification(
                    notificationID,
                    GetAlertInstancesBasedOnType(alertType, mainActivity),
                    mainActivity.findViewById(R.id.notifications),
                    mainActivity);
        }
    }

    /**
     * Returns 0 when the type was never linked, which callers treat as no notification.
     */
    private int getNotificationIdFromAlertType(AlertType alertType) {
        int notificationId = 0;

        if(NotificationAlertTypeLink.size() > 0) {
            for(Map.Entry<AlertType, Integer> alertTypeLink: NotificationAlertTypeLink.entrySet()) {
                if(alertTypeLink.getKey().equals(alertType)) {
                    return alertTypeLink.getValue();
                }
            }
        }

        return notificationId;
    }

    /**
     * Ends only the first open instance of the type per call and stamps its end time; returns
     * whether one was found.
     */
    public boolean ClearCurrentAlert(AlertType alertType) {
        for(int j = 0; j < currentAlerts.size(); j++) {
            AlertInstance alertInstance = currentAlerts.get(j);
            if(alertInstance.type.equals(alertType) && !alertInstance.isHistory) {
                currentAlerts.get(j).isHistory = true;
                currentAlerts.get(j).ended = new Date();
                return true;
            }
        }
        return false;
    }
}
