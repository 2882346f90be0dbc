/*
 * Describes a record that holds a float maximum and a float minimum for each numeric reading, plus
 * three long timestamps. Every measurement here has a same-named String in API_Update, but the
 * batt, leak, aqi and passkey values there have no entry, so filling this record from an update
 * has to skip them. Getters come first, as a max block and then a min block listing measurements
 * in an order of their own that differs from API_Update's, followed by the timestamps and then
 * setters in the same layout. Nothing here states how a bound changes; comparing a new reading
 * with the stored max and min and writing the result back is left to implementers and callers.
 */
package today.cba.gw1000station.models;

/**
 * Each bound is a primitive float, so there is no null to mark a bound that was never set, and an
 * implementation must choose its own starting value. A float also keeps only about seven
 * significant digits, so a reading such as 1013.2 parsed from text is stored as a float close to,
 * but not exactly, 1013.2.
 */
public interface API_UpdateArchive {
    /**
     * UVI leads both the max and min lists and keeps its upper-case spelling, matching UVI() in
     * API_Update.
     */
    float UVI_max();
    float absolute_pressure_max();
    float avg_wind_max();
    /**
     * co2_24h is listed before co2 here, the reverse of API_Update, so the two interfaces cannot
     * be paired by position.
     */
    float co2_24h_max();
    float co2_max();
    float co2_temp_max();
    float co2_humidity_max();
    float daily_rain_max();
    float direction_wind_max();
    float event_rain_max();
    /**
     * The extraN entries cover temp and humidity for channels 1 to 8; the extraN_batt values of
     * API_Update have no bounds.
     */
    float extra1_temp_max();
    float extra1_humidity_max();
    float extra2_temp_max();
    float extra2_humidity_max();
    float extra3_temp_max();
    float extra3_humidity_max();
    float extra4_temp_max();
    float extra4_humidity_max();
    float extra5_temp_max();
    float extra5_humidity_max();
    float extra6_temp_max();
    float extra6_humidity_max();
    float extra7_temp_max();
    float extra7_humidity_max();
    float extra8_temp_max();
    float extra8_humidity_max();
    /**
     * The _max suffix is appended to the full reading name as for every other entry, which gives
     * this doubled max in the name.
     */
    float gust_daily_max_wind_max();
    float gust_wind_max();
    float hourly_rain_max();
    float indoor_humidity_max();
    float indoor_temp_max();
    /**
     * Lightning time and distance get float bounds too, so whatever text lightning_time holds in
     * API_Update has to become a number before it can be stored here.
     */
    float lightning_num_max();
    float lightning_time_max();
    float lightning_distance_max();
    float monthly_rain_max();
    /**
     * outdoor_humidity comes before outdoor_temp here, the reverse of API_Update, and the dew
     * point follows them instead of leading.
     */
    float outdoor_humidity_max();
    float outdoor_temp_max();
    float outdoor_dew_point_temp_max();
    /**
     * solar sits between the outdoor and soil entries, away from its place in API_Update.
     */
    float solar_max();
    float soil1_humidity_max();
    float soil2_humidity_max();
    float soil3_humidity_max();
    float soil4_humidity_max();
    float soil5_humidity_max();
    float soil6_humidity_max();
    float soil7_humidity_max();
    float soil8_humidity_max();
    /**
     * Only the density values of the four pm25 channels are bounded; their aqi values stay as text
     * in API_Update.
     */
    float pm25_ch1_avg_24h_density_max();
    float pm25_ch1_density_max();
    float pm25_ch2_avg_24h_density_max();
    float pm25_ch2_density_max();
    float pm25_ch3_avg_24h_density_max();
    float pm25_ch3_density_max();
    float pm25_ch4_avg_24h_density_max();
    float pm25_ch4_density_max();
    /**
     * The co2-named pm25 and pm10 densities follow the channel densities, each with a current and
     * a 24h variant.
     */
    float pm25_co2_density_max();
    float pm25_24h_co2_density_max();
    float pm10_co2_density_max();
    float pm10_24h_co2_density_max();
    float rate_rain_max();
    float relative_pressure_max();
    float total_rain_max();
    float weekly_rain_max();
    /**
     * yearly_rain comes before the wn34 and wn35 blocks here, while in API_Update it is last.
     */
    float yearly_rain_max();
    /**
     * wn34 channels 1 to 8 are bounded on temp only, and wn35 channels on humidity only.
     */
    float wn34_ch1_temp_max();
    float wn34_ch2_temp_max();
    float wn34_ch3_temp_max();
    float wn34_ch4_temp_max();
    float wn34_ch5_temp_max();
    float wn34_ch6_temp_max();
    float wn34_ch7_temp_max();
    float wn34_ch8_temp_max();
    float wn35_ch1_humidity_max();
    float wn35_ch2_humidity_max();
    float wn35_ch3_humidity_max();
    float wn35_ch4_humidity_max();
    float wn35_ch5_humidity_max();
    float wn35_ch6_humidity_max();
    float wn35_ch7_humidity_max();
    float wn35_ch8_humidity_max();

    /**
     * The min block repeats the max block name for name and in the same order, so an entry added
     * to one should be added to the other at the same position.
     */
    float UVI_min();
    float absolute_pressure_min();
    float avg_wind_min();
    float co2_24h_min();
    float co2_min();
    float co2_temp_min();
    float co2_humidity_min();
    float daily_rain_min();
    float direction_wind_min();
    float event_rain_min();
    float extra1_temp_min();
    float extra1_humidity_min();
    float extra2_temp_min();
    float extra2_humidity_min();
    float extra3_temp_min();
    float extra3_humidity_min();
    float extra4_temp_min();
    float extra4_humidity_min();
    float extra5_temp_min();
    float extra5_humidity_min();
    float extra6_temp_min();
    float extra6_humidity_min();
    float extra7_temp_min();
    float extra7_humidity_min();
    float extra8_temp_min();
    float extra8_humidity_min();
    float gust_daily_max_wind_min();
    float gust_wind_min();
    float hourly_rain_min();
    float indoor_humidity_min();
    float indoor_temp_min();
    float lightning_num_min();
    float lightning_time_min();
    float lightning_distance_min();
    float monthly_rain_min();
    float outdoor_humidity_min();
    float outdoor_temp_min();
    float outdoor_dew_point_temp_min();
    float solar_min();
    float soil1_humidity_min();
    float soil2_humidity_min();
    float soil3_humidity_min();
    float soil4_humidity_min();
    float soil5_humidity_min();
    float soil6_humidity_min();
    float soil7_humidity_min();
    float soil8_humidity_min();
    float pm25_ch1_avg_24h_density_min();
    float pm25_ch1_density_min();
    float pm25_ch2_avg_24h_density_min();
    float pm25_ch2_density_min();
    float pm25_ch3_avg_24h_density_min();
    float pm25_ch3_density_min();
    float pm25_ch4_avg_24h_density_min();
    float pm25_ch4_density_min();
    float pm25_co2_density_min();
    float pm25_24h_co2_density_min();
    float pm10_co2_density_min();
    float pm10_24h_co2_density_min();
    float rate_rain_min();
    float relative_pressure_min();
    float total_rain_min();
    float weekly_rain_min();
    float yearly_rain_min();
    float wn34_ch1_temp_min();
    float wn34_ch2_temp_min();
    float wn34_ch3_temp_min();
    float wn34_ch4_temp_min();
    float wn34_ch5_temp_min();
    float wn34_ch6_temp_min();
    float wn34_ch7_temp_min();
    float wn34_ch8_temp_min();
    float wn35_ch1_humidity_min();
    float wn35_ch2_humidity_min();
    float wn35_ch3_humidity_min();
    float wn35_ch4_humidity_min();
    float wn35_ch5_humidity_min();
    float wn35_ch6_humidity_min();
    float wn35_ch7_humidity_min();
    float wn35_ch8_humidity_min();

    /**
     * Three long timestamps close the getters. The interface gives no unit or epoch for them, and
     * unlike API_Update.timestamp() they are plain numbers rather than Date.
     */
    long timestamp_date();
    /**
     * There is one timestamp_max for the whole record, not one per reading, so it cannot show
     * which measurement's maximum changed last.
     */
    long timestamp_max();
    long timestamp_min();

    /**
     * Setters follow the getter layout: all max setters, then all min setters, then the timestamp
     * setters, each taking the same primitive type its getter returns.
     */
    void set_UVI_max(float val);
    void set_absolute_pressure_max(float val);
    void set_avg_wind_max(float val);
    void set_co2_24h_max(float val);
    void set_co2_max(float val);
    void set_co2_temp_max(float val);
    void set_co2_humidity_max(float val);
    void set_daily_rain_max(float val);
    void set_direction_wind_max(float val);
    void set_event_rain_max(float val);
    void set_extra1_temp_max(float val);
    void set_extra1_humidity_max(float val);
    void set_extra2_temp_max(float val);
    void set_extra2_humidity_max(float val);
    void set_extra3_temp_max(float val);
    void set_extra3_humidity_max(float val);
    void set_extra4_temp_max(float val);
    void set_extra4_humidity_max(float val);
    void set_extra5_temp_max(float val);
    void set_extra5_humidity_max(float val);
    void set_extra6_temp_max(float val);
    void set_extra6_humidity_max(float val);
    void set_extra7_temp_max(float val);
    void set_extra7_humidity_max(float val);
    void set_extra8_temp_max(float val);
    void set_extra8_humidity_max(float val);
    void set_gust_daily_max_wind_max(float val);
    void set_gust_wind_max(float val);
    void set_hourly_rain_max(float val);
    void set_indoor_humidity_max(float val);
    void set_indoor_temp_max(float val);
    void set_lightning_num_max(float val);
    void set_lightning_time_max(float val);
    void set_lightning_distance_max(float val);
    void set_monthly_rain_max(float val);
    void set_outdoor_humidity_max(float val);
    void set_outdoor_temp_max(float val);
    void set_outdoor_dew_point_temp_max(float val);
    void set_solar_max(float val);
    void set_soil1_humidity_max(float val);
    void set_soil2_humidity_max(float val);
    void set_soil3_humidity_max(float val);
    void set_soil4_humidity_max(float val);
    void set_soil5_humidity_max(float val);
    void set_soil6_humidity_max(float val);
    void set_soil7_humidity_max(float val);
    void set_soil8_humidity_max(float val);
    void set_pm25_ch1_avg_24h_density_max(float val);
    void set_pm25_ch1_density_max(float val);
    void set_pm25_ch2_avg_24h_density_max(float val);
    void set_pm25_ch2_density_max(float val);
    void set_pm25_ch3_avg_24h_density_max(float val);
    void set_pm25_ch3_density_max(float val);
    void set_pm25_ch4_avg_24h_density_max(float val);
    void set_pm25_ch4_density_max(float val);
    void set_pm25_co2_density_max(float val);
    void set_pm25_24h_co2_density_max(float val);
    void set_pm10_co2_density_max(float val);
    void set_pm10_24h_co2_density_max(float val);
    void set_rate_rain_max(float val);
    void set_relative_pressure_max(float val);
    void set_total_rain_max(float val);
    void set_weekly_rain_max(float val);
    void set_yearly_rain_max(float val);
    void set_wn34_ch1_temp_max(float val);
    void set_wn34_ch2_temp_max(float val);
    void set_wn34_ch3_temp_max(float val);
    void set_wn34_ch4_temp_max(float val);
    void set_wn34_ch5_temp_max(float val);
    void set_wn34_ch6_temp_max(float val);
    void set_wn34_ch7_temp_max(float val);
    void set_wn34_ch8_temp_max(float val);
    void set_wn35_ch1_humidity_max(float val);
    void set_wn35_ch2_humidity_max(float val);
    void set_wn35_ch3_humidity_max(float val);
    void set_wn35_ch4_humidity_max(float val);
    void set_wn35_ch5_humidity_max(float val);
    void set_wn35_ch6_humidity_max(float val);
    void set_wn35_ch7_humidity_max(float val);
    void set_wn35_ch8_humidity_max(float val);

    /**
     * Min setters mirror the max setters one for one. A measurement missing here would leave its
     * minimum readable but never writable through this interface.
     */
    void set_UVI_min(float val);
    void set_absolute_pressure_min(float val);
    void set_avg_wind_min(float val);
    void set_co2_24h_min(float val);
    void set_co2_min(float val);
    void set_co2_temp_min(float val);
    void set_co2_humidity_min(float val);
    void set_daily_rain_min(float val);
    void set_direction_wind_min(float val);
    void set_event_rain_min(float val);
    void set_extra1_temp_min(float val);
    void set_extra1_humidity_min(float val);
    void set_extra2_temp_min(float val);
    void set_extra2_humidity_min(float val);
    void set_extra3_temp_min(float val);
    void set_extra3_humidity_min(float val);
    void set_extra4_temp_min(float val);
    void set_extra4_humidity_min(float val);
    void set_extra5_temp_min(float val);
    void set_extra5_humidity_min(float val);
    void set_extra6_temp_min(float val);
    void set_extra6_humidity_min(float val);
    void set_extra7_temp_min(float val);
    void set_extra7_humidity_min(float val);
    void set_extra8_temp_min(float val);
    void set_extra8_humidity_min(float val);
    void set_gust_daily_max_wind_min(float val);
    void set_gust_wind_min(float val);
    void set_hourly_rain_min(float val);
    void set_indoor_humidity_min(float val);
    void set_indoor_temp_min(float val);
    void set_lightning_num_min(float val);
    void set_lightning_time_min(float val);
    void set_lightning_distance_min(float val);
    void set_monthly_rain_min(float val);
    void set_outdoor_humidity_min(float val);
    void set_outdoor_temp_min(float val);
    void set_outdoor_dew_point_temp_min(float val);
    void set_solar_min(float val);
    void set_soil1_humidity_min(float val);
    void set_soil2_humidity_min(float val);
    void set_soil3_humidity_min(float val);
    void set_soil4_humidity_min(float val);
    void set_soil5_humidity_min(float val);
    void set_soil6_humidity_min(float val);
    void set_soil7_humidity_min(float val);
    void set_soil8_humidity_min(float val);
    void set_pm25_ch1_avg_24h_density_min(float val);
    void set_pm25_ch1_density_min(float val);
    void set_pm25_ch2_avg_24h_density_min(float val);
    void set_pm25_ch2_density_min(float val);
    void set_pm25_ch3_avg_24h_density_min(float val);
    void set_pm25_ch3_density_min(float val);
    void set_pm25_ch4_avg_24h_density_min(float val);
    void set_pm25_ch4_density_min(float val);
    void set_pm25_co2_density_min(float val);
    void set_pm25_24h_co2_density_min(float val);
    void set_pm10_co2_density_min(float val);
    void set_pm10_24h_co2_density_min(float val);
    void set_rate_rain_min(float val);
    void set_relative_pressure_min(float val);
    void set_total_rain_min(float val);
    void set_weekly_rain_min(float val);
    void set_yearly_rain_min(float val);
    void set_wn34_ch1_temp_min(float val);
    void set_wn34_ch2_temp_min(float val);
    void set_wn34_ch3_temp_min(float val);
    void set_wn34_ch4_temp_min(float val);
    void set_wn34_ch5_temp_min(float val);
    void set_wn34_ch6_temp_min(float val);
    void set_wn34_ch7_temp_min(float val);
    void set_wn34_ch8_temp_min(float val);
    void set_wn35_ch1_humidity_min(float val);
    void set_wn35_ch2_humidity_min(float val);
    void set_wn35_ch3_humidity_min(float val);
    void set_wn35_ch4_humidity_min(float val);
    void set_wn35_ch5_humidity_min(float val);
    void set_wn35_ch6_humidity_min(float val);
    void set_wn35_ch7_humidity_min(float val);
    void set_wn35_ch8_humidity_min(float val);

    /**
     * Timestamps take a long like their getters. Nothing here ties setting a bound to updating
     * timestamp_max or timestamp_min, so callers that want them in step must set both.
     */
    void set_timestamp_date(long val);
    void set_timestamp_max(long val);
    void set_timestamp_min(long val);
}
