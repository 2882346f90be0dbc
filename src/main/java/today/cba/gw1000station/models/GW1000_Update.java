/*
 * Holds one set of station readings as plain String fields behind the API_Update interface: each
 * value goes in through its set_ method and comes back unchanged from the getter of the same name.
 * No value is parsed, converted, checked or defaulted, so a getter returns exactly the last String
 * given to its setter, and null if that setter never ran. Only passkey and timestamp are public
 * fields. Timestamp has no setter in this class and can be assigned only through its field.
 * Setters only assign, so they can be called in any order, and calling one again overwrites the
 * earlier value.
 */
package today.cba.gw1000station.models;

import java.util.Date;

public class GW1000_Update implements API_Update {

    /**
     * Every reading is kept as an unparsed String, so its formatting stays exactly as the setter
     * received it. A consumer that needs a number must parse it and must also handle null for any
     * reading that was never set.
     */
    private String outdoor_dew_point_temp;
    /**
     * Unlike the other readings, this field is public, so code can read or overwrite it without
     * set_passkey. Both routes write the same field, and whichever write runs last decides what
     * passkey() returns.
     */
    public String passkey;
    private String outdoor_temp;
    private String outdoor_humidity;
    private String indoor_temp;
    private String indoor_humidity;
    /**
     * The rain fields are stored independently and nothing here keeps them consistent. For
     * example, if hourly_rain is set to "5.0" and daily_rain to "1.0", both come back exactly so,
     * with no check that one covers the other.
     */
    private String rate_rain;
    private String event_rain;
    private String hourly_rain;
    private String daily_rain;
    private String weekly_rain;
    private String monthly_rain;
    private String yearly_rain;
    private String total_rain;
    private String solar;
    /**
     * This name is upper case and matches the UVI getter and the set_UVI setter exactly. Renaming
     * one of the three means renaming all of them, and the matching API_Update members too, or the
     * overrides stop compiling.
     */
    private String UVI;
    private String relative_pressure;
    private String absolute_pressure;
    private String avg_wind;
    private String gust_wind;
    private String direction_wind;
    private String gust_daily_max_wind;
    /**
     * The numbered groups run from 1 through 8 and give each channel its own field, getter and
     * setter. Adding a channel means adding all three here and the matching members in API_Update.
     */
    private String extra1_temp;
    private String extra2_temp;
    private String extra3_temp;
    private String extra4_temp;
    private String extra5_temp;
    private String extra6_temp;
    private String extra7_temp;
    private String extra8_temp;
    private String extra1_humidity;
    private String extra2_humidity;
    private String extra3_humidity;
    private String extra4_humidity;
    private String extra5_humidity;
    private String extra6_humidity;
    private String extra7_humidity;
    private String extra8_humidity;
    /**
     * Soil fields follow the same 1 through 8 numbering as the extra channels. Soil channel n and
     * extra channel n are separate fields, and nothing here links them.
     */
    private String soil1_humidity;
    private String soil2_humidity;
    private String soil3_humidity;
    private String soil4_humidity;
    private String soil5_humidity;
    private String soil6_humidity;
    private String soil7_humidity;
    private String soil8_humidity;
    /**
     * All three lightning values are Strings. lightning_time is not turned into a Date the way
     * timestamp is, so it keeps whatever form its setter was given.
     */
    private String lightning_time;
    private String lightning_num;
    private String lightning_distance;
    /**
     * The battery fields hold the raw string passed in. No threshold, scale or low-battery meaning
     * is applied here, so any reading of these values belongs to the consumer.
     */
    private String main_batt;
    private String extra1_batt;
    private String extra2_batt;
    private String extra3_batt;
    private String extra4_batt;
    private String extra5_batt;
    private String extra6_batt;
    private String extra7_batt;
    private String extra8_batt;
    private String soil1_batt;
    private String soil2_batt;
    private String soil3_batt;
    private String soil4_batt;
    private String soil5_batt;
    private String soil6_batt;
    private String soil7_batt;
    private String soil8_batt;
    private String lightning_batt;
    /**
     * The pm25 channels run 1 through 4, with five fields each: density, avg_24h density, aqi,
     * avg_24h aqi and batt. Nothing here derives an aqi from a density or an average from the
     * current value. Each one is stored exactly as set.
     */
    private String pm25_ch1_density;
    private String pm25_ch1_avg_24h_density;
    private String pm25_ch1_aqi;
    private String pm25_ch1_avg_24h_aqi;
    private String pm25_ch1_batt;
    private String pm25_ch2_density;
    private String pm25_ch2_avg_24h_density;
    private String pm25_ch2_aqi;
    private String pm25_ch2_avg_24h_aqi;
    private String pm25_ch2_batt;
    private String pm25_ch3_density;
    private String pm25_ch3_avg_24h_density;
    private String pm25_ch3_aqi;
    private String pm25_ch3_avg_24h_aqi;
    private String pm25_ch3_batt;
    private String pm25_ch4_density;
    private String pm25_ch4_avg_24h_density;
    private String pm25_ch4_aqi;
    private String pm25_ch4_avg_24h_aqi;
    private String pm25_ch4_batt;
    /**
     * This group is separate from the four numbered pm25 channels. Its names put 24h before co2
     * instead of using avg_24h, and the getters and setters below keep that exact spelling, so
     * calls must use it as written.
     */
    private String co2_temp;
    private String co2_humidity;
    private String pm25_co2_density;
    private String pm25_24h_co2_density;
    private String pm25_co2_aqi;
    private String pm25_24h_co2_aqi;
    private String pm10_co2_density;
    private String pm10_24h_co2_density;
    private String pm10_co2_aqi;
    private String pm10_24h_co2_aqi;
    private String co2;
    private String co2_24h;
    private String co2_batt;
    /**
     * Leak channels run 1 through 4 and stay Strings, so no mapping to a boolean takes place here.
     */
    private String leak_ch1;
    private String leak_ch2;
    private String leak_ch3;
    private String leak_ch4;
    /**
     * Temperature and battery for wn34 channels 1 through 8 sit in parallel fields. Channel n of
     * one array matches channel n of the other only by name, since no structure ties them
     * together.
     */
    private String wn34_ch1_temp;
    private String wn34_ch2_temp;
    private String wn34_ch3_temp;
    private String wn34_ch4_temp;
    private String wn34_ch5_temp;
    private String wn34_ch6_temp;
    private String wn34_ch7_temp;
    private String wn34_ch8_temp;
    private String wn34_ch1_batt;
    private String wn34_ch2_batt;
    private String wn34_ch3_batt;
    private String wn34_ch4_batt;
    private String wn34_ch5_batt;
    private String wn34_ch6_batt;
    private String wn34_ch7_batt;
    private String wn34_ch8_batt;
    /**
     * Humidity and battery for wn35 channels 1 through 8 follow the same parallel naming as the
     * wn34 group just above.
     */
    private String wn35_ch1_humidity;
    private String wn35_ch2_humidity;
    private String wn35_ch3_humidity;
    private String wn35_ch4_humidity;
    private String wn35_ch5_humidity;
    private String wn35_ch6_humidity;
    private String wn35_ch7_humidity;
    private String wn35_ch8_humidity;
    private String wn35_ch1_batt;
    private String wn35_ch2_batt;
    private String wn35_ch3_batt;
    private String wn35_ch4_batt;
    private String wn35_ch5_batt;
    private String wn35_ch6_batt;
    private String wn35_ch7_batt;
    private String wn35_ch8_batt;

    /**
     * This is the only non-String reading. It has no set_ method here, so it stays null until code
     * assigns the public field directly. Because Date is mutable and is stored and returned
     * without a copy, a change made to the returned object changes what this update holds.
     */
    public Date timestamp;


    /**
     * Returns the stored reference as is, and null until set_outdoor_dew_point_temp has run. The
     * value is not computed from outdoor_temp and outdoor_humidity, even though this class holds
     * both.
     */
    @Override
    public String outdoor_dew_point_temp() {
        return outdoor_dew_point_temp;
    }

    /**
     * Reads the public field, so it reflects direct assignments as well as calls to set_passkey.
     */
    @Override
    public String passkey() {
        return passkey;
    }

    /**
     * The getters are not declared in field order. Order has no effect, because each getter reads
     * only its own field.
     */
    @Override
    public String gust_wind() {
        return gust_wind;
    }

    @Override
    public String avg_wind() {
        return avg_wind;
    }

    @Override
    public String direction_wind() {
        return direction_wind;
    }

    @Override
    public String gust_daily_max_wind() {
        return gust_daily_max_wind;
    }

    @Override
    public String rate_rain() {
        return rate_rain;
    }

    @Override
    public String event_rain() {
        return event_rain;
    }

    @Override
    public String hourly_rain() {
        return hourly_rain;
    }

    /**
     * For example, after set_daily_rain("1.2") this returns "1.2". A later set_daily_rain(null)
     * makes it return null again.
     */
    @Override
    public String daily_rain() {
        return daily_rain;
    }

    @Override
    public String weekly_rain() {
        return weekly_rain;
    }

    @Override
    public String monthly_rain() {
        return monthly_rain;
    }

    @Override
    public String yearly_rain() {
        return yearly_rain;
    }

    @Override
    public String total_rain() {
        return total_rain;
    }

    /**
     * Returns the same Date object that was assigned to the public field, not a copy. It is null
     * if no caller has assigned it.
     */
    @Override
    public Date timestamp() {
        return timestamp;
    }

    @Override
    public String outdoor_humidity() {
        return outdoor_humidity;
    }

    @Override
    public String indoor_humidity() {
        return indoor_humidity;
    }

    @Override
    public String indoor_temp() {
        return indoor_temp;
    }

    @Override
    public String outdoor_temp() {
        return outdoor_temp;
    }

    @Override
    public String relative_pressure() {
        return relative_pressure;
    }

    @Override
    public String absolute_pressure() {
        return absolute_pressure;
    }

    /**
     * Returns the upper-case UVI field. The setter for it is set_UVI, keeping the same capital
     * letters.
     */
    @Override
    public String UVI() {
        return UVI;
    }

    @Override
    public String solar() {
        return solar;
    }

    /**
     * Each extra temperature getter reads only its own channel field. extra3_temp() returns null
     * when only channels 1 and 2 were set.
     */
    @Override
    public String extra1_temp() {
        return extra1_temp;
    }

    @Override
    public String extra2_temp() {
        return extra2_temp;
    }

    @Override
    public String extra3_temp() {
        return extra3_temp;
    }

    @Override
    public String extra4_temp() {
        return extra4_temp;
    }

    @Override
    public String extra5_temp() {
        return extra5_temp;
    }

    @Override
    public String extra6_temp() {
        return extra6_temp;
    }

    @Override
    public String extra7_temp() {
        return extra7_temp;
    }

    @Override
    public String extra8_temp() {
        return extra8_temp;
    }

    @Override
    public String extra1_humidity() {
        return extra1_humidity;
    }

    @Override
    public String extra2_humidity() {
        return extra2_humidity;
    }

    @Override
    public String extra3_humidity() {
        return extra3_humidity;
    }

    @Override
    public String extra4_humidity() {
        return extra4_humidity;
    }

    @Override
    public String extra5_humidity() {
        return extra5_humidity;
    }

    @Override
    public String extra6_humidity() {
        return extra6_humidity;
    }

    @Override
    public String extra7_humidity() {
        return extra7_humidity;
    }

    @Override
    public String extra8_humidity() {
        return extra8_humidity;
    }

    /**
     * Soil humidity is returned as the raw string. Values are not checked against a range, so
     * out-of-range input comes back unchanged.
     */
    @Override
    public String soil1_humidity() {
        return soil1_humidity;
    }

    @Override
    public String soil2_humidity() {
        return soil2_humidity;
    }

    @Override
    public String soil3_humidity() {
        return soil3_humidity;
    }

    @Override
    public String soil4_humidity() {
        return soil4_humidity;
    }

    @Override
    public String soil5_humidity() {
        return soil5_humidity;
    }

    @Override
    public String soil6_humidity() {
        return soil6_humidity;
    }

    @Override
    public String soil7_humidity() {
        return soil7_humidity;
    }

    @Override
    public String soil8_humidity() {
        return soil8_humidity;
    }

    /**
     * Returns the lightning time string exactly as stored. Comparing it with timestamp requires
     * parsing it first, since no conversion happens here.
     */
    @Override
    public String lightning_time() {
        return lightning_time;
    }

    @Override
    public String lightning_num() {
        return lightning_num;
    }

    @Override
    public String lightning_distance() {
        return lightning_distance;
    }

    /**
     * Returns the main battery string as given to set_main_batt. Its encoding is whatever the
     * caller supplied.
     */
    @Override
    public String main_batt() {
        return main_batt;
    }

    @Override
    public String extra1_batt() {
        return extra1_batt;
    }

    @Override
    public String extra2_batt() {
        return extra2_batt;
    }

    @Override
    public String extra3_batt() {
        return extra3_batt;
    }

    @Override
    public String extra4_batt() {
        return extra4_batt;
    }

    @Override
    public String extra5_batt() {
        return extra5_batt;
    }

    @Override
    public String extra6_batt() {
        return extra6_batt;
    }

    @Override
    public String extra7_batt() {
        return extra7_batt;
    }

    @Override
    public String extra8_batt() {
        return extra8_batt;
    }

    @Override
    public String soil1_batt() {
        return soil1_batt;
    }

    @Override
    public String soil2_batt() {
        return soil2_batt;
    }

    @Override
    public String soil3_batt() {
        return soil3_batt;
    }

    @Override
    public String soil4_batt() {
        return soil4_batt;
    }

    @Override
    public String soil5_batt() {
        return soil5_batt;
    }

    @Override
    public String soil6_batt() {
        return soil6_batt;
    }

    @Override
    public String soil7_batt() {
        return soil7_batt;
    }

    @Override
    public String soil8_batt() {
        return soil8_batt;
    }

    @Override
    public String lightning_batt() {
        return lightning_batt;
    }

    /**
     * Returns the channel 1 current density. It is independent of pm25_ch1_avg_24h_density(), so
     * the two can disagree freely.
     */
    @Override
    public String pm25_ch1_density() {
        return pm25_ch1_density;
    }

    @Override
    public String pm25_ch1_avg_24h_density() {
        return pm25_ch1_avg_24h_density;
    }

    @Override
    public String pm25_ch1_aqi() {
        return pm25_ch1_aqi;
    }

    @Override
    public String pm25_ch1_avg_24h_aqi() {
        return pm25_ch1_avg_24h_aqi;
    }

    /**
     * The battery field for each pm25 channel sits next to that channel's readings. Setting only
     * the readings leaves this getter returning null.
     */
    @Override
    public String pm25_ch1_batt() {
        return pm25_ch1_batt;
    }

    @Override
    public String pm25_ch2_density() {
        return pm25_ch2_density;
    }

    @Override
    public String pm25_ch2_avg_24h_density() {
        return pm25_ch2_avg_24h_density;
    }

    @Override
    public String pm25_ch2_aqi() {
        return pm25_ch2_aqi;
    }

    @Override
    public String pm25_ch2_avg_24h_aqi() {
        return pm25_ch2_avg_24h_aqi;
    }

    @Override
    public String pm25_ch2_batt() {
        return pm25_ch2_batt;
    }

    @Override
    public String pm25_ch3_density() {
        return pm25_ch3_density;
    }

    @Override
    public String pm25_ch3_avg_24h_density() {
        return pm25_ch3_avg_24h_density;
    }

    @Override
    public String pm25_ch3_aqi() {
        return pm25_ch3_aqi;
    }

    @Override
    public String pm25_ch3_avg_24h_aqi() {
        return pm25_ch3_avg_24h_aqi;
    }

    @Override
    public String pm25_ch3_batt() {
        return pm25_ch3_batt;
    }

    @Override
    public String pm25_ch4_density() {
        return pm25_ch4_density;
    }

    @Override
    public String pm25_ch4_avg_24h_density() {
        return pm25_ch4_avg_24h_density;
    }

    @Override
    public String pm25_ch4_aqi() {
        return pm25_ch4_aqi;
    }

    @Override
    public String pm25_ch4_avg_24h_aqi() {
        return pm25_ch4_avg_24h_aqi;
    }

    @Override
    public String pm25_ch4_batt() {
        return pm25_ch4_batt;
    }

    @Override
    public String co2_temp() {
        return co2_temp;
    }

    @Override
    public String co2_humidity() {
        return co2_humidity;
    }

    /**
     * Follows the 24h-before-co2 naming of this group. The 24-hour counterpart is
     * pm25_24h_co2_density(), not a name containing avg_24h.
     */
    @Override
    public String pm25_co2_density() {
        return pm25_co2_density;
    }

    @Override
    public String pm25_24h_co2_density() {
        return pm25_24h_co2_density;
    }

    @Override
    public String pm25_co2_aqi() {
        return pm25_co2_aqi;
    }

    @Override
    public String pm25_24h_co2_aqi() {
        return pm25_24h_co2_aqi;
    }

    @Override
    public String pm10_co2_density() {
        return pm10_co2_density;
    }

    @Override
    public String pm10_24h_co2_density() {
        return pm10_24h_co2_density;
    }

    @Override
    public String pm10_co2_aqi() {
        return pm10_co2_aqi;
    }

    @Override
    public String pm10_24h_co2_aqi() {
        return pm10_24h_co2_aqi;
    }

    /**
     * Returns the current co2 string. co2_24h() is a separate field and is not averaged from
     * repeated set_co2 calls, because each call just overwrites this one.
     */
    @Override
    public String co2() {
        return co2;
    }

    @Override
    public String co2_24h() {
        return co2_24h;
    }

    @Override
    public String co2_batt() {
        return co2_batt;
    }

    /**
     * Returns the leak channel 1 value untouched, and null if that channel was never reported.
     */
    @Override
    public String leak_ch1() {
        return leak_ch1;
    }

    @Override
    public String leak_ch2() {
        return leak_ch2;
    }

    @Override
    public String leak_ch3() {
        return leak_ch3;
    }

    @Override
    public String leak_ch4() {
        return leak_ch4;
    }

    /**
     * wn34 temperatures have their own fields and are not merged with extra1_temp through
     * extra8_temp, even where channel numbers match.
     */
    @Override
    public String wn34_ch1_temp() {
        return wn34_ch1_temp;
    }

    @Override
    public String wn34_ch2_temp() {
        return wn34_ch2_temp;
    }

    @Override
    public String wn34_ch3_temp() {
        return wn34_ch3_temp;
    }

    @Override
    public String wn34_ch4_temp() {
        return wn34_ch4_temp;
    }

    @Override
    public String wn34_ch5_temp() {
        return wn34_ch5_temp;
    }

    @Override
    public String wn34_ch6_temp() {
        return wn34_ch6_temp;
    }

    @Override
    public String wn34_ch7_temp() {
        return wn34_ch7_temp;
    }

    @Override
    public String wn34_ch8_temp() {
        return wn34_ch8_temp;
    }

    @Override
    public String wn34_ch1_batt() {
        return wn34_ch1_batt;
    }

    @Override
    public String wn34_ch2_batt() {
        return wn34_ch2_batt;
    }

    @Override
    public String wn34_ch3_batt() {
        return wn34_ch3_batt;
    }

    @Override
    public String wn34_ch4_batt() {
        return wn34_ch4_batt;
    }

    @Override
    public String wn34_ch5_batt() {
        return wn34_ch5_batt;
    }

    @Override
    public String wn34_ch6_batt() {
        return wn34_ch6_batt;
    }

    @Override
    public String wn34_ch7_batt() {
        return wn34_ch7_batt;
    }

    @Override
    public String wn34_ch8_batt() {
        return wn34_ch8_batt;
    }

    /**
     * wn35 humidities are held apart from extra and soil humidities. Each getter returns only its
     * own channel's last value.
     */
    @Override
    public String wn35_ch1_humidity() {
        return wn35_ch1_humidity;
    }

    @Override
    public String wn35_ch2_humidity() {
        return wn35_ch2_humidity;
    }

    @Override
    public String wn35_ch3_humidity() {
        return wn35_ch3_humidity;
    }

    @Override
    public String wn35_ch4_humidity() {
        return wn35_ch4_humidity;
    }

    @Override
    public String wn35_ch5_humidity() {
        return wn35_ch5_humidity;
    }

    @Override
    public String wn35_ch6_humidity() {
        return wn35_ch6_humidity;
    }

    @Override
    public String wn35_ch7_humidity() {
        return wn35_ch7_humidity;
    }

    @Override
    public String wn35_ch8_humidity() {
        return wn35_ch8_humidity;
    }

    /**
     * Pairs by name with wn35_ch1_humidity(). The two are set and read independently.
     */
    @Override
    public String wn35_ch1_batt() {
        return wn35_ch1_batt;
    }

    @Override
    public String wn35_ch2_batt() {
        return wn35_ch2_batt;
    }

    @Override
    public String wn35_ch3_batt() {
        return wn35_ch3_batt;
    }

    @Override
    public String wn35_ch4_batt() {
        return wn35_ch4_batt;
    }

    @Override
    public String wn35_ch5_batt() {
        return wn35_ch5_batt;
    }

    @Override
    public String wn35_ch6_batt() {
        return wn35_ch6_batt;
    }

    @Override
    public String wn35_ch7_batt() {
        return wn35_ch7_batt;
    }

    @Override
    public String wn35_ch8_batt() {
        return wn35_ch8_batt;
    }

    /**
     * Assigns the argument with no null check, trim or parse. Passing null clears the reading, so
     * the matching getter returns null again.
     */
    @Override
    public void set_outdoor_dew_point_temp(String val) {
        outdoor_dew_point_temp = val;
    }

    /**
     * Writes the same public field that callers can also assign directly. A later direct
     * assignment replaces what this setter stored, and the reverse is also true.
     */
    @Override
    public void set_passkey(String val) {
        passkey = val;
    }

    @Override
    public void set_outdoor_temp(String val) {
        outdoor_temp = val;
    }

    @Override
    public void set_outdoor_humidity(String val) {
        outdoor_humidity = val;
    }

    @Override
    public void set_indoor_temp(String val) {
        indoor_temp = val;
    }

    @Override
    public void set_indoor_humidity(String val) {
        indoor_humidity = val;
    }

    /**
     * The rain setters do not check their input against each other. Calling set_rate_rain does not
     * touch event_rain or any other total.
     */
    @Override
    public void set_rate_rain(String val) {
        rate_rain = val;
    }

    @Override
    public void set_event_rain(String val) {
        event_rain = val;
    }

    @Override
    public void set_hourly_rain(String val) {
        hourly_rain = val;
    }

    @Override
    public void set_daily_rain(String val) {
        daily_rain = val;
    }

    @Override
    public void set_weekly_rain(String val) {
        weekly_rain = val;
    }

    @Override
    public void set_monthly_rain(String val) {
        monthly_rain = val;
    }

    @Override
    public void set_yearly_rain(String val) {
        yearly_rain = val;
    }

    @Override
    public void set_total_rain(String val) {
        total_rain = val;
    }

    @Override
    public void set_solar(String val) {
        solar = val;
    }

    /**
     * Keeps the upper-case spelling of the field. The interface method is set_UVI, not a
     * lower-case form.
     */
    @Override
    public void set_UVI(String val) {
        UVI = val;
    }

    @Override
    public void set_relative_pressure(String val) {
        relative_pressure = val;
    }

    @Override
    public void set_absolute_pressure(String val) {
        absolute_pressure = val;
    }

    @Override
    public void set_avg_wind(String val) {
        avg_wind = val;
    }

    @Override
    public void set_gust_wind(String val) {
        gust_wind = val;
    }

    @Override
    public void set_direction_wind(String val) {
        direction_wind = val;
    }

    @Override
    public void set_gust_daily_max_wind(String val) {
        gust_daily_max_wind = val;
    }

    /**
     * The extra temperature setters each write one channel. set_extra5_temp("21.0") changes only
     * extra5_temp and leaves the other seven as they were.
     */
    @Override
    public void set_extra1_temp(String val) {
        extra1_temp = val;
    }

    @Override
    public void set_extra2_temp(String val) {
        extra2_temp = val;
    }

    @Override
    public void set_extra3_temp(String val) {
        extra3_temp = val;
    }

    @Override
    public void set_extra4_temp(String val) {
        extra4_temp = val;
    }

    @Override
    public void set_extra5_temp(String val) {
        extra5_temp = val;
    }

    @Override
    public void set_extra6_temp(String val) {
        extra6_temp = val;
    }

    @Override
    public void set_extra7_temp(String val) {
        extra7_temp = val;
    }

    @Override
    public void set_extra8_temp(String val) {
        extra8_temp = val;
    }

    @Override
    public void set_extra1_humidity(String val) {
        extra1_humidity = val;
    }

    @Override
    public void set_extra2_humidity(String val) {
        extra2_humidity = val;
    }

    @Override
    public void set_extra3_humidity(String val) {
        extra3_humidity = val;
    }

    @Override
    public void set_extra4_humidity(String val) {
        extra4_humidity = val;
    }

    @Override
    public void set_extra5_humidity(String val) {
        extra5_humidity = val;
    }

    @Override
    public void set_extra6_humidity(String val) {
        extra6_humidity = val;
    }

    @Override
    public void set_extra7_humidity(String val) {
        extra7_humidity = val;
    }

    @Override
    public void set_extra8_humidity(String val) {
        extra8_humidity = val;
    }

    @Override
    public void set_soil1_humidity(String val) {
        soil1_humidity = val;
    }

    @Override
    public void set_soil2_humidity(String val) {
        soil2_humidity = val;
    }

    @Override
    public void set_soil3_humidity(String val) {
        soil3_humidity = val;
    }

    @Override
    public void set_soil4_humidity(String val) {
        soil4_humidity = val;
    }

    @Override
    public void set_soil5_humidity(String val) {
        soil5_humidity = val;
    }

    @Override
    public void set_soil6_humidity(String val) {
        soil6_humidity = val;
    }

    @Override
    public void set_soil7_humidity(String val) {
        soil7_humidity = val;
    }

    @Override
    public void set_soil8_humidity(String val) {
        soil8_humidity = val;
    }

    /**
     * Stores the time as a String. Nothing converts it to a Date or compares it with timestamp.
     */
    @Override
    public void set_lightning_time(String val) {
        lightning_time = val;
    }

    @Override
    public void set_lightning_num(String val) {
        lightning_num = val;
    }

    @Override
    public void set_lightning_distance(String val) {
        lightning_distance = val;
    }

    /**
     * Stores the main battery value as given. No low-battery decision is made here.
     */
    @Override
    public void set_main_batt(String val) {
        main_batt = val;
    }

    @Override
    public void set_extra1_batt(String val) {
        extra1_batt = val;
    }

    @Override
    public void set_extra2_batt(String val) {
        extra2_batt = val;
    }

    @Override
    public void set_extra3_batt(String val) {
        extra3_batt = val;
    }

    @Override
    public void set_extra4_batt(String val) {
        extra4_batt = val;
    }

    @Override
    public void set_extra5_batt(String val) {
        extra5_batt = val;
    }

    @Override
    public void set_extra6_batt(String val) {
        extra6_batt = val;
    }

    @Override
    public void set_extra7_batt(String val) {
        extra7_batt = val;
    }

    @Override
    public void set_extra8_batt(String val) {
        extra8_batt = val;
    }

    @Override
    public void set_soil1_batt(String val) {
        soil1_batt = val;
    }

    @Override
    public void set_soil2_batt(String val) {
        soil2_batt = val;
    }

    @Override
    public void set_soil3_batt(String val) {
        soil3_batt = val;
    }

    @Override
    public void set_soil4_batt(String val) {
        soil4_batt = val;
    }

    @Override
    public void set_soil5_batt(String val) {
        soil5_batt = val;
    }

    @Override
    public void set_soil6_batt(String val) {
        soil6_batt = val;
    }

    @Override
    public void set_soil7_batt(String val) {
        soil7_batt = val;
    }

    @Override
    public void set_soil8_batt(String val) {
        soil8_batt = val;
    }

    @Override
    public void set_lightning_batt(String val) {
        lightning_batt = val;
    }

    /**
     * Setting a density does not update the matching aqi or avg_24h fields, so callers must set
     * each of them to keep a channel complete.
     */
    @Override
    public void set_pm25_ch1_density(String val) {
        pm25_ch1_density = val;
    }

    @Override
    public void set_pm25_ch1_avg_24h_density(String val) {
        pm25_ch1_avg_24h_density = val;
    }

    @Override
    public void set_pm25_ch1_aqi(String val) {
        pm25_ch1_aqi = val;
    }

    @Override
    public void set_pm25_ch1_avg_24h_aqi(String val) {
        pm25_ch1_avg_24h_aqi = val;
    }

    @Override
    public void set_pm25_ch1_batt(String val) {
        pm25_ch1_batt = val;
    }

    @Override
    public void set_pm25_ch2_density(String val) {
        pm25_ch2_density = val;
    }

    @Override
    public void set_pm25_ch2_avg_24h_density(String val) {
        pm25_ch2_avg_24h_density = val;
    }

    @Override
    public void set_pm25_ch2_aqi(String val) {
        pm25_ch2_aqi = val;
    }

    @Override
    public void set_pm25_ch2_avg_24h_aqi(String val) {
        pm25_ch2_avg_24h_aqi = val;
    }

    @Override
    public void set_pm25_ch2_batt(String val) {
        pm25_ch2_batt = val;
    }

    @Override
    public void set_pm25_ch3_density(String val) {
        pm25_ch3_density = val;
    }

    @Override
    public void set_pm25_ch3_avg_24h_density(String val) {
        pm25_ch3_avg_24h_density = val;
    }

    @Override
    public void set_pm25_ch3_aqi(String val) {
        pm25_ch3_aqi = val;
    }

    @Override
    public void set_pm25_ch3_avg_24h_aqi(String val) {
        pm25_ch3_avg_24h_aqi = val;
    }

    @Override
    public void set_pm25_ch3_batt(String val) {
        pm25_ch3_batt = val;
    }

    @Override
    public void set_pm25_ch4_density(String val) {
        pm25_ch4_density = val;
    }

    @Override
    public void set_pm25_ch4_avg_24h_density(String val) {
        pm25_ch4_avg_24h_density = val;
    }

    @Override
    public void set_pm25_ch4_aqi(String val) {
        pm25_ch4_aqi = val;
    }

    @Override
    public void set_pm25_ch4_avg_24h_aqi(String val) {
        pm25_ch4_avg_24h_aqi = val;
    }

    @Override
    public void set_pm25_ch4_batt(String val) {
        pm25_ch4_batt = val;
    }

    @Override
    public void set_co2_temp(String val) {
        co2_temp = val;
    }

    @Override
    public void set_co2_humidity(String val) {
        co2_humidity = val;
    }

    /**
     * The setter names in this group keep the 24h-before-co2 order, for example
     * set_pm25_24h_co2_density, matching the getters and fields.
     */
    @Override
    public void set_pm25_co2_density(String val) {
        pm25_co2_density = val;
    }

    @Override
    public void set_pm25_24h_co2_density(String val) {
        pm25_24h_co2_density = val;
    }

    @Override
    public void set_pm25_co2_aqi(String val) {
        pm25_co2_aqi = val;
    }

    @Override
    public void set_pm25_24h_co2_aqi(String val) {
        pm25_24h_co2_aqi = val;
    }

    @Override
    public void set_pm10_co2_density(String val) {
        pm10_co2_density = val;
    }

    @Override
    public void set_pm10_24h_co2_density(String val) {
        pm10_24h_co2_density = val;
    }

    @Override
    public void set_pm10_co2_aqi(String val) {
        pm10_co2_aqi = val;
    }

    @Override
    public void set_pm10_24h_co2_aqi(String val) {
        pm10_24h_co2_aqi = val;
    }

    /**
     * Overwrites the current co2 reading only. set_co2_24h must be called separately to change the
     * 24-hour field.
     */
    @Override
    public void set_co2(String val) {
        co2 = val;
    }

    @Override
    public void set_co2_24h(String val) {
        co2_24h = val;
    }

    @Override
    public void set_co2_batt(String val) {
        co2_batt = val;
    }

    /**
     * Stores the leak channel 1 value as a String with no mapping to true or false.
     */
    @Override
    public void set_leak_ch1(String val) {
        leak_ch1 = val;
    }

    @Override
    public void set_leak_ch2(String val) {
        leak_ch2 = val;
    }

    @Override
    public void set_leak_ch3(String val) {
        leak_ch3 = val;
    }

    @Override
    public void set_leak_ch4(String val) {
        leak_ch4 = val;
    }

    /**
     * Writes only the wn34 channel 1 temperature. Its battery needs its own call to
     * set_wn34_ch1_batt.
     */
    @Override
    public void set_wn34_ch1_temp(String val) {
        wn34_ch1_temp = val;
    }

    @Override
    public void set_wn34_ch2_temp(String val) {
        wn34_ch2_temp = val;
    }

    @Override
    public void set_wn34_ch3_temp(String val) {
        wn34_ch3_temp = val;
    }

    @Override
    public void set_wn34_ch4_temp(String val) {
        wn34_ch4_temp = val;
    }

    @Override
    public void set_wn34_ch5_temp(String val) {
        wn34_ch5_temp = val;
    }

    @Override
    public void set_wn34_ch6_temp(String val) {
        wn34_ch6_temp = val;
    }

    @Override
    public void set_wn34_ch7_temp(String val) {
        wn34_ch7_temp = val;
    }

    @Override
    public void set_wn34_ch8_temp(String val) {
        wn34_ch8_temp = val;
    }

    @Override
    public void set_wn34_ch1_batt(String val) {
        wn34_ch1_batt = val;
    }

    @Override
    public void set_wn34_ch2_batt(String val) {
        wn34_ch2_batt = val;
    }

    @Override
    public void set_wn34_ch3_batt(String val) {
        wn34_ch3_batt = val;
    }

    @Override
    public void set_wn34_ch4_batt(String val) {
        wn34_ch4_batt = val;
    }

    @Override
    public void set_wn34_ch5_batt(String val) {
        wn34_ch5_batt = val;
    }

    @Override
    public void set_wn34_ch6_batt(String val) {
        wn34_ch6_batt = val;
    }

    @Override
    public void set_wn34_ch7_batt(String val) {
        wn34_ch7_batt = val;
    }

    @Override
    public void set_wn34_ch8_batt(String val) {
        wn34_ch8_batt = val;
    }

    /**
     * Writes only the wn35 channel 1 humidity. The extra and soil humidity fields are left
     * unchanged.
     */
    @Override
    public void set_wn35_ch1_humidity(String val) {
        wn35_ch1_humidity = val;
    }

    @Override
    public void set_wn35_ch2_humidity(String val) {
        wn35_ch2_humidity = val;
    }

    @Override
    public void set_wn35_ch3_humidity(String val) {
        wn35_ch3_humidity = val;
    }

    @Override
    public void set_wn35_ch4_humidity(String val) {
        wn35_ch4_humidity = val;
    }

    @Override
    public void set_wn35_ch5_humidity(String val) {
        wn35_ch5_humidity = val;
    }

    @Override
    public void set_wn35_ch6_humidity(String val) {
        wn35_ch6_humidity = val;
    }

    @Override
    public void set_wn35_ch7_humidity(String val) {
        wn35_ch7_humidity = val;
    }

    @Override
    public void set_wn35_ch8_humidity(String val) {
        wn35_ch8_humidity = val;
    }

    @Override
    public void set_wn35_ch1_batt(String val) {
        wn35_ch1_batt = val;
    }

    @Override
    public void set_wn35_ch2_batt(String val) {
        wn35_ch2_batt = val;
    }

    @Override
    public void set_wn35_ch3_batt(String val) {
        wn35_ch3_batt = val;
    }

    @Override
    public void set_wn35_ch4_batt(String val) {
        wn35_ch4_batt = val;
    }

    @Override
    public void set_wn35_ch5_batt(String val) {
        wn35_ch5_batt = val;
    }

    @Override
    public void set_wn35_ch6_batt(String val) {
        wn35_ch6_batt = val;
    }

    @Override
    public void set_wn35_ch7_batt(String val) {
        wn35_ch7_batt = val;
    }

    /**
     * This is the last setter. Like every other one it only assigns, so a new reading needs only a
     * field, a getter and a setter here plus the matching API_Update members.
     */
    @Override
    public void set_wn35_ch8_batt(String val) {
        wn35_ch8_batt = val;
    }


}
