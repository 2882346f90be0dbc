/*
 * Converts raw weather-station readings into the units the user has chosen, rounds them for
 * display, and maps readings to text labels. The constructor reads each chosen unit once from the
 * default SharedPreferences, falling back to the caller's map. Each calculate method switches on
 * that cached choice and hands the reading and its source unit to a to* converter. A converter
 * multiplies only for a known source unit and otherwise just rounds. The kept Context supplies the
 * localized air-quality level strings, and getUnitBasedOnSensor picks a unit label from the same
 * cached choices.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Map;

import today.cba.gw1000station.R;

public class UnitHelper {
    SharedPreferences prefs;
    Context ctx;
    /**
     * Cached unit choices, fixed at construction; later preference changes are not seen until a
     * new UnitHelper is built. If neither the preference nor the map gives a value, the field is
     * null and switching on it in the matching calculate method throws NullPointerException.
     */
    String selectedWindUnit,selectedTempUnit,selectedBarometerUnit,
            selectedRainUnit,selectedDistanceUnit,selectedDensityUnit;
   //Constructor
   public UnitHelper(Context context,Map<String,String> units){
       ctx=context;
        // The map keys are "wind", "temp", "barometer", "rain", "distance" and "density", and each
        // one is used only as the default for its preference key.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        selectedWindUnit=prefs.getString("wind_unit",units.get("wind"));
        selectedTempUnit=prefs.getString("temp_unit",units.get("temp"));
        selectedBarometerUnit=prefs.getString("barometer_unit",units.get("barometer"));
        selectedRainUnit=prefs.getString("rain_unit",units.get("rain"));
        selectedDistanceUnit=prefs.getString("distance_unit",units.get("distance"));
        selectedDensityUnit=prefs.getString("density_unit",units.get("density"));

   }

    public String getSelectedWindUnitText() {
        return selectedWindUnit;
    }
    public String getSelectedTempUnit() {
        return selectedTempUnit;
    }

    public String getSelectedBarometerUnit() {
        return selectedBarometerUnit;
    }

    public String getSelectedRainUnit() {
        return selectedRainUnit;
    }

    public String getSelectedDistanceUnit() {
        return selectedDistanceUnit;
    }

    public String getSelectedDensityUnit() {
        return selectedDensityUnit;
    }

    /**
     * Converts from the reading's own unit to the selected wind unit. An unknown selection returns
     * the input rounded to one decimal. Example: selected "ms" with 10 "mph" gives 10*0.44704 =
     * 4.4704, which rounds to 4.5.
     */
    public float calculateWind(float input,String defaultUnit){
        switch (selectedWindUnit){
            case "kmh":
                return round(toKmh(input,defaultUnit));
            case "ms":
                return round(toMs(input,defaultUnit));
            case "Kts":
                return round(toKts(input,defaultUnit));
        }
        return round(input);
    }

    /**
     * Only "mph" is converted; any other source is taken as already in km/h and only rounded.
     * Example: 10 mph gives 16.09344, which becomes 16.1.
     */
    public float toKmh(float input,String originalUnit){
        switch (originalUnit){
            case "mph":
                return round(input*1.609344f);
            }

        return round(input);
    }
    public float toMph(float input,String originalUnit){
        throw new UnsupportedOperationException("Not yet implemented");
    }
    /**
     * Example: 10 mph times 0.868976 is 8.68976, which rounds to 8.7 knots.
     */
    public float toKts(float input,String originalUnit){
        switch (originalUnit){
            case "mph":
                return round(input*0.868976f);
        }
        return round(input);
    }
    public float toMs(float input,String originalUnit){
        switch (originalUnit){
            case "mph":
                return round(input*0.44704f);
        }
        return round(input);
    }



    /**
     * Only an "hpa" selection converts. Any other selection keeps the reading with three decimals
     * through roundFine, so small pressure values such as 29.921 are not cut to one decimal.
     */
    public float calculateBarometer(float input,String defaultUnit){
        switch (selectedBarometerUnit){
            case "hpa":
                return round(toHpa(input,defaultUnit));
        }
        return roundFine(input);
    }
    /**
     * Example: 29.92 inches times 33.86 is 1013.09, which rounds to 1013.1 hPa.
     */
    public float toHpa(float input,String originalUnit){
        switch (originalUnit){
            case "inches":
                return round(input*33.86f);
        }

        return round(input);
    }
    public float toPressureInches(float input,String originalUnit){
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The to* results are returned directly because toC and toF already round to one decimal.
     */
    public float calculateTemp(float input,String defaultUnit){
        switch (selectedTempUnit){
            case "c":
                return toC(input,defaultUnit);
            case "f":
                return toF(input,defaultUnit);
        }
        return round(input);
    }
    /**
     * Example: 50 F gives (50-32)*5/9 = 10.0 C.
     */
    public float toC(float input,String originalUnit){
        switch (originalUnit){
            case "f":
                return round(((input-32)*5)/9);
        }
        return round(input);
    }
    /**
     * Example: 20 C gives 20/5*9+32 = 68.0 F.
     */
    public  float toF(float input,String originalUnit){
        switch (originalUnit){
            case "c":
                return round((input/5)*9 + 32);
        }
        return round(input);
    }

    /**
     * Only an "mm" selection converts; otherwise the reading keeps three decimals, for example
     * 0.123.
     */
    public float calculateRain(float input,String defaultUnit){
        switch (selectedRainUnit){
            case "mm":
                return round(toMm(input,defaultUnit));
        }
        return roundFine(input);
    }
    /**
     * Example: 0.5 inches times 25.4 is 12.7 mm.
     */
    public float toMm(float input,String originalUnit){
        switch (originalUnit){
            case "inches":
                return round(input*25.4f);
        }
        return round(input);
    }
    public float toInches(float input,String originalUnit){
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public float calculateHumidity(float input){
        return round(input);
    }

    public float calculateSolar(float input){
        return round(input);
    }

    /**
     * Selecting "miles" converts from "km", and selecting "km" converts from "miles". Any other
     * pairing is only rounded.
     */
    public float calculateDistance(float input,String defaultUnit){
        switch (selectedDistanceUnit){
            case "miles":
                return toMiles(input,defaultUnit);
            case "km":
                return toKm(input,defaultUnit);
        }
        return round(input);
    }
    /**
     * Example: 10 miles times 1.6093 is 16.093, which rounds to 16.1 km.
     */
    public float toKm(float input,String originalUnit){
        switch (originalUnit){
            case "miles":
                return round(input*1.6093f);
        }
        return round(input);
    }

    /**
     * Example: 10 km times 0.6213 is 6.213, which rounds to 6.2 miles.
     */
    public float toMiles(float input,String originalUnit){
        switch (originalUnit){
            case "km":
                return round(input*0.6213f);
        }
        return round(input);
    }

    /**
     * Only the "AQI" selection routes through toAQI; any other selection is rounded to one
     * decimal.
     */
    public float calculateDensity(float input,String defaultUnit){
        switch (selectedDensityUnit){
            case "AQI":
                return toAQI(input,defaultUnit);
        }
        return round(input);
    }
    public float toAQI(float input, String originalUnit){
        switch (originalUnit){
            case "ug/m3":

        }
        return round(input);
    }

    /**
     * Maps a PM2.5 reading to one of six level strings by descending bands. Each upper bound is
     * inclusive, so 250.4 gives level 5 and 15.5 gives level 1. Negative or NaN input falls
     * through to level 1.
     */
    public String getAQIStringFromPM25(float input){
        if(input>250.4f){
            return ctx.getResources().getString(R.string.aqi_lvl_6);
        }else if((input<=250.4f && input>150.4f)){
            return ctx.getResources().getString(R.string.aqi_lvl_5);
        }else if(input<=150.4f && input>65.4f){
            return ctx.getResources().getString(R.string.aqi_lvl_4);
        }else if(input<=65.4f && input>40.4f){
            return ctx.getResources().getString(R.string.aqi_lvl_3);
        }else if(input<=40.4f && input>15.5f){
            return ctx.getResources().getString(R.string.aqi_lvl_2);
        }else{
            return ctx.getResources().getString(R.string.aqi_lvl_1);
        }
    }
    /**
     *
     * @param input PM10 value
     * @return level string
     */
    public String getAQIStringFromPM10(float input){
        // Same banding as the PM2.5 method with PM10 bounds. For example, 424.0 is level 5, 55.0
        // is level 1 and 55.1 is level 2.
        if(input>424.0f){
            return ctx.getResources().getString(R.string.aqi_lvl_6);
        }else if((input<=424.f && input>354.0f)){
            return ctx.getResources().getString(R.string.aqi_lvl_5);
        }else if(input<=354.0f && input>254.0){
            return ctx.getResources().getString(R.string.aqi_lvl_4);
        }else if(input<=254.0f && input>154.0){
            return ctx.getResources().getString(R.string.aqi_lvl_3);
        }else if(input<=154.0f && input>55.0){
            return ctx.getResources().getString(R.string.aqi_lvl_2);
        }else{
            return ctx.getResources().getString(R.string.aqi_lvl_1);
        }
    }


    /**
     * Rounds to one decimal by scaling by 10, rounding half up and scaling back. Example: 12.345
     * becomes 123.45, then 123, then 12.3.
     */
    public float round(double number){
        number = Math.round(number * 10);
        return (float)number/10;
    }
    /**
     * Math.round on a float returns an int, which saturates at Integer.MAX_VALUE, so readings
     * above roughly 214 million clamp.
     */
    public float round(float number){
        int mil = Math.round(number * 10);
        return (float)mil/10;
    }
    /**
     * Keeps three decimals. Example: 29.9213 becomes 29921.3, then 29921, then 29.921. With int
     * saturation, results above about 2147483.647 clamp.
     */
    public float roundFine(float number){
        int mil = Math.round(number * 1000);
        return (float)mil/1000;
    }
    /**
     * Matches on the id's suffix in this order and returns "" for an unmatched id. A null id
     * throws NullPointerException.
     */
    public String getUnitBasedOnSensor(String id){
        if(id.endsWith("_humidity")){
            return "%";
        }else if(id.endsWith("_temp")){
            return getSelectedTempUnit();
        }else if(id.endsWith("_wind")){
            return getSelectedWindUnitText();
        }else if(id.endsWith("rain")){
            return getSelectedRainUnit();
        }else if(id.endsWith("_pressure")){
            return getSelectedBarometerUnit();
        }else if(id.endsWith("_distance")){
            return getSelectedDistanceUnit();
        }else if(id.endsWith("_density")){
            return getSelectedDensityUnit();
        }
        return "";
    }

    /**
     * Splits the circle into 16 compass points about 22.5 degrees wide, with whole-number bounds
     * and inclusive upper edges. For example, 34 is NNE and 34.5 is NE. North wraps across 0:
     * anything above 349 or at most 11, including values over 360 and negative values, is "N".
     */
    public String convertWindAngleToDirection(float windDirectionValue) {
        if((windDirectionValue>349 || windDirectionValue<=11)){
            return "N";
        }else if(windDirectionValue>11 && windDirectionValue<=34){
            return "NNE";
        }else if(windDirectionValue>34 && windDirectionValue<=56){
            return "NE";
        }else if(windDirectionValue>56 && windDirectionValue<=79){
            return "ENE";
        }else if(windDirectionValue>79 && windDirectionValue<=101){
            return "E";
        }else if(windDirectionValue>101 && windDirectionValue<=124){
            return "ESE";
        }else if(windDirectionValue>124 && windDirectionValue<=146){
            return "SE";
        }else if(windDirectionValue>146 && windDirectionValue<=169){
            return "SSE";
        }else if(windDirectionValue>169 && windDirectionValue<=191){
            return "S";
        }else if(windDirectionValue>191 && windDirectionValue<=214){
            return "SSW";
        }else if(windDirectionValue>214 && windDirectionValue<=236){
            return "SW";
        }else if(windDirectionValue>236 && windDirectionValue<=259){
            return "WSW";
        }else if(windDirectionValue>259 && windDirectionValue<=281){
            return "W";
        }else if(windDirectionValue>281 && windDirectionValue<=304){
            return "WNW";
        }else if(windDirectionValue>304 && windDirectionValue<=326){
            return "NW";
        }else if(windDirectionValue>326 && windDirectionValue<=349){
            return "NNW";
        }
        // Only reached for NaN, because every comparison with NaN is false.
        return null;
    }
}
