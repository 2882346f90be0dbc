/*
 * Listens for UDP datagrams that carry form-encoded weather station readings on a fixed port, and
 * turns the newest one into a GW1000_Update when asked. start() runs a background thread that
 * binds a socket, waits for one packet, parses it with convertPostToKv into postedData, then
 * closes the socket and repeats. getUpdate, called from another thread, reads postedData and
 * converts each present key through UnitHelper and CalculationHelper, optionally adding a dew
 * point found by reflection. The constructor reads preferences once to pick the dew point sensor
 * and build colorDashLink. stop() clears the loop flag and closes the socket to end the thread.
 */
package today.cba.gw1000station.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
 * getUpdate returns null until start() has run and at least one datagram carrying a PASSKEY has
 * been received and parsed.
 */
public class UDPBroadcastListener implements API {

    /**
     * Maps each reading property to an ordered map of view ids and the kind of view to tint. The
     * property keys use the same names as the update setters without the set_ prefix.
     * LinkedHashMap keeps the insertion order from createColorDashLink at both levels.
     */
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink = new LinkedHashMap<>();
    /**
     * Parse pattern for dateutc. The '+' is a literal, matching the form-encoded separator that
     * convertPostToKv leaves undecoded, so a value made of the date, a '+', then the time parses.
     */
    String gw1000defaultDateFormat = "yyyy-MM-dd+HH:mm:ss";
    /**
     * The parser runs in UTC, so parsed timestamps are absolute instants rather than device-local
     * times.
     */
    String gw1000defaultTimeZoneCode = "UTC";
    /**
     * Loop flag for the receive thread. start() sets it to true before the thread starts and
     * stop() clears it. It is checked once per received packet or per failed attempt.
     */
    volatile boolean networkThreadShouldRun = true;
    /**
     * The receive loop recreates this socket whenever it is null or closed, because the loop
     * closes it after every packet. stop() closes it to break a pending receive.
     */
    DatagramSocket socket;
    InetAddress broadcastIP;
    /**
     * Built once in the constructor from the pattern and zone above, then reused by every
     * getUpdate call.
     */
    SimpleDateFormat gw1000dateFormat;
    /**
     * Holds the sensors_dewpoint_outdoor_enable preference, read once in the constructor. When
     * false, getUpdate never computes a dew point.
     */
    private boolean dewPointCalc;
    /**
     * Port the receive loop binds on the wildcard address.
     */
    private int listenPort;
    private boolean is24HourFormat;

    /**
     * Converts raw payload numbers. It is built with its own map from defineDefaultUnits.
     */
    UnitHelper units;
    /**
     * Set by start() and cleared by stop(). stop() does not join the thread; it only signals and
     * drops the reference.
     */
    private Thread networkThread;

    /**
     * A map instance separate from the one given to units. getUpdate reads from it the unit
     * strings passed to each UnitHelper conversion.
     */
    public Map<String, String> defaultUnits;
    /**
     * Latest parsed packet. The receive thread replaces it whole each time a datagram arrives, and
     * getUpdate reads it. It stays null until the first packet, which makes getUpdate return null
     * before then.
     */
    private volatile Map<String, String> postedData;
    /**
     * Prefix of the sensor whose temp and humidity getters feed the dew point, such as "outdoor"
     * or "extra2". Null disables the calculation.
     */
    private String dewPointSensor;


    /**
     * Only reads preferences and builds helpers. No socket is opened until start() is called.
     */
    public UDPBroadcastListener(InetAddress broadcast, int listenPort, Context context){
        this.broadcastIP = broadcast;
        this.listenPort = listenPort;
        units = new UnitHelper(context,defineDefaultUnits());

        gw1000dateFormat = new SimpleDateFormat(gw1000defaultDateFormat);
        gw1000dateFormat.setTimeZone(TimeZone.getTimeZone(gw1000defaultTimeZoneCode));

        dewPointCalc = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sensors_dewpoint_outdoor_enable", false);
        // The sensor is taken from the first entry of the row-one selection. A name starting with
        // "extra" is used as is, "default" maps to "outdoor", and a null or empty list also falls
        // back to "outdoor". Any other first entry leaves dewPointSensor null, which getUpdate
        // treats as no dew point.
        if(dewPointCalc){
            List<String> selected = ViewHelper.LoadSelectedRow1Sensors(false, context);
            if(selected != null && selected.size() > 0) {
                if (selected.get(0).startsWith("extra")) {
                    dewPointSensor = selected.get(0);
                } else if (selected.get(0).equals("default")) {
                    dewPointSensor = "outdoor";
                }
            }else{
                dewPointSensor = "outdoor";
            }
        }
        // Reads two more preferences, so the dashboard mapping reflects the settings at
        // construction time only.
        createColorDashLink(context);
        defaultUnits = defineDefaultUnits();
        is24HourFormat = DateFormat.is24HourFormat(context);


    }

    @Override
    public void updateColorDashLink(Map<String, LinkedHashMap<String, ColorDashLinkType>> dashItems) {
        if (dashItems != null && dashItems.size() > 0)
            this.colorDashLink.putAll(dashItems);
    }

    @Override
    public Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink() {
        return colorDashLink;
    }

    @Override
    public Map<String, String> defineDefaultUnits() {
        return new HashMap<String, String>(){{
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
        List<String> props = new ArrayList<>();
        props.add("main_batt");
        return props;
    }


    @Override
    public String getModuleFromSensor(String property) {
        if (property.startsWith("extra") || property.startsWith("soil")) {
            if (property.endsWith("_humidity")) {
                return property.substring(0, (property.length() - 9));
            } else if (property.endsWith("_temp")) {
                return property.substring(0, (property.length() - 5));
            } else {
                return property;
            }
        } else {
            return "main";
        }
    }

    @Override
    public Pair<String, Boolean> getBatteryAlertInfo(String batteryKey) {
        switch (batteryKey) {
            case "main_batt":
                return new Pair<>("0", false);
            case "extra1_batt":
            case "extra2_batt":
            case "extra3_batt":
            case "extra4_batt":
            case "extra5_batt":
            case "extra6_batt":
            case "extra7_batt":
                return new Pair<>("0", false);
            case "extra8_batt":
                return new Pair<>("0", false);
            case "wn34_ch1_batt":
            case "wn34_ch2_batt":
            case "wn34_ch3_batt":
            case "wn34_ch4_batt":
            case "wn34_ch5_batt":
            case "wn34_ch6_batt":
            case "wn34_ch7_batt":
            case "wn34_ch8_batt":
                return new Pair<>("1.2", true);
            case "wn35_ch1_batt":
            case "wn35_ch2_batt":
            case "wn35_ch3_batt":
            case "wn35_ch4_batt":
            case "wn35_ch5_batt":
            case "wn35_ch6_batt":
            case "wn35_ch7_batt":
            case "wn35_ch8_batt":
                return new Pair<>("1.2", true);

            case "co2_batt":
                return new Pair<>("2", true);
            case "soil1_batt":
            case "soil2_batt":
            case "soil3_batt":
            case "soil4_batt":
            case "soil5_batt":
            case "soil6_batt":
            case "soil7_batt":
            case "soil8_batt":
                return new Pair<>("1.2", true);
            case "pm25_ch1_batt":
            case "pm25_ch2_batt":
            case "pm25_ch3_batt":
            case "pm25_ch4_batt":
                return new Pair<>("2", true);
            case "lightning_batt":
                return new Pair<>("2", true);
        }

        // Reached for any key not listed above, so callers must handle a missing pair.
        return null;
    }

    @Override
    public boolean isUpdateConditionsMet(API_Update updateData){
        if(updateData == null)
            return false;
        return updateData.passkey() != null;
    }

    /**
     * Fills colorDashLink with one entry per reading property. The constructor is the only caller,
     * so these defaults are set once per instance and later changed only through
     * updateColorDashLink.
     */
    private void createColorDashLink(Context c) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        boolean isRainTotal = sharedPref.getBoolean("sensors_use_rain_total",false);
        boolean showSunsetSunrise = sharedPref.getBoolean("showSunsetSunrise",false);
        // Each inner map is an anonymous LinkedHashMap subclass filled in an instance initializer;
        // its insertion order is the view order.
        colorDashLink.put("absolute_pressure", new LinkedHashMap<String, ColorDashLinkType>() {{
            put("pressure_abs_txt", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("relative_pressure", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("pressure_rel_txt", ColorDashLinkType.TextView);
            put("pressure_gauge_amount", ColorDashLinkType.LinearLayout);
        }});
        colorDashLink.put("UVI", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("uvi_txt", ColorDashLinkType.TextView);
            put("uvi_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("solar", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("solar_txt", ColorDashLinkType.TextView);
            put("solar_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("rate_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_rate_hr_txt", ColorDashLinkType.TextView);
            put("rain_rate_hr_lbl", ColorDashLinkType.TextView);
            put("rainrate_gauge", ColorDashLinkType.ImageView);
        }});
        colorDashLink.put("event_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_event_txt", ColorDashLinkType.TextView);
            put("rain_event_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("hourly_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_hourly_txt", ColorDashLinkType.TextView);
            put("rain_hourly_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("daily_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_daily_txt", ColorDashLinkType.TextView);
            put("rain_daily_lbl", ColorDashLinkType.TextView);
            put("raindaily_gauge", ColorDashLinkType.ImageView);
        }});
        colorDashLink.put("weekly_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_weekly_txt", ColorDashLinkType.TextView);
            put("rain_weekly_lbl", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("monthly_rain", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("rain_monthly_txt", ColorDashLinkType.TextView);
            put("rain_monthly_lbl", ColorDashLinkType.TextView);
        }});
        // Both branches link the same yearly views, and only the property key that feeds them
        // changes. It is total_rain when sensors_use_rain_total is set and yearly_rain otherwise.
        if(isRainTotal) {
            colorDashLink.put("total_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("rain_yearly_txt", ColorDashLinkType.TextView);
                put("rain_yearly_lbl", ColorDashLinkType.TextView);
            }});
        }else{
            colorDashLink.put("yearly_rain", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("rain_yearly_txt", ColorDashLinkType.TextView);
                put("rain_yearly_lbl", ColorDashLinkType.TextView);
            }});
        }
        colorDashLink.put("direction_wind", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("wind_direction_txt", ColorDashLinkType.TextView);
            put("wind_gauge_direction", ColorDashLinkType.ConstraintLayout);
        }});
        colorDashLink.put("gust_wind", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("wind_speed_gust_txt", ColorDashLinkType.TextView);
        }});
        colorDashLink.put("avg_wind", new LinkedHashMap<String,ColorDashLinkType>(){{
            put("wind_speed_avg_txt", ColorDashLinkType.TextView);
        }});
        // The daily max gust uses a small text plus an image when showSunsetSunrise is set, and a
        // text plus a label otherwise. The property key stays the same either way.
        if (showSunsetSunrise) {
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("wind_speed_daily_max_txt_small", ColorDashLinkType.TextView);
                put("wind_speed_daily_max_img", ColorDashLinkType.ImageView);
            }});
        }else{
            colorDashLink.put("gust_daily_max_wind", new LinkedHashMap<String, ColorDashLinkType>() {{
                put("wind_speed_daily_max_txt", ColorDashLinkType.TextView);
                put("wind_speed_daily_max_lbl", ColorDashLinkType.TextView);
            }});
        }
    }

    @Override
    public API_Update getUpdate() {
        GW1000_Update result = new GW1000_Update();

        // A null or empty map skips all parsing and leaves the result without a passkey, so the
        // final check returns null.
        if(postedData!=null && !postedData.isEmpty()){

            // These hold the fixed defaults (mph, f, inches, inches, km, ug/m3), not a user
            // choice, and are passed to UnitHelper with each raw value.
            String wind_unit = defaultUnits.get("wind");
            String temp_unit = defaultUnits.get("temp");
            String rain_unit = defaultUnits.get("rain");
            String barometer_unit = defaultUnits.get("barometer");
            String lightning_distance_unit = defaultUnits.get("distance");
            String density_unit = defaultUnits.get("density");

            if(postedData.get("PASSKEY") != null){
                result.set_passkey(postedData.get("PASSKEY"));
            }
            // A parsable dateutc gives that UTC instant, an unparsable one gives the epoch
            // (Date(0)), and a missing one gives the time of this call.
            if(postedData.get("dateutc") != null){
                try {
                    result.timestamp = gw1000dateFormat.parse(postedData.get("dateutc"));
                } catch (ParseException e) {
                    result.timestamp = new Date(0);
                }
            }else {
                result.timestamp = new Date();
            }
            // Every numeric field goes through Float.parseFloat. One malformed number anywhere in
            // this block makes the whole call return null, discarding the fields already set.
            // Missing keys are simply skipped.
            try {
            if(postedData.get("tempf") != null){
                result.set_outdoor_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tempf")),temp_unit)));
            }
            if(postedData.get("humidity") != null){
                result.set_outdoor_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity")))));
            }
            if(postedData.get("tempinf") != null){
                result.set_indoor_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tempinf")),temp_unit)));
            }
            if(postedData.get("humidityin") != null){
                result.set_indoor_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidityin")))));
            }
            if(postedData.get("rainratein") != null){
                result.set_rate_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("rainratein")),rain_unit)));
            }
            if(postedData.get("eventrainin") != null){
                result.set_event_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("eventrainin")),rain_unit)));
            }
            if(postedData.get("hourlyrainin") != null){
                result.set_hourly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("hourlyrainin")),rain_unit)));
            }
            if(postedData.get("dailyrainin") != null){
                result.set_daily_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("dailyrainin")),rain_unit)));
            }
            if(postedData.get("weeklyrainin") != null){
                result.set_weekly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("weeklyrainin")),rain_unit)));
            }
            if(postedData.get("monthlyrainin") != null){
                result.set_monthly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("monthlyrainin")),rain_unit)));
            }
            if(postedData.get("yearlyrainin") != null){
                result.set_yearly_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("yearlyrainin")),rain_unit)));
            }
            if(postedData.get("totalrainin") != null){
                result.set_total_rain(String.valueOf(units.calculateRain(Float.parseFloat(postedData.get("totalrainin")),rain_unit)));
            }
            if(postedData.get("solarradiation") != null){
                result.set_solar(String.valueOf(units.calculateSolar(Float.parseFloat(postedData.get("solarradiation")))));
            }
            // The UV index is stored as the raw string without parsing, so it never reaches the
            // NumberFormatException path.
            if(postedData.get("uv") != null){
                result.set_UVI(postedData.get("uv"));
            }
            if(postedData.get("baromrelin") != null){
                result.set_relative_pressure(String.valueOf(units.calculateBarometer(Float.parseFloat(postedData.get("baromrelin")), barometer_unit)));
            }
            if(postedData.get("baromabsin") != null){
                result.set_absolute_pressure(String.valueOf(units.calculateBarometer(Float.parseFloat(postedData.get("baromabsin")), barometer_unit)));
            }

            if(postedData.get("windspeedmph") != null){
                result.set_avg_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("windspeedmph")),wind_unit)));
            }
            if(postedData.get("windgustmph") != null){
                result.set_gust_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("windgustmph")),wind_unit)));
            }
            if(postedData.get("maxdailygust") != null){
                result.set_gust_daily_max_wind(String.valueOf(units.calculateWind(Float.parseFloat(postedData.get("maxdailygust")),wind_unit)));
            }
            // Wind direction is copied as received, with no unit conversion or range check.
            if(postedData.get("winddir") != null){
                result.set_direction_wind(postedData.get("winddir"));
            }
            // Battery values are copied as raw strings with no parsing, so a non-numeric battery
            // value cannot cause the null return.
            if(postedData.get("wh65batt") != null){
                result.set_main_batt(postedData.get("wh65batt"));
            }

            if(postedData.get("batt1") != null){
                result.set_extra1_batt(postedData.get("batt1"));
            }
            if(postedData.get("batt2") != null){
                result.set_extra2_batt(postedData.get("batt2"));
            }
            if(postedData.get("batt3") != null){
                result.set_extra3_batt(postedData.get("batt3"));
            }
            if(postedData.get("batt4") != null){
                result.set_extra4_batt(postedData.get("batt4"));
            }
            if(postedData.get("batt5") != null){
                result.set_extra5_batt(postedData.get("batt5"));
            }
            if(postedData.get("batt6") != null){
                result.set_extra6_batt(postedData.get("batt6"));
            }
            if(postedData.get("batt7") != null){
                result.set_extra7_batt(postedData.get("batt7"));
            }
            if(postedData.get("batt8") != null){
                result.set_extra8_batt(postedData.get("batt8"));
            }

            if(postedData.get("soilbatt1") != null){
                result.set_soil1_batt(postedData.get("soilbatt1"));
            }
            if(postedData.get("soilbatt2") != null){
                result.set_soil2_batt(postedData.get("soilbatt2"));
            }
            if(postedData.get("soilbatt3") != null){
                result.set_soil3_batt(postedData.get("soilbatt3"));
            }
            if(postedData.get("soilbatt4") != null){
                result.set_soil4_batt(postedData.get("soilbatt4"));
            }
            if(postedData.get("soilbatt5") != null){
                result.set_soil5_batt(postedData.get("soilbatt5"));
            }
            if(postedData.get("soilbatt6") != null){
                result.set_soil6_batt(postedData.get("soilbatt6"));
            }
            if(postedData.get("soilbatt7") != null){
                result.set_soil7_batt(postedData.get("soilbatt7"));
            }
            if(postedData.get("soilbatt8") != null){
                result.set_soil8_batt(postedData.get("soilbatt8"));
            }

            if(postedData.get("wh57batt") != null){
                result.set_lightning_batt(postedData.get("wh57batt"));
            }
            // Extra channel temperatures and humidities use the same conversions as the outdoor
            // ones, with one key per channel 1 to 8.
            if(postedData.get("temp1f") != null){
                result.set_extra1_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp1f")),temp_unit)));
            }
            if(postedData.get("temp2f") != null){
                result.set_extra2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp2f")),temp_unit)));
            }
            if(postedData.get("temp3f") != null){
                result.set_extra3_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp3f")),temp_unit)));
            }
            if(postedData.get("temp4f") != null){
                result.set_extra4_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp4f")),temp_unit)));
            }
            if(postedData.get("temp5f") != null){
                result.set_extra5_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp5f")),temp_unit)));
            }
            if(postedData.get("temp6f") != null){
                result.set_extra6_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp6f")),temp_unit)));
            }
            if(postedData.get("temp7f") != null){
                result.set_extra7_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp7f")),temp_unit)));
            }
            if(postedData.get("temp8f") != null){
                result.set_extra8_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("temp8f")),temp_unit)));
            }
            if(postedData.get("humidity1") != null){
                result.set_extra1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity1")))));
            }
            if(postedData.get("humidity2") != null){
                result.set_extra2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity2")))));
            }
            if(postedData.get("humidity3") != null){
                result.set_extra3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity3")))));
            }
            if(postedData.get("humidity4") != null){
                result.set_extra4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity4")))));
            }
            if(postedData.get("humidity5") != null){
                result.set_extra5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity5")))));
            }
            if(postedData.get("humidity6") != null){
                result.set_extra6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity6")))));
            }
            if(postedData.get("humidity7") != null){
                result.set_extra7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity7")))));
            }
            if(postedData.get("humidity8") != null){
                result.set_extra8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humidity8")))));
            }
            // Soil moisture is converted with calculateHumidity and stored as soil humidity. This
            // matches the "_humidity" suffix that getModuleFromSensor strips for soil properties.
            if(postedData.get("soilmoisture1") != null){
                result.set_soil1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture1")))));
            }
            if(postedData.get("soilmoisture2") != null){
                result.set_soil2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture2")))));
            }
            if(postedData.get("soilmoisture3") != null){
                result.set_soil3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture3")))));
            }
            if(postedData.get("soilmoisture4") != null){
                result.set_soil4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture4")))));
            }
            if(postedData.get("soilmoisture5") != null){
                result.set_soil5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture5")))));
            }
            if(postedData.get("soilmoisture6") != null){
                result.set_soil6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture6")))));
            }
            if(postedData.get("soilmoisture7") != null){
                result.set_soil7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture7")))));
            }
            if(postedData.get("soilmoisture8") != null){
                result.set_soil8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("soilmoisture8")))));
            }
            // Lightning time and count stay raw; only the distance goes through calculateDistance
            // with the km default.
            if(postedData.get("lightning_time") != null){
                result.set_lightning_time(postedData.get("lightning_time"));
            }
            if(postedData.get("lightning_num") != null){
                result.set_lightning_num(postedData.get("lightning_num"));
            }
            if(postedData.get("lightning") != null){
                result.set_lightning_distance(String.valueOf(units.calculateDistance(Float.parseFloat(postedData.get("lightning")), lightning_distance_unit)));
            }
            // The density and the AQI come from the same raw reading. The density is converted by
            // UnitHelper in the density unit, while the AQI is computed from the unconverted float
            // by CalculationHelper. The 24-hour average keys follow the same pattern.
            if(postedData.get("pm25_ch1") != null){
                result.set_pm25_ch1_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch1")),density_unit)));
                result.set_pm25_ch1_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch1")))));
            }
            if(postedData.get("pm25_avg_24h_ch1") != null){
                result.set_pm25_ch1_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch1")),density_unit)));
                result.set_pm25_ch1_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch1")))));
            }
            if(postedData.get("pm25batt1") != null){
                result.set_pm25_ch1_batt(postedData.get("pm25batt1"));
            }
            if(postedData.get("pm25_ch2") != null){
                result.set_pm25_ch2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch2")),density_unit)));
                result.set_pm25_ch2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch2")))));
            }
            if(postedData.get("pm25_avg_24h_ch2") != null){
                result.set_pm25_ch2_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch2")),density_unit)));
                result.set_pm25_ch2_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch2")))));
            }
            if(postedData.get("pm25batt2") != null){
                result.set_pm25_ch2_batt(postedData.get("pm25batt2"));
            }
            if(postedData.get("pm25_ch3") != null){
                result.set_pm25_ch3_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch3")),density_unit)));
                result.set_pm25_ch3_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch3")))));
            }
            if(postedData.get("pm25_avg_24h_ch3") != null){
                result.set_pm25_ch3_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch3")),density_unit)));
                result.set_pm25_ch3_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch3")))));
            }
            if(postedData.get("pm25batt3") != null){
                result.set_pm25_ch3_batt(postedData.get("pm25batt3"));
            }
            if(postedData.get("pm25_ch4") != null){
                result.set_pm25_ch4_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_ch4")),density_unit)));
                result.set_pm25_ch4_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_ch4")))));
            }
            if(postedData.get("pm25_avg_24h_ch4") != null){
                result.set_pm25_ch4_avg_24h_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_avg_24h_ch4")),density_unit)));
                result.set_pm25_ch4_avg_24h_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_avg_24h_ch4")))));
            }
            if(postedData.get("pm25batt4") != null){
                result.set_pm25_ch4_batt(postedData.get("pm25batt4"));
            }
            if(postedData.get("tf_co2") != null){
                result.set_co2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_co2")),temp_unit)));
            }
            if(postedData.get("humi_co2") != null){
                result.set_co2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("humi_co2")))));
            }
            if(postedData.get("pm25_co2") != null){
                result.set_pm25_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_co2")),density_unit)));
                result.set_pm25_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_co2")))));
            }
            if(postedData.get("pm25_24h_co2") != null){
                result.set_pm25_24h_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm25_24h_co2")),density_unit)));
                result.set_pm25_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM25AQIValue(Float.parseFloat(postedData.get("pm25_24h_co2")))));
            }
            // PM10 readings use calculatePM10AQIValue instead of the PM2.5 AQI function.
            if(postedData.get("pm10_co2") != null){
                result.set_pm10_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm10_co2")),density_unit)));
                result.set_pm10_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.parseFloat(postedData.get("pm10_co2")))));
            }
            if(postedData.get("pm10_24h_co2") != null){
                result.set_pm10_24h_co2_density(String.valueOf(units.calculateDensity(Float.parseFloat(postedData.get("pm10_24h_co2")),density_unit)));
                result.set_pm10_24h_co2_aqi(String.valueOf(CalculationHelper.calculatePM10AQIValue(Float.parseFloat(postedData.get("pm10_24h_co2")))));
            }
            // The CO2 level, its 24-hour value and its battery are kept as raw strings.
            if(postedData.get("co2") != null){
                result.set_co2(postedData.get("co2"));
            }
            if(postedData.get("co2_24h") != null){
                result.set_co2_24h(postedData.get("co2_24h"));
            }
            if(postedData.get("co2_batt") != null){
                result.set_co2_batt(postedData.get("co2_batt"));
            }
            if(postedData.get("leak_ch1") != null){
                result.set_leak_ch1(postedData.get("leak_ch1"));
            }
            if(postedData.get("leak_ch2") != null){
                result.set_leak_ch2(postedData.get("leak_ch2"));
            }
            if(postedData.get("leak_ch3") != null){
                result.set_leak_ch3(postedData.get("leak_ch3"));
            }
            if(postedData.get("leak_ch4") != null){
                result.set_leak_ch4(postedData.get("leak_ch4"));
            }
            // WN34 temperature channels 1 to 8 read tf_chN keys; their batteries read tf_battN.
            if(postedData.get("tf_ch1") != null){
                result.set_wn34_ch1_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch1")),temp_unit)));
            }
            if(postedData.get("tf_ch2") != null){
                result.set_wn34_ch2_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch2")),temp_unit)));
            }
            if(postedData.get("tf_ch3") != null){
                result.set_wn34_ch3_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch3")),temp_unit)));
            }
            if(postedData.get("tf_ch4") != null){
                result.set_wn34_ch4_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch4")),temp_unit)));
            }
            if(postedData.get("tf_ch5") != null){
                result.set_wn34_ch5_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch5")),temp_unit)));
            }
            if(postedData.get("tf_ch6") != null){
                result.set_wn34_ch6_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch6")),temp_unit)));
            }
            if(postedData.get("tf_ch7") != null){
                result.set_wn34_ch7_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch7")),temp_unit)));
            }
            if(postedData.get("tf_ch8") != null){
                result.set_wn34_ch8_temp(String.valueOf(units.calculateTemp(Float.parseFloat(postedData.get("tf_ch8")),temp_unit)));
            }
            if(postedData.get("tf_batt1") != null){
                result.set_wn34_ch1_batt(postedData.get("tf_batt1"));
            }
            if(postedData.get("tf_batt2") != null){
                result.set_wn34_ch2_batt(postedData.get("tf_batt2"));
            }
            if(postedData.get("tf_batt3") != null){
                result.set_wn34_ch3_batt(postedData.get("tf_batt3"));
            }
            if(postedData.get("tf_batt4") != null){
                result.set_wn34_ch4_batt(postedData.get("tf_batt4"));
            }
            if(postedData.get("tf_batt5") != null){
                result.set_wn34_ch5_batt(postedData.get("tf_batt5"));
            }
            if(postedData.get("tf_batt6") != null){
                result.set_wn34_ch6_batt(postedData.get("tf_batt6"));
            }
            if(postedData.get("tf_batt7") != null){
                result.set_wn34_ch7_batt(postedData.get("tf_batt7"));
            }
            if(postedData.get("tf_batt8") != null){
                result.set_wn34_ch8_batt(postedData.get("tf_batt8"));
            }
            // Leaf wetness is converted through calculateHumidity and stored as wn35 humidity,
            // with batteries from leaf_battN.
            if(postedData.get("leafwetness_ch1") != null){
                result.set_wn35_ch1_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch1")))));
            }
            if(postedData.get("leafwetness_ch2") != null){
                result.set_wn35_ch2_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch2")))));
            }
            if(postedData.get("leafwetness_ch3") != null){
                result.set_wn35_ch3_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch3")))));
            }
            if(postedData.get("leafwetness_ch4") != null){
                result.set_wn35_ch4_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch4")))));
            }
            if(postedData.get("leafwetness_ch5") != null){
                result.set_wn35_ch5_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch5")))));
            }
            if(postedData.get("leafwetness_ch6") != null){
                result.set_wn35_ch6_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch6")))));
            }
            if(postedData.get("leafwetness_ch7") != null){
                result.set_wn35_ch7_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch7")))));
            }
            if(postedData.get("leafwetness_ch8") != null){
                result.set_wn35_ch8_humidity(String.valueOf(units.calculateHumidity(Float.parseFloat(postedData.get("leafwetness_ch8")))));
            }
            if(postedData.get("leaf_batt1") != null){
                result.set_wn35_ch1_batt(postedData.get("leaf_batt1"));
            }
            if(postedData.get("leaf_batt2") != null){
                result.set_wn35_ch2_batt(postedData.get("leaf_batt2"));
            }
            if(postedData.get("leaf_batt3") != null){
                result.set_wn35_ch3_batt(postedData.get("leaf_batt3"));
            }
            if(postedData.get("leaf_batt4") != null){
                result.set_wn35_ch4_batt(postedData.get("leaf_batt4"));
            }
            if(postedData.get("leaf_batt5") != null){
                result.set_wn35_ch5_batt(postedData.get("leaf_batt5"));
            }
            if(postedData.get("leaf_batt6") != null){
                result.set_wn35_ch6_batt(postedData.get("leaf_batt6"));
            }
            if(postedData.get("leaf_batt7") != null){
                result.set_wn35_ch7_batt(postedData.get("leaf_batt7"));
            }
            if(postedData.get("leaf_batt8") != null){
                result.set_wn35_ch8_batt(postedData.get("leaf_batt8"));
            }
            } catch (NumberFormatException e) {
                // Callers cannot tell this from the no-data case, since both give null.
                return null;
            }

            // Runs only after all parsing has succeeded, because it reads the converted values
            // back from result.
            if(dewPointCalc && dewPointSensor != null && !dewPointSensor.equals("")){
                try {
                    // sensor getters are looked up by name, e.g. outdoor_temp / outdoor_humidity
                    String s_temp = (String) API_Update.class.getMethod(dewPointSensor + "_temp").invoke(result);
                    String s_hum = (String) API_Update.class.getMethod(dewPointSensor + "_humidity").invoke(result);
                    float cTemp;
                    // The stored temperature is in the selected display unit, so a Fahrenheit
                    // value goes through toC before calculateDewPoint. Any other unit is taken as
                    // Celsius already: a stored "20.0" under "c" is used directly.
                    if(units.getSelectedTempUnit().equals("f")){
                        cTemp = units.toC(Float.valueOf(s_temp),temp_unit);
                    }else{
                        cTemp = Float.valueOf(s_temp);
                    }
                    // calculateDewPoint works in Celsius, so its result is converted with source
                    // unit "c". It is always stored as the outdoor dew point, whichever sensor
                    // supplied the inputs.
                    double dewPoint = CalculationHelper.calculateDewPoint(cTemp,Float.valueOf(s_hum));
                    result.set_outdoor_dew_point_temp(String.valueOf(units.calculateTemp((float) dewPoint,"c")));
                }catch (Exception ex){

                }
            }
        }
        // Final gate shared by every path: without a passkey the caller gets null.
        if (!isUpdateConditionsMet(result)) {
            return null;
        } else {
            return result;
        }

    }

    @Override
    public void start(){
        networkThreadShouldRun = true;
        networkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(networkThreadShouldRun){
                    try {

                        // A datagram longer than 15000 bytes is cut to the buffer length by
                        // receive, and the excess is discarded.
                        byte[] lmessage = new byte[15000];

                        if (socket == null || socket.isClosed()) {
                            // Created with a null address so that setReuseAddress is applied
                            // before bind; the option is not guaranteed to take effect once the
                            // socket is bound.
                            socket = new DatagramSocket(null);
                            socket.setReuseAddress(true);

                            // Binds by port only, on the wildcard address, so packets arriving on
                            // any interface reach this socket.
                            socket.bind(new InetSocketAddress(listenPort));
                            socket.setBroadcast(true);
                        }

                        DatagramPacket packet = new DatagramPacket(lmessage, lmessage.length);
                        // Blocks until a datagram arrives. When stop() closes the socket, this
                        // call throws and the thread enters the catch branch.
                        socket.receive(packet);
                        // getData returns the whole buffer, not just the received length, so the
                        // unused tail decodes as NUL characters. trim removes them, because it
                        // strips every char at or below U+0020. Decoding uses the platform default
                        // charset.
                        String result = new String(packet.getData()).trim();

                        // Replaces the map reference. The new map is not changed after this point,
                        // so getUpdate reads one packet's keys at a time.
                        postedData = convertPostToKv(result);

                        // Closed after every packet, so the next pass builds and binds a new
                        // socket.
                        socket.close();
                    } catch (Exception ex) {
                        // Every failure, including the one stop() causes, closes the socket and
                        // waits 10 seconds (1000 * 10 ms) before the loop checks the flag. The
                        // thread can therefore outlive stop() by up to that delay.
                        ex.printStackTrace();
                        if(socket != null && !socket.isClosed())
                            socket.close();

                        try {
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        networkThread.start();
    }

    @Override
    public void stop(){
        networkThreadShouldRun = false;
        networkThread = null;
        if(socket != null && !socket.isClosed())
            socket.close();
        socket = null;
    }

    @Override
    public boolean isSensorValueConditionsMet(String property) {
        return (property != null);
    }


    /**
     * Splits on '&' and then on '='. Pairs without a value, such as "a=" or "a", are dropped. A
     * value with a second '=' keeps only the part before it, so "k=x=y" stores "x". A repeated key
     * keeps its last value, and nothing is URL-decoded. An empty payload gives an empty map.
     */
    private Map<String, String> convertPostToKv(String payload){
        Map<String,String> postvars= new HashMap<String,String>();
        String[] pairs = payload.split("&");
        for(int i=0; i<pairs.length; i++) {
            String pair = pairs[i];
            String[] keyValue = pair.split("=");
            if (keyValue.length > 1) {
                postvars.put(keyValue[0], keyValue[1]);
            }
        }

        return postvars;
    }

}
