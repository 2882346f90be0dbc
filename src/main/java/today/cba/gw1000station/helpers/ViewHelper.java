/*
 * Builds and restyles the weather dashboard's views in code and keeps the static lookup tables
 * that tie data keys to view ids and view ids to colours. Setup methods find fixed views on the
 * activity and create temperature, humidity and air-quality blocks with generated ids. They pass
 * key-to-view maps to API.updateColorDashLink so later data updates can reach those views. Static
 * fields carry state between calls, so order matters: ToggleTempHumidityViewBox must run before
 * ToggleAirQViewBox, and ToggleSunriseSunsetBox before SetDashboardTheme. Switch methods then
 * cycle visibility through the registered blocks, and small pure helpers map readings to
 * drawables, colours, needle angles and moon phase text.
 */
package today.cba.gw1000station.helpers;

import static today.cba.gw1000station.helpers.CommonHelper.defaultColors;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.SunTimes;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.SettingsActivity;
import today.cba.gw1000station.WelcomeBoxPopup;
import today.cba.gw1000station.api.API;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.ColorDashLinkType;

/**
 * Every method is static and all shared state lives in the public static fields below. These
 * values last for the life of the process and are reused or overwritten each time the dashboard is
 * rebuilt. Because the fields are public, code outside this class can also change them between
 * calls.
 */
public class ViewHelper {

    /**
     * Set from the "showSunsetSunrise" preference by ToggleSunriseSunsetBox. SetDashboardTheme
     * reads it to choose between colouring the large wind daily-max label and value or the small
     * daily-max text and icon, and to decide whether to colour the sun and moon views.
     */
    public static boolean showSunsetSunriseBox = false;
    /**
     * Colour per view, stored as a string that Color.parseColor accepts. Keys come in two forms:
     * layout entry names such as "rain_daily_txt" for XML views, and the decimal text of a view id
     * such as String.valueOf(tempValId) for views built in code. A later put for the same key
     * replaces the colour.
     */
    public static Map<String, String> idsColors = new HashMap<>();
    /**
     * Read by ToggleAirQViewBox to decide whether the four PM2.5 channel blocks are built. No
     * method here writes it, so it must be set before that call.
     */
    public static boolean showPM25Sensors = false;
    public static boolean showCO2Sensor = false;
    /**
     * Generated id of the air-quality container that ToggleTempHumidityViewBox appends to the
     * temperature column. ToggleAirQViewBox finds the container only through this id, so the value
     * is valid only after the former has run on the same activity.
     */
    public static int pm25BoxId;
    /**
     * Id and data key of the air-quality block that is currently visible, for example the channel
     * 1 block's id paired with "pm25_ch1". SwitchPM25Sensors matches the id half against
     * pm25BoxSetIds and replaces the whole entry when it advances.
     */
    public static Map.Entry<Integer, String> pm25BoxShownSet;
    /**
     * Generated id of the humidity sub-box in the block built with a dew point. It stays 0 until
     * such a block exists, and SwitchHumDew looks it up on the activity.
     */
    public static int humBoxId;
    /**
     * Generated id of the dew point sub-box paired with humBoxId. That box is created hidden.
     */
    public static int dewPointBoxId;
    /**
     * Maps each generated air-quality block id to its data key, in insertion order: ch1, ch2, ch3,
     * ch4, then "pm25_co2". SwitchPM25Sensors cycles in this order, which a LinkedHashMap keeps.
     * ReTogglePM25ViewBox prunes entries that have no data.
     */
    public static LinkedHashMap<Integer, String> pm25BoxSetIds = new LinkedHashMap<>();
    /**
     * Maps the data key of an AQI value, such as "pm25_ch1_aqi", to the id of the small image
     * drawn beside it. The block builders fill it and ReTogglePM25ViewBox prunes it.
     */
    public static Map<String, Integer> AqiImageIds = new HashMap<>();
    /**
     * True while the humidity sub-box is the visible half of the humidity/dew point pair. It
     * starts true because GenerateTempHumidView creates the dew point box as GONE.
     */
    public static boolean humBoxShown = true;
    /**
     * Read by SetDashboardTheme: when true, the pressure and solar/UVI headers are left
     * uncoloured. ToggleLightningViewBox reads the preference directly and does not set this
     * field.
     */
    public static boolean showLightningSensor = false;
    /**
     * Id of the block currently visible in extra column 1 of row 2. SwitchExtraColumns only
     * advances when this equals one of row2Helper.extraColumn1SetIds.
     */
    public static int column1ShownSet;
    /**
     * Same role as column1ShownSet for extra column 2, used only when the row 2 layout setting
     * ends with "2x".
     */
    public static int column2ShownSet;
    public static boolean showTotalRainInstead = false;

    /**
     * Fills the moon phase, sunrise and sunset labels for the current instant. The moon text needs
     * no location, so it is posted first and survives a later failure. Every exception, including
     * a missing location or view, is swallowed and leaves the remaining labels as they were.
     */
    public static void UpdateSunriseSunsetTimes(final Activity activity, final Context context){
        try {
            MoonIllumination moon = MoonIllumination.compute().now().execute();
            // getPhase is signed. Its sign, not the lit fraction, decides between the
            // first-quarter and third-quarter wording in
            // GetMoonPhaseStringFromPercentageAndPhaseVal.
            final double phase = moon.getPhase();
            // The lit fraction 0..1 becomes a percentage, so 0.473 gives 47.3.
            double percentage = moon.getFraction() * 100;
            String moonPhaseStr = GetMoonPhaseStringFromPercentageAndPhaseVal(context,phase,percentage);
            // The rounded percentage is appended. For example, 47.3 with a positive phase gives
            // the third-quarter string followed by " 47%".
            moonPhaseStr += " " + (int) Math.round(percentage) + "%";
            final String moonphase = moonPhaseStr;
            final TextView moonphaseTxt = activity.findViewById(R.id.moonphase_txt);
            // Text is set through View.post so the change runs on the UI thread even when this
            // method is called from another thread. The final locals exist because the anonymous
            // Runnable can only capture effectively final values.
            moonphaseTxt.post(new Runnable() {
                @Override
                public void run() {
                    moonphaseTxt.setText(moonphase);
                }
            });

            // Only cached fixes are read and no location request is started, so the result depends
            // on some provider already holding a fix.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Providers are tried in order GPS, network, passive, and the first non-null fix is
            // kept.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            // If all three providers return null, this dereference throws and the catch ends the
            // method. Sunrise and sunset then stay untouched while the moon text is still shown.
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            // Rise and set are computed from the present moment at the chosen coordinates.
            SunTimes sun = SunTimes.compute().now().at(latitude, longitude).execute();
            // Both times follow the system 12/24-hour setting read from the context.
            String officialSunrise = DateTimeHelper.formattedSmallTime(sun.getRise(), DateFormat.is24HourFormat(context));
            String officialSunset = DateTimeHelper.formattedSmallTime(sun.getSet(), DateFormat.is24HourFormat(context));
            final TextView sunriseTxt = activity.findViewById(R.id.sunrise_txt);
            sunriseTxt.post(new Runnable() {
                @Override
                public void run() {
                    sunriseTxt.setText(officialSunrise);
                }
            });

            final TextView sunsetTxt = activity.findViewById(R.id.sunset_txt);
            sunsetTxt.post(new Runnable() {
                @Override
                public void run() {
                    sunsetTxt.setText(officialSunset);
                }
            });
        }
        catch (Exception ex){

        }
    }

    /**
     * Applies the "showSunsetSunrise" preference to the wind panel. When it is on, the sun and
     * moon labels are filled, but only if fine location permission is already granted; permission
     * is never requested here, so without it the labels keep their layout text. When it is off,
     * the sun and moon views are hidden and the large wind daily-max label and value are shown in
     * their place.
     */
    public static void ToggleSunriseSunsetBox(final Activity activity, final Context context, SharedPreferences sharedPreferences){
        // Kept in a static field because SetDashboardTheme needs the same choice later. Run this
        // method first so the colours go to the views that are actually visible.
        showSunsetSunriseBox = sharedPreferences.getBoolean("showSunsetSunrise", false);
        if (showSunsetSunriseBox)
        {
            try {
                // Checked before the call because reading the last known location requires this
                // permission. The surrounding catch also covers anything thrown by the check
                // itself.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ViewHelper.UpdateSunriseSunsetTimes(activity, context);
                }
            }
            catch (Exception ex){

            }
        }
        else{

            // Hides the sun box, the moon box and the combined wind-max/moon container together.
            // The large daily-max views made visible below take their place.
            activity.findViewById(R.id.sunsetriseBox).setVisibility(View.GONE);
            activity.findViewById(R.id.moonPhaseBox).setVisibility(View.GONE);

            LinearLayout windMoonBox = activity.findViewById(R.id.windMaxMoonPhaseBox);
            windMoonBox.setVisibility(View.GONE);

            // These are the large daily-max views, which SetDashboardTheme colours only when
            // showSunsetSunriseBox is false.
            TextView windMax = activity.findViewById(R.id.wind_speed_daily_max_lbl);
            windMax.setVisibility(View.VISIBLE);

            TextView windMax2 = activity.findViewById(R.id.wind_speed_daily_max_txt);
            windMax2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renames the yearly rain label to the total-rain string when "sensors_use_rain_total" is on.
     * There is no else branch, so with the preference off the label keeps whatever text it already
     * has.
     */
    public static void ToggleYearlyTotalRain(MainActivity act, Context context, SharedPreferences sharedPreferences){
        if (sharedPreferences.getBoolean("sensors_use_rain_total", false))
        {
            TextView rainYealyLbl = act.findViewById(R.id.rain_yearly_lbl);
            rainYealyLbl.setText(context.getResources().getString(R.string.rain_total));
        }
    }

    /**
     * Shows or hides the lightning block based on the "lightning_sensor_enable" preference. When
     * enabled, it hides the pressure and solar/UVI headers and colours every lightning view with
     * the solar/UVI text colour. It also registers the count, distance and time views under their
     * data keys so data and colour updates reach them.
     */
    public static void ToggleLightningViewBox(MainActivity act, SharedPreferences sharedPreferences, API api) {
        // When disabled, the block and its separator line are taken out of layout with GONE.
        // Nothing is registered, so no data is routed to these views.
        if (!sharedPreferences.getBoolean("lightning_sensor_enable", false)) {
            LinearLayout layout = act.findViewById(R.id.lightningBox);
            layout.setVisibility(View.GONE);
            View line = act.findViewById(R.id.lightning_seperator);
            line.setVisibility(View.GONE);
        }
        else{
            // With lightning shown, the pressure and solar/UVI headers are hidden.
            // SetDashboardTheme skips colouring them when showLightningSensor is true.
            TextView pressureHead = act.findViewById(R.id.pressureHeader);
            pressureHead.setVisibility(View.GONE);
            TextView solarUviHead = act.findViewById(R.id.solarUviHeader);
            solarUviHead.setVisibility(View.GONE);
            // Lightning uses the solar/UVI text colour and the grid background for its separator,
            // with defaults from CommonHelper.defaultColors. A stored value that Color.parseColor
            // cannot read throws IllegalArgumentException.
            String txtColor = sharedPreferences.getString("solarUviTxtColor", defaultColors().get("txt"));
            String gridBgColor = sharedPreferences.getString("gridBgColor", defaultColors().get("gridbg"));
            ImageView lightning_gauge = act.findViewById(R.id.lightning_gauge);
            lightning_gauge.setColorFilter(Color.parseColor(txtColor));
            TextView num_lbl = act.findViewById(R.id.lightning_num_lbl);
            num_lbl.setTextColor(Color.parseColor(txtColor));
            TextView num_txt = act.findViewById(R.id.lightning_num_txt);
            num_txt.setTextColor(Color.parseColor(txtColor));
            TextView dist_lbl = act.findViewById(R.id.lightning_distance_lbl);
            dist_lbl.setTextColor(Color.parseColor(txtColor));
            TextView dist_txt = act.findViewById(R.id.lightning_distance_txt);
            dist_txt.setTextColor(Color.parseColor(txtColor));
            TextView time_lbl = act.findViewById(R.id.lightning_time_lbl);
            time_lbl.setTextColor(Color.parseColor(txtColor));
            TextView time_txt = act.findViewById(R.id.lightning_time_txt);
            time_txt.setTextColor(Color.parseColor(txtColor));
            View seperator = act.findViewById(R.id.lightning_seperator);
            seperator.setBackgroundColor(Color.parseColor(gridBgColor));

            // Ids are copied into final locals so the anonymous LinkedHashMap initialisers below
            // can read them.
            final int lightningGaugeId = lightning_gauge.getId();
            final int lightningNumLblId = num_lbl.getId();
            final int lightningNumId = num_txt.getId();
            final int lightningDistLblId = dist_lbl.getId();
            final int lightningDistId = dist_txt.getId();
            final int lightningTimeLblId = time_lbl.getId();
            final int lightningTimeId = time_txt.getId();

            // Maps each data key to its views, each given as the view id in text form with the
            // kind of view. Each inner map keeps insertion order: value view first, then label,
            // then, for "lightning_num", the gauge image.
            Map<String, LinkedHashMap<String,ColorDashLinkType>> updateColorsMap = new HashMap<>();

            updateColorsMap.put("lightning_num",new LinkedHashMap<String, ColorDashLinkType>(){{
                put(String.valueOf(lightningNumId), ColorDashLinkType.TextView);
                put(String.valueOf(lightningNumLblId), ColorDashLinkType.TextView);
                put(String.valueOf(lightningGaugeId), ColorDashLinkType.ImageView);
            }});
            updateColorsMap.put("lightning_distance",new LinkedHashMap<String, ColorDashLinkType>(){{
                put(String.valueOf(lightningDistId), ColorDashLinkType.TextView);
                put(String.valueOf(lightningDistLblId), ColorDashLinkType.TextView);
            }});
            updateColorsMap.put("lightning_time",new LinkedHashMap<String, ColorDashLinkType>(){{
                put(String.valueOf(lightningTimeId), ColorDashLinkType.TextView);
                put(String.valueOf(lightningTimeLblId), ColorDashLinkType.TextView);
            }});

            // Hands the key-to-view map to the API so incoming lightning values and their colours
            // are routed to these ids.
            api.updateColorDashLink(updateColorsMap);

            // All seven lightning views get the same text colour. They are keyed by decimal id,
            // the same form used for generated views, even though these views come from the
            // layout.
            idsColors.put(String.valueOf(lightningNumLblId), txtColor);
            idsColors.put(String.valueOf(lightningDistLblId), txtColor);
            idsColors.put(String.valueOf(lightningTimeLblId), txtColor);
            idsColors.put(String.valueOf(lightningGaugeId), txtColor);
            idsColors.put(String.valueOf(lightningNumId), txtColor);
            idsColors.put(String.valueOf(lightningDistId), txtColor);
            idsColors.put(String.valueOf(lightningTimeId), txtColor);
        }
    }

    /**
     * Builds the temperature column from scratch: an indoor section, a separator, an outdoor
     * section and an empty air-quality container, stacked in tempContainer. The
     * "swapIndoorOutdoor" preference decides whether indoor or outdoor goes on top. Each selected
     * sensor becomes one temperature/humidity block in its section's horizontal row. The method
     * only appends views, so a second call on the same activity adds a second column. It also
     * writes pm25BoxId, which ToggleAirQViewBox needs afterwards.
     */
    public static void ToggleTempHumidityViewBox(final Activity activity, final Context context, final API api, final TendencyHelper tendencyHelper, SharedPreferences sharedPreferences, Row2Helper row2Elements){

        // A null or empty selection is replaced by the single entry "default", so each section
        // always shows at least the main module. LoadSelectedRow1Sensors returns null when the
        // preference is empty.
        List<String> modulesIn = LoadSelectedRow1Sensors(true, context);
        if(modulesIn == null || modulesIn.size() == 0) {
            if(modulesIn == null)
                modulesIn = new ArrayList<>();
            modulesIn.add("default");
        }
        List<String> modulesOut = LoadSelectedRow1Sensors(false, context);
        if(modulesOut == null || modulesOut.size() == 0) {
            if(modulesOut == null)
                modulesOut = new ArrayList<>();
            modulesOut.add("default");
        }

        // Parallel arrays of display names and stored values. CommonHelper uses them to turn a
        // stored module value into its friendly name.
        final String[] entries = context.getResources().getStringArray(R.array.layout_tempinout_extras_entries);
        final String[] values = context.getResources().getStringArray(R.array.layout_tempinout_extras_values);

        String txtColor = sharedPreferences.getString("tempTxtColor", defaultColors().get("txt"));
        String headerColor = sharedPreferences.getString("tempHeaderColor", defaultColors().get("txt"));
        String gridbgColor = sharedPreferences.getString("gridBgColor", defaultColors().get("gridbg"));

        Boolean swapIndoorOutDoor = sharedPreferences.getBoolean("swapIndoorOutdoor",false);

        LinearLayout alllayout = activity.findViewById(R.id.tempContainer);

                LinearLayout indoor = new LinearLayout(context);
                indoor.setOrientation(LinearLayout.VERTICAL);
                // The section on top gets no top padding, and the lower section gets padding above
                // and below, so both sides of the separator get the same gap. Unswapped, indoor
                // has bottom padding only and outdoor has top and bottom; swapped, the roles
                // reverse.
                if(swapIndoorOutDoor) {
                    indoor.setPadding(0, (int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator), 0, (int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                }
                else{
                    indoor.setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                }
                final LinearLayout.LayoutParams layoutParamsAll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                // Section headers use the header colour, while the blocks added later use the text
                // colour.
                TextView indoor_lbl = new TextView(context);
                indoor_lbl.setText(R.string.temp_indoor_header);
                indoor_lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)context.getResources().getDimension(R.dimen.text_sub_title));
                indoor_lbl.setGravity(Gravity.CENTER);
                indoor_lbl.setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                indoor_lbl.setTextColor(Color.parseColor(headerColor));
                // Horizontal row that receives one block per indoor sensor in the loop further
                // down.
                LinearLayout indoorlayout = new LinearLayout(context);
                indoorlayout.setOrientation(LinearLayout.HORIZONTAL);
                indoorlayout.setGravity(Gravity.CENTER_VERTICAL);
                indoorlayout.setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.padding_before_after_seperator));
                LinearLayout.LayoutParams layoutParamsIndoor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                indoor.addView(indoor_lbl);
                indoor.addView(indoorlayout, layoutParamsIndoor);

                // The separator's height is the seperator_thickness dimension rounded to whole
                // pixels. It is coloured with the grid background, the same colour the other
                // separators use.
                View seperator = new View(context);
                LinearLayout.LayoutParams layoutParamsSeperator = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Math.round(context.getResources().getDimension(R.dimen.seperator_thickness)));
                seperator.setBackgroundColor(Color.parseColor(gridbgColor));

                LinearLayout outdoor = new LinearLayout(context);
                outdoor.setOrientation(LinearLayout.VERTICAL);
                if(swapIndoorOutDoor)
                   outdoor.setPadding(0, 0, 0, (int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                else
                    outdoor.setPadding(0,(int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator),0,(int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));

                final LinearLayout.LayoutParams layoutParamsAll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView outdoor_lbl = new TextView(context);
                outdoor_lbl.setText(R.string.temp_outdoor_header);
                outdoor_lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)context.getResources().getDimension(R.dimen.text_sub_title));
                outdoor_lbl.setGravity(Gravity.CENTER);
                outdoor_lbl.setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                outdoor_lbl.setTextColor(Color.parseColor(headerColor));
                LinearLayout outdoorlayout = new LinearLayout(context);
                outdoorlayout.setOrientation(LinearLayout.HORIZONTAL);
                outdoorlayout.setGravity(Gravity.CENTER_VERTICAL);
                outdoorlayout.setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.padding_before_after_seperator));

                final LinearLayout.LayoutParams layoutParamsOutdoor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                outdoor.addView(outdoor_lbl);
                outdoor.addView(outdoorlayout, layoutParamsOutdoor);

                // Empty container for the air-quality blocks. Its id is generated here and
                // published in pm25BoxId because ToggleAirQViewBox fills the container later and
                // can only find it through that id.
                final LinearLayout pm25Layout = new LinearLayout(context);
                pm25BoxId = ViewCompat.generateViewId();
                pm25Layout.setId(pm25BoxId);
                pm25Layout.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams layoutParamsPM25All = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

                // The order of addView sets the vertical order. The air-quality container is
                // always added last, below whichever section ends up at the bottom.
                if(swapIndoorOutDoor){
                    alllayout.addView(outdoor,layoutParamsAll2);
                    alllayout.addView(seperator,layoutParamsSeperator);
                    alllayout.addView(indoor,layoutParamsAll);
                }
                else{
                    alllayout.addView(indoor,layoutParamsAll);
                    alllayout.addView(seperator,layoutParamsSeperator);
                    alllayout.addView(outdoor,layoutParamsAll2);
                }
                alllayout.addView(pm25Layout,layoutParamsPM25All);

        // One LayoutParams instance is shared by every block in both rows. With wrap width and
        // weight 3 each, spare width is split evenly; three indoor blocks each receive a third of
        // the leftover space.
        LinearLayout.LayoutParams layoutParamsIndoor2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT,3);
        for(int i = 0; i< modulesIn.size();i++){

            String moduleName = modulesIn.get(i);
            // Friendly name for a stored module value. It is replaced below for the "default"
            // entry.
            String sensorName = CommonHelper.getFriendlyModuleWithCustomName(context, entries,values,moduleName);

            // "default" stands for the main indoor module. Its data key becomes "indoor", so the
            // block registers "indoor_temp" and "indoor_humidity".
            if(moduleName.equals("default")){
                sensorName = CommonHelper.getFriendlyMainModuleWithCustomName(context,true);
                moduleName = "indoor";
            }
            // With a single block the name is blanked. GenerateTempHumidView treats an empty name
            // as the single-sensor layout, with larger text and a larger arrow.
            if(modulesIn.size() == 1){
                sensorName = "";

            }

            indoorlayout.addView(LinkAndCreateTempHumBlock(context,moduleName, txtColor, sensorName, false, api, row2Elements, tendencyHelper), layoutParamsIndoor2);
        }

        // Only the first outdoor block is built with the dew point sub-box. That leaves exactly
        // one humidity/dew point pair for SwitchHumDew to toggle.
        Boolean firstOutdoor = true;
        for(int i = 0; i< modulesOut.size();i++){
            String moduleName = modulesOut.get(i);
            String sensorName = CommonHelper.getFriendlyModuleWithCustomName(context, entries,values,moduleName);
            // "default" becomes the main outdoor module with data key "outdoor", giving
            // "outdoor_temp" and "outdoor_humidity".
            if(moduleName.equals("default")){
                sensorName = CommonHelper.getFriendlyMainModuleWithCustomName(context,false);
                moduleName = "outdoor";
            }
            // Same single-sensor rule as indoors, written inline: one selected module gives an
            // empty name and the large layout.
            outdoorlayout.addView(LinkAndCreateTempHumBlock(context,moduleName,txtColor, modulesOut.size() == 1 ? "":sensorName,firstOutdoor,api, row2Elements, tendencyHelper), layoutParamsIndoor2);
            firstOutdoor = false;
        }
    }

    /**
     * Fills the air-quality container created by ToggleTempHumidityViewBox, which must have run on
     * this activity first; otherwise findViewById returns null and the next call throws. It adds a
     * separator, then up to four PM2.5 channel blocks and a CO2 block according to showPM25Sensors
     * and showCO2Sensor. The blocks are recorded in pm25BoxSetIds in cycle order, and the first
     * block to show is chosen.
     */
    public static void ToggleAirQViewBox(Context context, final Activity activity, final API api){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        Resources resources = context.getResources();

        String gridBgColor = sharedPreferences.getString("gridBgColor", defaultColors().get("gridbg"));
        String txtColor = sharedPreferences.getString("tempTxtColor", defaultColors().get("txt"));
        String headerColor = sharedPreferences.getString("tempHeaderColor", defaultColors().get("txt"));

        View seperator = new View(context);
        seperator.setBackgroundColor(Color.parseColor(gridBgColor));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(context.getResources().getDimension(R.dimen.seperator_thickness)));

        // The cycle map is rebuilt from empty so ids from an earlier build do not remain.
        // AqiImageIds is not cleared; the builders overwrite it key by key.
        pm25BoxSetIds.clear();
        LinearLayout pm25Layout = activity.findViewById(pm25BoxId);
        // LayoutTransition animates the visibility swaps that SwitchPM25Sensors makes between
        // blocks in this container.
        pm25Layout.setLayoutTransition(new LayoutTransition());

        // The separator goes in first, above whichever block is visible.
        pm25Layout.addView(seperator, lp);

        // All four channel blocks are always built, and channels 2 to 4 start hidden until cycling
        // reveals them. ReTogglePM25ViewBox later drops channels without data from the cycle.
        if(showPM25Sensors) {

            LinearLayout pm25Block_ch1 = ViewHelper.LinkAndCreatePM25Block(context, activity, api, 1, txtColor, headerColor, resources, sharedPreferences);
            LinearLayout pm25Block_ch2 = ViewHelper.LinkAndCreatePM25Block(context, activity, api, 2, txtColor, headerColor, resources, sharedPreferences);
            pm25Block_ch2.setVisibility(View.GONE);
            LinearLayout pm25Block_ch3 = ViewHelper.LinkAndCreatePM25Block(context, activity, api, 3, txtColor, headerColor, resources, sharedPreferences);
            pm25Block_ch3.setVisibility(View.GONE);
            LinearLayout pm25Block_ch4 = ViewHelper.LinkAndCreatePM25Block(context, activity, api, 4, txtColor, headerColor, resources, sharedPreferences);
            pm25Block_ch4.setVisibility(View.GONE);

            // These values are the data prefixes from which ReTogglePM25ViewBox builds getter
            // names, such as "pm25_ch1" becoming pm25_ch1_density.
            pm25BoxSetIds.put(pm25Block_ch1.getId(), "pm25_ch1");
            pm25BoxSetIds.put(pm25Block_ch2.getId(), "pm25_ch2");
            pm25BoxSetIds.put(pm25Block_ch3.getId(), "pm25_ch3");
            pm25BoxSetIds.put(pm25Block_ch4.getId(), "pm25_ch4");

            pm25Layout.addView(pm25Block_ch1);
            pm25Layout.addView(pm25Block_ch2);
            pm25Layout.addView(pm25Block_ch3);
            pm25Layout.addView(pm25Block_ch4);

            // Without CO2, channel 1 is the block shown first. With CO2, channel 1 is hidden here
            // and the CO2 block below becomes the shown entry.
            if(!showCO2Sensor){
                pm25BoxShownSet = new AbstractMap.SimpleEntry<Integer, String>( pm25Block_ch1.getId(),"pm25_ch1");
            }
            else{
                pm25Block_ch1.setVisibility(View.GONE);
            }
        }

        // The CO2 block is put last in pm25BoxSetIds, so cycling from it wraps back to channel 1.
        // If neither flag is set, only the separator is added and pm25BoxShownSet keeps its
        // previous value.
        if(showCO2Sensor) {
            LinearLayout co2Block = ViewHelper.LinkAndCreateCO2Block(context, activity, api, txtColor, headerColor, resources, sharedPreferences);
            pm25BoxSetIds.put(co2Block.getId(), "pm25_co2");
            pm25Layout.addView(co2Block);
            pm25BoxShownSet = new AbstractMap.SimpleEntry<Integer, String>( co2Block.getId(),"pm25_co2");
        }

        // Forces a redraw and a new measure pass after children were added in code to a container
        // that is already on screen.
        pm25Layout.invalidate();
        pm25Layout.requestLayout();
    }

    /**
     * Removes air-quality blocks that have no data from the cycle. For each key in pm25BoxSetIds
     * it looks up two getters by reflection, key + "_density" and key + "_avg_24h_density", and
     * calls them on data. When both return null, the block id and its two AQI image keys are
     * removed. Views are neither hidden nor removed; only the lookup maps change.
     */
    public static void ReTogglePM25ViewBox(Class classType, API_Update data){
        List<Integer> toBeremoved = new ArrayList<>();
        List<String> toBeremovedAqiImgs = new ArrayList<>();
        // Entries are read by position from a fresh array copy on each pass. The map holds at most
        // five entries, so the copy stays small.
        for(int i = 0; i < pm25BoxSetIds.size(); i++)
        {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) pm25BoxSetIds.entrySet().toArray()[i];
            String keyVal = entry.getValue();
            try {
                // For example, key "pm25_ch2" calls pm25_ch2_density() and
                // pm25_ch2_avg_24h_density() on data.
                String methodName = keyVal + "_density";
                String avg24hMethodName = keyVal + "_avg_24h_density";
                Method methodDensity = classType.getMethod(methodName);
                Method methodDensity24h = classType.getMethod(avg24hMethodName);
                // Both results are cast to String. A missing getter, a non-String result or any
                // invocation error is caught below, and that entry is kept unchanged.
                String valDensity = (String)methodDensity.invoke(data);
                String val24hDensity = (String)methodDensity24h.invoke(data);

                // A block counts as absent only when both the current and the 24-hour readings are
                // null. One non-null reading keeps it in the cycle.
                if(valDensity == null && val24hDensity == null)
                {
                    toBeremoved.add(entry.getKey());
                    // Image keys follow the channel builder's naming: for "pm25_ch2" they are
                    // "pm25_ch2_aqi" and "pm25_ch2_avg_24h_aqi".
                    toBeremovedAqiImgs.add(entry.getValue() + "_aqi");
                    toBeremovedAqiImgs.add(entry.getValue() + "_avg_24h_aqi");
                }
            }
            catch(Exception ex){}
        }
        // Removal waits until after the loop because removing while walking by index would shift
        // later entries and skip one.
        for(int i = 0; i < toBeremoved.size(); i++)
            pm25BoxSetIds.remove(toBeremoved.get(i));
        for(int i = 0; i < toBeremovedAqiImgs.size(); i++)
            AqiImageIds.remove(toBeremovedAqiImgs.get(i));

    }

    /**
     * Toggles which of the humidity and dew point sub-boxes in the dew point block is visible, and
     * flips humBoxShown to match. If either id is not found on this activity, for example before
     * ToggleTempHumidityViewBox has run, nothing changes.
     */
    public static void SwitchHumDew(MainActivity act){
        LinearLayout humidBox = act.findViewById(humBoxId);
        LinearLayout dewPointBox = act.findViewById(dewPointBoxId);
        if (humidBox != null && dewPointBox != null){
            if(humBoxShown){
                dewPointBox.setVisibility(View.VISIBLE);
                humidBox.setVisibility(View.GONE);
                humBoxShown = false;
            }
            else{
                humidBox.setVisibility(View.VISIBLE);
                dewPointBox.setVisibility(View.GONE);
                humBoxShown = true;
            }
        }
    }

    /**
     * Advances the visible air-quality block to the next entry in pm25BoxSetIds, wrapping from the
     * last to the first. For example, with ch1, ch2 and co2 and ch2 shown, co2 becomes visible and
     * ch2 is hidden. With zero or one entry it does nothing, so a still-null pm25BoxShownSet is
     * never read then.
     */
    public static void SwitchPM25Sensors(MainActivity act){
        if(pm25BoxSetIds.size() > 1) {
            for (int i = 0; i < pm25BoxSetIds.size(); i++) {
                Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) pm25BoxSetIds.entrySet().toArray()[i];
                // Finds the shown block by id. If the shown id is no longer in the map, for
                // instance after ReTogglePM25ViewBox pruned it, no entry matches and nothing
                // changes.
                if (pm25BoxShownSet.getKey().equals(entry.getKey())) {

                    Map.Entry<Integer, String> nextEntry;
                    // Wrap-around: from the last position, the next block is the first one in
                    // insertion order.
                    if((i+1) == pm25BoxSetIds.size())
                        nextEntry = (Map.Entry<Integer, String>) pm25BoxSetIds.entrySet().toArray()[0];
                    else
                        nextEntry = (Map.Entry<Integer, String>) pm25BoxSetIds.entrySet().toArray()[i + 1];

                    // Both blocks are looked up by their generated ids; the block builders return
                    // LinearLayouts.
                    LinearLayout currentBox = act.findViewById((int)pm25BoxShownSet.getKey());
                    LinearLayout nextBox = act.findViewById((int)nextEntry.getKey());
                    nextBox.setVisibility(View.VISIBLE);
                    currentBox.setVisibility(View.GONE);

                    // The map's own entry becomes the shown entry, so the next call continues from
                    // here.
                    pm25BoxShownSet = nextEntry;
                    break;
                }
            }
        }
    }

    /**
     * Advances extra column 1 of row 2, and for two-column layouts also extra column 2, using the
     * same wrap-around rule as SwitchPM25Sensors. The layout setting decides which columns cycle:
     * a value ending in "1x" cycles column 1 only, one ending in "2x" cycles both, and anything
     * else cycles neither.
     */
    public static void SwitchExtraColumns(Row2Helper row2Helper, MainActivity activity){
        if(row2Helper.row2LayoutSetting.endsWith("1x") || row2Helper.row2LayoutSetting.endsWith("2x")) {
            // A column with one block or none has nothing to cycle.
            if(row2Helper.extraColumn1SetIds.size() > 1) {
                for(int i = 0; i < row2Helper.extraColumn1SetIds.size(); i++)
                {
                    int entry = row2Helper.extraColumn1SetIds.get(i);
                    // Nothing moves unless column1ShownSet holds one of the column's ids. With ids
                    // [a, b, c] and b shown, c becomes visible and b is hidden.
                    if (column1ShownSet == entry) {

                        int nextEntry;
                        // From the last index the cycle returns to index 0.
                        if ((i + 1) == row2Helper.extraColumn1SetIds.size())
                            nextEntry = row2Helper.extraColumn1SetIds.get(0);
                        else
                            nextEntry = row2Helper.extraColumn1SetIds.get(i + 1);

                        LinearLayout currentBox = activity.findViewById(ViewHelper.column1ShownSet);
                        LinearLayout nextBox = activity.findViewById(nextEntry);
                        nextBox.setVisibility(View.VISIBLE);
                        currentBox.setVisibility(View.GONE);

                        column1ShownSet = nextEntry;
                        break;
                    }
                }
            }
        }
        // Column 2 cycles independently of column 1, using its own list and column2ShownSet.
        if(row2Helper.row2LayoutSetting.endsWith("2x")) {
            if(row2Helper.extraColumn2SetIds.size() > 1) {
                for(int i = 0; i < row2Helper.extraColumn2SetIds.size(); i++) {
                    int entry = row2Helper.extraColumn2SetIds.get(i);
                    if (column2ShownSet == entry) {

                        int nextEntry;
                        if ((i + 1) == row2Helper.extraColumn2SetIds.size())
                            nextEntry = row2Helper.extraColumn2SetIds.get(0);
                        else
                            nextEntry = row2Helper.extraColumn2SetIds.get(i + 1);

                        LinearLayout currentBox = activity.findViewById(ViewHelper.column2ShownSet);
                        LinearLayout nextBox = activity.findViewById(nextEntry);
                        nextBox.setVisibility(View.VISIBLE);
                        currentBox.setVisibility(View.GONE);

                        column2ShownSet = nextEntry;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picks the lightning drawable for a reading given as text. Null or empty gives
     * "lightning_none", a value above zero gives "lightning", and zero or negative gives
     * "lightning_none". Drawables are resolved by name, so the result is 0 if no drawable has that
     * name. Non-numeric text makes Float.valueOf throw NumberFormatException.
     */
    public static int GetImageIdForLightning(Context context,String val)
    {
        if(val == null || val.equals(""))
            return context.getResources().getIdentifier("lightning_none", "drawable", context.getPackageName());

        float fVal = Float.valueOf(val);

        if(fVal > 0)
            return context.getResources().getIdentifier("lightning", "drawable", context.getPackageName());
        else
            return context.getResources().getIdentifier("lightning_none", "drawable", context.getPackageName());
    }

    /**
     * Turns the signed phase and the lit percentage into a phrase. Below 1% gives the new/waxing
     * string and above 99% gives the full string, whatever the sign. In between, a positive phase
     * gives third quarter, and zero or a negative phase gives first quarter.
     */
    public static String GetMoonPhaseStringFromPercentageAndPhaseVal(Context context, double phaseVal, double percentage){
        // For example, phase 120 with 40% lit falls in this branch's 1..99 band and returns
        // moon_third_quarter.
        if(phaseVal > 0) {
            if (percentage > 1 && percentage < 99)
                return context.getString(R.string.moon_third_quarter);
            else if (percentage < 1)
                return context.getString(R.string.moon_new_waxing);
            else if (percentage > 99)
                return context.getString(R.string.moon_full);
        }
        else
        {
            // For example, phase -90 with 55% returns moon_first_quarter, and phase -170 with 0.4%
            // returns moon_new_waxing.
            if (percentage > 1 && percentage < 99)
                return context.getString(R.string.moon_first_quarter);
            else if (percentage < 1)
                return context.getString(R.string.moon_new_waxing);
            else if (percentage > 99)
                return context.getString(R.string.moon_full);
        }
        // Reached only when the percentage is exactly 1 or 99, or NaN, since every test above is
        // strict.
        return null;
    }

    /**
     * Maps a signed phase angle in degrees, -180..180, to one of ten ranges. The two ranges just
     * either side of zero both give full, and the rest step through the waning and waxing phrases
     * in 45-degree bands, with 22.5-degree bands at the ends. For example, 100 falls in [67.5,
     * 112.5) and returns moon_third_quarter, and -30 falls in [-67.5, -22.5) and returns
     * moon_waxing_gib. Exactly 180, values outside the range and NaN return null.
     */
    public static String GetMoonPhaseStringFromPhaseVal(Context context, double phaseVal){
            if(phaseVal <180 && phaseVal >= 157.5)
                return context.getString(R.string.moon_new_waning);
            else if(phaseVal < 157.5 && phaseVal >= 112.5)
                return context.getString(R.string.moon_waning_cres);
            else if(phaseVal < 112.5 && phaseVal >= 67.5)
                return context.getString(R.string.moon_third_quarter);
            else if(phaseVal < 67.5 && phaseVal >= 22.5)
                return context.getString(R.string.moon_waning_gib);
            else if(phaseVal < 22.5 && phaseVal >= 0)
                return context.getString(R.string.moon_full);
            else if(phaseVal < 0 && phaseVal >= -22.5)
                return context.getString(R.string.moon_full);
            else if(phaseVal < -22.5 && phaseVal >= -67.5)
                return context.getString(R.string.moon_waxing_gib);
            else if(phaseVal < -67.5 && phaseVal >= -112.5)
                return context.getString(R.string.moon_first_quarter);
            else if(phaseVal < -112.5 && phaseVal >= -157.5)
                return context.getString(R.string.moon_waxing_cres);
            else if(phaseVal < -157.5 && phaseVal >= -180)
                return context.getString(R.string.moon_new_waxing);
        return null;
    }

    /**
     * Chooses one of thirteen drawables, spinImg + "_0" to spinImg + "_12", by how many steps of
     * incrementVal the reading reaches. Band k covers (k-1)*incrementVal exclusive to
     * k*incrementVal inclusive and gives "_k". Above eleven steps gives "_12", and zero, negative
     * or NaN readings give "_0". For example, with incrementVal 0.5 the reading "1.2" lies in
     * (1.0, 1.5], so spinImg + "_3" is returned.
     */
    public static int GetImageIdForRain(Context context,String val, float incrementVal, String spinImg)
    {
        // val must be numeric text: null throws NullPointerException and other text throws
        // NumberFormatException.
        float fVal = Float.valueOf(val);
        // With incrementVal 0 every positive reading fails each bounded band and reaches "_12",
        // since it exceeds 11 * 0.
        if(fVal > 0 && fVal <= incrementVal*1)
            return context.getResources().getIdentifier(spinImg + "_1", "drawable", context.getPackageName());
        else if (fVal > incrementVal*1 && fVal <= incrementVal*2)
            return context.getResources().getIdentifier(spinImg + "_2", "drawable", context.getPackageName());
        else if (fVal > incrementVal*2 && fVal <= incrementVal*3)
            return context.getResources().getIdentifier(spinImg + "_3", "drawable", context.getPackageName());
        else if (fVal > incrementVal*3 && fVal <= incrementVal*4)
            return context.getResources().getIdentifier(spinImg + "_4", "drawable", context.getPackageName());
        else if (fVal > incrementVal*4 && fVal <= incrementVal*5)
            return context.getResources().getIdentifier(spinImg + "_5", "drawable", context.getPackageName());
        else if (fVal > incrementVal*5 && fVal <= incrementVal*6)
            return context.getResources().getIdentifier(spinImg + "_6", "drawable", context.getPackageName());
        else if (fVal > incrementVal*6 && fVal <= incrementVal*7)
            return context.getResources().getIdentifier(spinImg + "_7", "drawable", context.getPackageName());
        else if (fVal > incrementVal*7 && fVal <= incrementVal*8)
            return context.getResources().getIdentifier(spinImg + "_8", "drawable", context.getPackageName());
        else if (fVal > incrementVal*8 && fVal <= incrementVal*9)
            return context.getResources().getIdentifier(spinImg + "_9", "drawable", context.getPackageName());
        else if (fVal > incrementVal*9 && fVal <= incrementVal*10)
            return context.getResources().getIdentifier(spinImg + "_10", "drawable", context.getPackageName());
        else if (fVal > incrementVal*10 && fVal <= incrementVal*11)
            return context.getResources().getIdentifier(spinImg + "_11", "drawable", context.getPackageName());
        else if (fVal > incrementVal*11)
            return context.getResources().getIdentifier(spinImg + "_12", "drawable", context.getPackageName());
        else
            return context.getResources().getIdentifier(spinImg + "_0", "drawable", context.getPackageName());
    }

    /**
     * Converts a pressure reading to a needle angle in whole degrees between -135 and 135. The
     * unit "inches" uses the 28.05..31.59 range; any other unit uses 950..1070. For example, 1010
     * gives (60/120)*270 - 135 = 0, 980 gives -67.5, which the cast truncates to -67, and 1100
     * computes 202.5 and is clamped to 135.
     */
    public static long GetNeedlePositionForPressure(float pressure, String unit)
    {
        float pressureMax = 1070;
        float pressureMin = 950;
        // The match is exact and case-sensitive, so any other spelling keeps the default range,
        // and a null unit throws.
        if(unit.equals("inches")){
            pressureMin = (float) 28.05;
            pressureMax = (float)31.59;
        }

        // Map the pressure range onto a 270 degree needle sweep centred on zero
        float angle = (pressure-pressureMin) / (pressureMax-pressureMin)*270 - 135;
        if(angle > 135)
            return 135;
        if(angle < -135)
            return -135;
        // The cast truncates toward zero rather than rounding, so 44.9 becomes 44 and -44.9
        // becomes -44.
        return(long)angle;
    }

    /**
     * Maps an AQI value to one of six colours using upper-inclusive bands: up to 50 is level 1,
     * above 50 to 100 level 2, above 100 to 150 level 3, above 150 to 200 level 4, above 200 to
     * 300 level 5, and above 300 level 6. For example, 150.0 fails "> 150" and lands in level 3,
     * while 150.1 is level 4. NaN and values at or below 0 fall through to level 1, and a null
     * argument throws when unboxed.
     */
    public static int GetColorResourceForAQI(Context context, Float aqiVal){
        if(aqiVal > 300)
            return context.getResources().getColor(R.color.aqi_lvl_6);
        else if(aqiVal <= 300 && aqiVal > 200)
            return context.getResources().getColor(R.color.aqi_lvl_5);
        else if(aqiVal <= 200 && aqiVal > 150)
            return context.getResources().getColor(R.color.aqi_lvl_4);
        else if(aqiVal <= 150 && aqiVal > 100)
            return context.getResources().getColor(R.color.aqi_lvl_3);
        else if(aqiVal <= 100 && aqiVal > 50)
            return context.getResources().getColor(R.color.aqi_lvl_2);
        else
            return context.getResources().getColor(R.color.aqi_lvl_1);
    }

    /**
     * Shows a modal dialog containing the given title, the msg text as the severity, the exception
     * message and the full stack trace. Nothing is written to a log; the trace appears only in the
     * dialog. It must be called on the UI thread with a live activity, and ex must not be null.
     */
    public static void CreateAndLogErrorMsg(String title, String msg, Exception ex, Activity act){
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);

        // printStackTrace into a StringWriter captures the whole trace, including causes, as one
        // string for the message body.
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        String stacktrace = writer.toString();

        builder.setMessage("The applicaiton has encountered an error of severity type: " + msg + "\n\n" + ex.getMessage() + "\n\n" + stacktrace);
        // The empty listener still produces an OK button. AlertDialog closes itself when one of
        // its buttons is pressed, so no further code is needed.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replaces everything in the notifications bar with a single red message, so only the latest
     * error is shown. This also removes the initial waiting text, after which
     * ClearNotificationWaitingMsg finds nothing to remove.
     */
    public static void ClearAndAddErrorMessageToBottomBar(String message, MainActivity activity)
    {
        TextView txt = new TextView(activity);
        txt.setText(message);
        txt.setTextColor(Color.parseColor("#ff0000"));
        LinearLayout notification = activity.findViewById(R.id.notifications);
        notification.removeAllViews();
        notification.addView(txt);
    }

    /**
     * Applies the stored box colours to the fixed XML views of the wind, rain, solar/UVI/pressure,
     * temperature and bottom boxes. It then records the text colours of many of those views in
     * idsColors under their layout entry names. Which wind and header views are touched depends on
     * showSunsetSunriseBox and showLightningSensor, so the methods that set those must run first.
     * Each preference has a default from CommonHelper.defaultColors, but a stored value that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public static void SetDashboardTheme(Activity act, SharedPreferences sharedPreferences){

        String gridBgColor = sharedPreferences.getString("gridBgColor", defaultColors().get("gridbg"));
        GridLayout gridLayout = act.findViewById(R.id.outer_grid);
        // The grid background shows as the lines between boxes, and the same colour is reused for
        // every separator below.
        gridLayout.setBackgroundColor(Color.parseColor(gridBgColor));

        String windBoxBg = sharedPreferences.getString("windBoxColor", defaultColors().get("bg"));
        String windBoxTxt = sharedPreferences.getString("windTxtColor", defaultColors().get("txt"));
        String windBoxHeader = sharedPreferences.getString("windHeaderColor", defaultColors().get("txt"));
        ConstraintLayout windBox = act.findViewById(R.id.windBox);
        windBox.setBackgroundColor(Color.parseColor(windBoxBg));
        TextView windHeader = act.findViewById(R.id.windHeader);
        windHeader.setTextColor(Color.parseColor(windBoxHeader));

        // Without the sun/moon box, the large wind daily-max label and value are visible; with it,
        // the small text and icon are used instead. Only the visible pair is coloured.
        if(!showSunsetSunriseBox) {
            TextView windMax = act.findViewById(R.id.wind_speed_daily_max_lbl);
            windMax.setTextColor(Color.parseColor(windBoxTxt));

            TextView windMax2 = act.findViewById(R.id.wind_speed_daily_max_txt);
            windMax2.setTextColor(Color.parseColor(windBoxTxt));
        }
        else{
            TextView windMax = act.findViewById(R.id.wind_speed_daily_max_txt_small);
            windMax.setTextColor(Color.parseColor(windBoxTxt));

            ImageView windMax2 = act.findViewById(R.id.wind_speed_daily_max_img);
            windMax2.setColorFilter(Color.parseColor(windBoxTxt));
        }

        TextView windDir = act.findViewById(R.id.wind_direction_txt);
        windDir.setTextColor(Color.parseColor(windBoxTxt));

        TextView windAvg = act.findViewById(R.id.wind_speed_avg_txt);
        windAvg.setTextColor(Color.parseColor(windBoxTxt));

        TextView windGust = act.findViewById(R.id.wind_speed_gust_txt);
        windGust.setTextColor(Color.parseColor(windBoxTxt));

        ImageView windGaugeBg = act.findViewById(R.id.wind_gauge_bg);
        windGaugeBg.setColorFilter(Color.parseColor(windBoxTxt));

        ImageView windGaugeNeedle = act.findViewById(R.id.wind_gauge_needle);
        windGaugeNeedle.setColorFilter(Color.parseColor(windBoxTxt));

        ImageView windGaugeTendency = act.findViewById(R.id.wind_tendency);
        windGaugeTendency.setColorFilter(Color.parseColor(windBoxTxt));

        // The sun and moon views share the wind box text colour and are only coloured when their
        // box is shown.
        if(showSunsetSunriseBox) {
            //moonPhaseBox
            TextView moonphase_txt = act.findViewById(R.id.moonphase_txt);
            moonphase_txt.setTextColor(Color.parseColor(windBoxTxt));

            TextView sunset_txt = act.findViewById(R.id.sunset_txt);
            sunset_txt.setTextColor(Color.parseColor(windBoxTxt));

            TextView sunrise_txt = act.findViewById(R.id.sunrise_txt);
            sunrise_txt.setTextColor(Color.parseColor(windBoxTxt));

            ImageView moonphase_img = act.findViewById(R.id.moonphase_img);
            moonphase_img.setColorFilter(Color.parseColor(windBoxTxt));

            ImageView sunset_img = act.findViewById(R.id.sunset_img);
            sunset_img.setColorFilter(Color.parseColor(windBoxTxt));

            ImageView sunrise_img = act.findViewById(R.id.sunrise_img);
            sunrise_img.setColorFilter(Color.parseColor(windBoxTxt));
        }


        String rainBoxBg = sharedPreferences.getString("rainBoxColor", defaultColors().get("bg"));
        String rainBoxTxt = sharedPreferences.getString("rainTxtColor", defaultColors().get("txt"));
        String rainBoxHeader = sharedPreferences.getString("rainHeaderColor", defaultColors().get("txt"));
        ConstraintLayout rainBox = act.findViewById(R.id.rainBox);
        rainBox.setBackgroundColor(Color.parseColor(rainBoxBg));
        TextView rainHeader = act.findViewById(R.id.rainHeader);
        rainHeader.setTextColor(Color.parseColor(rainBoxHeader));

        TextView rainrate_lbl = act.findViewById(R.id.rain_rate_hr_lbl);
        rainrate_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        ImageView rainrate_gauge = act.findViewById(R.id.rainrate_gauge);
        rainrate_gauge.setColorFilter(Color.parseColor(rainBoxTxt));
        TextView rainrate_txt = act.findViewById(R.id.rain_rate_hr_txt);
        rainrate_txt.setTextColor(Color.parseColor(rainBoxTxt));

        TextView rainevent_lbl = act.findViewById(R.id.rain_event_lbl);
        rainevent_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainevent_txt = act.findViewById(R.id.rain_event_txt);
        rainevent_txt.setTextColor(Color.parseColor(rainBoxTxt));

        View seperator = act.findViewById(R.id.rain_first_seperator);
        seperator.setBackgroundColor(Color.parseColor(gridBgColor));

        TextView rainhour_lbl = act.findViewById(R.id.rain_hourly_lbl);
        rainhour_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainhour_txt = act.findViewById(R.id.rain_hourly_txt);
        rainhour_txt.setTextColor(Color.parseColor(rainBoxTxt));

        TextView rainday_lbl = act.findViewById(R.id.rain_daily_lbl);
        rainday_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        ImageView rainday_gauge = act.findViewById(R.id.raindaily_gauge);
        rainday_gauge.setColorFilter(Color.parseColor(rainBoxTxt));
        TextView rainday_txt = act.findViewById(R.id.rain_daily_txt);
        rainday_txt.setTextColor(Color.parseColor(rainBoxTxt));

        View seperator2 = act.findViewById(R.id.rain_second_seperator);
        seperator2.setBackgroundColor(Color.parseColor(gridBgColor));

        TextView rainweek_lbl = act.findViewById(R.id.rain_weekly_lbl);
        rainweek_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainweek_txt = act.findViewById(R.id.rain_weekly_txt);
        rainweek_txt.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainmonth_lbl = act.findViewById(R.id.rain_monthly_lbl);
        rainmonth_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainmonth_txt = act.findViewById(R.id.rain_monthly_txt);
        rainmonth_txt.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainyear_lbl = act.findViewById(R.id.rain_yearly_lbl);
        rainyear_lbl.setTextColor(Color.parseColor(rainBoxTxt));
        TextView rainyear_txt = act.findViewById(R.id.rain_yearly_txt);
        rainyear_txt.setTextColor(Color.parseColor(rainBoxTxt));

        String solarUvBoxBg = sharedPreferences.getString("solarUviBoxColor", defaultColors().get("bg"));
        String solarUvBoxTxt = sharedPreferences.getString("solarUviTxtColor", defaultColors().get("txt"));
        String solarUvBoxHeader = sharedPreferences.getString("solarUviHeaderColor", defaultColors().get("txt"));
        RelativeLayout solarUvBox = act.findViewById(R.id.solarUviBox);
        solarUvBox.setBackgroundColor(Color.parseColor(solarUvBoxBg));
        // When lightning is shown, ToggleLightningViewBox hid this header, so it is left alone.
        if(!showLightningSensor) {
            TextView solarUviHeader = act.findViewById(R.id.solarUviHeader);
            solarUviHeader.setTextColor(Color.parseColor(solarUvBoxHeader));
        }
        TextView solarLbl = act.findViewById(R.id.solar_lbl);
        solarLbl.setTextColor(Color.parseColor(solarUvBoxTxt));
        TextView solarTxt = act.findViewById(R.id.solar_txt);
        solarTxt.setTextColor(Color.parseColor(solarUvBoxTxt));

        TextView uviLbl = act.findViewById(R.id.uvi_lbl);
        uviLbl.setTextColor(Color.parseColor(solarUvBoxTxt));
        TextView uviTxt = act.findViewById(R.id.uvi_txt);
        uviTxt.setTextColor(Color.parseColor(solarUvBoxTxt));

        View seperator3 = act.findViewById(R.id.solar_first_seperator);
        seperator3.setBackgroundColor(Color.parseColor(gridBgColor));

        // Same rule for the pressure header, which is also hidden while lightning is shown.
        if(!showLightningSensor) {
            TextView pressureHeader = act.findViewById(R.id.pressureHeader);
            pressureHeader.setTextColor(Color.parseColor(solarUvBoxHeader));
        }
        TextView pressure_rel_txt = act.findViewById(R.id.pressure_rel_txt);
        pressure_rel_txt.setTextColor(Color.parseColor(solarUvBoxTxt));

        TextView pressure_abs_txt = act.findViewById(R.id.pressure_abs_txt);
        pressure_abs_txt.setTextColor(Color.parseColor(solarUvBoxTxt));

        ImageView pressure_gauge_bg = act.findViewById(R.id.pressure_gauge_bg);
        pressure_gauge_bg.setColorFilter(Color.parseColor(solarUvBoxTxt));

        ImageView pressure_gauge_needle = act.findViewById(R.id.pressure_gauge_needle);
        pressure_gauge_needle.setColorFilter(Color.parseColor(solarUvBoxTxt));

        ImageView pressure_tendency = act.findViewById(R.id.pressure_tendency);
        pressure_tendency.setColorFilter(Color.parseColor(solarUvBoxTxt));

        // Only the temperature box background is set here. Its header and text colours go to the
        // views built in ToggleTempHumidityViewBox.
        String tempIndoorBoxBg = sharedPreferences.getString("tempBoxColor", defaultColors().get("bg"));
        ConstraintLayout tempIndoorBox = act.findViewById(R.id.tempBox);
        tempIndoorBox.setBackgroundColor(Color.parseColor(tempIndoorBoxBg));

        String bottomBoxBg = sharedPreferences.getString("bottomBoxBgColor", defaultColors().get("bg"));
        String bottomBoxTxt = sharedPreferences.getString("bottomBoxTxtColor", defaultColors().get("txt"));
        ConstraintLayout bottomBox = act.findViewById(R.id.bottombox);
        bottomBox.setBackgroundColor(Color.parseColor(bottomBoxBg));

        TextView updated_txt = act.findViewById(R.id.updated_txt);
        updated_txt.setTextColor(Color.parseColor(bottomBoxTxt));
        // initNotificationTxt may already have been removed by ClearNotificationWaitingMsg or
        // ClearAndAddErrorMessageToBottomBar, hence the null check.
        TextView initNotificationTxt = act.findViewById(R.id.initNotificationTxt);
        if(initNotificationTxt != null)
            initNotificationTxt.setTextColor(Color.parseColor(bottomBoxTxt));
        DigitalClock time_txt = act.findViewById(R.id.time_txt);
        time_txt.setTextColor(Color.parseColor(bottomBoxTxt));
        Button settingsBtn = act.findViewById(R.id.settingsBtn);
        // The settings button takes the bottom box background and text colours, matching the rest
        // of the bar.
        settingsBtn.setBackgroundColor(Color.parseColor(bottomBoxBg));
        settingsBtn.setTextColor(Color.parseColor(bottomBoxTxt));


        // idsColors follows the same choice as above: only the wind daily-max views that are
        // visible are recorded.
        if(!showSunsetSunriseBox) {
            idsColors.put("wind_speed_daily_max_lbl", windBoxTxt);
            idsColors.put("wind_speed_daily_max_txt", windBoxTxt);
        }
        else{
            idsColors.put("wind_speed_daily_max_img", windBoxTxt);
            idsColors.put("wind_speed_daily_max_txt_small", windBoxTxt);
        }

        // Recorded under layout entry names, unlike the decimal ids used for generated views. The
        // temperature box, the headers and the bottom box colours are not recorded.
        idsColors.put("wind_direction_txt", windBoxTxt);
        idsColors.put("wind_speed_avg_txt", windBoxTxt);
        idsColors.put("wind_speed_gust_txt", windBoxTxt);

        idsColors.put("rain_rate_hr_lbl", rainBoxTxt);
        idsColors.put("rain_rate_hr_txt", rainBoxTxt);
        idsColors.put("rainrate_gauge", rainBoxTxt);
        idsColors.put("rain_event_lbl", rainBoxTxt);
        idsColors.put("rain_event_txt", rainBoxTxt);
        idsColors.put("rain_hourly_lbl", rainBoxTxt);
        idsColors.put("rain_hourly_txt", rainBoxTxt);
        idsColors.put("rain_daily_lbl", rainBoxTxt);
        idsColors.put("rain_daily_txt", rainBoxTxt);
        idsColors.put("raindaily_gauge", rainBoxTxt);
        idsColors.put("rain_weekly_lbl", rainBoxTxt);
        idsColors.put("rain_weekly_txt", rainBoxTxt);
        idsColors.put("rain_monthly_lbl", rainBoxTxt);
        idsColors.put("rain_monthly_txt", rainBoxTxt);
        idsColors.put("rain_yearly_lbl", rainBoxTxt);
        idsColors.put("rain_yearly_txt", rainBoxTxt);

        idsColors.put("solar_lbl", solarUvBoxTxt);
        idsColors.put("solar_txt", solarUvBoxTxt);
        idsColors.put("uvi_lbl", solarUvBoxTxt);
        idsColors.put("uvi_txt", solarUvBoxTxt);
        idsColors.put("pressure_rel_txt", solarUvBoxTxt);
        idsColors.put("pressure_gauge_needle", solarUvBoxTxt);
        idsColors.put("pressure_abs_txt", solarUvBoxTxt);
    }

    /**
     * Opens the welcome screen with request code 2. The activity's result callback can use this
     * code to tell its result apart from the settings screen, which PrepareStatusBar starts with
     * code 1.
     */
    public static void ShowWelcomePopup(Activity act){
        Intent intent = new Intent(act, WelcomeBoxPopup.class);
        act.startActivityForResult(intent, 2);
    }

    /**
     * Wires the settings button to open SettingsActivity for a result with request code 1. The
     * listener holds on to act and context for as long as the button keeps it.
     */
    public static void PrepareStatusBar(final Activity act, final Context context){
        Button settingsBtn = act.findViewById(R.id.settingsBtn);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SettingsActivity.class);
                act.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Writes the "updated" label as the localised prefix, ": " and the formatted time. It uses the
     * 12/24-hour flag held in DateTimeHelper.is24HourFormat rather than reading the system setting
     * here.
     */
    public static void UpdateUpdatedTime(Activity act, Context context, Date localDate){
        TextView updated_txt = act.findViewById(R.id.updated_txt);
        updated_txt.setText(context.getString(R.string.updated) + ": " + DateTimeHelper.formattedDateTime(localDate, DateTimeHelper.is24HourFormat));
    }

    /**
     * Removes the initial waiting notice from the notifications bar if it is still there. Repeated
     * calls do nothing.
     */
    public static void ClearNotificationWaitingMsg(Activity activity){
        TextView txt = activity.findViewById(R.id.initNotificationTxt);
        if(txt != null){
            LinearLayout notification = activity.findViewById(R.id.notifications);
            notification.removeView(txt);
        }
    }

    /**
     * Reads the row 1 sensor selection for the indoor or outdoor side. A value starting with
     * "extra" is returned as a one-item list of the raw text, and a value starting with "none",
     * "indoor" or "outdoor" gives an empty list. Anything else is parsed as a JSON array of
     * strings, the form SaveSelectedRow1Sensors writes. An unset preference reaches Gson as an
     * empty string and yields null, and text that is not valid JSON makes Gson throw.
     */
    public static List<String> LoadSelectedRow1Sensors(boolean isIndoor, Context context){
        Gson gson = new Gson();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The indoor and outdoor selections are kept under separate keys.
        String json = sharedPref.getString(isIndoor ? "layout_tempinout_in_extra" : "layout_tempinout_out_extra", "");

        if(json.startsWith("extra")) {
            List<String> result = new ArrayList<>();
            result.add(json);
            return result;
        }
        else if(json.startsWith("none") || json.startsWith("indoor") || json.startsWith("outdoor") )
        {
            return new ArrayList<>();
        }
        else {
            // TypeToken keeps the List<String> element type, so Gson builds a list of strings
            // rather than untyped objects.
            List<String> ids = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            return ids;
        }
    }

    /**
     * Stores the selection as a JSON array under the indoor or outdoor key. Serialised text starts
     * with "[", so LoadSelectedRow1Sensors reads it back through its Gson branch.
     */
    public static void SaveSelectedRow1Sensors(List<String> sensorPickerResult, boolean isIndoor, Context context){
        Gson gson = new Gson();
        String json = gson.toJson(sensorPickerResult);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(isIndoor ? "layout_tempinout_in_extra" : "layout_tempinout_out_extra", json);
        // commit writes on the calling thread and returns whether it succeeded; that result is
        // ignored.
        editor.commit();
    }

    /**
     * Creates one temperature/humidity block and wires it to live data. It generates ids for the
     * value views and records the temperature and humidity arrow ids in tendencyHelper.sensorIds.
     * It registers the data keys moduleName + "_temp" and moduleName + "_humidity" with the API
     * and records the text colour for each value view. With withDewPoint it also creates the dew
     * point pair and overwrites the static humBoxId and dewPointBoxId that SwitchHumDew uses.
     */
    private static LinearLayout LinkAndCreateTempHumBlock(final Context context, String moduleName,  String txtColor,final String sensorName, boolean withDewPoint, final API api, final Row2Helper row2Helper, final TendencyHelper tendencyHelper)
    {
        final int tempValId = ViewCompat.generateViewId();
        final int temp_tendencyId = ViewCompat.generateViewId();
        final int hum_lbl = ViewCompat.generateViewId();
        final int hum_txt = ViewCompat.generateViewId();
        final int hum_tendencyId = ViewCompat.generateViewId();

        // Data keys are built from the module name: "outdoor" gives "outdoor_temp" and
        // "outdoor_humidity". The same strings key the tendency arrows.
        String tempLbl = moduleName + "_temp";
        String humLbl = moduleName + "_humidity";
        tendencyHelper.sensorIds.put(tempLbl, temp_tendencyId);
        tendencyHelper.sensorIds.put(humLbl, hum_tendencyId);

        Map<String, LinkedHashMap<String,ColorDashLinkType>> updateColorsMap = new HashMap<>();

        updateColorsMap.put(tempLbl,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(tempValId), ColorDashLinkType.TextView);
        }});
        // Humidity maps to two views, value then label, so both are linked to that reading.
        updateColorsMap.put(humLbl,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(hum_txt), ColorDashLinkType.TextView);
            put(String.valueOf(hum_lbl), ColorDashLinkType.TextView);
        }});

        idsColors.put(String.valueOf(tempValId), txtColor);
        idsColors.put(String.valueOf(hum_lbl), txtColor);
        idsColors.put(String.valueOf(hum_txt), txtColor);

        // Dew point ids are generated on every call, but they are only registered, coloured and
        // passed on when withDewPoint is true.
        final int dew_point_id = ViewCompat.generateViewId();
        final int dew_point_lbl = ViewCompat.generateViewId();
        if(withDewPoint) {

            // These static ids are replaced on each dew point build, so only the most recently
            // built pair can be switched.
            humBoxId = ViewCompat.generateViewId();
            dewPointBoxId = ViewCompat.generateViewId();

            // The dew point key is always "outdoor_dew_point_temp", whatever moduleName is.
            updateColorsMap.put("outdoor_dew_point_temp",new LinkedHashMap<String, ColorDashLinkType>(){{
                put(String.valueOf(dew_point_id), ColorDashLinkType.TextView);
                put(String.valueOf(dew_point_lbl), ColorDashLinkType.TextView);
            }});
            idsColors.put(String.valueOf(dew_point_id), txtColor);
            idsColors.put(String.valueOf(dew_point_lbl), txtColor);
        }
        // One registration call covers temperature, humidity and, when present, dew point.
        api.updateColorDashLink(updateColorsMap);

        if(withDewPoint)
            return GenerateTempHumidView(context, tempValId, temp_tendencyId, hum_lbl, hum_txt, hum_tendencyId, txtColor, sensorName, humBoxId, dewPointBoxId, dew_point_id, dew_point_lbl);
        else
            return GenerateTempHumidView(context, tempValId, temp_tendencyId, hum_lbl, hum_txt, hum_tendencyId, txtColor, sensorName);
    }

    /**
     * Overload without a dew point box. Passing zero for all four extra ids tells the full version
     * to skip the dew point views and leave the humidity box without an id.
     */
    private static LinearLayout GenerateTempHumidView(Context context, int tempValId, int temp_tendencyId, int hum_lbl, int hum_txt, int hum_tendencyId,  String txtColor,final String sensorName){
        return GenerateTempHumidView(context, tempValId, temp_tendencyId, hum_lbl, hum_txt, hum_tendencyId, txtColor, sensorName, 0, 0, 0, 0);
    }

    /**
     * Builds the view tree of one temperature/humidity block. A non-empty sensorName gives the
     * compact layout: a title row with the name and a small temperature arrow, then the
     * temperature beside the humidity column in smaller text. An empty name gives the
     * single-sensor layout: the title row stays empty, and the temperature sits end-aligned with a
     * larger arrow in its own row beside the humidity column. Zero ids mean the optional part is
     * absent, which is unambiguous because generated ids are never zero.
     */
    private static LinearLayout GenerateTempHumidView(Context context, int tempValId, int temp_tendencyId, int hum_lbl, int hum_txt, int hum_tendencyId,  String txtColor,final String sensorName, int humBoxId, int dewPointBoxId, int dew_point_id, int dew_point_lbl){
        Resources resources = context.getResources();
        LinearLayout outer_linear_layout = new LinearLayout(context);
        outer_linear_layout.setOrientation(LinearLayout.VERTICAL);
        ImageView zone_tendency = new ImageView(context);
        zone_tendency.setColorFilter(Color.parseColor(txtColor));
        zone_tendency.setId(temp_tendencyId);
        // Small arrow size for the compact layout. The single-sensor branch replaces it with the
        // large size before it is used.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.tendency_arrow_size),(int)resources.getDimension(R.dimen.tendency_arrow_size));
        LinearLayout outer_linear_layout_top = new LinearLayout(context);
        LinearLayout outer_linear_layout_top2 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);

        // Compact layout: the name and the temperature arrow share the centred title row.
        if(!sensorName.equals(""))
        {
            outer_linear_layout_top.setOrientation(LinearLayout.HORIZONTAL);
            outer_linear_layout_top.setGravity(Gravity.CENTER);
            TextView zone_lbl = new TextView(context);
            zone_lbl.setText(sensorName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                zone_lbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                zone_lbl.setGravity(Gravity.CENTER);
            }
            zone_lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
            zone_lbl.setTextColor(Color.parseColor(txtColor));

            outer_linear_layout_top.addView(zone_lbl);
            layoutParams.setMargins(Math.round(resources.getDimension(R.dimen.tendency_padding)), 0, 0, 0);
            outer_linear_layout_top.addView(zone_tendency,layoutParams);
        }
        else{
            // Single-sensor layout: the title row stays empty, and the arrow is added later beside
            // the temperature inside outer_linear_layout_top2.
            layoutParams = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.tendency_arrow_large_size),(int)resources.getDimension(R.dimen.tendency_arrow_large_size));
            outer_linear_layout_top2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            outer_linear_layout_top2.setOrientation(LinearLayout.HORIZONTAL);
        }

        LinearLayout hum_temp_layout = new LinearLayout(context);
        hum_temp_layout.setOrientation(LinearLayout.HORIZONTAL);
        hum_temp_layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsHumTemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT,3);

        TextView temp_txt = new TextView(context);
        temp_txt.setId(tempValId);
        temp_txt.setText(context.getResources().getString(R.string.no_value_placeholder));
        // Temperature text uses the small sensor size for named blocks and the full size for
        // single-sensor blocks.
        if(!sensorName.equals(""))
            temp_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_small_temp_sensor_value));
        else
            temp_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_temp_sensor_value));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            temp_txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            temp_txt.setGravity(Gravity.CENTER);
        }
        temp_txt.setTextColor(Color.parseColor(txtColor));

        LinearLayout.LayoutParams layoutParamsTemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT,3);
        // Single-sensor layout only: the temperature is end-aligned with weight 1, and the arrow
        // also gets weight 1, so the two share the spare width of their row equally.
        if(sensorName.equals("")) {
            layoutParamsTemp.weight = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            temp_txt.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        } else {
            temp_txt.setGravity(Gravity.END);
        }
            // layoutParams here is the large-arrow instance from the else branch above, since both
            // branches test the same sensorName.
            layoutParams.weight = 1;
            outer_linear_layout_top2.addView(temp_txt,layoutParamsTemp);
            outer_linear_layout_top2.addView(zone_tendency, layoutParams);
        }

        LinearLayout textViewLayout = new LinearLayout(context);
        // Animates the humidity/dew point swap. It is only set when a dew point box will be added.
        if(dew_point_id != 0 && dew_point_lbl != 0)
            textViewLayout.setLayoutTransition(new LayoutTransition());
        textViewLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT,3);

        LinearLayout humboxLayout = new LinearLayout(context);
        // Only the dew point block's humidity box gets an id, because SwitchHumDew must find it by
        // id; other humidity boxes have none.
        if(humBoxId != 0)
            humboxLayout.setId(humBoxId);
        humboxLayout.setGravity(Gravity.CENTER);
        humboxLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout humboxLayout2 = new LinearLayout(context);
        humboxLayout2.setGravity(Gravity.CENTER);
        humboxLayout2.setOrientation(LinearLayout.HORIZONTAL);


        TextView hum_literal_txt = new TextView(context);
        hum_literal_txt.setId(hum_lbl);
        // Compact blocks use the smaller size and the shorthand label; single-sensor blocks use
        // the full label at the larger humidity size.
        if(!sensorName.equals(""))
            hum_literal_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        else
            hum_literal_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_humidity_top_value));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            hum_literal_txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            hum_literal_txt.setGravity(Gravity.CENTER);
        }
        hum_literal_txt.setTextColor(Color.parseColor(txtColor));

        if(!sensorName.equals(""))
            hum_literal_txt.setText(context.getResources().getString(R.string.humidity_shorthand));
        else
            hum_literal_txt.setText(context.getResources().getString(R.string.humidity));

        LinearLayout.LayoutParams layoutParamsHumLiteral = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        // The humidity arrow takes the id recorded in tendencyHelper.sensorIds under the humidity
        // key, so tendency updates can find it.
        ImageView hum_tendency = new ImageView(context);
        hum_tendency.setColorFilter(Color.parseColor(txtColor));
        hum_tendency.setId(hum_tendencyId);

        LinearLayout.LayoutParams layoutParamsHumTendency = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.tendency_arrow_size),(int)resources.getDimension(R.dimen.tendency_arrow_size));
        layoutParamsHumTendency.setMargins(Math.round(resources.getDimension(R.dimen.tendency_padding)), 0, 0, 0);
        humboxLayout2.addView(hum_literal_txt, layoutParamsHumLiteral);
        humboxLayout2.addView(hum_tendency,layoutParamsHumTendency);

        TextView hum_txt_ = new TextView(context);
        hum_txt_.setId(hum_txt);
        if(!sensorName.equals(""))
            hum_txt_.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        else
            hum_txt_.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_humidity_top_value));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            hum_txt_.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            hum_txt_.setGravity(Gravity.CENTER);
        }
        hum_txt_.setTextColor(Color.parseColor(txtColor));
        hum_txt_.setText(context.getResources().getString(R.string.no_value_placeholder));

        LinearLayout.LayoutParams layoutParamsHumTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        humboxLayout.addView(humboxLayout2);
        humboxLayout.addView(hum_txt_,layoutParamsHumTxt);
        textViewLayout.addView(humboxLayout);

        // The dew point box is added below the humidity box in the same vertical container and
        // starts GONE, matching humBoxShown's initial true.
        if(dew_point_id != 0 && dew_point_lbl != 0){

            LinearLayout dewboxLayout = new LinearLayout(context);
            dewboxLayout.setId(dewPointBoxId);
            dewboxLayout.setVisibility(View.GONE);
            dewboxLayout.setGravity(Gravity.CENTER);
            dewboxLayout.setOrientation(LinearLayout.VERTICAL);

            TextView dewpoint_literal_txt = new TextView(context);
            dewpoint_literal_txt.setId(dew_point_lbl);
            if(!sensorName.equals(""))
                dewpoint_literal_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
            else
                dewpoint_literal_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_humidity_top_value));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dewpoint_literal_txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                dewpoint_literal_txt.setGravity(Gravity.CENTER);
            }
            dewpoint_literal_txt.setTextColor(Color.parseColor(txtColor));

            if(!sensorName.equals(""))
                dewpoint_literal_txt.setText(context.getResources().getString(R.string.dewpoint_shorthand));
            else
                dewpoint_literal_txt.setText(context.getResources().getString(R.string.dewpoint));

            LinearLayout.LayoutParams layoutParamsDewPointLiteral = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView dewpoint_txt = new TextView(context);
            dewpoint_txt.setId(dew_point_id);
            if(!sensorName.equals(""))
                dewpoint_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
            else
                dewpoint_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_humidity_top_value));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dewpoint_txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                dewpoint_txt.setGravity(Gravity.CENTER);
            }
            dewpoint_txt.setTextColor(Color.parseColor(txtColor));
            dewpoint_txt.setText(context.getResources().getString(R.string.no_value_placeholder));

            LinearLayout.LayoutParams layoutParamsDewPointTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

            dewboxLayout.addView(dewpoint_literal_txt, layoutParamsDewPointLiteral);
            dewboxLayout.addView(dewpoint_txt, layoutParamsDewPointTxt);
            textViewLayout.addView(dewboxLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // The compact layout puts the bare temperature beside the humidity column; the
        // single-sensor layout puts the row holding the temperature and large arrow there instead.
        if(!sensorName.equals(""))
            hum_temp_layout.addView(temp_txt, layoutParamsTemp);
        else
            hum_temp_layout.addView(outer_linear_layout_top2,layoutParams2);

        hum_temp_layout.addView(textViewLayout,layoutParamsLayout);

        // The title row is added in both layouts; in the single-sensor layout it has no children.
        outer_linear_layout.addView(outer_linear_layout_top);
        outer_linear_layout.addView(hum_temp_layout,layoutParamsHumTemp);

        return outer_linear_layout;
    }

    /**
     * Builds one PM2.5 channel block for the data key "pm25_ch" + chanId: a tappable title, then
     * three columns for current density, current AQI and 24-hour AQI, each with a caption and a
     * placeholder value. It registers the three value keys with the API, records the AQI image ids
     * in AqiImageIds, and stores the text colour of each caption and value in idsColors. The
     * returned block carries a fresh id, which ToggleAirQViewBox puts in pm25BoxSetIds.
     */
    private static LinearLayout LinkAndCreatePM25Block(final Context context, final Activity act, final API api, final int chanId, String txtColor, String headerColor, Resources resources, final SharedPreferences prefs) {
        final String id = "pm25_ch" + chanId;
        final int viewboxId = ViewCompat.generateViewId();
        // The title comes from the preference id + "_name" and defaults to "PM2.5 Sensor " plus
        // the channel number, for example "PM2.5 Sensor 3".
        final String name = prefs.getString(id + "_name","PM2.5 Sensor "+ chanId);

        final String pm25_density_str_id = id + "_density";
        final int pm25_density_txt_id = ViewCompat.generateViewId();
        final int pm25_density_lbl_id = ViewCompat.generateViewId();

        // These key strings match what ReTogglePM25ViewBox rebuilds: id + "_aqi" and id +
        // "_avg_24h_aqi".
        final String pm25_aqi_str_id = id + "_aqi";
        final int pm25_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_aqi_lbl_id = ViewCompat.generateViewId();

        final String pm25_24h_aqi_str_id = id + "_avg_24h_aqi";
        final int pm25_24h_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_24h_aqi_lbl_id = ViewCompat.generateViewId();

        // Each AQI value is followed by a small image whose id is recorded under the AQI key, so
        // the image can be found from the data key.
        int pm25_aqi_img_id = ViewCompat.generateViewId();
        int pm25_24h_aqi_img_id = ViewCompat.generateViewId();
        AqiImageIds.put(pm25_aqi_str_id, pm25_aqi_img_id);
        AqiImageIds.put(pm25_24h_aqi_str_id, pm25_24h_aqi_img_id);

        Map<String, LinkedHashMap<String,ColorDashLinkType>> updateColorsMap = new HashMap<>();

        // Each key maps to its value view first and its caption second, so both are linked to the
        // reading.
        updateColorsMap.put(pm25_density_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_density_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_density_lbl_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put(pm25_aqi_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_aqi_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_aqi_lbl_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put(pm25_24h_aqi_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_24h_aqi_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_24h_aqi_lbl_id), ColorDashLinkType.TextView);
        }});
        api.updateColorDashLink(updateColorsMap);

        idsColors.put(String.valueOf(pm25_density_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_density_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_lbl_id), txtColor);

        //Overall layout
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator),0, 0);
        layout.setId(viewboxId);
        layout.setOrientation(LinearLayout.VERTICAL);

        //Label
        TextView pmLbl = new TextView(context);
        pmLbl.setText(name);
        pmLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLbl.setGravity(Gravity.CENTER);
        }
        pmLbl.setTextColor(Color.parseColor(headerColor));
        // Tapping the title advances to the next air-quality block at once and restarts the
        // automatic cycle timer, so the next automatic switch comes a full interval later. act
        // must be a MainActivity, or the cast throws.
        pmLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The interval is stored as text in seconds with a default of "8", which gives 8000
            // ms. Non-numeric text makes parseInt throw inside the click handler.
            int delayInSec = Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8"));
            int delayinMilli = delayInSec * 1000;
            //Clear/remove running task from handler
            ((MainActivity)act).ShownSensorsHandler.removeCallbacks(((MainActivity)act).sensorSwapper);
            //Add new timer task back to the handler
            ((MainActivity)act).ShownSensorsHandler.postDelayed(((MainActivity)act).sensorSwapper, delayinMilli);
             SwitchPM25Sensors(((MainActivity)act));
            }
        });
        ViewGroup.LayoutParams layoutParamsLbl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(pmLbl,layoutParamsLbl);


        //Content layout
        LinearLayout layoutContent = new LinearLayout(context);
        layoutContent.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator) ,0, 0);
        layoutContent.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParamsContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        //Current
        LinearLayout currentLayout = new LinearLayout(context);
        currentLayout.setOrientation(LinearLayout.VERTICAL);
        // A zero width plus a weight lets LinearLayout share the row purely by weight.
        LinearLayout.LayoutParams layoutParamsCurrentLayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmLblCurr = new TextView(context);
        pmLblCurr.setId(pm25_density_lbl_id);
        pmLblCurr.setText(R.string.pm25_current);
        pmLblCurr.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        pmLblCurr.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblCurr.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblCurr.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsCurr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmLblVal = new TextView(context);
        pmLblVal.setId(pm25_density_txt_id);
        pmLblVal.setText(R.string.no_value_placeholder);
        pmLblVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pmLblVal.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsVal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        currentLayout.addView(pmLblCurr, layoutParamsCurr);
        currentLayout.addView(pmLblVal, layoutParamsVal);
        layoutContent.addView(currentLayout,layoutParamsCurrentLayout);


        //AQI
        LinearLayout aqiLayout = new LinearLayout(context);
        aqiLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsAQILayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmAQILbl = new TextView(context);
        pmAQILbl.setId(pm25_aqi_lbl_id);
        pmAQILbl.setText(R.string.pm25_current_aqi);
        pmAQILbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        pmAQILbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmAQILbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmAQILbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsAQI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


        LinearLayout aqilayoutInner = new LinearLayout(context);
        aqilayoutInner.setOrientation(LinearLayout.HORIZONTAL);
        aqilayoutInner.setGravity(Gravity.CENTER);
        TextView pmLblVal_AQI = new TextView(context);
        pmLblVal_AQI.setId(pm25_aqi_txt_id);
        pmLblVal_AQI.setText(R.string.no_value_placeholder);
        pmLblVal_AQI.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pmLblVal_AQI.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal_AQI.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal_AQI.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsValAQI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imgAQI = new ImageView(context);
        imgAQI.setPadding(3, 0, 0,0);
        imgAQI.setColorFilter(Color.parseColor(txtColor));
        imgAQI.setImageResource(R.drawable.aqi);
        imgAQI.setId(pm25_aqi_img_id);
        // LayoutParams sizes are in pixels, so the AQI image is 12 by 12 physical pixels whatever
        // the screen density. The 3 px left padding is also unscaled.
        LinearLayout.LayoutParams layoutParamsImgAQI = new LinearLayout.LayoutParams(12, 12);
        layoutParamsImgAQI.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        aqilayoutInner.addView(pmLblVal_AQI,layoutParamsValAQI);
        aqilayoutInner.addView(imgAQI,layoutParamsImgAQI);
        aqiLayout.addView(pmAQILbl, layoutParamsAQI);
        aqiLayout.addView(aqilayoutInner);
        layoutContent.addView(aqiLayout,layoutParamsAQILayout);

        //AQI 24H
        LinearLayout aqi24hLayout = new LinearLayout(context);
        aqi24hLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsAQI24hLayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmAQI_24hLbl = new TextView(context);
        pmAQI_24hLbl.setId(pm25_24h_aqi_lbl_id);
        pmAQI_24hLbl.setText(R.string.pm25_current_aqi_24h);
        pmAQI_24hLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        pmAQI_24hLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmAQI_24hLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmAQI_24hLbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsAQI24h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


        LinearLayout aqi24layoutInner = new LinearLayout(context);
        aqi24layoutInner.setOrientation(LinearLayout.HORIZONTAL);
        aqi24layoutInner.setGravity(Gravity.CENTER);
        TextView pmLblVal_AQI_24h = new TextView(context);
        pmLblVal_AQI_24h.setId(pm25_24h_aqi_txt_id);
        pmLblVal_AQI_24h.setText(R.string.no_value_placeholder);
        pmLblVal_AQI_24h.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pmLblVal_AQI_24h.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal_AQI_24h.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal_AQI_24h.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsValAQI24h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imgAQI24h = new ImageView(context);
        imgAQI24h.setPadding(3, 0, 0,0);
        imgAQI24h.setColorFilter(Color.parseColor(txtColor));
        imgAQI24h.setImageResource(R.drawable.aqi);
        imgAQI24h.setId(pm25_24h_aqi_img_id);
        LinearLayout.LayoutParams layoutParamsImgAQI24h = new LinearLayout.LayoutParams(12, 12);
        layoutParamsImgAQI24h.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        aqi24layoutInner.addView(pmLblVal_AQI_24h,layoutParamsValAQI24h);
        aqi24layoutInner.addView(imgAQI24h,layoutParamsImgAQI24h);
        aqi24hLayout.addView(pmAQI_24hLbl, layoutParamsAQI24h);
        aqi24hLayout.addView(aqi24layoutInner);
        layoutContent.addView(aqi24hLayout,layoutParamsAQI24hLayout);

        // The weights are set after addView, but the same LayoutParams objects are still attached
        // and are read when the row is measured, so they take effect. The split is 4:3:3, so a 500
        // px row gives 200, 150 and 150 px.
        layoutParamsCurrentLayout.weight = 4;
        layoutParamsAQILayout.weight = 3;
        layoutParamsAQI24hLayout.weight = 3;

        layout.addView(layoutContent,layoutParamsContent);

        return layout;
    }

    /**
     * Builds the combined block for the data key "pm25_co2": a tappable title and a small table of
     * PM2.5, PM10 and CO2. Its columns hold labels, current values, current AQI and 24-hour
     * values. Eight data keys are registered with the API, four AQI image ids are recorded in
     * AqiImageIds, and text colours are stored in idsColors.
     */
    private static LinearLayout LinkAndCreateCO2Block(final Context context, final Activity act, final API api, String txtColor, String headerColor, Resources resources, final SharedPreferences prefs) {
        final int viewboxId = ViewCompat.generateViewId();
        // The title comes from the preference "co2_name", with a fixed default.
        final String name = prefs.getString("co2_name","5-in-1 Sensor ");

        final int pm25_density_txt_id = ViewCompat.generateViewId();
        final int pm25_density_lbl_id = ViewCompat.generateViewId();

        final int pm25_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_aqi_lbl_2_id = ViewCompat.generateViewId();

        final int pm25_24h_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_24h_aqi_lbl_2_id = ViewCompat.generateViewId();

        int pm25_aqi_img_id = ViewCompat.generateViewId();
        int pm25_aqi_img_24h_id = ViewCompat.generateViewId();

        final int pm10_density_txt_id = ViewCompat.generateViewId();
        final int pm10_density_lbl_id = ViewCompat.generateViewId();

        final int pm10_aqi_txt_id = ViewCompat.generateViewId();
        final int pm10_aqi_lbl_2_id = ViewCompat.generateViewId();

        final int pm10_24h_aqi_txt_id = ViewCompat.generateViewId();
        final int pm10_24h_aqi_lbl_2_id = ViewCompat.generateViewId();

        int pm10_aqi_img_id = ViewCompat.generateViewId();
        int pm10_aqi_img_24h_id = ViewCompat.generateViewId();

        final int co2_density_txt_id = ViewCompat.generateViewId();
        final int co2_density_lbl_empty_id = ViewCompat.generateViewId();

        final int co2_24h_density_txt_id = ViewCompat.generateViewId();
        final int co2_24h_density_lbl_empty_id = ViewCompat.generateViewId();

        // AQI image keys for this block put "24h" before "co2", for example "pm25_24h_co2_aqi" for
        // the 24-hour PM2.5 image.
        AqiImageIds.put("pm25_co2_aqi", pm25_aqi_img_id);
        AqiImageIds.put("pm25_24h_co2_aqi", pm25_aqi_img_24h_id);
        AqiImageIds.put("pm10_co2_aqi", pm10_aqi_img_id);
        AqiImageIds.put("pm10_24h_co2_aqi", pm10_aqi_img_24h_id);

        // Each data key maps to a single value view; unlike the channel blocks, no captions are
        // linked.
        Map<String, LinkedHashMap<String,ColorDashLinkType>> updateColorsMap = new HashMap<>();

        updateColorsMap.put("pm25_co2_density",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_density_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("pm25_co2_aqi",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_aqi_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("pm25_24h_co2_aqi",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_24h_aqi_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("pm10_co2_density",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm10_density_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("pm10_co2_aqi",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm10_aqi_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("pm10_24h_co2_aqi",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm10_24h_aqi_txt_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put("co2",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(co2_density_txt_id), ColorDashLinkType.TextView);
        }});

        updateColorsMap.put("co2_24h",new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(co2_24h_density_txt_id), ColorDashLinkType.TextView);
        }});
        api.updateColorDashLink(updateColorsMap);

        idsColors.put(String.valueOf(pm25_density_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_density_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_lbl_2_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_lbl_2_id), txtColor);

        idsColors.put(String.valueOf(pm10_density_txt_id), txtColor);
        idsColors.put(String.valueOf(pm10_density_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm10_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm10_aqi_lbl_2_id), txtColor);
        idsColors.put(String.valueOf(pm10_24h_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm10_24h_aqi_lbl_2_id), txtColor);

        idsColors.put(String.valueOf(co2_density_txt_id), txtColor);
        idsColors.put(String.valueOf(co2_density_lbl_empty_id), txtColor);

        idsColors.put(String.valueOf(co2_24h_density_txt_id), txtColor);
        idsColors.put(String.valueOf(co2_24h_density_lbl_empty_id), txtColor);

        //Overall layout
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator),0, 0);
        layout.setId(viewboxId);
        layout.setOrientation(LinearLayout.VERTICAL);

        //Label
        TextView pmLbl = new TextView(context);
        pmLbl.setText(name);
        pmLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLbl.setGravity(Gravity.CENTER);
        }
        pmLbl.setTextColor(Color.parseColor(headerColor));
        // Same tap behaviour as a channel title: restart the cycle timer with the
        // "layout_sensorcycle_value" interval, then advance with SwitchPM25Sensors.
        pmLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int delayInSec = Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8"));
                int delayinMilli = delayInSec * 1000;
                //Clear/remove running task from handler
                ((MainActivity)act).ShownSensorsHandler.removeCallbacks(((MainActivity)act).sensorSwapper);
                //Add new timer task back to the handler
                ((MainActivity)act).ShownSensorsHandler.postDelayed(((MainActivity)act).sensorSwapper, delayinMilli);
                SwitchPM25Sensors(((MainActivity)act));
            }
        });
        ViewGroup.LayoutParams layoutParamsLbl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(pmLbl,layoutParamsLbl);


        //Content layout
        LinearLayout layoutContent = new LinearLayout(context);
        layoutContent.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator) ,0, 0);
        layoutContent.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParamsContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        //Labels
        LinearLayout lblLayout = new LinearLayout(context);
        lblLayout.setGravity(Gravity.TOP);
        lblLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsLblLayout= new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsLblLayout2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        // An empty first row in the label column, using the same text size as the column captions,
        // pushes the PM2.5, PM10 and CO2 labels down. This lines them up with the values under the
        // "current" caption in the next column.
        TextView emptyLbl = new TextView(context);
        emptyLbl.setText("");
        emptyLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        emptyLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            emptyLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            emptyLbl.setGravity(Gravity.CENTER);
        }
        lblLayout.addView(emptyLbl, new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Labels are end-aligned toward the values. They use the same text sizes as the values in
        // their rows, sub-title for PM2.5 and PM10 and the smaller header size for CO2, so row
        // heights match across columns.
        TextView pm25Lbl = new TextView(context);
        pm25Lbl.setText(R.string.co2_pm25);
        pm25Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pm25Lbl.setTextColor(Color.parseColor(txtColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm25Lbl.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            pm25Lbl.setGravity(Gravity.END);
        }
        lblLayout.addView(pm25Lbl, layoutParamsLblLayout2);

        TextView pm10Lbl = new TextView(context);
        pm10Lbl.setText(R.string.co2_pm10);
        pm10Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pm10Lbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm10Lbl.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            pm10Lbl.setGravity(Gravity.END);
        }
        lblLayout.addView(pm10Lbl, layoutParamsLblLayout2);

        TextView co2Lbl = new TextView(context);
        co2Lbl.setText(R.string.co2);
        co2Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        co2Lbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            co2Lbl.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            co2Lbl.setGravity(Gravity.END);
        }
        lblLayout.addView(co2Lbl, layoutParamsLblLayout2);

        // Column weights are 2, 5, 2 and 4 for labels, current, AQI and 24-hour, so a 650 px row
        // gives 100, 250, 100 and 200 px.
        layoutParamsLblLayout.weight = 2;
        layoutContent.addView(lblLayout, layoutParamsLblLayout);

        //Current
        LinearLayout currentLayout = new LinearLayout(context);
        currentLayout.setOrientation(LinearLayout.VERTICAL);
        currentLayout.setGravity(Gravity.TOP);
        // Each column uses top gravity, so shorter columns such as AQI, which has no CO2 row, stay
        // aligned with the top rows instead of centring.
        LinearLayout.LayoutParams layoutParamsCurrentLayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCurrentLayout.gravity = Gravity.TOP;
        LinearLayout.LayoutParams layoutParamsCurr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmLblCurr = new TextView(context);
        pmLblCurr.setText(R.string.pm25_current);
        pmLblCurr.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        pmLblCurr.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblCurr.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblCurr.setGravity(Gravity.CENTER);
        }
        currentLayout.addView(pmLblCurr, layoutParamsCurr);

        // Current column: PM2.5 density, PM10 density and CO2, in the same order as the labels.
        TextView pmLblVal = new TextView(context);
        pmLblVal.setId(pm25_density_txt_id);
        pmLblVal.setText(R.string.no_value_placeholder);
        pmLblVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pmLblVal.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal.setGravity(Gravity.CENTER);
        }

        TextView pmLblVal2 = new TextView(context);
        pmLblVal2.setId(pm10_density_txt_id);
        pmLblVal2.setText(R.string.no_value_placeholder);
        pmLblVal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pmLblVal2.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal2.setGravity(Gravity.CENTER);
        }

        TextView pmLblVal3 = new TextView(context);
        pmLblVal3.setId(co2_density_txt_id);
        pmLblVal3.setText(R.string.no_value_placeholder);
        pmLblVal3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pmLblVal3.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblVal3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblVal3.setGravity(Gravity.CENTER);
        }

        // One LayoutParams instance is shared by the three values and reused for the CO2 24-hour
        // value further down. None of them changes it afterwards.
        LinearLayout.LayoutParams layoutParamsVal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        currentLayout.addView(pmLblVal, layoutParamsVal);
        currentLayout.addView(pmLblVal2, layoutParamsVal);
        currentLayout.addView(pmLblVal3, layoutParamsVal);
        layoutParamsCurrentLayout.weight = 5;
        layoutContent.addView(currentLayout,layoutParamsCurrentLayout);


        //AQI
        LinearLayout aqiLayout = new LinearLayout(context);
        aqiLayout.setOrientation(LinearLayout.VERTICAL);
        aqiLayout.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams layoutParamsAQILayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsAQI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView pmLblAQI = new TextView(context);
        pmLblAQI.setText(R.string.pm25_current_aqi);
        pmLblAQI.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        pmLblAQI.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblAQI.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblAQI.setGravity(Gravity.CENTER);
        }
        aqiLayout.addView(pmLblAQI, layoutParamsAQI);

        // The AQI column has PM2.5 and PM10 rows only; there is no CO2 AQI value.
        LinearLayout pmLblValAQI_Layout = new LinearLayout(context);
        pmLblValAQI_Layout.setOrientation(LinearLayout.HORIZONTAL);
        pmLblValAQI_Layout.setGravity(Gravity.CENTER);
        TextView pmLblValAQI = new TextView(context);
        pmLblValAQI.setId(pm25_aqi_txt_id);
        pmLblValAQI.setText(R.string.no_value_placeholder);
        pmLblValAQI.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pmLblValAQI.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblValAQI.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblValAQI.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsValImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView pmLblValAQIimg = new ImageView(context);
        pmLblValAQIimg.setPadding(3, 0, 0,0);
        pmLblValAQIimg.setColorFilter(Color.parseColor(txtColor));
        pmLblValAQIimg.setImageResource(R.drawable.aqi);
        pmLblValAQIimg.setId(pm25_aqi_img_id);
        LinearLayout.LayoutParams layoutParamsAQIimg = new LinearLayout.LayoutParams(12, 12);
        layoutParamsAQIimg.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        pmLblValAQI_Layout.addView(pmLblValAQI, layoutParamsValImg);
        pmLblValAQI_Layout.addView(pmLblValAQIimg, layoutParamsAQIimg);
        aqiLayout.addView(pmLblValAQI_Layout);

        LinearLayout pmLblValAQI_Layout2 = new LinearLayout(context);
        pmLblValAQI_Layout2.setOrientation(LinearLayout.HORIZONTAL);
        pmLblValAQI_Layout2.setGravity(Gravity.CENTER);
        TextView pmLblValAQI2 = new TextView(context);
        pmLblValAQI2.setId(pm10_aqi_txt_id);
        pmLblValAQI2.setText(R.string.no_value_placeholder);
        pmLblValAQI2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        pmLblValAQI2.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLblValAQI2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLblValAQI2.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsValImg2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView pmLblValAQIimg2 = new ImageView(context);
        pmLblValAQIimg2.setPadding(3, 0, 0,0);
        pmLblValAQIimg2.setColorFilter(Color.parseColor(txtColor));
        pmLblValAQIimg2.setImageResource(R.drawable.aqi);
        pmLblValAQIimg2.setId(pm10_aqi_img_id);
        LinearLayout.LayoutParams layoutParamsAQIimg2 = new LinearLayout.LayoutParams(12, 12);
        layoutParamsAQIimg2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        pmLblValAQI_Layout2.addView(pmLblValAQI2, layoutParamsValImg2);
        pmLblValAQI_Layout2.addView(pmLblValAQIimg2, layoutParamsAQIimg2);
        aqiLayout.addView(pmLblValAQI_Layout2);

        layoutParamsAQILayout.weight = 2;
        layoutContent.addView(aqiLayout,layoutParamsAQILayout);

        //AQI 24H
        LinearLayout aqi24hLayout = new LinearLayout(context);
        aqi24hLayout.setOrientation(LinearLayout.VERTICAL);
        aqi24hLayout.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams layoutParamsAQI24hLayout = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsAQI24h= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView aqi24hLbl = new TextView(context);
        aqi24hLbl.setText(R.string.pm25_current_aqi_24h);
        aqi24hLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        aqi24hLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqi24hLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqi24hLbl.setGravity(Gravity.CENTER);
        }
        aqi24hLayout.addView(aqi24hLbl, layoutParamsAQI24h);


        LinearLayout aqi24hValAQI_Layout2 = new LinearLayout(context);
        aqi24hValAQI_Layout2.setOrientation(LinearLayout.HORIZONTAL);
        aqi24hValAQI_Layout2.setGravity(Gravity.CENTER);
        TextView aqi24hValAQI2 = new TextView(context);
        aqi24hValAQI2.setId(pm25_24h_aqi_txt_id);
        aqi24hValAQI2.setText(R.string.no_value_placeholder);
        aqi24hValAQI2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        aqi24hValAQI2.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqi24hValAQI2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqi24hValAQI2.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsValAQI24hImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView aqi24hImgVal = new ImageView(context);
        aqi24hImgVal.setPadding(3, 0, 0,0);
        aqi24hImgVal.setColorFilter(Color.parseColor(txtColor));
        aqi24hImgVal.setImageResource(R.drawable.aqi);
        aqi24hImgVal.setId(pm25_aqi_img_24h_id);
        LinearLayout.LayoutParams layoutImgParamsAQI24 = new LinearLayout.LayoutParams(12, 12);
        layoutImgParamsAQI24.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        aqi24hValAQI_Layout2.addView(aqi24hValAQI2, layoutParamsValAQI24hImg);
        aqi24hValAQI_Layout2.addView(aqi24hImgVal, layoutImgParamsAQI24);
        aqi24hLayout.addView(aqi24hValAQI_Layout2);


        LinearLayout aqi24hValAQI2_Layout2 = new LinearLayout(context);
        aqi24hValAQI2_Layout2.setOrientation(LinearLayout.HORIZONTAL);
        aqi24hValAQI2_Layout2.setGravity(Gravity.CENTER);
        TextView aqi24hValAQI_2_2 = new TextView(context);
        aqi24hValAQI_2_2.setId(pm10_24h_aqi_txt_id);
        aqi24hValAQI_2_2.setText(R.string.no_value_placeholder);
        aqi24hValAQI_2_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        aqi24hValAQI_2_2.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqi24hValAQI_2_2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqi24hValAQI_2_2.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsVal24_2Img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView AQI24hImgVal2 = new ImageView(context);
        AQI24hImgVal2.setPadding(3, 0, 0,0);
        AQI24hImgVal2.setColorFilter(Color.parseColor(txtColor));
        AQI24hImgVal2.setImageResource(R.drawable.aqi);
        AQI24hImgVal2.setId(pm10_aqi_img_24h_id);
        LinearLayout.LayoutParams layoutImgParamsAQI24_2 = new LinearLayout.LayoutParams(12, 12);
        layoutImgParamsAQI24_2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        aqi24hValAQI2_Layout2.addView(aqi24hValAQI_2_2, layoutParamsVal24_2Img);
        aqi24hValAQI2_Layout2.addView(AQI24hImgVal2, layoutImgParamsAQI24_2);
        aqi24hLayout.addView(aqi24hValAQI2_Layout2);

        // The 24-hour column ends with the CO2 24-hour value, keyed "co2_24h", on the CO2 row.
        TextView aqiValueCO2 = new TextView(context);
        aqiValueCO2.setId(co2_24h_density_txt_id);
        aqiValueCO2.setText(R.string.no_value_placeholder);
        aqiValueCO2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        aqiValueCO2.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqiValueCO2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqiValueCO2.setGravity(Gravity.CENTER);
        }
        aqi24hLayout.addView(aqiValueCO2, layoutParamsVal);
        layoutParamsAQI24hLayout.weight = 4;
        layoutContent.addView(aqi24hLayout,layoutParamsAQI24hLayout);

        layout.addView(layoutContent,layoutParamsContent);

        return layout;
    }

    /**
     * Builds a table-style block for "pm25_ch" + chanId: a title, a header row of unit and AQI
     * captions, then PM2.5, PM10 and CO2 rows of four cells each. It registers the same three
     * PM2.5 keys with the API and records their colours. Unlike LinkAndCreatePM25Block, it does
     * not fill AqiImageIds, has no tap handler and takes no activity.
     */
    private static LinearLayout LinkAndCreatePM2510Block(final Context context, final API api, final int chanId, String txtColor, String headerColor, Resources resources, final SharedPreferences prefs) {
        final String id = "pm25_ch" + chanId;
        final int viewboxId = ViewCompat.generateViewId();
        final String name = prefs.getString(id + "_name","PM2.5 Sensor "+ chanId);

        final String pm25_density_str_id = id + "_density";
        final int pm25_density_txt_id = ViewCompat.generateViewId();
        final int pm25_density_lbl_id = ViewCompat.generateViewId();

        final String pm25_aqi_str_id = id + "_aqi";
        final int pm25_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_aqi_lbl_id = ViewCompat.generateViewId();

        final String pm25_24h_aqi_str_id = id + "_avg_24h_aqi";
        final int pm25_24h_aqi_txt_id = ViewCompat.generateViewId();
        final int pm25_24h_aqi_lbl_id = ViewCompat.generateViewId();

        // Registration mirrors LinkAndCreatePM25Block, so the PM2.5 density, AQI and 24-hour AQI
        // cells are linked to the same keys.
        Map<String, LinkedHashMap<String,ColorDashLinkType>> updateColorsMap = new HashMap<>();

        updateColorsMap.put(pm25_density_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_density_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_density_lbl_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put(pm25_aqi_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_aqi_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_aqi_lbl_id), ColorDashLinkType.TextView);
        }});
        updateColorsMap.put(pm25_24h_aqi_str_id,new LinkedHashMap<String, ColorDashLinkType>(){{
            put(String.valueOf(pm25_24h_aqi_txt_id), ColorDashLinkType.TextView);
            put(String.valueOf(pm25_24h_aqi_lbl_id), ColorDashLinkType.TextView);
        }});
        api.updateColorDashLink(updateColorsMap);

        idsColors.put(String.valueOf(pm25_density_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_density_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_aqi_lbl_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_txt_id), txtColor);
        idsColors.put(String.valueOf(pm25_24h_aqi_lbl_id), txtColor);

        //Overall layout
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator),0, 0);
        layout.setId(viewboxId);
        layout.setOrientation(LinearLayout.VERTICAL);

        //Label
        TextView pmLbl = new TextView(context);
        pmLbl.setText(name);
        pmLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_sub_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pmLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pmLbl.setGravity(Gravity.CENTER);
        }
        pmLbl.setTextColor(Color.parseColor(headerColor));
        layout.addView(pmLbl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //Content layout, one row per measurement
        LinearLayout layoutContent = new LinearLayout(context);
        // Rows stack vertically, and every cell in a row uses MATCH_PARENT width with weight 3.
        layoutContent.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_extra_before_after_seperator) ,0, 0);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParamsContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        //Header row
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsHeaderRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsHeaderRow.weight = 1;

        TextView unitLbl = new TextView(context);
        unitLbl.setText("ug/m3");
        unitLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        unitLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            unitLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            unitLbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsUnitLbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        // Four cells at MATCH_PARENT and weight 3 each split a row evenly. In a 400 px row each
        // cell starts at 400 px, the 1200 px overflow is shared equally, and each cell ends at 100
        // px.
        layoutParamsUnitLbl.weight = 3;

        TextView aqiLbl = new TextView(context);
        aqiLbl.setText("AQI");
        aqiLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        aqiLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqiLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqiLbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsAqiLbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsAqiLbl.weight = 3;

        TextView aqi24hLbl = new TextView(context);
        aqi24hLbl.setText("AQI 24H");
        aqi24hLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        aqi24hLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aqi24hLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            aqi24hLbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsAqi24hLbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsAqi24hLbl.weight = 3;

        TextView emptyLbl = new TextView(context);
        emptyLbl.setText("");
        emptyLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_pressure_abs));
        emptyLbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            emptyLbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            emptyLbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsEmptyLbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsEmptyLbl.weight = 3;

        // Header order is blank, unit, AQI, then 24-hour AQI, matching the label, density, AQI and
        // 24-hour cells of the rows below.
        headerRow.addView(emptyLbl, layoutParamsEmptyLbl);
        headerRow.addView(unitLbl, layoutParamsUnitLbl);
        headerRow.addView(aqiLbl, layoutParamsAqiLbl);
        headerRow.addView(aqi24hLbl, layoutParamsAqi24hLbl);
        layoutContent.addView(headerRow, layoutParamsHeaderRow);

        //PM2.5 row
        LinearLayout pm25Row = new LinearLayout(context);
        pm25Row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsPm25Row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm25Row.weight = 1;

        TextView pm25Lbl = new TextView(context);
        pm25Lbl.setId(pm25_density_lbl_id);
        pm25Lbl.setText("PM2.5");
        pm25Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm25Lbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm25Lbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm25Lbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm25Lbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm25Lbl.weight = 3;

        TextView pm25Density = new TextView(context);
        pm25Density.setText(R.string.no_value_placeholder);
        pm25Density.setId(pm25_density_txt_id);
        pm25Density.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm25Density.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm25Density.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm25Density.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm25Density = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm25Density.weight = 3;

        TextView pm25Aqi = new TextView(context);
        pm25Aqi.setText(R.string.no_value_placeholder);
        pm25Aqi.setId(pm25_aqi_txt_id);
        pm25Aqi.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm25Aqi.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm25Aqi.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm25Aqi.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm25Aqi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm25Aqi.weight = 3;

        TextView pm25Aqi24h = new TextView(context);
        pm25Aqi24h.setText(R.string.no_value_placeholder);
        pm25Aqi24h.setId(pm25_24h_aqi_txt_id);
        pm25Aqi24h.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm25Aqi24h.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm25Aqi24h.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm25Aqi24h.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm25Aqi24h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm25Aqi24h.weight = 3;

        // The PM2.5 row cells carry the registered ids, so live values replace their placeholders.
        pm25Row.addView(pm25Lbl, layoutParamsPm25Lbl);
        pm25Row.addView(pm25Density, layoutParamsPm25Density);
        pm25Row.addView(pm25Aqi, layoutParamsPm25Aqi);
        pm25Row.addView(pm25Aqi24h, layoutParamsPm25Aqi24h);
        layoutContent.addView(pm25Row, layoutParamsPm25Row);

        //PM10 row
        LinearLayout pm10Row = new LinearLayout(context);
        pm10Row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsPm10Row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm10Row.weight = 1;

        TextView pm10Lbl = new TextView(context);
        pm10Lbl.setText("PM10");
        pm10Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm10Lbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm10Lbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm10Lbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm10Lbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm10Lbl.weight = 3;

        TextView pm10Density = new TextView(context);
        pm10Density.setText(R.string.no_value_placeholder);
        pm10Density.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm10Density.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm10Density.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm10Density.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm10Density = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm10Density.weight = 3;

        TextView pm10Aqi = new TextView(context);
        pm10Aqi.setText(R.string.no_value_placeholder);
        pm10Aqi.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm10Aqi.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm10Aqi.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm10Aqi.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm10Aqi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm10Aqi.weight = 3;

        TextView pm10Aqi24h = new TextView(context);
        pm10Aqi24h.setText(R.string.no_value_placeholder);
        pm10Aqi24h.setId(pm25_24h_aqi_txt_id);
        pm10Aqi24h.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        pm10Aqi24h.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pm10Aqi24h.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            pm10Aqi24h.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsPm10Aqi24h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPm10Aqi24h.weight = 3;

        pm10Row.addView(pm10Lbl, layoutParamsPm10Lbl);
        pm10Row.addView(pm10Density, layoutParamsPm10Density);
        pm10Row.addView(pm10Aqi, layoutParamsPm10Aqi);
        pm10Row.addView(pm10Aqi24h, layoutParamsPm10Aqi24h);
        layoutContent.addView(pm10Row, layoutParamsPm10Row);

        //CO2 row
        LinearLayout co2Row = new LinearLayout(context);
        co2Row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsCo2Row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCo2Row.weight = 1;

        TextView co2Lbl = new TextView(context);
        co2Lbl.setText("CO2");
        co2Lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        co2Lbl.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            co2Lbl.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            co2Lbl.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsCo2Lbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCo2Lbl.weight = 3;

        TextView co2Density = new TextView(context);
        co2Density.setText(R.string.no_value_placeholder);
        co2Density.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        co2Density.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            co2Density.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            co2Density.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsCo2Density = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCo2Density.weight = 3;

        TextView co2Aqi = new TextView(context);
        co2Aqi.setText(R.string.no_value_placeholder);
        co2Aqi.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        co2Aqi.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            co2Aqi.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            co2Aqi.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsCo2Aqi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCo2Aqi.weight = 3;

        TextView co2Aqi24h = new TextView(context);
        co2Aqi24h.setText(R.string.no_value_placeholder);
        co2Aqi24h.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
        co2Aqi24h.setTextColor(Color.parseColor(txtColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            co2Aqi24h.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            co2Aqi24h.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams layoutParamsCo2Aqi24h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCo2Aqi24h.weight = 3;

        co2Row.addView(co2Lbl, layoutParamsCo2Lbl);
        co2Row.addView(co2Density, layoutParamsCo2Density);
        co2Row.addView(co2Aqi, layoutParamsCo2Aqi);
        co2Row.addView(co2Aqi24h, layoutParamsCo2Aqi24h);
        layoutContent.addView(co2Row, layoutParamsCo2Row);

        // The returned block carries viewboxId. It is not added to any container or to
        // pm25BoxSetIds here.
        layout.addView(layoutContent, layoutParamsContent);
        return layout;
    }
}
