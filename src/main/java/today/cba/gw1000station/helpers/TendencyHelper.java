/*
 * Decides the tendency arrow of a dashboard value: the current value is compared with the value
 * stored in history the look-back time before, and a change beyond the margin gives a rising or a
 * falling arrow, anything else a steady one. Wind compares averages instead of single readings.
 * Look-back minutes, margins and the wind averaging span come from the Tendency tab's keys, with
 * the per-unit defaults below when a key is unset ("").
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Map;

import today.cba.gw1000station.R;

public class TendencyHelper {

    /**
     * Sensor getter name (also its history column) → id of the arrow ImageView; filled by the
     * dashboard builders.
     */
    public Map<String, Integer> sensorIds = new HashMap<>();

    private UnitHelper unit;
    private SQLHelper sqlHelper;
    private SharedPreferences prefs;
    /**
     * Half-width in seconds of the window around the look-back time in which a stored reading is
     * searched: one update period, so one stored reading always falls in it.
     */
    private int window;

    public TendencyHelper(Context context, UnitHelper unit, SQLHelper sqlHelper, SharedPreferences prefs, int updateFrequencySeconds) {
        this.unit = unit;
        this.sqlHelper = sqlHelper;
        this.prefs = prefs;
        this.window = Math.max(updateFrequencySeconds, 1);
    }

    /**
     * Returns the drawable of the sensor's tendency. The category comes from the key's suffix;
     * an unknown category or an absent value gives 0 (no image).
     */
    public int getTendency(String sensorName, String currentValue) {
        String category;
        String unitKey;
        if (sensorName.endsWith("_temp")) {
            category = "temp";
            unitKey = unit.getSelectedTempUnit();
        } else if (sensorName.endsWith("_humidity")) {
            category = "humidity";
            unitKey = "default";
        } else if (sensorName.endsWith("_pressure")) {
            category = "pressure";
            unitKey = unit.getSelectedBarometerUnit();
        } else if (sensorName.endsWith("_wind")) {
            category = "wind";
            unitKey = unit.getSelectedWindUnitText();
        } else {
            return 0;
        }

        if (currentValue == null || currentValue.equals("")) {
            return 0;
        }

        int timeBackMins = readInt("tendency_" + category + "_timebackmins", getDefaultTimeBacks().get(category));
        Float defaultMargin = getDefaultMargins().get(category).get(unitKey);
        float margin = readFloat("tendency_" + category + "_margin", defaultMargin == null ? 0f : defaultMargin);

        long nowSec = System.currentTimeMillis() / 1000;
        long pastSec = nowSec - timeBackMins * 60L;

        float diff;
        if (category.equals("wind")) {
            // Gusts jump from reading to reading, so the average of the last span is compared with
            // the average of a span of the same width around the look-back time.
            int spanMins = readInt("tendency_wind_averagecalctimespan", getDefaultTimeBacks().get("wind_average_timespan"));
            Pair<String, String> averages = sqlHelper.History.getClosestHistoryAverageForSensor(sensorName, pastSec, spanMins);
            diff = Float.parseFloat(averages.second) - Float.parseFloat(averages.first);
        } else {
            String past = sqlHelper.History.getClosestHistoryUpdateForSensor(sensorName, pastSec, window);
            if (past == null || past.equals("")) {
                return R.drawable.tendency_steady;
            }
            diff = Float.parseFloat(currentValue) - Float.parseFloat(past);
        }

        // NaN (no readings in a window) fails both tests and stays steady.
        if (diff > margin) {
            return R.drawable.tendency_up;
        }
        if (diff < -margin) {
            return R.drawable.tendency_down;
        }
        return R.drawable.tendency_steady;
    }

    /**
     * Default margins per category, keyed by the unit texts UnitHelper returns; humidity uses
     * "default".
     */
    public static Map<String, Map<String, Float>> getDefaultMargins() {
        Map<String, Map<String, Float>> margins = new HashMap<>();

        Map<String, Float> temp = new HashMap<>();
        temp.put("c", 0.5f);
        temp.put("f", 1.0f);
        margins.put("temp", temp);

        Map<String, Float> humidity = new HashMap<>();
        humidity.put("default", 2f);
        margins.put("humidity", humidity);

        Map<String, Float> pressure = new HashMap<>();
        pressure.put("hpa", 1.0f);
        pressure.put("inches", 0.03f);
        margins.put("pressure", pressure);

        Map<String, Float> wind = new HashMap<>();
        wind.put("mph", 2f);
        wind.put("kmh", 3f);
        wind.put("ms", 1f);
        wind.put("Kts", 2f);
        margins.put("wind", wind);

        return margins;
    }

    /**
     * Default look-back minutes per category, plus the wind averaging span in minutes.
     */
    public static Map<String, Integer> getDefaultTimeBacks() {
        Map<String, Integer> timeBacks = new HashMap<>();
        timeBacks.put("temp", 60);
        timeBacks.put("humidity", 60);
        timeBacks.put("pressure", 180);
        timeBacks.put("wind", 30);
        timeBacks.put("wind_average_timespan", 10);
        return timeBacks;
    }

    /**
     * The tab stores typed text unchecked: "" or text that is not a number gives the default.
     */
    private int readInt(String key, int defaultValue) {
        String value = prefs.getString(key, "");
        try {
            if (value != null && !value.equals("")) {
                return Integer.parseInt(value.trim());
            }
        } catch (NumberFormatException ex) {
            System.out.println("TendencyHelper - " + key + " is not a whole number: " + value);
        }
        return defaultValue;
    }

    private float readFloat(String key, float defaultValue) {
        String value = prefs.getString(key, "");
        try {
            if (value != null && !value.equals("")) {
                return Float.parseFloat(value.trim());
            }
        } catch (NumberFormatException ex) {
            System.out.println("TendencyHelper - " + key + " is not a number: " + value);
        }
        return defaultValue;
    }
}
