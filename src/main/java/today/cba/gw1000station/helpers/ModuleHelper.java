/*
 * Saves and loads the user's chosen sensor list as one JSON string through Gson. The string is
 * stored under a single key in the private "SharedPrefs" preferences file, not in the default
 * preferences.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ModuleHelper {
    private static final String SENSORS_TAG = "Extra1SensorsList";
    /**
     * Reassigned on every load; saving uses its own local reference instead.
     */
    private static SharedPreferences sharedPreferences;
    private static final String PREFS_TAG = "SharedPrefs";

    /**
     * When nothing has been saved, the default "" reaches Gson, which returns null rather than an
     * empty list.
     */
    public static List<String> LoadSelectedSensorsInUse(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(SENSORS_TAG, "");
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void SaveSelectedSensorsInUse(List<String> savedSensorsInUse, Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(savedSensorsInUse);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE); //0 for private mode
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SENSORS_TAG, json);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }
}
