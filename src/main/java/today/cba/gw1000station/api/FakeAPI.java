/*
 * Supplies synthetic weather-station readings through the API interface, with no device or network
 * input. The constructor sets up a UnitHelper from the default unit map, builds the colorDashLink
 * map of property names to view ids, and reads preferences that decide whether a dew point is
 * derived and from which sensor module. Each getUpdate call builds a new GW1000_Update from
 * FakeDataFactory values passed through the unit converters. It then derives AQI values from the
 * densities it has just stored and, if enabled, a dew point read back from the same object by
 * reflection. The constructor must finish before getUpdate, because getUpdate relies on units,
 * defaultUnits and dewPointSensor.
 */
package today.cba.gw1000station.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import today.cba.gw1000station.factories.FakeDataFactory;
import today.cba.gw1000station.helpers.CalculationHelper;
import today.cba.gw1000station.helpers.UnitHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.ColorDashLinkType;
import today.cba.gw1000station.models.GW1000_Update;

/**
 * Implements API, so callers can use it in place of a real station source; start and stop do
 * nothing, and each update is built on demand in getUpdate.
 */
public class FakeAPI implements API {
    /**
     * Gates the lightning fields in getUpdate; nothing shown sets it to false, so those fields are
     * always filled.
     */
    boolean hasLightningSensor = true;
    /**
     * Gates the leak channel fields in getUpdate; like hasLightningSensor, it stays true in the
     * shown code.
     */
    boolean hasLeakSensors = true;
    /**
     * Module prefix used to build the getter names "<prefix>_temp" and "<prefix>_humidity" for the
     * dew point. It stays null when the dew point option is off, or when the first row-1 sensor is
     * neither "default" nor an "extra" sensor.
     */
    private String dewPointSensor;
    /**
     * Copied once from preferences in the constructor, so a later change to the setting takes
     * effect only in a new instance.
     */
    private boolean dewPointCalc;
    /**
     * Property name mapped to the view ids it drives, each tagged with its view type; the inner
     * LinkedHashMaps keep view ids in insertion order.
     */
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink = new LinkedHashMap<>();
    String gw1000defaultDateFormat = "yyyy-MM-dd+HH:mm:ss";
    /**
     * Applied only to gw1000dateFormat; fakeDateFormatOutput shares the pattern but keeps the
     * device default time zone, as SimpleDateFormat does unless one is set.
     */
    String gw1000defaultTimeZoneCode = "UTC";

    UnitHelper units;
    DateFormat fakeDateFormatOutput;
    SimpleDateFormat gw1000dateFormat;
    /**
     * Used by getUpdate as the source unit for rain, barometer, distance and dew-point temperature
     * conversions.
     */
    public Map<String, String> defaultUnits;

    /**
     * Order matters here: units must exist before getUpdate runs. UnitHelper receives its own map
     * from defineDefaultUnits, separate from the one later stored in defaultUnits.
     */
    public FakeAPI(Context context) {
        this.units = new UnitHelper(context, this.defineDefaultUnits());
        this.fakeDateFormatOutput = new SimpleDateFormat(gw1000defaultDateFormat);
        this.gw1000dateFormat = new SimpleDateFormat(gw1000defaultDateFormat);
        gw1000dateFormat.setTimeZone(TimeZone.getTimeZone(gw1000defaultTimeZoneCode));
        createColorDashLink(context);
        defaultUnits = defineDefaultUnits();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Preference defaults to false, so without the setting getUpdate never computes a dew
        // point.
        dewPointCalc = prefs.getBoolean("sensors_dewpoint_outdoor_enable", false);

        if (dewPointCalc) {
            // The first selected row-1 sensor decides the dew point source, e.g. "extra3" yields
            // dewPointSensor "extra3" and later the getters extra3_temp and extra3_humidity.
            List<String> sensorsRow1 = ViewHelper.LoadSelectedRow1Sensors(false, context);
            if(sensorsRow1!=null && sensorsRow1.size()>0) {
                // Any other first entry matches neither branch and leaves dewPointSensor null,
                // which getUpdate treats as "no dew point".
                if(sensorsRow1.get(0).startsWith("extra"))
                    dewPointSensor = sensorsRow1.get(0);
                else if(sensorsRow1.get(0).equals("default"))
                    dewPointSensor = "outdoor";
            } else {
                // A null or empty selection falls back to "outdoor", giving the getters
                // outdoor_temp and outdoor_humidity.
                dewPointSensor = "outdoor";
            }
        }
    }

    /**
     * Does nothing, because readings are produced on demand in getUpdate rather than by a running
     * process.
     */
    public void start() { }

    @Override
    public void stop() { }

    @Override
    public void updateColorDashLink(Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink) {
        // Null or empty input is ignored. Otherwise putAll replaces entries whose property keys
        // match and keeps every existing key the argument lacks.
        if (colorDashLink != null && colorDashLink.size() > 0)
            this.colorDashLink.putAll(colorDashLink);
    }

    @Override
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink() {
        // Returns the live map, not a copy, so a caller's changes alter what this instance holds.
        return this.colorDashLink;
    }

    /**
     * A new list on each call, so callers may modify it freely; only the main battery is monitored
     * by default.
     */
    public List<String> getDefaultBatteryMonitoredProperties() {
        List<String> batteryMonitored = new ArrayList<>();
        batteryMonitored.add("main_batt");
        return batteryMonitored;
    }

    /**
     * Strips a "_humidity" or "_temp" suffix from extra and soil properties, e.g.
     * "extra3_humidity" has length 15, and cutting 9 leaves "extra3". Other extra/soil names such
     * as "soil2_batt" come back unchanged, and every other property maps to "main". A null
     * property throws NullPointerException at startsWith.
     */
    public String getModuleFromSensor(String property) {
        if (property.startsWith("extra") || property.startsWith("soil")) {
            if (property.endsWith("_humidity"))
                return property.substring(0, property.length() - 9);
            if (property.endsWith("_temp"))
                return property.substring(0, property.length() - 5);
            return property;
        }
        return "main";
    }

    /**
     * Groups battery properties by the existing section labels and returns a threshold string with
     * a flag. The soil, wn34 and wn35 groups give ("1.2", true), the main and extra groups give
     * ("0", false), and lightning, pm25 and co2 give ("2", true). Any other name returns null, so
     * callers must check; a null name throws in the string switch.
     */
    public Pair<String, Boolean> getBatteryAlertInfo(String property) {
        String batteryOffValue = "0";
        String batteryOnValue = "1.2";
        String batteryVOnValue = "2";

        switch (property) {
            //SOIL sensors
            case "soil1_batt":
            case "soil2_batt":
            case "soil3_batt":
            case "soil4_batt":
            case "soil5_batt":
            case "soil6_batt":
            case "soil7_batt":
            case "soil8_batt":
            //CH34 sensors
            case "wn34_ch1_batt":
            case "wn34_ch2_batt":
            case "wn34_ch3_batt":
            case "wn34_ch4_batt":
            case "wn34_ch5_batt":
            case "wn34_ch6_batt":
            case "wn34_ch7_batt":
            case "wn34_ch8_batt":
            //CH35 sensors
            case "wn35_ch1_batt":
            case "wn35_ch2_batt":
            case "wn35_ch3_batt":
            case "wn35_ch4_batt":
            case "wn35_ch5_batt":
            case "wn35_ch6_batt":
            case "wn35_ch7_batt":
            case "wn35_ch8_batt":
                return new Pair<>(batteryOnValue, true);
            case "main_batt":
            //ON/OFF sensors
            case "extra1_batt":
            case "extra2_batt":
            case "extra3_batt":
            case "extra4_batt":
            case "extra5_batt":
            case "extra6_batt":
            case "extra7_batt":
            case "extra8_batt":
                return new Pair<>(batteryOffValue, false);
            case "lightning_batt":
            case "pm25_ch1_batt":
            case "pm25_ch2_batt":
            case "pm25_ch3_batt":
            case "pm25_ch4_batt":
            case "co2_batt":
                return new Pair<>(batteryVOnValue, true);
        }
        return null;
    }

    /**
     * Accepts an update only if it and its passkey() are non-null; no other field is inspected.
     */
    public boolean isUpdateConditionsMet(API_Update data) {
        if (data == null)
            return false;

        if (data.passkey() == null)
            return false;

        return true;
    }

    /**
     * Only null fails; an empty or non-numeric string still passes.
     */
    public boolean isSensorValueConditionsMet(String apiValue) {
        if (apiValue == null)
            return false;

        return true;
    }

    /**
     * Builds a new anonymous HashMap subclass on every call, so changes a caller makes to the
     * returned map never reach other callers or the constructor's copies.
     */
    public Map<String, String> defineDefaultUnits() {
        return new HashMap<String, String>() {{
            put("wind", "mph");
            put("temp", "f");
            put("barometer", "inches");
            put("rain", "inches");
            put("distance", "km");
            put("density", "ug/m3");
        }};
    }

    /**
     * Both preferences are read once, at construction, so the keys and view ids chosen here stay
     * fixed for this instance unless updateColorDashLink later replaces them.
     */
    private void createColorDashLink(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean useRainTotal = prefs.getBoolean("sensors_use_rain_total", false);
        boolean showSunsetSunrise = prefs.getBoolean("showSunsetSunrise", false);
        // Each inner map is an anonymous LinkedHashMap filled by an instance initializer, which
        // fixes the view-id order per property.
        colorDashLink.put("absolute_pressure", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("pressure_abs_txt", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("relative_pressure", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("pressure_rel_txt", ColorDashLinkType.TextView);
                put("pressure_gauge_amount", ColorDashLinkType.LinearLayout);
            }
        });
        colorDashLink.put("UVI", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("uvi_txt", ColorDashLinkType.TextView);
                put("uvi_lbl", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("solar", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("solar_txt", ColorDashLinkType.TextView);
                put("solar_lbl", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("rate_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_rate_hr_txt", ColorDashLinkType.TextView);
                put("rain_rate_hr_lbl", ColorDashLinkType.TextView);
                put("rainrate_gauge", ColorDashLinkType.ImageView);
            }
        });
        colorDashLink.put("event_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_event_txt", ColorDashLinkType.TextView);
                put("rain_event_lbl", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("hourly_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_hourly_txt", ColorDashLinkType.TextView);
                put("rain_hourly_lbl", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("daily_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_daily_txt", ColorDashLinkType.TextView);
                put("rain_daily_lbl", ColorDashLinkType.TextView);
                put("raindaily_gauge", ColorDashLinkType.ImageView);
            }
        });
        colorDashLink.put("weekly_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_weekly_txt", ColorDashLinkType.TextView);
                put("rain_weekly_lbl", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("monthly_rain", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("rain_monthly_txt", ColorDashLinkType.TextView);
                put("rain_monthly_lbl", ColorDashLinkType.TextView);
            }
        });
        // The same rain_yearly views are bound to "total_rain" or to "yearly_rain", so only one of
        // the two rain totals drives them.
        if (useRainTotal) {
            colorDashLink.put("total_rain", new LinkedHashMap<String, ColorDashLinkType>() {
                {
                    put("rain_yearly_txt", ColorDashLinkType.TextView);
                    put("rain_yearly_lbl", ColorDashLinkType.TextView);
                }
            });
        } else {
            colorDashLink.put("yearly_rain", new LinkedHashMap<String, ColorDashLinkType>() {
                {
                    put("rain_yearly_txt", ColorDashLinkType.TextView);
                    put("rain_yearly_lbl", ColorDashLinkType.TextView);
                }
            });
        }
        colorDashLink.put("direction_wind", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("wind_direction_txt", ColorDashLinkType.TextView);
                put("wind_gauge_direction", ColorDashLinkType.ConstraintLayout);
            }
        });
        colorDashLink.put("gust_wind", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("wind_speed_gust_txt", ColorDashLinkType.TextView);
            }
        });
        colorDashLink.put("avg_wind", new LinkedHashMap<String, ColorDashLinkType>() {
            {
                put("wind_speed_avg_txt", ColorDashLinkType.TextView);
            }
        });
        // With sunrise/sunset shown, the daily max gust uses a small text view and an image;
        // otherwise a full text view and label are used instead.
        if (showSunsetSunrise) {
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {
                {
                    put("wind_speed_daily_max_txt_small", ColorDashLinkType.TextView);
                    put("wind_speed_daily_max_img", ColorDashLinkType.ImageView);
                }
            });
        } else {
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {
                {
                    put("wind_speed_daily_max_txt", ColorDashLinkType.TextView);
                    put("wind_speed_daily_max_lbl", ColorDashLinkType.TextView);
                }
            });
        }
    }

    /**
     * Returns a new object on every call, stamped with the current time, so successive calls never
     * share state.
     */
    public API_Update getUpdate() {
        GW1000_Update gw1000 = new GW1000_Update();
        gw1000.timestamp = new Date();
        // Only the rain, barometer and temp entries are read later in this method; temperatures
        // and wind use the literal source units "c" and "ms".
        String units_wind = defaultUnits.get("wind");
        String units_temp = defaultUnits.get("temp");
        String units_rain = defaultUnits.get("rain");
        String units_barometer = defaultUnits.get("barometer");
        String units_distance = defaultUnits.get("distance");
        String units_density = defaultUnits.get("density");

        // isUpdateConditionsMet rejects updates with a null passkey(), so a passkey is always set
        // here.
        gw1000.set_passkey("randomStringOnlyForValidation");

        // Each field gets its own factory call, so outdoor and indoor values are drawn separately
        // and may differ between calls.
        gw1000.set_outdoor_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_outdoor_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));

        gw1000.set_indoor_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_indoor_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));

        // Rain values are converted from the default rain unit, "inches" per defineDefaultUnits,
        // into whatever UnitHelper produces.
        gw1000.set_rate_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_event_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_hourly_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_daily_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_weekly_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_monthly_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_yearly_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));
        gw1000.set_total_rain(String.valueOf(units.calculateRain(FakeDataFactory.getRain(), units_rain)));

        gw1000.set_solar(String.valueOf(units.calculateSolar(FakeDataFactory.getSolar())));
        gw1000.set_UVI(String.valueOf(FakeDataFactory.getUVI()));

        // Relative and absolute pressure come from two separate factory calls and are not derived
        // from one another.
        gw1000.set_relative_pressure(String.valueOf(units.calculateBarometer(FakeDataFactory.getPressure(), units_barometer)));
        gw1000.set_absolute_pressure(String.valueOf(units.calculateBarometer(FakeDataFactory.getPressure(), units_barometer)));

        // Wind speeds are passed in "ms", while the defaultUnits wind entry is not used here.
        gw1000.set_avg_wind(String.valueOf(units.calculateWind(FakeDataFactory.getWind(), "ms")));
        gw1000.set_gust_wind(String.valueOf(units.calculateWind(FakeDataFactory.getWind(), "ms")));
        gw1000.set_direction_wind(String.valueOf(FakeDataFactory.getWindDirection()));
        gw1000.set_gust_daily_max_wind(String.valueOf(units.calculateWind(FakeDataFactory.getWind(), "ms")));
        // Battery setters take the factory value as is, with no unit conversion; the boolean
        // argument differs per channel, e.g. true for extra1 only.
        gw1000.set_main_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra1_batt(FakeDataFactory.getBattBool(true));
        gw1000.set_extra2_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra3_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra4_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra5_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra6_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra7_batt(FakeDataFactory.getBattBool(false));
        gw1000.set_extra8_batt(FakeDataFactory.getBattBool(false));
        // Soil batteries use getBattVolt, matching the group that getBatteryAlertInfo checks
        // against its "1.2" value.
        gw1000.set_soil1_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil2_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil3_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil4_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil5_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil6_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil7_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_soil8_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_extra1_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra2_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra3_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra4_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra5_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra6_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra7_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra8_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_extra1_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra2_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra3_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra4_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra5_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra6_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra7_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_extra8_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil1_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil2_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil3_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil4_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil5_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil6_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil7_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_soil8_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));

        // The lightning distance is always 20, treated as being in the default distance unit and
        // converted by calculateDistance.
        if (hasLightningSensor) {
            gw1000.set_lightning_time(FakeDataFactory.getEpochTime(false));
            gw1000.set_lightning_num(String.valueOf(FakeDataFactory.getLightningAmount()));
            gw1000.set_lightning_distance(String.valueOf(units.calculateDistance(20f, defaultUnits.get("distance"))));
            gw1000.set_lightning_batt(FakeDataFactory.getBattInt(false));
        }

        // Each AQI is computed by parsing back the density string just stored, so the density
        // setter must run first. A non-numeric string would throw NumberFormatException, which
        // nothing here catches.
        gw1000.set_pm25_ch1_density(String.valueOf(units.calculateDensity(16f, "ug/m3")));
        gw1000.set_pm25_ch1_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_ch1_density()))));
        // Fixed inputs 16, 18, 21 and 29 give each PM2.5 channel a current and a 24-hour density
        // that differ from one another.
        gw1000.set_pm25_ch1_avg_24h_density(String.valueOf(units.calculateDensity(18f, "ug/m3")));
        gw1000.set_pm25_ch1_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_ch1_avg_24h_density()))));
        gw1000.set_pm25_ch1_batt(FakeDataFactory.getBattInt(true));

        gw1000.set_pm25_ch2_density(String.valueOf(units.calculateDensity(21f, "ug/m3")));
        gw1000.set_pm25_ch2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_ch2_density()))));
        gw1000.set_pm25_ch2_avg_24h_density(String.valueOf(units.calculateDensity(29f, "ug/m3")));
        gw1000.set_pm25_ch2_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_ch2_avg_24h_density()))));
        gw1000.set_pm25_ch2_batt(FakeDataFactory.getBattInt(false));

        // CO2 sensor values come from the factory like the other sensors, unlike the fixed
        // densities of the pm25 channels.
        gw1000.set_co2_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_co2_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_pm25_co2_density(String.valueOf(units.calculateDensity(FakeDataFactory.getDensity(), "ug/m3")));
        gw1000.set_pm25_24h_co2_density(String.valueOf(units.calculateDensity(FakeDataFactory.getDensity(), "ug/m3")));
        gw1000.set_pm25_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_co2_density()))));
        gw1000.set_pm25_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.valueOf(gw1000.pm25_24h_co2_density()))));

        // PM10 densities use calculatePM10AQIValue, while the PM2.5 fields above use
        // calculatePM25AQIValue.
        gw1000.set_pm10_co2_density(String.valueOf(units.calculateDensity(FakeDataFactory.getDensity(), "ug/m3")));
        gw1000.set_pm10_24h_co2_density(String.valueOf(units.calculateDensity(FakeDataFactory.getDensity(), "ug/m3")));
        gw1000.set_pm10_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.valueOf(gw1000.pm10_co2_density()))));
        gw1000.set_pm10_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.valueOf(gw1000.pm10_24h_co2_density()))));
        gw1000.set_co2(String.valueOf(FakeDataFactory.getCo2()));
        gw1000.set_co2_24h(String.valueOf(FakeDataFactory.getCo2()));
        // Set as a literal string, unlike the other batteries, which come from FakeDataFactory.
        gw1000.set_co2_batt("6");

        // Only three leak channels are filled, with channel 2 given a different factory argument
        // from the other two.
        if (hasLeakSensors) {
            gw1000.set_leak_ch1(FakeDataFactory.getLeakBool(false));
            gw1000.set_leak_ch2(FakeDataFactory.getLeakBool(true));
            gw1000.set_leak_ch3(FakeDataFactory.getLeakBool(false));
        }

        // wn34 channels get temperatures and batteries only; the wn35 channels below get
        // humidities and batteries only.
        gw1000.set_wn34_ch1_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch2_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch3_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch4_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch5_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch6_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch7_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));
        gw1000.set_wn34_ch8_temp(String.valueOf(units.calculateTemp(FakeDataFactory.getTemp(), "c")));

        gw1000.set_wn34_ch1_batt(FakeDataFactory.getBattVolt(true));
        gw1000.set_wn34_ch2_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch3_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch4_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch5_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch6_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch7_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn34_ch8_batt(FakeDataFactory.getBattVolt(false));

        gw1000.set_wn35_ch1_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch2_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch3_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch4_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch5_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch6_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch7_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));
        gw1000.set_wn35_ch8_humidity(String.valueOf(units.calculateHumidity(FakeDataFactory.getHumidity())));

        gw1000.set_wn35_ch1_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch2_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch3_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch4_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch5_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch6_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch7_batt(FakeDataFactory.getBattVolt(false));
        gw1000.set_wn35_ch8_batt(FakeDataFactory.getBattVolt(false));

        // Must run after all temperatures and humidities are set, since it reads them back from
        // gw1000. An empty prefix is skipped, like a null one.
        if(dewPointCalc && dewPointSensor!=null && !dewPointSensor.equals("")) {
            //for dew point
            String temperatureAmbient;
            String humidityAmbient;
            try {
                // Looks up a getter name built from the prefix on API_Update, e.g. "outdoor" gives
                // outdoor_temp(); the values read are already unit-converted strings.
                Method m = API_Update.class.getMethod(dewPointSensor + "_temp");
                temperatureAmbient = (String) m.invoke(gw1000);
                m = API_Update.class.getMethod(dewPointSensor + "_humidity");
                humidityAmbient = (String) m.invoke(gw1000);
                // When the selected unit is "f", the stored temperature is converted back to
                // Celsius using units_temp as its source; any other unit is passed on unchanged as
                // if already Celsius.
                String tempAmb = units.getSelectedTempUnit().equals("f") ? String.valueOf(units.toC(Float.valueOf(temperatureAmbient), units_temp)) : temperatureAmbient; // convert to °c
                // The dew point is computed from the Celsius temperature and humidity, then fed
                // through calculateTemp with "c" so it ends in the same unit as the other
                // temperatures.
                float dp = (float) CalculationHelper.calculateDewPoint(Float.valueOf(tempAmb), Float.valueOf(humidityAmbient)); // Calculate Dew Point
                // Any failure in this block is swallowed: a missing getter, a null value or a
                // parse error leaves the dew point field unset, and the update is still returned.
                gw1000.set_outdoor_dew_point_temp(String.valueOf(units.calculateTemp(dp, "c")));
            } catch (Exception e) {
            }
        }

        // Returned as the API_Update interface type, matching what isUpdateConditionsMet and the
        // reflective getters work with.
        return gw1000;
    }
}
