/*
 * Describes one snapshot of station readings in which every measurement is carried as a String,
 * written through a set_ method and read back through a getter of the same name without the set_
 * prefix. Because values stay as text, this contract does no parsing, unit handling or range
 * checking, and the implementing class decides what an empty, null or malformed value means. The
 * only non-text member is timestamp(), which has no setter here, so how it gets its value is left
 * to the implementing class. Float minimum and maximum values for most of these readings are
 * described separately by API_UpdateArchive.
 */
package today.cba.gw1000station.models;

import java.util.Date;

/**
 * Setters and getters form two parallel lists in the same order. Adding a reading means adding a
 * set_ method to the first list and a matching getter to the second; otherwise an implementation
 * could accept a value it never exposes.
 */
public interface API_Update {
    /**
     * This is the only Date-typed member and the only member with no setter, so callers can read
     * when a snapshot was taken but cannot change it through this interface.
     */
    Date    timestamp();
    /**
     * Passed in as text like the readings, but unlike them it has no counterpart in
     * API_UpdateArchive.
     */
    void    set_passkey(String val);
    void    set_absolute_pressure(String val);
    void    set_avg_wind(String val);
    /**
     * The co2 group carries its own temperature, humidity and batt values under the co2_ prefix
     * rather than reusing the indoor or outdoor fields.
     */
    void    set_co2(String val);
    void    set_co2_24h(String val);
    void    set_co2_batt(String val);
    void    set_co2_humidity(String val);
    void    set_co2_temp(String val);
    void    set_daily_rain(String val);
    void    set_direction_wind(String val);
    void    set_event_rain(String val);
    /**
     * Extra channels are numbered 1 to 8 inside the method names, each with temp, humidity and
     * batt. There is no indexed accessor, so another channel would need three new setters, three
     * new getters and matching temp and humidity entries in API_UpdateArchive.
     */
    void    set_extra1_temp(String val);
    void    set_extra1_humidity(String val);
    void    set_extra1_batt(String val);
    void    set_extra2_temp(String val);
    void    set_extra2_humidity(String val);
    void    set_extra2_batt(String val);
    void    set_extra3_temp(String val);
    void    set_extra3_humidity(String val);
    void    set_extra3_batt(String val);
    void    set_extra4_temp(String val);
    void    set_extra4_humidity(String val);
    void    set_extra4_batt(String val);
    void    set_extra5_temp(String val);
    void    set_extra5_humidity(String val);
    void    set_extra5_batt(String val);
    void    set_extra6_temp(String val);
    void    set_extra6_humidity(String val);
    void    set_extra6_batt(String val);
    void    set_extra7_temp(String val);
    void    set_extra7_humidity(String val);
    void    set_extra7_batt(String val);
    void    set_extra8_temp(String val);
    void    set_extra8_humidity(String val);
    void    set_extra8_batt(String val);
    void    set_gust_daily_max_wind(String val);
    void    set_gust_wind(String val);
    void    set_hourly_rain(String val);
    void    set_indoor_humidity(String val);
    void    set_indoor_temp(String val);
    /**
     * Leak channels run 1 to 4 and, unlike most readings, have no min or max counterpart in
     * API_UpdateArchive.
     */
    void    set_leak_ch1(String val);
    void    set_leak_ch2(String val);
    void    set_leak_ch3(String val);
    void    set_leak_ch4(String val);
    /**
     * Lightning count, time and distance each have archive bounds, while lightning_batt, like
     * every batt field, does not.
     */
    void    set_lightning_num(String val);
    void    set_lightning_time(String val);
    void    set_lightning_distance(String val);
    void    set_lightning_batt(String val);
    void    set_main_batt(String val);
    void    set_monthly_rain(String val);
    void    set_outdoor_dew_point_temp(String val);
    void    set_outdoor_humidity(String val);
    void    set_outdoor_temp(String val);
    /**
     * Soil channels 1 to 8 carry only humidity and batt, with no temperature.
     */
    void    set_soil1_humidity(String val);
    void    set_soil1_batt(String val);
    void    set_soil2_humidity(String val);
    void    set_soil2_batt(String val);
    void    set_soil3_humidity(String val);
    void    set_soil3_batt(String val);
    void    set_soil4_humidity(String val);
    void    set_soil4_batt(String val);
    void    set_soil5_humidity(String val);
    void    set_soil5_batt(String val);
    void    set_soil6_humidity(String val);
    void    set_soil6_batt(String val);
    void    set_soil7_humidity(String val);
    void    set_soil7_batt(String val);
    void    set_soil8_humidity(String val);
    void    set_soil8_batt(String val);
    /**
     * Each of the four pm25 channels has a current and a 24h-average pair of density and aqi, plus
     * batt. Only the density values have bounds in API_UpdateArchive, so the aqi text is held here
     * alone.
     */
    void    set_pm25_ch1_avg_24h_density(String val);
    void    set_pm25_ch1_avg_24h_aqi(String val);
    void    set_pm25_ch1_density(String val);
    void    set_pm25_ch1_aqi(String val);
    void    set_pm25_ch1_batt(String val);
    void    set_pm25_ch2_avg_24h_density(String val);
    void    set_pm25_ch2_avg_24h_aqi(String val);
    void    set_pm25_ch2_density(String val);
    void    set_pm25_ch2_aqi(String val);
    void    set_pm25_ch2_batt(String val);
    void    set_pm25_ch3_avg_24h_density(String val);
    void    set_pm25_ch3_avg_24h_aqi(String val);
    void    set_pm25_ch3_density(String val);
    void    set_pm25_ch3_aqi(String val);
    void    set_pm25_ch3_batt(String val);
    void    set_pm25_ch4_avg_24h_density(String val);
    void    set_pm25_ch4_avg_24h_aqi(String val);
    void    set_pm25_ch4_density(String val);
    void    set_pm25_ch4_aqi(String val);
    void    set_pm25_ch4_batt(String val);
    /**
     * These pm25 and pm10 values are named with co2 instead of a channel number and have no batt
     * setter of their own.
     */
    void    set_pm25_co2_density(String val);
    void    set_pm25_co2_aqi(String val);
    void    set_pm25_24h_co2_density(String val);
    void    set_pm25_24h_co2_aqi(String val);
    void    set_pm10_co2_density(String val);
    void    set_pm10_co2_aqi(String val);
    void    set_pm10_24h_co2_density(String val);
    void    set_pm10_24h_co2_aqi(String val);
    void    set_rate_rain(String val);
    void    set_relative_pressure(String val);
    void    set_solar(String val);
    void    set_total_rain(String val);
    void    set_UVI(String val);
    void    set_weekly_rain(String val);
    /**
     * wn34 channels 1 to 8 carry temp and batt only.
     */
    void    set_wn34_ch1_temp(String val);
    void    set_wn34_ch1_batt(String val);
    void    set_wn34_ch2_temp(String val);
    void    set_wn34_ch2_batt(String val);
    void    set_wn34_ch3_temp(String val);
    void    set_wn34_ch3_batt(String val);
    void    set_wn34_ch4_temp(String val);
    void    set_wn34_ch4_batt(String val);
    void    set_wn34_ch5_temp(String val);
    void    set_wn34_ch5_batt(String val);
    void    set_wn34_ch6_temp(String val);
    void    set_wn34_ch6_batt(String val);
    void    set_wn34_ch7_temp(String val);
    void    set_wn34_ch7_batt(String val);
    void    set_wn34_ch8_temp(String val);
    void    set_wn34_ch8_batt(String val);
    /**
     * wn35 channels 1 to 8 carry humidity and batt only, the counterpart of the wn34 pattern.
     */
    void    set_wn35_ch1_humidity(String val);
    void    set_wn35_ch1_batt(String val);
    void    set_wn35_ch2_humidity(String val);
    void    set_wn35_ch2_batt(String val);
    void    set_wn35_ch3_humidity(String val);
    void    set_wn35_ch3_batt(String val);
    void    set_wn35_ch4_humidity(String val);
    void    set_wn35_ch4_batt(String val);
    void    set_wn35_ch5_humidity(String val);
    void    set_wn35_ch5_batt(String val);
    void    set_wn35_ch6_humidity(String val);
    void    set_wn35_ch6_batt(String val);
    void    set_wn35_ch7_humidity(String val);
    void    set_wn35_ch7_batt(String val);
    void    set_wn35_ch8_humidity(String val);
    void    set_wn35_ch8_batt(String val);
    void    set_yearly_rain(String val);

    /**
     * Getters return String, so nothing here promises a non-null or numeric result; callers that
     * convert a reading to a number must handle a value that fails to parse.
     */
    String passkey();
    String absolute_pressure();
    String avg_wind();
    String co2();
    String co2_24h();
    String co2_batt();
    String co2_humidity();
    String co2_temp();
    String daily_rain();
    String direction_wind();
    String event_rain();
    String extra1_temp();
    String extra1_humidity();
    String extra1_batt();
    String extra2_temp();
    String extra2_humidity();
    String extra2_batt();
    String extra3_temp();
    String extra3_humidity();
    String extra3_batt();
    String extra4_temp();
    String extra4_humidity();
    String extra4_batt();
    String extra5_temp();
    String extra5_humidity();
    String extra5_batt();
    String extra6_temp();
    String extra6_humidity();
    String extra6_batt();
    String extra7_temp();
    String extra7_humidity();
    String extra7_batt();
    String extra8_temp();
    String extra8_humidity();
    String extra8_batt();
    String gust_daily_max_wind();
    String gust_wind();
    String hourly_rain();
    String indoor_humidity();
    String indoor_temp();
    String leak_ch1();
    String leak_ch2();
    String leak_ch3();
    String leak_ch4();
    String lightning_num();
    String lightning_time();
    String lightning_distance();
    String lightning_batt();
    String main_batt();
    String monthly_rain();
    String outdoor_dew_point_temp();
    String outdoor_humidity();
    String outdoor_temp();
    String soil1_humidity();
    String soil1_batt();
    String soil2_humidity();
    String soil2_batt();
    String soil3_humidity();
    String soil3_batt();
    String soil4_humidity();
    String soil4_batt();
    String soil5_humidity();
    String soil5_batt();
    String soil6_humidity();
    String soil6_batt();
    String soil7_humidity();
    String soil7_batt();
    String soil8_humidity();
    String soil8_batt();
    String pm25_ch1_avg_24h_density();
    String pm25_ch1_avg_24h_aqi();
    String pm25_ch1_density();
    String pm25_ch1_aqi();
    String pm25_ch1_batt();
    String pm25_ch2_avg_24h_density();
    String pm25_ch2_avg_24h_aqi();
    String pm25_ch2_density();
    String pm25_ch2_aqi();
    String pm25_ch2_batt();
    String pm25_ch3_avg_24h_density();
    String pm25_ch3_avg_24h_aqi();
    String pm25_ch3_density();
    String pm25_ch3_aqi();
    String pm25_ch3_batt();
    String pm25_ch4_avg_24h_density();
    String pm25_ch4_avg_24h_aqi();
    String pm25_ch4_density();
    String pm25_ch4_aqi();
    String pm25_ch4_batt();
    String pm25_co2_density();
    String pm25_co2_aqi();
    String pm25_24h_co2_density();
    String pm25_24h_co2_aqi();
    String pm10_co2_density();
    String pm10_co2_aqi();
    String pm10_24h_co2_density();
    String pm10_24h_co2_aqi();
    String rate_rain();
    String relative_pressure();
    String solar();
    String total_rain();
    /**
     * UVI keeps its upper-case spelling here and in API_UpdateArchive (UVI_max, UVI_min), so any
     * name-based matching between the two must not lowercase it.
     */
    String UVI();
    String weekly_rain();
    String wn34_ch1_temp();
    String wn34_ch1_batt();
    String wn34_ch2_temp();
    String wn34_ch2_batt();
    String wn34_ch3_temp();
    String wn34_ch3_batt();
    String wn34_ch4_temp();
    String wn34_ch4_batt();
    String wn34_ch5_temp();
    String wn34_ch5_batt();
    String wn34_ch6_temp();
    String wn34_ch6_batt();
    String wn34_ch7_temp();
    String wn34_ch7_batt();
    String wn34_ch8_temp();
    String wn34_ch8_batt();
    String wn35_ch1_humidity();
    String wn35_ch1_batt();
    String wn35_ch2_humidity();
    String wn35_ch2_batt();
    String wn35_ch3_humidity();
    String wn35_ch3_batt();
    String wn35_ch4_humidity();
    String wn35_ch4_batt();
    String wn35_ch5_humidity();
    String wn35_ch5_batt();
    String wn35_ch6_humidity();
    String wn35_ch6_batt();
    String wn35_ch7_humidity();
    String wn35_ch7_batt();
    String wn35_ch8_humidity();
    String wn35_ch8_batt();
    /**
     * yearly_rain closes the getter list just as set_yearly_rain closes the setter list, keeping
     * the two lists in the same order.
     */
    String yearly_rain();
}
