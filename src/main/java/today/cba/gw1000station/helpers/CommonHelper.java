/*
 * Provides shared utilities: sensor display naming, lookups in parallel arrays, default colour
 * strings, a foreground check and creation of the data source. The naming methods read user-chosen
 * names from default shared preferences under keys ending in "_name". They combine these with
 * parallel arrays of display names and sensor ids, which callers must pass in matching order.
 * isNameCustomizableSensor decides by id prefix which sensors accept a custom name, and
 * getFriendlyName also appends a measurement suffix. getSelectedAPI turns the "connection_type"
 * preference into an API implementation, starting it where needed and falling back to FakeAPI on
 * any error.
 */
package today.cba.gw1000station.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.R;
import today.cba.gw1000station.api.API;
import today.cba.gw1000station.api.CustomServer;
import today.cba.gw1000station.api.FakeAPI;
import today.cba.gw1000station.api.UDPBroadcastListener;

/**
 * Class that contains common methods.
 *
 */
public class CommonHelper {


    /**
     * Only the prefix is tested, so any id beginning with these strings qualifies, including
     * "co2…" and "pm25_…" variants; a null id throws.
     */
    public static boolean isNameCustomizableSensor(final String sensorId) {

        if (sensorId.startsWith("outdoor") || sensorId.startsWith("indoor") || sensorId.startsWith("extra") || sensorId.startsWith("soil") ||
                sensorId.startsWith("leak") || sensorId.startsWith("pm25_") || sensorId.startsWith("pm10_") || sensorId.startsWith("wn34_ch") ||
                sensorId.startsWith("wn35_ch") || sensorId.startsWith("co2")) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Builds a new map on each call through an anonymous HashMap subclass with an instance
     * initializer, so callers can change their copy without affecting later calls.
     */
    public static Map<String, String> defaultColors() {
        return new HashMap<String, String>() {{
            // text
            put("txt", "#ffffffff");
            // text dark
            put("txtDark", "#ff555555");
            // background color
            put("bg", "#ff222222");
            // grid
            put("gridbg", "#ff000000");
        }};
    }


    /**
     * keyList and valueList are parallel: the key at the index of the first value equal to
     * itemToLookUp is returned, or null when none matches. The loop runs over keyList's length, so
     * valueList must be at least as long.
     */
    public static String getKeyFromArray(final String[] keyList, final String[] valueList, final String itemToLookUp) {

        for (int counter = 0; counter < keyList.length; counter++) {
            if (itemToLookUp.equals(valueList[counter])) {
                return keyList[counter];
            }
        }

        return null;
    }

    /**
     * Returns the first matching index, or -1 when the item is absent; itemToLookUp must not be
     * null.
     */
    public static int getIndexFromArray(String[] valueList, String itemToLookUp) {
        for (int counter = 0; counter < valueList.length; counter++) {
            if (itemToLookUp.equals(valueList[counter])) {
                return counter;
            }
        }
        return -1;
    }

    // find and return Friendly Name with Custom Names for the selected sensor
    public static String getFriendlySensorNameWithCustomName(Context ctx, String[] friendlyName, String[] sensorNames, String selectedSensor) {
        // load custom name
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final Resources resources = ctx.getResources();

        // Only the id matching selectedSensor is resolved through getFriendlyName. An id absent
        // from sensorNames is returned unchanged as its own display name.
        for (int counter = 0; counter < sensorNames.length; counter++) {
            if (sensorNames[counter].equals(selectedSensor)) {
                return getFriendlyName(friendlyName, sensorNames, sensorNames[counter], prefs, resources);
            }
        }
        return selectedSensor;
    }

    // find and return Friendly Names with Custom Names that are available with the API
    public static List<String> getFriendlySensorNamesWithCustomNames(Context ctx, String[] friendlyName, String[] sensorNames) {

        // load custom name
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final Resources resources = ctx.getResources();

        final List<String> names = new ArrayList<>();
        // loop through sensor names available from api
        for (int counter = 0; counter < sensorNames.length; counter++) {
            // Produces one entry per sensor id in sensorNames order, so friendlyName must be
            // parallel to sensorNames.
            names.add(getFriendlyName(friendlyName, sensorNames, sensorNames[counter], prefs, resources));
        }

        return names;

    }

    public static String getFriendlyMainModuleWithCustomName(Context ctx, boolean indoorModule) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final String defaultString = ctx.getResources().getString(R.string.main_module);
        String customName;
        if (indoorModule) {
            customName = prefs.getString("indoor_name", defaultString);
        } else {
            customName = prefs.getString("outdoor_name", defaultString);
        }

        // A stored empty string counts as no custom name and yields the default resource text.
        if (!customName.isEmpty()) {
            return customName;
        } else {
            return defaultString;
        }
    }

    // find friendly Module Name with Custom Names for the single selected module
    public static String getFriendlyModuleWithCustomName(Context ctx, String[] friendlyName, String[] sensorNames, String selectedModule) {
        // load custom name
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String customName = selectedModule;

        // There is no break, so if ids repeat, the last match decides. A customizable sensor reads
        // "<id>_name" with the display name as default, so without a stored value the display name
        // comes back. An id that is not found is returned as given.
        for (int counter = 0; counter < sensorNames.length; counter++) {
            if (sensorNames[counter].equals(selectedModule)) {
                if (isNameCustomizableSensor(sensorNames[counter])) {
                    customName = prefs.getString(sensorNames[counter] + "_name", friendlyName[counter]);
                    if (customName.equals(friendlyName[counter])) {
                        customName = friendlyName[counter];
                    }
                } else {
                    customName = friendlyName[counter];
                }
            }
        }

        return customName;
    }

    // find friendly Module Names with Custom Names that are available with the API
    public static List<String> getFriendlyModulesWithCustomNames(Context ctx, String[] friendlyName, String[] sensorNames) {

        // load custom name
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        final List<String> names = new ArrayList<>();

        // Same rules as the single-module lookup, producing one name per id in sensorNames order.
        for (int counter = 0; counter < sensorNames.length; counter++) {
            if (isNameCustomizableSensor(sensorNames[counter])) {
                String customName = prefs.getString(sensorNames[counter] + "_name", friendlyName[counter]);
                if (customName.equals(friendlyName[counter])) {
                    customName = friendlyName[counter];
                }
                names.add(customName);
            } else {
                names.add(friendlyName[counter]);
            }
        }
        return names;
    }


    /**
     * Returns the display name for selectedModule, or "" when it is not in sensorNames. For
     * customizable ids, a stored custom name replaces it and is followed by a measurement suffix.
     * When no custom name is stored, or it equals the display name, the display name comes back
     * without a suffix.
     */
    public static String getFriendlyName(String[] friendlyName, String[] sensorNames, String selectedModule, SharedPreferences prefs, Resources resources) {
        String oriName = "";
        String customName = "";
        int customNameType = 0;

        for (int counter = 0; counter < sensorNames.length; counter++) {
            if (sensorNames[counter].equals(selectedModule)) {
                oriName = friendlyName[counter];
            }
        }
        if (isNameCustomizableSensor(selectedModule)) {
            String postfix = "";
            // The id's underscore-separated parts decide both the suffix and the preference key.
            // The pm25/pm10 prefix sets a first suffix that only the density and AQI branches
            // keep, because they append to it while the other branches overwrite it.
            String[] splitName = selectedModule.split("_");
            if (splitName[0].equals("pm25")) {
                postfix = " " + resources.getString(R.string.co2_pm25);
            } else if (splitName[0].equals("pm10")) {
                postfix = " " + resources.getString(R.string.co2_pm10);
            }
            // A trailing "temp" counts as temperature unless the last three parts are "dew",
            // "point", "temp" in an id of at least four parts. E.g. "extra1_dew_point_temp" falls
            // through to the dew point branch, while "extra1_temp" gets the temperature suffix.
            if (splitName[splitName.length - 1].equals("temp") && !(splitName.length > 3 && splitName[splitName.length - 3].equals("dew") && splitName[splitName.length - 2].equals("point"))) {
                postfix = " " + resources.getString(R.string.temperature);
            } else if (splitName[splitName.length - 1].equals("humidity")) {
                postfix = " " + resources.getString(R.string.humidity);
            } else if (splitName.length > 3 && splitName[splitName.length - 3].equals("dew") && splitName[splitName.length - 2].equals("point")) {
                postfix = " " + resources.getString(R.string.dewpoint);
            } else if (splitName[splitName.length - 1].equals("density")) {
                // customNameType 1 marks ids whose name is keyed by channel. E.g.
                // "pm25_ch1_density" gets the PM2.5 suffix plus " ug/m3" and the key
                // "pm25_ch1_name".
                postfix = postfix + " ug/m3";
                customNameType = 1;
            } else if (splitName[splitName.length - 1].equals("co2")) {
                postfix = " " + resources.getString(R.string.co2) + " ppm";
            } else if (splitName[0].equals("co2") && splitName[splitName.length - 1].equals("24h")) {
                postfix = " " + resources.getString(R.string.co2) + " ppm 24h";
            } else if (splitName[splitName.length - 1].equals("aqi") && splitName[splitName.length - 2].equals("24h") ||
                    splitName[splitName.length - 1].equals("aqi") && splitName[splitName.length - 3].equals("24h")) {
                // 24h AQI is recognised with "24h" either one or two parts before the trailing
                // "aqi".
                postfix = postfix + " AQI 24h";
                customNameType = 1;
            } else if (splitName[splitName.length - 1].equals("aqi")) {
                postfix = postfix + " AQI";
                customNameType = 1;
            }
            String key;
            // For type 1, a "co2" in the second or third part gives the shared key "co2_name";
            // otherwise the key is the first two parts plus "_name". Type 0 keys use the first
            // part only, except wn34/wn35 and leak ids, which also keep the channel part; e.g.
            // "wn34_ch1_temp" reads "wn34_ch1_name" and "leak_ch2" reads "leak_ch2_name".
            if (customNameType != 0) {
                if (splitName[1].equals("co2")) {
                    key = splitName[1] + "_name";
                } else if (splitName[2].equals("co2")) {
                    key = splitName[2] + "_name";
                } else {
                    key = splitName[0] + "_" + splitName[1] + "_name";
                }
            } else {
                if (splitName[0].equals("wn34") || splitName[0].equals("wn35") || splitName[0].equals("leak")) {
                    key = splitName[0] + "_" + splitName[1] + "_name";
                } else {
                    key = splitName[0] + "_name";
                }
            }
            customName = prefs.getString(key, oriName);
            // The suffix is added only when a stored name differs from the display name, because
            // the lookup's default is the display name itself.
            if (!customName.equals(oriName)) {
                oriName = customName + postfix;
            }
        }
        return oriName;
    }


    public static boolean isForeground(Context context) {

        // Compares the package of the top activity in the first entry returned by
        // getRunningTasks(1) with the app's package; an empty task list would throw.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo topTask = am.getRunningTasks(1).get(0);
        return topTask.topActivity.getPackageName().equals("today.cba.gw1000station");

    }


    public static API getSelectedAPI(SharedPreferences prefs, Context context) {

        API api = null;
        try {
            String connectionType = prefs.getString("connection_type", "gw1000reverse");
            int apiType = -1;
            // Only "fake" and "udplistener" get their own branch. "gw1000", "gw1000reverse" and
            // any unknown value (apiType -1) all reach the default branch, which starts
            // CustomServer on port 8572. A missing preference defaults to "gw1000reverse".
            switch (connectionType) {
                case "fake":
                    apiType = 0;
                    break;
                case "udplistener":
                    apiType = 1;
                    break;
                case "gw1000":
                    apiType = 2;
                    break;
                case "gw1000reverse":
                    apiType = 4;
            }

            switch (apiType) {
                case 0:
                    // fake
                    api = new FakeAPI(context);
                    break;
                case 1:
                    // udplistener
                    InetAddress ip = InetAddress.getByName(prefs.getString("udplisten_ip", "255.255.255.255"));
                    int port = Integer.valueOf(prefs.getString("udplisten_port", "11111"));
                    api = new UDPBroadcastListener(ip, port, context);
                    api.start();
                    break;
                default:
                    // start reverse server
                    api = new CustomServer(8572, context);
                    api.start();
                    break;
            }
        } catch (Exception ex) {
            // Any failure during creation or start is printed and replaced by a FakeAPI. Like the
            // "fake" branch, it is returned without calling start().
            System.out.println(ex.getMessage());
            api = new FakeAPI(context);
        }
        return api;

    }

}
