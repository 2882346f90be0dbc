/*
 * Plain settings record for one alert: its name and source module, threshold with margin and
 * direction, dashboard color, notification and sound choices, auto-dismiss time, and battery,
 * leakage or update kind flags.
 */
package today.cba.gw1000station.models;

public class AlertType {
    public int id;
    public String Name;
    public String SourceModule;
    public int ColorOnDashText;
    public boolean IncludeNotification;
    public boolean PlaySound;
    public boolean AlertBelowThreshold;
    public String Sound;
    public float Threshold;
    public float ThresholdMargin;
    public int autoDismissAfterMins;
    public boolean isBatteryAlert = false;
    public boolean isLeakageAlert = false;
    public boolean isUpdateAlert = false;
}
