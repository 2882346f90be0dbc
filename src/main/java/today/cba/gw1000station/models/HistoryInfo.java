/*
 * Plain holder pairing a sensor's raw and friendly names with a date and unit.
 */
package today.cba.gw1000station.models;

import java.util.Calendar;

public class HistoryInfo {
    public Calendar date;
    public String unit;
    public String sensorName;
    public String friendlySensorName;
}
