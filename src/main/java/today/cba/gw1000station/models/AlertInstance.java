/*
 * Holds one alert of an AlertType, stamped with its creation time, plus end time and status flags.
 */
package today.cba.gw1000station.models;

import java.util.Date;

public class AlertInstance {
    public Date created = new Date();
    public Date ended;
    public AlertType type;
    public boolean isHistory;
    public boolean eventNotificationSent;
    public AlertInstance(AlertType alertType) {
        type = alertType;
    }
}
