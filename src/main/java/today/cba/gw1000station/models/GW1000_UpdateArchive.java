/*
 * Holds one archive record of weather readings. Each reading is stored as a float pair of low and
 * high values, alongside three long timestamps, and is reached only through getters and setters
 * that carry @Override against API_UpdateArchive. A producer fills an instance by calling set_
 * methods in any order, since no setter reads or changes any field but its own. A consumer reads
 * the values back through the matching getters. Nothing is computed, compared or validated here:
 * each getter returns exactly its field and each setter overwrites it. Fields never set read back
 * as 0.0f or 0L, the Java defaults.
 */
package today.cba.gw1000station.models;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at zero. No
 * method is synchronized and no field is volatile, so if one thread fills an instance and another
 * reads it, the handoff between them must give visibility from outside this class. Object's equals
 * and hashCode are not overridden, so two records holding identical values are still unequal and
 * hash apart.
 */
public class GW1000_UpdateArchive implements API_UpdateArchive {
    /**
     * These three are public, so assigning one directly has the same effect as calling its setter
     * further down. They are long rather than float, so they keep whole numbers exactly. A float
     * holding a value between 2^40 and 2^41 would be rounded to a multiple of 2^17 = 131072.
     */
    public long timestamp_date;
    /**
     * Nothing ties timestamp_min or timestamp_max to timestamp_date or to each other. A record
     * whose min is greater than its max is stored and returned as given.
     */
    public long timestamp_min;
    public long timestamp_max;

    /**
     * The low block starts here. Every field in it has a twin with the _max suffix further down,
     * in the same order, and both start at 0.0f. A reading of exactly zero and a reading never set
     * therefore look the same to a reader of this class.
     */
    private float outdoor_temp_min;
    private float outdoor_humidity_min;
    private float outdoor_dew_point_temp_min;

    /**
     * The indoor lows are separate fields from the outdoor ones, so set_outdoor_temp_min leaves
     * indoor_temp_min untouched.
     */
    private float indoor_temp_min;
    private float indoor_humidity_min;

    /**
     * Eight rain totals, each with its own low. No total is summed from another, so daily_rain_min
     * is not derived from hourly_rain_min, and total_rain_min is not the sum of the others.
     */
    private float rate_rain_min;
    private float event_rain_min;
    private float hourly_rain_min;
    private float daily_rain_min;
    private float weekly_rain_min;
    private float monthly_rain_min;
    private float yearly_rain_min;
    private float total_rain_min;

    /**
     * Solar, UVI and both pressures are stored separately, and relative_pressure_min is not
     * computed from absolute_pressure_min. As floats, 1013.25 is held exactly because 0.25 is a
     * power of two, while 1013.2 is stored as the nearest representable float.
     */
    private float solar_min;
    private float UVI_min;
    private float relative_pressure_min;
    private float absolute_pressure_min;

    /**
     * The wind lows, direction included, are stored exactly as passed. No range limit or
     * wrap-around is applied to direction_wind_min.
     */
    private float avg_wind_min;
    private float gust_wind_min;
    private float direction_wind_min;
    private float gust_daily_max_wind_min;

    /**
     * The eight numbered extra temperature channels are separate fields rather than an array. Code
     * therefore cannot choose a channel by index; each channel is reached through its own named
     * getter and setter.
     */
    private float extra1_temp_min;
    private float extra2_temp_min;
    private float extra3_temp_min;
    private float extra4_temp_min;
    private float extra5_temp_min;
    private float extra6_temp_min;
    private float extra7_temp_min;
    private float extra8_temp_min;

    /**
     * Humidity lows for the same eight numbered extra channels. extra3_humidity_min and
     * extra3_temp_min are set by independent calls, so one can be filled while the other stays
     * 0.0f.
     */
    private float extra1_humidity_min;
    private float extra2_humidity_min;
    private float extra3_humidity_min;
    private float extra4_humidity_min;
    private float extra5_humidity_min;
    private float extra6_humidity_min;
    private float extra7_humidity_min;
    private float extra8_humidity_min;

    /**
     * Soil channels one to eight use the same fixed-field layout. Adding a ninth channel means a
     * new min field, a new max field, two getters and two setters here, plus the API_UpdateArchive
     * methods they override.
     */
    private float soil1_humidity_min;
    private float soil2_humidity_min;
    private float soil3_humidity_min;
    private float soil4_humidity_min;
    private float soil5_humidity_min;
    private float soil6_humidity_min;
    private float soil7_humidity_min;
    private float soil8_humidity_min;

    /**
     * lightning_num_min is a float, which holds every whole number exactly only up to 16777216
     * (2^24). Passing 16777217 to its setter stores 16777216. The same limit applies to
     * lightning_time_min.
     */
    private float lightning_time_min;
    private float lightning_num_min;
    private float lightning_distance_min;

    /**
     * Four numbered channels, each with a current density and a 24-hour average. The average is
     * whatever the setter received; it is not computed from the current density.
     */
    private float pm25_ch1_density_min;
    private float pm25_ch1_avg_24h_density_min;
    private float pm25_ch2_density_min;
    private float pm25_ch2_avg_24h_density_min;
    private float pm25_ch3_density_min;
    private float pm25_ch3_avg_24h_density_min;
    private float pm25_ch4_density_min;
    private float pm25_ch4_avg_24h_density_min;

    /**
     * co2_24h_min is stored, not derived from co2_min. The pm25 and pm10 values in this group are
     * separate from the pm25_chN fields above, so setting one never changes the other.
     */
    private float co2_temp_min;
    private float co2_humidity_min;
    private float pm25_co2_density_min;
    private float pm25_24h_co2_density_min;
    private float pm10_co2_density_min;
    private float pm10_24h_co2_density_min;
    private float co2_min;
    private float co2_24h_min;

    /**
     * The wn34 temperature lows for channels one to eight are separate from extra1_temp_min
     * through extra8_temp_min. The same channel number in the two groups refers to different
     * storage.
     */
    private float wn34_ch1_temp_min;
    private float wn34_ch2_temp_min;
    private float wn34_ch3_temp_min;
    private float wn34_ch4_temp_min;
    private float wn34_ch5_temp_min;
    private float wn34_ch6_temp_min;
    private float wn34_ch7_temp_min;
    private float wn34_ch8_temp_min;

    /**
     * This is the last low group. The high block that follows repeats every name above with _max,
     * so a field added here without its _max twin leaves the two blocks out of step.
     */
    private float wn35_ch1_humidity_min;
    private float wn35_ch2_humidity_min;
    private float wn35_ch3_humidity_min;
    private float wn35_ch4_humidity_min;
    private float wn35_ch5_humidity_min;
    private float wn35_ch6_humidity_min;
    private float wn35_ch7_humidity_min;
    private float wn35_ch8_humidity_min;

    /**
     * The high block. No setter compares a high with its low, so a caller that stores
     * outdoor_temp_max below outdoor_temp_min gets both back unchanged.
     */
    private float outdoor_temp_max;
    private float outdoor_humidity_max;
    private float outdoor_dew_point_temp_max;

    /**
     * Indoor highs pair with indoor_temp_min and indoor_humidity_min by name only; nothing links
     * the stored values.
     */
    private float indoor_temp_max;
    private float indoor_humidity_max;

    /**
     * The rain highs keep the same eight-period order as the lows, from rate to total. Readers
     * reach them by name, so the order of declaration has no effect on behaviour.
     */
    private float rate_rain_max;
    private float event_rain_max;
    private float hourly_rain_max;
    private float daily_rain_max;
    private float weekly_rain_max;
    private float monthly_rain_max;
    private float yearly_rain_max;
    private float total_rain_max;

    /**
     * These highs accept NaN, infinities and negative numbers as readily as ordinary readings,
     * because their setters only assign.
     */
    private float solar_max;
    private float UVI_max;
    private float relative_pressure_max;
    private float absolute_pressure_max;

    /**
     * gust_daily_max_wind_max is its own field, not the larger of gust_wind_max and avg_wind_max.
     * A caller must set it explicitly or it reads 0.0f.
     */
    private float avg_wind_max;
    private float gust_wind_max;
    private float direction_wind_max;
    private float gust_daily_max_wind_max;

    /**
     * Channel n's low and high are two separate fields, so reading a channel's range takes two
     * getter calls on the same instance.
     */
    private float extra1_temp_max;
    private float extra2_temp_max;
    private float extra3_temp_max;
    private float extra4_temp_max;
    private float extra5_temp_max;
    private float extra6_temp_max;
    private float extra7_temp_max;
    private float extra8_temp_max;

    /**
     * A humidity of 55.3 is stored as the nearest float, which widens to 55.29999923706055 as a
     * double. Comparing a stored high with a double literal such as 55.3 therefore fails unless
     * the literal is also written as a float.
     */
    private float extra1_humidity_max;
    private float extra2_humidity_max;
    private float extra3_humidity_max;
    private float extra4_humidity_max;
    private float extra5_humidity_max;
    private float extra6_humidity_max;
    private float extra7_humidity_max;
    private float extra8_humidity_max;

    /**
     * Soil highs mirror the soil lows field for field. Between the two getter calls needed to read
     * a range, an unsynchronized write from another thread can pair an old low with a new high.
     */
    private float soil1_humidity_max;
    private float soil2_humidity_max;
    private float soil3_humidity_max;
    private float soil4_humidity_max;
    private float soil5_humidity_max;
    private float soil6_humidity_max;
    private float soil7_humidity_max;
    private float soil8_humidity_max;

    /**
     * lightning_distance_max is kept as the float passed in, with no unit conversion or rounding
     * beyond float precision.
     */
    private float lightning_time_max;
    private float lightning_num_max;
    private float lightning_distance_max;

    /**
     * Each 24-hour average high is independent of the matching current-density high. A caller may
     * set either one without the other.
     */
    private float pm25_ch1_density_max;
    private float pm25_ch1_avg_24h_density_max;
    private float pm25_ch2_density_max;
    private float pm25_ch2_avg_24h_density_max;
    private float pm25_ch3_density_max;
    private float pm25_ch3_avg_24h_density_max;
    private float pm25_ch4_density_max;
    private float pm25_ch4_avg_24h_density_max;

    /**
     * co2_max and co2_24h_max are filled by separate setters, so one can hold a fresh value while
     * the other still holds an earlier one or 0.0f.
     */
    private float co2_temp_max;
    private float co2_humidity_max;
    private float pm25_co2_density_max;
    private float pm25_24h_co2_density_max;
    private float pm10_co2_density_max;
    private float pm10_24h_co2_density_max;
    private float co2_max;
    private float co2_24h_max;

    /**
     * The wn34 highs follow the same channel numbering as the wn34 lows; channel n's high sits in
     * wn34_chn_temp_max.
     */
    private float wn34_ch1_temp_max;
    private float wn34_ch2_temp_max;
    private float wn34_ch3_temp_max;
    private float wn34_ch4_temp_max;
    private float wn34_ch5_temp_max;
    private float wn34_ch6_temp_max;
    private float wn34_ch7_temp_max;
    private float wn34_ch8_temp_max;

    /**
     * These are the last fields. Every field from the low block now has its _max twin, and the
     * accessors below follow the same grouping.
     */
    private float wn35_ch1_humidity_max;
    private float wn35_ch2_humidity_max;
    private float wn35_ch3_humidity_max;
    private float wn35_ch4_humidity_max;
    private float wn35_ch5_humidity_max;
    private float wn35_ch6_humidity_max;
    private float wn35_ch7_humidity_max;
    private float wn35_ch8_humidity_max;

    /**
     * Each accessor returns the stored long with no conversion. timestamp_min() and
     * timestamp_max() may be read in any order, and each reflects the latest write to its own
     * field only.
     */
    @Override
    public long timestamp_date() {
        return this.timestamp_date;
    }

    @Override
    public long timestamp_min() {
        return this.timestamp_min;
    }

    @Override
    public long timestamp_max() {
        return this.timestamp_max;
    }

    /**
     * Every float getter from here on returns exactly the bits the last setter stored, NaN
     * included. A stored NaN is therefore detected with Float.isNaN, since NaN == NaN is false.
     */
    @Override
    public float gust_wind_min() {
        return this.gust_wind_min;
    }

    @Override
    public float avg_wind_min() {
        return this.avg_wind_min;
    }

    @Override
    public float direction_wind_min() {
        return this.direction_wind_min;
    }

    @Override
    public float gust_daily_max_wind_min() {
        return this.gust_daily_max_wind_min;
    }

    /**
     * Each rain getter is a single return. None falls back to another period when its own field is
     * still 0.0f.
     */
    @Override
    public float rate_rain_min() { return this.rate_rain_min; }

    @Override
    public float event_rain_min() { return this.event_rain_min; }

    @Override
    public float hourly_rain_min() { return this.hourly_rain_min; }

    @Override
    public float daily_rain_min() { return this.daily_rain_min; }

    @Override
    public float weekly_rain_min() { return this.weekly_rain_min; }

    @Override
    public float monthly_rain_min() { return this.monthly_rain_min; }

    @Override
    public float yearly_rain_min() { return this.yearly_rain_min; }

    @Override
    public float total_rain_min() { return this.total_rain_min; }

    /**
     * outdoor_dew_point_temp_min() returns only what was stored. Dew point is not worked out here
     * from outdoor temperature and humidity, so the producer must set it separately.
     */
    @Override
    public float outdoor_humidity_min() {
        return this.outdoor_humidity_min;
    }

    @Override
    public float outdoor_dew_point_temp_min() {
        return this.outdoor_dew_point_temp_min;
    }

    /**
     * The indoor getters read only the indoor fields. A record filled only with outdoor values
     * returns 0.0f here.
     */
    @Override
    public float indoor_humidity_min() { return this.indoor_humidity_min; }

    @Override
    public float indoor_temp_min() { return this.indoor_temp_min; }

    @Override
    public float outdoor_temp_min() { return this.outdoor_temp_min; }

    /**
     * The relative and absolute pressure lows come back as stored. Their difference is not kept
     * anywhere, so a caller who needs it computes it from these two calls.
     */
    @Override
    public float relative_pressure_min() { return this.relative_pressure_min; }

    @Override
    public float absolute_pressure_min() { return this.absolute_pressure_min; }

    /**
     * UVI_min() keeps the upper-case prefix of its field. Since it overrides an API_UpdateArchive
     * method, renaming it here alone would break compilation.
     */
    @Override
    public float UVI_min() {
        return this.UVI_min;
    }

    @Override
    public float solar_min() {
        return this.solar_min;
    }

    /**
     * There are eight getters, one per channel, and no indexed accessor. A loop over channels has
     * to call each method by name, for example through a switch on the channel number.
     */
    @Override
    public float extra1_temp_min() {
        return this.extra1_temp_min;
    }

    @Override
    public float extra2_temp_min() {
        return this.extra2_temp_min;
    }

    @Override
    public float extra3_temp_min() {
        return this.extra3_temp_min;
    }

    @Override
    public float extra4_temp_min() {
        return this.extra4_temp_min;
    }

    @Override
    public float extra5_temp_min() {
        return this.extra5_temp_min;
    }

    @Override
    public float extra6_temp_min() {
        return this.extra6_temp_min;
    }

    @Override
    public float extra7_temp_min() {
        return this.extra7_temp_min;
    }

    @Override
    public float extra8_temp_min() {
        return this.extra8_temp_min;
    }

    /**
     * The extra humidity lows return their own fields. extra3_humidity_min() and
     * extra7_humidity_min() are written on one line but behave like the rest.
     */
    @Override
    public float extra1_humidity_min() {
        return this.extra1_humidity_min;
    }

    @Override
    public float extra2_humidity_min() {
        return this.extra2_humidity_min;
    }

    @Override
    public float extra3_humidity_min() { return this.extra3_humidity_min; }

    @Override
    public float extra4_humidity_min() {
        return this.extra4_humidity_min;
    }

    @Override
    public float extra5_humidity_min() {
        return this.extra5_humidity_min;
    }

    @Override
    public float extra6_humidity_min() {
        return this.extra6_humidity_min;
    }

    @Override
    public float extra7_humidity_min() { return this.extra7_humidity_min; }

    @Override
    public float extra8_humidity_min() {
        return this.extra8_humidity_min;
    }

    /**
     * The soil getters are independent reads. Calling one never changes another, so they can be
     * called in any order or repeatedly.
     */
    @Override
    public float soil1_humidity_min() {
        return this.soil1_humidity_min;
    }

    @Override
    public float soil2_humidity_min() {
        return this.soil2_humidity_min;
    }

    @Override
    public float soil3_humidity_min() {
        return this.soil3_humidity_min;
    }

    @Override
    public float soil4_humidity_min() {
        return this.soil4_humidity_min;
    }

    @Override
    public float soil5_humidity_min() {
        return this.soil5_humidity_min;
    }

    @Override
    public float soil6_humidity_min() {
        return this.soil6_humidity_min;
    }

    @Override
    public float soil7_humidity_min() {
        return this.soil7_humidity_min;
    }

    @Override
    public float soil8_humidity_min() {
        return this.soil8_humidity_min;
    }

    /**
     * These return floats even for counts. Casting lightning_num_min() to int truncates toward
     * zero, so 3.9f becomes 3, and a value above Integer.MAX_VALUE clamps to Integer.MAX_VALUE.
     */
    @Override
    public float lightning_time_min() {
        return this.lightning_time_min;
    }

    @Override
    public float lightning_num_min() {
        return this.lightning_num_min;
    }

    @Override
    public float lightning_distance_min() {
        return this.lightning_distance_min;
    }

    /**
     * The pm25 channel lows alternate between current density and 24-hour average, in the same
     * order as their fields.
     */
    @Override
    public float pm25_ch1_density_min() { return this.pm25_ch1_density_min; }

    @Override
    public float pm25_ch1_avg_24h_density_min() { return this.pm25_ch1_avg_24h_density_min; }

    @Override
    public float pm25_ch2_density_min() { return this.pm25_ch2_density_min; }

    @Override
    public float pm25_ch2_avg_24h_density_min() { return this.pm25_ch2_avg_24h_density_min; }

    @Override
    public float pm25_ch3_density_min() { return this.pm25_ch3_density_min; }

    @Override
    public float pm25_ch3_avg_24h_density_min() { return this.pm25_ch3_avg_24h_density_min; }

    @Override
    public float pm25_ch4_density_min() { return this.pm25_ch4_density_min; }

    @Override
    public float pm25_ch4_avg_24h_density_min() { return this.pm25_ch4_avg_24h_density_min; }

    /**
     * The co2 group getters read only their own fields. pm25_co2_density_min() is unrelated to
     * pm25_ch1_density_min() despite the shared prefix.
     */
    @Override
    public float co2_temp_min() {
        return this.co2_temp_min;
    }

    @Override
    public float co2_humidity_min() {
        return this.co2_humidity_min;
    }

    @Override
    public float pm25_co2_density_min() {
        return this.pm25_co2_density_min;
    }

    @Override
    public float pm25_24h_co2_density_min() {
        return this.pm25_24h_co2_density_min;
    }

    @Override
    public float pm10_co2_density_min() {
        return this.pm10_co2_density_min;
    }

    @Override
    public float pm10_24h_co2_density_min() {
        return this.pm10_24h_co2_density_min;
    }

    @Override
    public float co2_min() {
        return this.co2_min;
    }

    @Override
    public float co2_24h_min() {
        return this.co2_24h_min;
    }

    /**
     * The wn34 channel lows are returned as stored. A channel never written reads 0.0f, which a
     * caller cannot tell apart from a true zero reading.
     */
    @Override
    public float wn34_ch1_temp_min() {
        return this.wn34_ch1_temp_min;
    }

    @Override
    public float wn34_ch2_temp_min() {
        return this.wn34_ch2_temp_min;
    }

    @Override
    public float wn34_ch3_temp_min() {
        return this.wn34_ch3_temp_min;
    }

    @Override
    public float wn34_ch4_temp_min() {
        return this.wn34_ch4_temp_min;
    }

    @Override
    public float wn34_ch5_temp_min() {
        return this.wn34_ch5_temp_min;
    }

    @Override
    public float wn34_ch6_temp_min() {
        return this.wn34_ch6_temp_min;
    }

    @Override
    public float wn34_ch7_temp_min() { return this.wn34_ch7_temp_min; }

    @Override
    public float wn34_ch8_temp_min() {
        return this.wn34_ch8_temp_min;
    }

    /**
     * These are the last low getters. From the next method on, every getter reads a _max field.
     */
    @Override
    public float wn35_ch1_humidity_min() {
        return this.wn35_ch1_humidity_min;
    }

    @Override
    public float wn35_ch2_humidity_min() {
        return this.wn35_ch2_humidity_min;
    }

    @Override
    public float wn35_ch3_humidity_min() {
        return this.wn35_ch3_humidity_min;
    }

    @Override
    public float wn35_ch4_humidity_min() { return this.wn35_ch4_humidity_min; }

    @Override
    public float wn35_ch5_humidity_min() {
        return this.wn35_ch5_humidity_min;
    }

    @Override
    public float wn35_ch6_humidity_min() { return this.wn35_ch6_humidity_min; }

    @Override
    public float wn35_ch7_humidity_min() {
        return this.wn35_ch7_humidity_min;
    }

    @Override
    public float wn35_ch8_humidity_min() {
        return this.wn35_ch8_humidity_min;
    }

    /**
     * The wind high getters return their fields unchanged. gust_wind_max() is not clamped to
     * gust_daily_max_wind_max().
     */
    @Override
    public float gust_wind_max() {
        return this.gust_wind_max;
    }

    @Override
    public float avg_wind_max() { return this.avg_wind_max; }

    @Override
    public float direction_wind_max() {
        return this.direction_wind_max;
    }

    @Override
    public float gust_daily_max_wind_max() {
        return this.gust_daily_max_wind_max;
    }

    /**
     * Each rain high returns its own field. Reading daily_rain_max() does not look at
     * hourly_rain_max() or any other period.
     */
    @Override
    public float rate_rain_max() { return this.rate_rain_max; }

    @Override
    public float event_rain_max() { return this.event_rain_max; }

    @Override
    public float hourly_rain_max() { return this.hourly_rain_max; }

    @Override
    public float daily_rain_max() { return this.daily_rain_max; }

    @Override
    public float weekly_rain_max() { return this.weekly_rain_max; }

    @Override
    public float monthly_rain_max() { return this.monthly_rain_max; }

    @Override
    public float yearly_rain_max() { return this.yearly_rain_max; }

    @Override
    public float total_rain_max() { return this.total_rain_max; }

    /**
     * The outdoor high getters return stored values. outdoor_humidity_max() is not limited to
     * 0–100 here, so any float stored comes back as is.
     */
    @Override
    public float outdoor_humidity_max() {
        return this.outdoor_humidity_max;
    }

    @Override
    public float outdoor_dew_point_temp_max() {
        return this.outdoor_dew_point_temp_max;
    }

    /**
     * The indoor highs come back independently of the outdoor highs. Both may be read in any
     * order.
     */
    @Override
    public float indoor_humidity_max() { return this.indoor_humidity_max; }

    @Override
    public float indoor_temp_max() { return this.indoor_temp_max; }

    @Override
    public float outdoor_temp_max() { return this.outdoor_temp_max; }

    /**
     * The pressure highs return what their setters stored. A value like 1013.25 survives exactly,
     * since it fits a float.
     */
    @Override
    public float relative_pressure_max() { return this.relative_pressure_max; }

    @Override
    public float absolute_pressure_max() { return this.absolute_pressure_max; }

    /**
     * UVI_max() and solar_max() each return only their own field.
     */
    @Override
    public float UVI_max() {
        return this.UVI_max;
    }

    @Override
    public float solar_max() {
        return this.solar_max;
    }

    /**
     * The extra temperature highs, one getter per numbered channel. extra4_temp_max() is on one
     * line but is a plain return like its neighbours.
     */
    @Override
    public float extra1_temp_max() {
        return this.extra1_temp_max;
    }

    @Override
    public float extra2_temp_max() {
        return this.extra2_temp_max;
    }

    @Override
    public float extra3_temp_max() {
        return this.extra3_temp_max;
    }

    @Override
    public float extra4_temp_max() { return this.extra4_temp_max; }

    @Override
    public float extra5_temp_max() {
        return this.extra5_temp_max;
    }

    @Override
    public float extra6_temp_max() {
        return this.extra6_temp_max;
    }

    @Override
    public float extra7_temp_max() {
        return this.extra7_temp_max;
    }

    @Override
    public float extra8_temp_max() {
        return this.extra8_temp_max;
    }

    /**
     * The extra humidity highs are returned as stored. Values like 55.3 come back as the float
     * nearest to them, not as the exact decimal.
     */
    @Override
    public float extra1_humidity_max() {
        return this.extra1_humidity_max;
    }

    @Override
    public float extra2_humidity_max() {
        return this.extra2_humidity_max;
    }

    @Override
    public float extra3_humidity_max() {
        return this.extra3_humidity_max;
    }

    @Override
    public float extra4_humidity_max() {
        return this.extra4_humidity_max;
    }

    @Override
    public float extra5_humidity_max() {
        return this.extra5_humidity_max;
    }

    @Override
    public float extra6_humidity_max() {
        return this.extra6_humidity_max;
    }

    @Override
    public float extra7_humidity_max() {
        return this.extra7_humidity_max;
    }

    @Override
    public float extra8_humidity_max() {
        return this.extra8_humidity_max;
    }

    /**
     * The soil highs. soil1_humidity_max() and soil8_humidity_max() are written on one line but
     * behave the same as the others.
     */
    @Override
    public float soil1_humidity_max() { return this.soil1_humidity_max; }

    @Override
    public float soil2_humidity_max() {
        return this.soil2_humidity_max;
    }

    @Override
    public float soil3_humidity_max() {
        return this.soil3_humidity_max;
    }

    @Override
    public float soil4_humidity_max() {
        return this.soil4_humidity_max;
    }

    @Override
    public float soil5_humidity_max() {
        return this.soil5_humidity_max;
    }

    @Override
    public float soil6_humidity_max() {
        return this.soil6_humidity_max;
    }

    @Override
    public float soil7_humidity_max() {
        return this.soil7_humidity_max;
    }

    @Override
    public float soil8_humidity_max() { return this.soil8_humidity_max; }

    /**
     * The lightning highs return floats. A lightning_num_max() value above 16777216 may already
     * have been rounded when it was stored.
     */
    @Override
    public float lightning_time_max() {
        return this.lightning_time_max;
    }

    @Override
    public float lightning_num_max() {
        return this.lightning_num_max;
    }

    @Override
    public float lightning_distance_max() {
        return this.lightning_distance_max;
    }

    /**
     * Each pm25 channel's current and 24-hour highs come from separate fields, so reading both
     * takes two calls.
     */
    @Override
    public float pm25_ch1_density_max() { return this.pm25_ch1_density_max; }

    @Override
    public float pm25_ch1_avg_24h_density_max() { return this.pm25_ch1_avg_24h_density_max; }

    @Override
    public float pm25_ch2_density_max() { return this.pm25_ch2_density_max; }

    @Override
    public float pm25_ch2_avg_24h_density_max() { return this.pm25_ch2_avg_24h_density_max; }

    @Override
    public float pm25_ch3_density_max() { return this.pm25_ch3_density_max; }

    @Override
    public float pm25_ch3_avg_24h_density_max() { return this.pm25_ch3_avg_24h_density_max; }

    @Override
    public float pm25_ch4_density_max() { return this.pm25_ch4_density_max; }

    @Override
    public float pm25_ch4_avg_24h_density_max() { return this.pm25_ch4_avg_24h_density_max; }

    /**
     * The co2 group highs return only their own fields, in the same order as the co2 lows.
     */
    @Override
    public float co2_temp_max() {
        return this.co2_temp_max;
    }

    @Override
    public float co2_humidity_max() {
        return this.co2_humidity_max;
    }

    @Override
    public float pm25_co2_density_max() {
        return this.pm25_co2_density_max;
    }

    @Override
    public float pm25_24h_co2_density_max() {
        return this.pm25_24h_co2_density_max;
    }

    @Override
    public float pm10_co2_density_max() {
        return this.pm10_co2_density_max;
    }

    @Override
    public float pm10_24h_co2_density_max() {
        return this.pm10_24h_co2_density_max;
    }

    @Override
    public float co2_max() {
        return this.co2_max;
    }

    @Override
    public float co2_24h_max() {
        return this.co2_24h_max;
    }

    /**
     * The wn34 highs return stored values for channels one to eight. No getter returns all
     * channels at once.
     */
    @Override
    public float wn34_ch1_temp_max() {
        return this.wn34_ch1_temp_max;
    }

    @Override
    public float wn34_ch2_temp_max() {
        return this.wn34_ch2_temp_max;
    }

    @Override
    public float wn34_ch3_temp_max() {
        return this.wn34_ch3_temp_max;
    }

    @Override
    public float wn34_ch4_temp_max() {
        return this.wn34_ch4_temp_max;
    }

    @Override
    public float wn34_ch5_temp_max() {
        return this.wn34_ch5_temp_max;
    }

    @Override
    public float wn34_ch6_temp_max() { return this.wn34_ch6_temp_max; }

    @Override
    public float wn34_ch7_temp_max() { return this.wn34_ch7_temp_max; }

    @Override
    public float wn34_ch8_temp_max() {
        return this.wn34_ch8_temp_max;
    }

    /**
     * These are the last getters. Past this group, every method is a setter that writes a single
     * field.
     */
    @Override
    public float wn35_ch1_humidity_max() {
        return this.wn35_ch1_humidity_max;
    }

    @Override
    public float wn35_ch2_humidity_max() {
        return this.wn35_ch2_humidity_max;
    }

    @Override
    public float wn35_ch3_humidity_max() {
        return this.wn35_ch3_humidity_max;
    }

    @Override
    public float wn35_ch4_humidity_max() { return this.wn35_ch4_humidity_max; }

    @Override
    public float wn35_ch5_humidity_max() {
        return this.wn35_ch5_humidity_max;
    }

    @Override
    public float wn35_ch6_humidity_max() {
        return this.wn35_ch6_humidity_max;
    }

    @Override
    public float wn35_ch7_humidity_max() {
        return this.wn35_ch7_humidity_max;
    }

    @Override
    public float wn35_ch8_humidity_max() {
        return this.wn35_ch8_humidity_max;
    }

    /**
     * Each timestamp setter assigns the parameter to its public field. A direct field write has
     * the same effect, and the last of the two wins.
     */
    @Override
    public void set_timestamp_date(long timestamp_date) {
        this.timestamp_date = timestamp_date;
    }

    @Override
    public void set_timestamp_min(long timestamp_min) {
        this.timestamp_min = timestamp_min;
    }

    @Override
    public void set_timestamp_max(long timestamp_max) {
        this.timestamp_max = timestamp_max;
    }

    /**
     * The setters below are plain assignments with no validation. NaN, infinities and negative
     * numbers are all stored, and calling a setter twice keeps only the second value.
     */
    @Override
    public void set_outdoor_temp_min(float outdoor_temp_min) { this.outdoor_temp_min = outdoor_temp_min; }

    @Override
    public void set_outdoor_humidity_min(float outdoor_humidity_min) {
        this.outdoor_humidity_min = outdoor_humidity_min;
    }

    @Override
    public void set_outdoor_dew_point_temp_min(float outdoor_dew_point_temp_min) {
        this.outdoor_dew_point_temp_min = outdoor_dew_point_temp_min;
    }

    /**
     * The indoor setters write only the indoor fields. Filling a record for outdoor use leaves
     * these at 0.0f.
     */
    @Override
    public void set_indoor_temp_min(float indoor_temp_min) { this.indoor_temp_min = indoor_temp_min; }

    @Override
    public void set_indoor_humidity_min(float indoor_humidity_min) {
        this.indoor_humidity_min = indoor_humidity_min;
    }

    /**
     * Each rain setter writes one period's low. Setting hourly_rain_min does not update
     * daily_rain_min or any other total.
     */
    @Override
    public void set_rate_rain_min(float rate_rain_min) { this.rate_rain_min = rate_rain_min; }

    @Override
    public void set_event_rain_min(float event_rain_min) { this.event_rain_min = event_rain_min; }

    @Override
    public void set_hourly_rain_min(float hourly_rain_min) { this.hourly_rain_min = hourly_rain_min; }

    @Override
    public void set_daily_rain_min(float daily_rain_min) { this.daily_rain_min = daily_rain_min; }

    @Override
    public void set_weekly_rain_min(float weekly_rain_min) { this.weekly_rain_min = weekly_rain_min; }

    @Override
    public void set_monthly_rain_min(float monthly_rain_min) { this.monthly_rain_min = monthly_rain_min; }

    @Override
    public void set_yearly_rain_min(float yearly_rain_min) { this.yearly_rain_min = yearly_rain_min; }

    @Override
    public void set_total_rain_min(float total_rain_min) { this.total_rain_min = total_rain_min; }

    /**
     * set_solar_min and set_UVI_min assign their parameter unchanged. No rounding is applied
     * beyond conversion to float at the call site.
     */
    @Override
    public void set_solar_min(float solar_min) {
        this.solar_min = solar_min;
    }

    @Override
    public void set_UVI_min(float UVI_min) {
        this.UVI_min = UVI_min;
    }

    @Override
    public void set_relative_pressure_min(float relative_pressure_min) {
        this.relative_pressure_min = relative_pressure_min;
    }

    @Override
    public void set_absolute_pressure_min(float absolute_pressure_min) { this.absolute_pressure_min = absolute_pressure_min; }

    /**
     * The wind setters store each value independently. set_gust_daily_max_wind_min does not
     * compare with set_gust_wind_min.
     */
    @Override
    public void set_avg_wind_min(float avg_wind_min) {
        this.avg_wind_min = avg_wind_min;
    }

    @Override
    public void set_gust_wind_min(float gust_wind_min) {
        this.gust_wind_min = gust_wind_min;
    }

    @Override
    public void set_direction_wind_min(float direction_wind_min) {
        this.direction_wind_min = direction_wind_min;
    }

    @Override
    public void set_gust_daily_max_wind_min(float gust_daily_max_wind_min) {
        this.gust_daily_max_wind_min = gust_daily_max_wind_min;
    }

    /**
     * There is one setter per extra temperature channel. Filling all eight takes eight calls,
     * since there is no bulk or indexed setter.
     */
    @Override
    public void set_extra1_temp_min(float extra1_temp_min) {
        this.extra1_temp_min = extra1_temp_min;
    }

    @Override
    public void set_extra2_temp_min(float extra2_temp_min) {
        this.extra2_temp_min = extra2_temp_min;
    }

    @Override
    public void set_extra3_temp_min(float extra3_temp_min) { this.extra3_temp_min = extra3_temp_min; }

    @Override
    public void set_extra4_temp_min(float extra4_temp_min) { this.extra4_temp_min = extra4_temp_min; }

    @Override
    public void set_extra5_temp_min(float extra5_temp_min) { this.extra5_temp_min = extra5_temp_min; }

    @Override
    public void set_extra6_temp_min(float extra6_temp_min) { this.extra6_temp_min = extra6_temp_min; }

    @Override
    public void set_extra7_temp_min(float extra7_temp_min) { this.extra7_temp_min = extra7_temp_min; }

    @Override
    public void set_extra8_temp_min(float extra8_temp_min) { this.extra8_temp_min = extra8_temp_min; }

    /**
     * The extra humidity low setters write their own channel's field and nothing else.
     */
    @Override
    public void set_extra1_humidity_min(float extra1_humidity_min) {
        this.extra1_humidity_min = extra1_humidity_min;
    }

    @Override
    public void set_extra2_humidity_min(float extra2_humidity_min) {
        this.extra2_humidity_min = extra2_humidity_min;
    }

    @Override
    public void set_extra3_humidity_min(float extra3_humidity_min) { this.extra3_humidity_min = extra3_humidity_min; }

    @Override
    public void set_extra4_humidity_min(float extra4_humidity_min) { this.extra4_humidity_min = extra4_humidity_min; }

    @Override
    public void set_extra5_humidity_min(float extra5_humidity_min) { this.extra5_humidity_min = extra5_humidity_min; }

    @Override
    public void set_extra6_humidity_min(float extra6_humidity_min) { this.extra6_humidity_min = extra6_humidity_min; }

    @Override
    public void set_extra7_humidity_min(float extra7_humidity_min) {
        this.extra7_humidity_min = extra7_humidity_min;
    }

    @Override
    public void set_extra8_humidity_min(float extra8_humidity_min) { this.extra8_humidity_min = extra8_humidity_min; }

    /**
     * The soil low setters assign directly. Because the low and high of a channel are set by
     * separate calls, a reader between them may see only one of the two updated.
     */
    @Override
    public void set_soil1_humidity_min(float soil1_humidity_min) {
        this.soil1_humidity_min = soil1_humidity_min;
    }

    @Override
    public void set_soil2_humidity_min(float soil2_humidity_min) {
        this.soil2_humidity_min = soil2_humidity_min;
    }

    @Override
    public void set_soil3_humidity_min(float soil3_humidity_min) {
        this.soil3_humidity_min = soil3_humidity_min;
    }

    @Override
    public void set_soil4_humidity_min(float soil4_humidity_min) {
        this.soil4_humidity_min = soil4_humidity_min;
    }

    @Override
    public void set_soil5_humidity_min(float soil5_humidity_min) { this.soil5_humidity_min = soil5_humidity_min; }

    @Override
    public void set_soil6_humidity_min(float soil6_humidity_min) { this.soil6_humidity_min = soil6_humidity_min; }

    @Override
    public void set_soil7_humidity_min(float soil7_humidity_min) { this.soil7_humidity_min = soil7_humidity_min; }

    @Override
    public void set_soil8_humidity_min(float soil8_humidity_min) { this.soil8_humidity_min = soil8_humidity_min; }

    /**
     * Lightning values are taken as floats. A count of 16777217 is rounded to 16777216 when the
     * caller converts it to the float parameter.
     */
    @Override
    public void set_lightning_time_min(float lightning_time_min) {
        this.lightning_time_min = lightning_time_min;
    }

    @Override
    public void set_lightning_num_min(float lightning_num_min) {
        this.lightning_num_min = lightning_num_min;
    }

    @Override
    public void set_lightning_distance_min(float lightning_distance_min) {
        this.lightning_distance_min = lightning_distance_min;
    }

    /**
     * Each pm25 setter writes one field. The 24-hour average setter does not recompute anything
     * from the current-density value.
     */
    @Override
    public void set_pm25_ch1_density_min(float pm25_ch1_density_min) { this.pm25_ch1_density_min = pm25_ch1_density_min; }

    @Override
    public void set_pm25_ch1_avg_24h_density_min(float pm25_ch1_avg_24h_density_min) { this.pm25_ch1_avg_24h_density_min = pm25_ch1_avg_24h_density_min; }

    @Override
    public void set_pm25_ch2_density_min(float pm25_ch2_density_min) { this.pm25_ch2_density_min = pm25_ch2_density_min; }

    @Override
    public void set_pm25_ch2_avg_24h_density_min(float pm25_ch2_avg_24h_density_min) { this.pm25_ch2_avg_24h_density_min = pm25_ch2_avg_24h_density_min; }

    @Override
    public void set_pm25_ch3_density_min(float pm25_ch3_density_min) { this.pm25_ch3_density_min = pm25_ch3_density_min; }

    @Override
    public void set_pm25_ch3_avg_24h_density_min(float pm25_ch3_avg_24h_density_min) { this.pm25_ch3_avg_24h_density_min = pm25_ch3_avg_24h_density_min; }

    @Override
    public void set_pm25_ch4_density_min(float pm25_ch4_density_min) { this.pm25_ch4_density_min = pm25_ch4_density_min; }

    @Override
    public void set_pm25_ch4_avg_24h_density_min(float pm25_ch4_avg_24h_density_min) { this.pm25_ch4_avg_24h_density_min = pm25_ch4_avg_24h_density_min; }

    /**
     * The co2 group setters assign their own fields. set_co2_24h_min does not read co2_min.
     */
    @Override
    public void set_co2_temp_min(float co2_temp_min) { this.co2_temp_min = co2_temp_min; }

    @Override
    public void set_co2_humidity_min(float co2_humidity_min) {
        this.co2_humidity_min = co2_humidity_min;
    }

    @Override
    public void set_pm25_co2_density_min(float pm25_co2_density_min) { this.pm25_co2_density_min = pm25_co2_density_min; }

    @Override
    public void set_pm25_24h_co2_density_min(float pm25_24h_co2_density_min) { this.pm25_24h_co2_density_min = pm25_24h_co2_density_min; }

    @Override
    public void set_pm10_co2_density_min(float pm10_co2_density_min) { this.pm10_co2_density_min = pm10_co2_density_min; }

    @Override
    public void set_pm10_24h_co2_density_min(float pm10_24h_co2_density_min) { this.pm10_24h_co2_density_min = pm10_24h_co2_density_min; }

    @Override
    public void set_co2_min(float co2_min) {
        this.co2_min = co2_min;
    }

    @Override
    public void set_co2_24h_min(float co2_24h_min) {
        this.co2_24h_min = co2_24h_min;
    }

    /**
     * The wn34 low setters, one per channel. The extra spaces before the semicolon in some of them
     * do not change what they do.
     */
    @Override
    public void set_wn34_ch1_temp_min(float wn34_ch1_temp_min) {
        this.wn34_ch1_temp_min = wn34_ch1_temp_min;
    }

    @Override
    public void set_wn34_ch2_temp_min(float wn34_ch2_temp_min) {
        this.wn34_ch2_temp_min = wn34_ch2_temp_min;
    }

    @Override
    public void set_wn34_ch3_temp_min(float wn34_ch3_temp_min) { this.wn34_ch3_temp_min = wn34_ch3_temp_min ; }

    @Override
    public void set_wn34_ch4_temp_min(float wn34_ch4_temp_min) { this.wn34_ch4_temp_min = wn34_ch4_temp_min ; }

    @Override
    public void set_wn34_ch5_temp_min(float wn34_ch5_temp_min) { this.wn34_ch5_temp_min = wn34_ch5_temp_min ; }

    @Override
    public void set_wn34_ch6_temp_min(float wn34_ch6_temp_min) { this.wn34_ch6_temp_min = wn34_ch6_temp_min ; }

    @Override
    public void set_wn34_ch7_temp_min(float wn34_ch7_temp_min) {
        this.wn34_ch7_temp_min = wn34_ch7_temp_min;
    }

    @Override
    public void set_wn34_ch8_temp_min(float wn34_ch8_temp_min) {
        this.wn34_ch8_temp_min = wn34_ch8_temp_min;
    }

    /**
     * The wn35 low setters are the last of the low writes; each stores its parameter in the
     * matching channel field.
     */
    @Override
    public void set_wn35_ch1_humidity_min(float wn35_ch1_humidity_min) {
        this.wn35_ch1_humidity_min = wn35_ch1_humidity_min;
    }

    @Override
    public void set_wn35_ch2_humidity_min(float wn35_ch2_humidity_min) {
        this.wn35_ch2_humidity_min = wn35_ch2_humidity_min;
    }

    @Override
    public void set_wn35_ch3_humidity_min(float wn35_ch3_humidity_min) {
        this.wn35_ch3_humidity_min = wn35_ch3_humidity_min;
    }

    @Override
    public void set_wn35_ch4_humidity_min(float wn35_ch4_humidity_min) { this.wn35_ch4_humidity_min = wn35_ch4_humidity_min; }

    @Override
    public void set_wn35_ch5_humidity_min(float wn35_ch5_humidity_min) { this.wn35_ch5_humidity_min = wn35_ch5_humidity_min; }

    @Override
    public void set_wn35_ch6_humidity_min(float wn35_ch6_humidity_min) { this.wn35_ch6_humidity_min = wn35_ch6_humidity_min; }

    @Override
    public void set_wn35_ch7_humidity_min(float wn35_ch7_humidity_min) { this.wn35_ch7_humidity_min = wn35_ch7_humidity_min; }

    @Override
    public void set_wn35_ch8_humidity_min(float wn35_ch8_humidity_min) { this.wn35_ch8_humidity_min = wn35_ch8_humidity_min; }

    /**
     * The high setters start here. None reads the matching low, so writing a high below its low is
     * accepted as is.
     */
    @Override
    public void set_outdoor_temp_max(float outdoor_temp_max) { this.outdoor_temp_max = outdoor_temp_max; }

    @Override
    public void set_outdoor_humidity_max(float outdoor_humidity_max) {
        this.outdoor_humidity_max = outdoor_humidity_max;
    }

    @Override
    public void set_outdoor_dew_point_temp_max(float outdoor_dew_point_temp_max) {
        this.outdoor_dew_point_temp_max = outdoor_dew_point_temp_max;
    }

    /**
     * The indoor high setters assign without checking the indoor lows.
     */
    @Override
    public void set_indoor_temp_max(float indoor_temp_max) { this.indoor_temp_max = indoor_temp_max; }

    @Override
    public void set_indoor_humidity_max(float indoor_humidity_max) {
        this.indoor_humidity_max = indoor_humidity_max;
    }

    /**
     * The rain high setters each overwrite one period's high. Repeated calls keep only the last
     * value, with no running maximum kept.
     */
    @Override
    public void set_rate_rain_max(float rate_rain_max) { this.rate_rain_max = rate_rain_max; }

    @Override
    public void set_event_rain_max(float event_rain_max) { this.event_rain_max = event_rain_max; }

    @Override
    public void set_hourly_rain_max(float hourly_rain_max) { this.hourly_rain_max = hourly_rain_max; }

    @Override
    public void set_daily_rain_max(float daily_rain_max) { this.daily_rain_max = daily_rain_max; }

    @Override
    public void set_weekly_rain_max(float weekly_rain_max) { this.weekly_rain_max = weekly_rain_max; }

    @Override
    public void set_monthly_rain_max(float monthly_rain_max) { this.monthly_rain_max = monthly_rain_max; }

    @Override
    public void set_yearly_rain_max(float yearly_rain_max) { this.yearly_rain_max = yearly_rain_max; }

    @Override
    public void set_total_rain_max(float total_rain_max) { this.total_rain_max = total_rain_max; }

    /**
     * The solar and UVI high setters store their parameters unchanged, negatives included.
     */
    @Override
    public void set_solar_max(float solar_max) {
        this.solar_max = solar_max;
    }

    @Override
    public void set_UVI_max(float UVI_max) {
        this.UVI_max = UVI_max;
    }

    /**
     * The pressure high setters assign directly. relative_pressure_max is not recomputed when
     * absolute_pressure_max changes.
     */
    @Override
    public void set_relative_pressure_max(float relative_pressure_max) {
        this.relative_pressure_max = relative_pressure_max;
    }

    @Override
    public void set_absolute_pressure_max(float absolute_pressure_max) { this.absolute_pressure_max = absolute_pressure_max; }

    /**
     * The wind high setters write independently. set_gust_wind_max does not raise
     * gust_daily_max_wind_max.
     */
    @Override
    public void set_avg_wind_max(float avg_wind_max) {
        this.avg_wind_max = avg_wind_max;
    }

    @Override
    public void set_gust_wind_max(float gust_wind_max) {
        this.gust_wind_max = gust_wind_max;
    }

    @Override
    public void set_direction_wind_max(float direction_wind_max) {
        this.direction_wind_max = direction_wind_max;
    }

    @Override
    public void set_gust_daily_max_wind_max(float gust_daily_max_wind_max) {
        this.gust_daily_max_wind_max = gust_daily_max_wind_max;
    }

    /**
     * The extra temperature high setters, one per channel. None of them updates the channel's low.
     */
    @Override
    public void set_extra1_temp_max(float extra1_temp_max) {
        this.extra1_temp_max = extra1_temp_max;
    }

    @Override
    public void set_extra2_temp_max(float extra2_temp_max) {
        this.extra2_temp_max = extra2_temp_max;
    }

    @Override
    public void set_extra3_temp_max(float extra3_temp_max) { this.extra3_temp_max = extra3_temp_max; }

    @Override
    public void set_extra4_temp_max(float extra4_temp_max) { this.extra4_temp_max = extra4_temp_max; }

    @Override
    public void set_extra5_temp_max(float extra5_temp_max) { this.extra5_temp_max = extra5_temp_max; }

    @Override
    public void set_extra6_temp_max(float extra6_temp_max) { this.extra6_temp_max = extra6_temp_max; }

    @Override
    public void set_extra7_temp_max(float extra7_temp_max) { this.extra7_temp_max = extra7_temp_max; }

    @Override
    public void set_extra8_temp_max(float extra8_temp_max) {
        this.extra8_temp_max = extra8_temp_max;
    }

    /**
     * The extra humidity high setters store whatever float they are given. A value outside 0–100
     * is not rejected.
     */
    @Override
    public void set_extra1_humidity_max(float extra1_humidity_max) {
        this.extra1_humidity_max = extra1_humidity_max;
    }

    @Override
    public void set_extra2_humidity_max(float extra2_humidity_max) {
        this.extra2_humidity_max = extra2_humidity_max;
    }

    @Override
    public void set_extra3_humidity_max(float extra3_humidity_max) { this.extra3_humidity_max = extra3_humidity_max; }

    @Override
    public void set_extra4_humidity_max(float extra4_humidity_max) { this.extra4_humidity_max = extra4_humidity_max; }

    @Override
    public void set_extra5_humidity_max(float extra5_humidity_max) { this.extra5_humidity_max = extra5_humidity_max; }

    @Override
    public void set_extra6_humidity_max(float extra6_humidity_max) { this.extra6_humidity_max = extra6_humidity_max; }

    @Override
    public void set_extra7_humidity_max(float extra7_humidity_max) { this.extra7_humidity_max = extra7_humidity_max; }

    @Override
    public void set_extra8_humidity_max(float extra8_humidity_max) {
        this.extra8_humidity_max = extra8_humidity_max;
    }

    /**
     * The soil high setters assign one channel each. Adding a channel needs a new setter here and
     * in API_UpdateArchive.
     */
    @Override
    public void set_soil1_humidity_max(float soil1_humidity_max) {
        this.soil1_humidity_max = soil1_humidity_max;
    }

    @Override
    public void set_soil2_humidity_max(float soil2_humidity_max) {
        this.soil2_humidity_max = soil2_humidity_max;
    }

    @Override
    public void set_soil3_humidity_max(float soil3_humidity_max) {
        this.soil3_humidity_max = soil3_humidity_max;
    }

    @Override
    public void set_soil4_humidity_max(float soil4_humidity_max) {
        this.soil4_humidity_max = soil4_humidity_max;
    }

    @Override
    public void set_soil5_humidity_max(float soil5_humidity_max) { this.soil5_humidity_max = soil5_humidity_max; }

    @Override
    public void set_soil6_humidity_max(float soil6_humidity_max) { this.soil6_humidity_max = soil6_humidity_max; }

    @Override
    public void set_soil7_humidity_max(float soil7_humidity_max) { this.soil7_humidity_max = soil7_humidity_max; }

    @Override
    public void set_soil8_humidity_max(float soil8_humidity_max) {
        this.soil8_humidity_max = soil8_humidity_max;
    }

    /**
     * The lightning high setters take floats. An int count above 2^24 loses its exact value in the
     * implicit widening to float at the call site.
     */
    @Override
    public void set_lightning_time_max(float lightning_time_max) {
        this.lightning_time_max = lightning_time_max;
    }

    @Override
    public void set_lightning_num_max(float lightning_num_max) {
        this.lightning_num_max = lightning_num_max;
    }

    @Override
    public void set_lightning_distance_max(float lightning_distance_max) {
        this.lightning_distance_max = lightning_distance_max;
    }

    /**
     * Each pm25 high setter writes only its own field. A channel's current and 24-hour highs are
     * set by separate calls.
     */
    @Override
    public void set_pm25_ch1_density_max(float pm25_ch1_density_max) { this.pm25_ch1_density_max = pm25_ch1_density_max; }

    @Override
    public void set_pm25_ch1_avg_24h_density_max(float pm25_ch1_avg_24h_density_max) { this.pm25_ch1_avg_24h_density_max = pm25_ch1_avg_24h_density_max; }

    @Override
    public void set_pm25_ch2_density_max(float pm25_ch2_density_max) { this.pm25_ch2_density_max = pm25_ch2_density_max; }

    @Override
    public void set_pm25_ch2_avg_24h_density_max(float pm25_ch2_avg_24h_density_max) { this.pm25_ch2_avg_24h_density_max = pm25_ch2_avg_24h_density_max; }

    @Override
    public void set_pm25_ch3_density_max(float pm25_ch3_density_max) { this.pm25_ch3_density_max = pm25_ch3_density_max; }

    @Override
    public void set_pm25_ch3_avg_24h_density_max(float pm25_ch3_avg_24h_density_max) { this.pm25_ch3_avg_24h_density_max = pm25_ch3_avg_24h_density_max; }

    @Override
    public void set_pm25_ch4_density_max(float pm25_ch4_density_max) { this.pm25_ch4_density_max = pm25_ch4_density_max; }

    @Override
    public void set_pm25_ch4_avg_24h_density_max(float pm25_ch4_avg_24h_density_max) { this.pm25_ch4_avg_24h_density_max = pm25_ch4_avg_24h_density_max; }

    /**
     * The co2 group high setters store their values without reading the co2 lows.
     */
    @Override
    public void set_co2_temp_max(float co2_temp_max) { this.co2_temp_max = co2_temp_max; }

    @Override
    public void set_co2_humidity_max(float co2_humidity_max) {
        this.co2_humidity_max = co2_humidity_max;
    }

    @Override
    public void set_pm25_co2_density_max(float pm25_co2_density_max) { this.pm25_co2_density_max = pm25_co2_density_max; }

    @Override
    public void set_pm25_24h_co2_density_max(float pm25_24h_co2_density_max) { this.pm25_24h_co2_density_max = pm25_24h_co2_density_max; }

    @Override
    public void set_pm10_co2_density_max(float pm10_co2_density_max) { this.pm10_co2_density_max = pm10_co2_density_max; }

    @Override
    public void set_pm10_24h_co2_density_max(float pm10_24h_co2_density_max) { this.pm10_24h_co2_density_max = pm10_24h_co2_density_max; }

    @Override
    public void set_co2_max(float co2_max) {
        this.co2_max = co2_max;
    }

    @Override
    public void set_co2_24h_max(float co2_24h_max) {
        this.co2_24h_max = co2_24h_max;
    }

    /**
     * The wn34 high setters, one per channel. A channel never written reads 0.0f through its
     * getter.
     */
    @Override
    public void set_wn34_ch1_temp_max(float wn34_ch1_temp_max) {
        this.wn34_ch1_temp_max = wn34_ch1_temp_max;
    }

    @Override
    public void set_wn34_ch2_temp_max(float wn34_ch2_temp_max) {
        this.wn34_ch2_temp_max = wn34_ch2_temp_max;
    }

    @Override
    public void set_wn34_ch3_temp_max(float wn34_ch3_temp_max) { this.wn34_ch3_temp_max = wn34_ch3_temp_max ; }

    @Override
    public void set_wn34_ch4_temp_max(float wn34_ch4_temp_max) { this.wn34_ch4_temp_max = wn34_ch4_temp_max ; }

    @Override
    public void set_wn34_ch5_temp_max(float wn34_ch5_temp_max) { this.wn34_ch5_temp_max = wn34_ch5_temp_max ; }

    @Override
    public void set_wn34_ch6_temp_max(float wn34_ch6_temp_max) { this.wn34_ch6_temp_max = wn34_ch6_temp_max ; }

    @Override
    public void set_wn34_ch7_temp_max(float wn34_ch7_temp_max) {
        this.wn34_ch7_temp_max = wn34_ch7_temp_max;
    }

    @Override
    public void set_wn34_ch8_temp_max(float wn34_ch8_temp_max) { this.wn34_ch8_temp_max = wn34_ch8_temp_max ; }

    /**
     * These are the last setters. Each wn35 high is written by its own call, and after this group
     * every field of the record has a setter.
     */
    @Override
    public void set_wn35_ch1_humidity_max(float wn35_ch1_humidity_max) { this.wn35_ch1_humidity_max = wn35_ch1_humidity_max; }

    @Override
    public void set_wn35_ch2_humidity_max(float wn35_ch2_humidity_max) { this.wn35_ch2_humidity_max = wn35_ch2_humidity_max; }

    @Override
    public void set_wn35_ch3_humidity_max(float wn35_ch3_humidity_max) { this.wn35_ch3_humidity_max = wn35_ch3_humidity_max; }

    @Override
    public void set_wn35_ch4_humidity_max(float wn35_ch4_humidity_max) { this.wn35_ch4_humidity_max = wn35_ch4_humidity_max; }

    @Override
    public void set_wn35_ch5_humidity_max(float wn35_ch5_humidity_max) { this.wn35_ch5_humidity_max = wn35_ch5_humidity_max; }

    @Override
    public void set_wn35_ch6_humidity_max(float wn35_ch6_humidity_max) { this.wn35_ch6_humidity_max = wn35_ch6_humidity_max; }

    @Override
    public void set_wn35_ch7_humidity_max(float wn35_ch7_humidity_max) { this.wn35_ch7_humidity_max = wn35_ch7_humidity_max; }

    @Override
    public void set_wn35_ch8_humidity_max(float wn35_ch8_humidity_max) { this.wn35_ch8_humidity_max = wn35_ch8_humidity_max; }
}
