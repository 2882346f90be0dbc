/*
 * Runs an embedded NanoHTTPD server that receives weather-station readings as key=value text and
 * turns the latest set into an API_Update. serve runs on the server's worker thread and replaces
 * postedData wholesale with each request's fields, so only the newest upload is kept. getUpdate
 * later reads that map, converts each present reading from the station's units through UnitHelper
 * and CalculationHelper, may derive an outdoor dew point, and returns the result only when it has
 * a passkey. The constructor reads preferences once to choose the dew point source and build
 * colorDashLink. Nothing arrives until start is called.
 */
package today.cba.gw1000station.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import today.cba.gw1000station.helpers.CalculationHelper;
import today.cba.gw1000station.helpers.UnitHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.ColorDashLinkType;
import today.cba.gw1000station.models.GW1000_Update;

/**
 * Acts as both the HTTP endpoint and the parser behind API, so request handling and conversion
 * meet only through the postedData field.
 */
public class CustomServer extends NanoHTTPD implements API {

    /**
     * Maps an update property name, such as relative_pressure, to the view ids it colours and the
     * widget type of each. LinkedHashMap keeps insertion order at both levels. createColorDashLink
     * fills it and updateColorDashLink merges into it.
     */
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink = new LinkedHashMap<>();
    /**
     * Units the station sends raw values in, keyed by quantity. getUpdate passes these to
     * UnitHelper as the source unit of each reading, not the user's chosen unit.
     */
    public Map<String, String> defaultUnits;
    /**
     * The '+' is matched as a literal character. convertPostToKv never URL-decodes values, so
     * whatever separator the sender encodes stays exactly as sent.
     */
    String gw1000defaultDateFormat = "yyyy-MM-dd+HH:mm:ss";
    /**
     * Built in the constructor from the pattern above and only used from getUpdate.
     */
    SimpleDateFormat gw1000dateFormat;
    String gw1000defaultTimeZoneCode = "UTC";
    /**
     * Converts raw station values into the user's selected units, given the source unit of each
     * value.
     */
    UnitHelper units;
    // Written by the server's worker thread and read by getUpdate on the app's thread.
    private volatile Map<String, String> postedData;
    /**
     * Property prefix used to look up the <prefix>_temp and <prefix>_humidity getters for the dew
     * point, such as outdoor or extra2. It stays null when the feature is off or the first
     * selected sensor is neither default nor an extra sensor.
     */
    private String dewPointSensor;
    /**
     * Preference switch read once in the constructor. Changing the setting later has no effect on
     * this instance.
     */
    private boolean dewPointCalc;
    /**
     * System 12/24-hour setting captured at construction time. A later change of the system
     * setting is not picked up.
     */
    private boolean is24HourFormat;

    /**
     * Reads preferences and the sensor selection once, so a new instance is needed to pick up
     * changed settings. The port goes to NanoHTTPD, but no socket is opened until start.
     */
    public CustomServer(int port, Context context) {
        super(port);

        // defineDefaultUnits builds a fresh map on each call, so UnitHelper gets its own map,
        // separate from the defaultUnits field set below.
        units = new UnitHelper(context, defineDefaultUnits());
        gw1000dateFormat = new SimpleDateFormat(gw1000defaultDateFormat);
        // SimpleDateFormat uses the phone's default zone unless told otherwise. Setting UTC here
        // makes parse read dateutc as UTC whatever zone the phone is in.
        gw1000dateFormat.setTimeZone(TimeZone.getTimeZone(gw1000defaultTimeZoneCode));

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        dewPointCalc = pref.getBoolean("sensors_dewpoint_outdoor_enable", false);
        if (dewPointCalc) {
            // Only the first entry of the row-1 selection decides the dew point source.
            List<String> selectedSensors = ViewHelper.LoadSelectedRow1Sensors(false, context);
            if (selectedSensors != null && selectedSensors.size() > 0) {
                // Example: a first entry of extra3 sets dewPointSensor to extra3, so getUpdate
                // calls extra3_temp and extra3_humidity. Any other name except default leaves the
                // field null, and no dew point is computed.
                if (selectedSensors.get(0).startsWith("extra")) {
                    dewPointSensor = selectedSensors.get(0);
                } else if (selectedSensors.get(0).equals("default")) {
                    // default maps to the outdoor properties, outdoor_temp and outdoor_humidity.
                    dewPointSensor = "outdoor";
                }
            } else {
                // An empty or null selection falls back to the main outdoor sensor.
                dewPointSensor = "outdoor";
            }
        }

        // Must run before callers read colorDashLink. It only adds keys, so entries merged later
        // through updateColorDashLink replace these.
        createColorDashLink(context);
        defaultUnits = defineDefaultUnits();
        is24HourFormat = DateFormat.is24HourFormat(context);
    }

    @Override
    public void updateColorDashLink(Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink) {
        // Merges by replacing whole inner maps. An incoming key replaces its view map entirely,
        // and keys missing from the argument keep their current value. A null or empty argument
        // changes nothing.
        if (colorDashLink != null && colorDashLink.size() > 0) {
            this.colorDashLink.putAll(colorDashLink);
        }
    }

    @Override
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink() {
        // Returns the live field, not a copy, so changes made through the returned map are seen by
        // this server.
        return colorDashLink;
    }

    @Override
    public Map<String, String> defineDefaultUnits() {
        // Units of the raw station values. getUpdate reads tempf, windspeedmph, rainratein,
        // baromrelin and similar fields and passes these as their source units. A new map is built
        // on every call.
        return new HashMap<String, String>() {{
            put("wind", "mph");
            put("temp", "f");
            put("barometer", "inches");
            put("rain", "inches");
            put("distance", "km");
            put("density", "ug/m3");
        }};
    }

    @Override
    public List<String> getDefaultBatteryMonitoredProperties() {
        // A new one-element list is built on each call, so callers may modify it freely.
        List<String> batteryProps = new ArrayList<>();
        batteryProps.add("main_batt");
        return batteryProps;
    }

    @Override
    // Extra and soil sensors map to their own module (suffix stripped), everything else to "main"
    public String getModuleFromSensor(String property) {
        if (property.startsWith("extra") || property.startsWith("soil")) {
            // Example: extra3_humidity is 15 characters, and dropping the 9-character _humidity
            // leaves extra3. soil2_temp loses the 5-character _temp and gives soil2. Other extra
            // or soil names, such as extra3_batt, come back unchanged. A null property throws
            // NullPointerException.
            if (property.endsWith("_humidity")) {
                return property.substring(0, property.length() - 9);
            } else if (property.endsWith("_temp")) {
                return property.substring(0, property.length() - 5);
            }
            return property;
        }
        // Anything not prefixed extra or soil, including outdoor, indoor and battery names such as
        // main_batt, belongs to the main module.
        return "main";
    }

    @Override
    /**
     * Fetch battery alert info for specific property.
     *
     * @param  property battery property name
     * @return          {limit, alert}, or null for unknown properties
     */
    public Pair<String, Boolean> getBatteryAlertInfo(String property) {
        Pair<String, Boolean> pair;
        // Switching on a String throws NullPointerException for a null property and matches
        // case-sensitively. The limit is kept as text for the caller. Main and extra batteries get
        // limit 0 with the alert flag false.
        switch (property) {
            case "wn34_ch1_batt":
            case "wn34_ch2_batt":
            case "wn34_ch3_batt":
            case "wn34_ch4_batt":
            case "wn34_ch5_batt":
            case "wn34_ch6_batt":
            case "wn34_ch7_batt":
            case "wn34_ch8_batt":
            case "wn35_ch1_batt":
            case "wn35_ch2_batt":
            case "wn35_ch3_batt":
            case "wn35_ch4_batt":
            case "wn35_ch5_batt":
            case "wn35_ch6_batt":
            case "wn35_ch7_batt":
            case "wn35_ch8_batt":
            case "soil1_batt":
            case "soil2_batt":
            case "soil3_batt":
            case "soil4_batt":
            case "soil5_batt":
            case "soil6_batt":
            case "soil7_batt":
            case "soil8_batt":
                pair = new Pair<>("1.2", true);
                break;
            case "pm25_ch1_batt":
            case "pm25_ch2_batt":
            case "pm25_ch3_batt":
            case "pm25_ch4_batt":
            case "co2_batt":
            case "lightning_batt":
                pair = new Pair<>("2", true);
                break;
            case "main_batt":
            case "extra1_batt":
            case "extra2_batt":
            case "extra3_batt":
            case "extra4_batt":
            case "extra5_batt":
            case "extra6_batt":
            case "extra7_batt":
            case "extra8_batt":
                pair = new Pair<>("0", false);
                break;
            default:
                // Unknown names, including a sensor name without the _batt suffix, return null, so
                // callers must check before using the pair.
                pair = null;
                break;
        }
        return pair;
    }

    @Override
    public boolean isUpdateConditionsMet(API_Update update) {
        if (update == null) {
            return false;
        }

        // A passkey is the only field required. An update with no readings but a passkey passes,
        // and one full of readings without a passkey is rejected.
        return update.passkey() != null;
    }

    @Override
    public void start() {
        try {
            // NanoHTTPD's start opens the listening socket and starts its threads. An IOException,
            // such as from a port already in use, is only printed, so the caller cannot tell that
            // the server failed to start.
            super.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // Delegates to NanoHTTPD to close the socket. postedData keeps the last upload, so
        // getUpdate still returns it afterwards.
        super.stop();
    }

    private void createColorDashLink(Context context) {
        // Both switches are read once, so a change after construction needs a new instance to
        // alter the views linked here.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean use_rain_total = pref.getBoolean("sensors_use_rain_total", false);
        final boolean showSunsetSunrise = pref.getBoolean("showSunsetSunrise", false);

        // Inner maps are LinkedHashMap, so the view ids stay in the order they were added.
        colorDashLink.put("absolute_pressure", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("pressure_abs_txt", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("relative_pressure", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("pressure_rel_txt", ColorDashLinkType.TextView);
            // relative_pressure also drives the gauge fill layout, while absolute_pressure only
            // colours its text.
            put("pressure_gauge_amount", ColorDashLinkType.LinearLayout);
        }});
        colorDashLink.put("UVI", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("uvi_txt", ColorDashLinkType.TextView);
            put("uvi_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("solar", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("solar_txt", ColorDashLinkType.TextView);
            put("solar_lbl", ColorDashLinkType.TextView);
        }});

        colorDashLink.put("rate_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_rate_hr_txt", ColorDashLinkType.TextView);
            put("rain_rate_hr_lbl", ColorDashLinkType.TextView);
            // Rate and daily rain each add an ImageView gauge beside their text and label.
            put("rainrate_gauge", ColorDashLinkType.ImageView);
        }});
        colorDashLink.put("event_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_event_txt", ColorDashLinkType.TextView);
            put("rain_event_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("hourly_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_hourly_txt", ColorDashLinkType.TextView);
            put("rain_hourly_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("daily_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_daily_txt", ColorDashLinkType.TextView);
            put("rain_daily_lbl", ColorDashLinkType.TextView);
            put("raindaily_gauge", ColorDashLinkType.ImageView);
        }});
        colorDashLink.put("weekly_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_weekly_txt", ColorDashLinkType.TextView);
            put("rain_weekly_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("monthly_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("rain_monthly_txt", ColorDashLinkType.TextView);
            put("rain_monthly_lbl", ColorDashLinkType.TextView);
        }});
        // Only one of total_rain and yearly_rain is registered, and both drive the same yearly
        // text and label. The setting therefore picks which rain total colours those views.
        if (use_rain_total) {
            colorDashLink.put("total_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("rain_yearly_txt", ColorDashLinkType.TextView);
                put("rain_yearly_lbl", ColorDashLinkType.TextView);
            }});
        } else {
            colorDashLink.put("yearly_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("rain_yearly_txt", ColorDashLinkType.TextView);
                put("rain_yearly_lbl", ColorDashLinkType.TextView);
            }});
        }

        colorDashLink.put("direction_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("wind_direction_txt", ColorDashLinkType.TextView);
            // Wind direction colours a ConstraintLayout gauge as well as its text.
            put("wind_gauge_direction", ColorDashLinkType.ConstraintLayout);
        }});
        colorDashLink.put("gust_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("wind_speed_gust_txt", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("avg_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("wind_speed_avg_txt", ColorDashLinkType.TextView);
        }});
        // With sunrise and sunset shown, the daily max gust uses a small text and image pair.
        // Otherwise it uses the full text and label views.
        if (showSunsetSunrise) {
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("wind_speed_daily_max_txt_small", ColorDashLinkType.TextView);
                put("wind_speed_daily_max_img", ColorDashLinkType.ImageView);
            }});
        } else {
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("wind_speed_daily_max_txt", ColorDashLinkType.TextView);
                put("wind_speed_daily_max_lbl", ColorDashLinkType.TextView);
            }});
        }
    }

    @Override
    public API_Update getUpdate() {
        // A fresh update is built on every call, so fields missing from the latest upload are
        // simply not set here.
        GW1000_Update update = new GW1000_Update();

        // With no upload yet, or an upload that yielded no pairs, the bare update is returned only
        // if it already passes isUpdateConditionsMet. Otherwise the result is null.
        if (postedData == null || postedData.isEmpty()) {
            return !isUpdateConditionsMet(update) ? null : update;
        }

        // These are the station's source units, not the user's choice. UnitHelper converts from
        // them.
        String wind_unit = defaultUnits.get("wind");
        String temp_unit = defaultUnits.get("temp");
        String rain_unit = defaultUnits.get("rain");
        String pressure_unit = defaultUnits.get("barometer");
        String distance_unit = defaultUnits.get("distance");
        String density_unit = defaultUnits.get("density");

        // Without PASSKEY the final check returns null, discarding every reading parsed below.
        if (postedData.get("PASSKEY") != null) {
            update.set_passkey(postedData.get("PASSKEY"));
        }

        // An unparseable dateutc gives new Date(0), the epoch, while a missing one falls back to
        // the phone's current time.
        if (postedData.get("dateutc") != null) {
            try {
                update.timestamp = gw1000dateFormat.parse(postedData.get("dateutc"));
            } catch (ParseException e) {
                update.timestamp = new Date(0);
            }
        } else {
            update.timestamp = new Date();
        }

        if (postedData.get("tempf") != null) {
            // Float.parseFloat throws NumberFormatException on a non-numeric value. Nothing in
            // getUpdate catches it, so one bad field makes the whole call throw.
            update.set_outdoor_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tempf")), temp_unit)));
        }

        if (postedData.get("humidity") != null) {
            // Humidity is converted without a unit argument, so it has no source unit to choose.
            update.set_outdoor_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity")))));
        }

        // Indoor temp and humidity
        if (postedData.get("tempinf") != null) {
            // Indoor readings use the same Fahrenheit source unit as the outdoor ones.
            update.set_indoor_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tempinf")), temp_unit)));
        }

        if (postedData.get("humidityin") != null) {
            update.set_indoor_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidityin")))));
        }

        // Rain
        if (postedData.get("rainratein") != null) {
            // Every rain field is in inches, as the station keys show, and is converted with the
            // same rain unit. Rate and totals are not told apart here.
            update.set_rate_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("rainratein")), rain_unit)));
        }

        if (postedData.get("eventrainin") != null) {
            update.set_event_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("eventrainin")), rain_unit)));
        }

        if (postedData.get("hourlyrainin") != null) {
            update.set_hourly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("hourlyrainin")), rain_unit)));
        }

        if (postedData.get("dailyrainin") != null) {
            update.set_daily_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("dailyrainin")), rain_unit)));
        }

        if (postedData.get("weeklyrainin") != null) {
            update.set_weekly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("weeklyrainin")), rain_unit)));
        }

        if (postedData.get("monthlyrainin") != null) {
            update.set_monthly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("monthlyrainin")), rain_unit)));
        }

        if (postedData.get("yearlyrainin") != null) {
            update.set_yearly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("yearlyrainin")), rain_unit)));
        }

        if (postedData.get("totalrainin") != null) {
            // totalrainin fills total_rain whatever sensors_use_rain_total says. That switch only
            // changes which property colours the yearly views.
            update.set_total_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("totalrainin")), rain_unit)));
        }

        if (postedData.get("solarradiation") != null) {
            update.set_solar(String.valueOf(units.calculateSolar(Float.parseFloat(postedData.get("solarradiation")))));
        }

        if (postedData.get("uv") != null) {
            // UVI is stored as the raw text with no parsing, so a non-numeric value passes through
            // instead of throwing.
            update.set_UVI(postedData.get("uv"));
        }

        // Barometer
        if (postedData.get("baromrelin") != null) {
            // Relative and absolute pressure both arrive in inches and are converted with the same
            // barometer unit.
            update.set_relative_pressure(String.valueOf(units.calculateBarometer(Float.parseFloat(postedData.get("baromrelin")), pressure_unit)));
        }

        if (postedData.get("baromabsin") != null) {
            update.set_absolute_pressure(String.valueOf(units.calculateBarometer(Float.parseFloat(postedData.get("baromabsin")), pressure_unit)));
        }

        // Wind
        if (postedData.get("windspeedmph") != null) {
            update.set_avg_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("windspeedmph")), wind_unit)));
        }

        if (postedData.get("windgustmph") != null) {
            update.set_gust_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("windgustmph")), wind_unit)));
        }

        if (postedData.get("maxdailygust") != null) {
            update.set_gust_daily_max_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("maxdailygust")), wind_unit)));
        }

        if (postedData.get("winddir") != null) {
            // Wind direction is kept as sent, with no numeric check or conversion.
            update.set_direction_wind(postedData.get("winddir"));
        }

        // Battery states, passed through as received
        if (postedData.get("wh65batt") != null)
            update.set_main_batt(postedData.get("wh65batt"));

        // The extraN battery fields come from the battN keys. getBatteryAlertInfo gives main and
        // extra batteries no alert flag.
        if (postedData.get("batt1") != null)
            update.set_extra1_batt(postedData.get("batt1"));

        if (postedData.get("batt2") != null)
            update.set_extra2_batt(postedData.get("batt2"));

        if (postedData.get("batt3") != null)
            update.set_extra3_batt(postedData.get("batt3"));

        if (postedData.get("batt4") != null)
            update.set_extra4_batt(postedData.get("batt4"));

        if (postedData.get("batt5") != null)
            update.set_extra5_batt(postedData.get("batt5"));

        if (postedData.get("batt6") != null)
            update.set_extra6_batt(postedData.get("batt6"));

        if (postedData.get("batt7") != null)
            update.set_extra7_batt(postedData.get("batt7"));

        if (postedData.get("batt8") != null)
            update.set_extra8_batt(postedData.get("batt8"));

        // soilbattN feeds soilN_batt, which getBatteryAlertInfo pairs with the 1.2 limit.
        if (postedData.get("soilbatt1") != null)
            update.set_soil1_batt(postedData.get("soilbatt1"));

        if (postedData.get("soilbatt2") != null)
            update.set_soil2_batt(postedData.get("soilbatt2"));

        if (postedData.get("soilbatt3") != null)
            update.set_soil3_batt(postedData.get("soilbatt3"));

        if (postedData.get("soilbatt4") != null)
            update.set_soil4_batt(postedData.get("soilbatt4"));

        if (postedData.get("soilbatt5") != null)
            update.set_soil5_batt(postedData.get("soilbatt5"));

        if (postedData.get("soilbatt6") != null)
            update.set_soil6_batt(postedData.get("soilbatt6"));

        if (postedData.get("soilbatt7") != null)
            update.set_soil7_batt(postedData.get("soilbatt7"));

        if (postedData.get("soilbatt8") != null)
            update.set_soil8_batt(postedData.get("soilbatt8"));

        // The lightning sensor battery comes from wh57batt and maps to lightning_batt.
        if (postedData.get("wh57batt") != null)
            update.set_lightning_batt(postedData.get("wh57batt"));

        // Extra temp
        if (postedData.get("temp1f") != null) {
            // tempNf carries Fahrenheit for extra sensor N. These extraN values are what the dew
            // point code reads when dewPointSensor is extraN.
            update.set_extra1_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp1f")), temp_unit)));
        }
        if (postedData.get("temp2f") != null) {
            update.set_extra2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp2f")), temp_unit)));
        }
        if (postedData.get("temp3f") != null) {
            update.set_extra3_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp3f")), temp_unit)));
        }
        if (postedData.get("temp4f") != null) {
            update.set_extra4_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp4f")), temp_unit)));
        }
        if (postedData.get("temp5f") != null) {
            update.set_extra5_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp5f")), temp_unit)));
        }
        if (postedData.get("temp6f") != null) {
            update.set_extra6_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp6f")), temp_unit)));
        }
        if (postedData.get("temp7f") != null) {
            update.set_extra7_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp7f")), temp_unit)));
        }
        if (postedData.get("temp8f") != null) {
            update.set_extra8_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp8f")), temp_unit)));
        }
        // Extra Humidity
        if (postedData.get("humidity1") != null) {
            // humidityN pairs with tempNf above. Both must be present for an extra sensor to yield
            // a dew point.
            update.set_extra1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity1")))));
        }
        if (postedData.get("humidity2") != null) {
            update.set_extra2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity2")))));
        }
        if (postedData.get("humidity3") != null) {
            update.set_extra3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity3")))));
        }
        if (postedData.get("humidity4") != null) {
            update.set_extra4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity4")))));
        }
        if (postedData.get("humidity5") != null) {
            update.set_extra5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity5")))));
        }
        if (postedData.get("humidity6") != null) {
            update.set_extra6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity6")))));
        }
        if (postedData.get("humidity7") != null) {
            update.set_extra7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity7")))));
        }
        if (postedData.get("humidity8") != null) {
            update.set_extra8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity8")))));
        }

        // Soil Humidity
        if (postedData.get("soilmoisture1") != null) {
            // Soil moisture is stored through the humidity setters and converted the same way as
            // air humidity.
            update.set_soil1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture1")))));
        }
        if (postedData.get("soilmoisture2") != null) {
            update.set_soil2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture2")))));
        }
        if (postedData.get("soilmoisture3") != null) {
            update.set_soil3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture3")))));
        }
        if (postedData.get("soilmoisture4") != null) {
            update.set_soil4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture4")))));
        }
        if (postedData.get("soilmoisture5") != null) {
            update.set_soil5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture5")))));
        }
        if (postedData.get("soilmoisture6") != null) {
            update.set_soil6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture6")))));
        }
        if (postedData.get("soilmoisture7") != null) {
            update.set_soil7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture7")))));
        }
        if (postedData.get("soilmoisture8") != null) {
            update.set_soil8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture8")))));
        }

        // Lightning
        if (postedData.get("lightning_time") != null)
            update.set_lightning_time(postedData.get("lightning_time"));

        // Strike time and count are stored as raw text. Only the distance below is converted, from
        // km.
        if (postedData.get("lightning_num") != null)
            update.set_lightning_num(postedData.get("lightning_num"));

        if (postedData.get("lightning") != null)
            update.set_lightning_distance(String.valueOf(units.calculateDistance(Float.parseFloat(postedData.get("lightning")), distance_unit)));

        // PM2.5 channel 1
        if (postedData.get("pm25_ch1") != null) {
            // The density is converted to the user's unit, but the AQI is computed from the raw
            // value as posted, before conversion.
            update.set_pm25_ch1_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch1")), density_unit)));
            update.set_pm25_ch1_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch1")))));
        }
        // The 24-hour average gets its own density and AQI, computed the same way as the instant
        // reading.
        if (postedData.get("pm25_avg_24h_ch1") != null) {
            update.set_pm25_ch1_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch1")), density_unit)));
            update.set_pm25_ch1_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch1")))));
        }
        // Battery text is stored as sent. getBatteryAlertInfo gives the pm25 channels the 2 limit.
        if (postedData.get("pm25batt1") != null)
            update.set_pm25_ch1_batt(postedData.get("pm25batt1"));

        // PM2.5 channel 2
        if (postedData.get("pm25_ch2") != null) {
            // Channels 2 to 4 repeat the channel 1 steps, each with its own keys.
            update.set_pm25_ch2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch2")), density_unit)));
            update.set_pm25_ch2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch2")))));
        }
        if (postedData.get("pm25_avg_24h_ch2") != null) {
            update.set_pm25_ch2_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch2")), density_unit)));
            update.set_pm25_ch2_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch2")))));
        }
        if (postedData.get("pm25batt2") != null)
            update.set_pm25_ch2_batt(postedData.get("pm25batt2"));

        // PM2.5 channel 3
        if (postedData.get("pm25_ch3") != null) {
            update.set_pm25_ch3_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch3")), density_unit)));
            update.set_pm25_ch3_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch3")))));
        }
        if (postedData.get("pm25_avg_24h_ch3") != null) {
            update.set_pm25_ch3_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch3")), density_unit)));
            update.set_pm25_ch3_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch3")))));
        }
        if (postedData.get("pm25batt3") != null)
            update.set_pm25_ch3_batt(postedData.get("pm25batt3"));

        // PM2.5 channel 4
        if (postedData.get("pm25_ch4") != null) {
            update.set_pm25_ch4_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch4")), density_unit)));
            update.set_pm25_ch4_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch4")))));
        }
        if (postedData.get("pm25_avg_24h_ch4") != null) {
            update.set_pm25_ch4_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch4")), density_unit)));
            update.set_pm25_ch4_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch4")))));
        }
        if (postedData.get("pm25batt4") != null)
            update.set_pm25_ch4_batt(postedData.get("pm25batt4"));

        // CO2 sensor with PM2.5 and PM10
        if (postedData.get("tf_co2") != null)
            update.set_co2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_co2")), temp_unit)));

        // The CO2 sensor's humidity goes through the same conversion as outdoor humidity.
        if (postedData.get("humi_co2") != null)
            update.set_co2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humi_co2")))));

        if (postedData.get("pm25_co2") != null) {
            update.set_pm25_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_co2")), density_unit)));
            update.set_pm25_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_co2")))));
        }
        if (postedData.get("pm25_24h_co2") != null) {
            update.set_pm25_24h_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_24h_co2")), density_unit)));
            update.set_pm25_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_24h_co2")))));
        }
        if (postedData.get("pm10_co2") != null) {
            update.set_pm10_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm10_co2")), density_unit)));
            // PM10 values use calculatePM10AQIValue, unlike the PM2.5 fields above, which use the
            // PM2.5 function.
            update.set_pm10_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.parseFloat(postedData.get("pm10_co2")))));
        }
        if (postedData.get("pm10_24h_co2") != null) {
            update.set_pm10_24h_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm10_24h_co2")), density_unit)));
            update.set_pm10_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.parseFloat(postedData.get("pm10_24h_co2")))));
        }

        // CO2 concentration and its 24-hour value are stored as raw text without conversion.
        if (postedData.get("co2") != null)
            update.set_co2(postedData.get("co2"));

        if (postedData.get("co2_24h") != null)
            update.set_co2_24h(postedData.get("co2_24h"));

        if (postedData.get("co2_batt") != null)
            update.set_co2_batt(postedData.get("co2_batt"));

        // Leak sensors
        if(postedData.get("leak_ch1") != null)
            update.set_leak_ch1(postedData.get("leak_ch1"));

        // Leak states are passed through unchanged, like the first channel.
        if(postedData.get("leak_ch2") != null)
            update.set_leak_ch2(postedData.get("leak_ch2"));

        if(postedData.get("leak_ch3") != null)
            update.set_leak_ch3(postedData.get("leak_ch3"));

        if(postedData.get("leak_ch4") != null)
            update.set_leak_ch4(postedData.get("leak_ch4"));

        // WN34 temperature
        if(postedData.get("tf_ch1") != null)
            update.set_wn34_ch1_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch1")), temp_unit)));

        // tf_chN is the WN34 channel N temperature, converted from Fahrenheit like every other
        // temperature field.
        if(postedData.get("tf_ch2") != null)
            update.set_wn34_ch2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch2")), temp_unit)));

        if(postedData.get("tf_ch3") != null)
            update.set_wn34_ch3_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch3")), temp_unit)));

        if(postedData.get("tf_ch4") != null)
            update.set_wn34_ch4_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch4")), temp_unit)));

        if(postedData.get("tf_ch5") != null)
            update.set_wn34_ch5_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch5")), temp_unit)));

        if(postedData.get("tf_ch6") != null)
            update.set_wn34_ch6_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch6")), temp_unit)));

        if(postedData.get("tf_ch7") != null)
            update.set_wn34_ch7_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch7")), temp_unit)));

        if(postedData.get("tf_ch8") != null)
            update.set_wn34_ch8_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch8")), temp_unit)));

        // tf_battN feeds wn34_chN_batt, which getBatteryAlertInfo treats with the 1.2 limit.
        if(postedData.get("tf_batt1") != null)
            update.set_wn34_ch1_batt(postedData.get("tf_batt1"));

        if(postedData.get("tf_batt2") != null)
            update.set_wn34_ch2_batt(postedData.get("tf_batt2"));

        if(postedData.get("tf_batt3") != null)
            update.set_wn34_ch3_batt(postedData.get("tf_batt3"));

        if(postedData.get("tf_batt4") != null)
            update.set_wn34_ch4_batt(postedData.get("tf_batt4"));

        if(postedData.get("tf_batt5") != null)
            update.set_wn34_ch5_batt(postedData.get("tf_batt5"));

        if(postedData.get("tf_batt6") != null)
            update.set_wn34_ch6_batt(postedData.get("tf_batt6"));

        if(postedData.get("tf_batt7") != null)
            update.set_wn34_ch7_batt(postedData.get("tf_batt7"));

        if(postedData.get("tf_batt8") != null)
            update.set_wn34_ch8_batt(postedData.get("tf_batt8"));

        // WN35 leaf wetness
        if(postedData.get("leafwetness_ch1") != null)
            update.set_wn35_ch1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch1")))));

        // leafwetness_chN goes through the humidity conversion and the wn35 humidity setters.
        if(postedData.get("leafwetness_ch2") != null)
            update.set_wn35_ch2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch2")))));

        if(postedData.get("leafwetness_ch3") != null)
            update.set_wn35_ch3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch3")))));

        if(postedData.get("leafwetness_ch4") != null)
            update.set_wn35_ch4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch4")))));

        if(postedData.get("leafwetness_ch5") != null)
            update.set_wn35_ch5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch5")))));

        if(postedData.get("leafwetness_ch6") != null)
            update.set_wn35_ch6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch6")))));

        if(postedData.get("leafwetness_ch7") != null)
            update.set_wn35_ch7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch7")))));

        if(postedData.get("leafwetness_ch8") != null)
            update.set_wn35_ch8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch8")))));

        // leaf_battN feeds wn35_chN_batt, also given the 1.2 limit by getBatteryAlertInfo.
        if(postedData.get("leaf_batt1") != null)
            update.set_wn35_ch1_batt(postedData.get("leaf_batt1"));

        if(postedData.get("leaf_batt2") != null)
            update.set_wn35_ch2_batt(postedData.get("leaf_batt2"));

        if(postedData.get("leaf_batt3") != null)
            update.set_wn35_ch3_batt(postedData.get("leaf_batt3"));

        if(postedData.get("leaf_batt4") != null)
            update.set_wn35_ch4_batt(postedData.get("leaf_batt4"));

        if(postedData.get("leaf_batt5") != null)
            update.set_wn35_ch5_batt(postedData.get("leaf_batt5"));

        if(postedData.get("leaf_batt6") != null)
            update.set_wn35_ch6_batt(postedData.get("leaf_batt6"));

        if(postedData.get("leaf_batt7") != null)
            update.set_wn35_ch7_batt(postedData.get("leaf_batt7"));

        if(postedData.get("leaf_batt8") != null)
            update.set_wn35_ch8_batt(postedData.get("leaf_batt8"));

        // Calculate outdoor dewpoint from the selected sensor, if enabled in the settings
        if (dewPointCalc && dewPointSensor != null && !dewPointSensor.equals("")) {
            // All steps share one try block. A missing getter, a null temperature or humidity on
            // the update, or a non-numeric value throws. The catch then skips the dew point
            // silently and leaves the rest of the update intact.
            try {
                // Reflection builds the getter name from the prefix. With dewPointSensor outdoor
                // this calls outdoor_temp(), and with extra2 it calls extra2_temp(). The values
                // read here are the already converted strings set above.
                String temp_temp = (String) API_Update.class.getMethod(dewPointSensor + "_temp").invoke(update);
                Float temp_humid = Float.valueOf((String) API_Update.class.getMethod(dewPointSensor + "_humidity").invoke(update));
                float dewpoint;
                // The stored temperature is already in the user's unit, so a Fahrenheit selection
                // is turned back into Celsius via toC before calculateDewPoint. In every other
                // case the value goes in unchanged.
                if (units.getSelectedTempUnit().equals("f")) {
                    dewpoint = (float) CalculationHelper.calculateDewPoint(units.toC(Float.valueOf(temp_temp), temp_unit), temp_humid);
                } else {
                    dewpoint = (float) CalculationHelper.calculateDewPoint(Float.valueOf(temp_temp), temp_humid);
                }
                // The dew point result is handed to calculateTemp with c as its source unit, so it
                // is stored in the user's unit like the other temperatures.
                update.set_outdoor_dew_point_temp(String.valueOf(units.calculateTemp(dewpoint, "c")));
            } catch (Exception ignored) {
            }
        }

        // The passkey check applies after all parsing, so a request with readings but no PASSKEY
        // yields null.
        return !isUpdateConditionsMet(update) ? null : update;
    }

    @Override
    public boolean isSensorValueConditionsMet(String sensor_value) {
        // Any non-null value counts, including an empty string.
        return sensor_value != null;
    }

    /**
     * NanoHTTPD calls this for every request. Nothing here checks the method or URI, so any path
     * on the port is accepted.
     */
    @Override
    public Response serve(IHTTPSession session) {
        // Any exception from parsing or splitting, including a null parameter string, ends in a
        // 400 with a plain-text message.
        try {
            // parseBody must run first. For a URL-encoded form POST it reads the body and makes it
            // the query parameter string read next. The map it fills is discarded.
            session.parseBody(new HashMap<>());
            // The complete new map replaces the old one in a single volatile write, so each read
            // in getUpdate sees a fully built map.
            postedData = convertPostToKv(session.getQueryParameterString());
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Request malformed and not understood by PWT!");
        }

        // 202 Accepted is sent once the fields are stored. Conversion happens later in getUpdate,
        // so bad numbers are never reported to the sender.
        return newFixedLengthResponse(Response.Status.ACCEPTED, MIME_PLAINTEXT, "OK!");
    }

    /**
     * Splits '&'-separated pairs on '=' with no URL decoding. For example, tempf=71.2&uv=3 gives
     * {tempf=71.2, uv=3}. A pair without a value, such as uv=, is dropped because split discards
     * the trailing empty string. In a=b=c only b is kept, and a repeated key keeps its last value.
     */
    private Map<String, String> convertPostToKv(String in) {
        Map<String, String> ret = new HashMap<>();
        // An empty input yields one empty chunk, which has no '=' and is skipped, so the result is
        // an empty map.
        String[] postChunks = in.split("&");
        for (int ctr = 0; ctr < postChunks.length; ctr++) {
            String[] chunkKV = postChunks[ctr].split("=");
            if (chunkKV.length > 1) {
                ret.put(chunkKV[0], chunkKV[1]); //Key, Value
            }
        }

        return ret;
    }
}
