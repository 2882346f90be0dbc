/*
 * Declares what the app needs from a station data source: starting and stopping it, listing
 * battery-monitored properties and battery alert info, checking update and sensor-value
 * conditions, mapping a sensor to its module, dashboard color links, default units and the current
 * update.
 */
package today.cba.gw1000station.api;

import androidx.core.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.ColorDashLinkType;

public interface API {
    void updateColorDashLink(Map<String, LinkedHashMap<String, ColorDashLinkType>> colors);
    void stop();
    void start();
    List<String> getDefaultBatteryMonitoredProperties();
    Pair<String, Boolean> getBatteryAlertInfo(String sourceModule);
    boolean isUpdateConditionsMet(API_Update update);
    boolean isSensorValueConditionsMet(String source);
    String getModuleFromSensor(String source);
    Map<String, LinkedHashMap<String, ColorDashLinkType>> colorDashLink();
    Map<String,String> defineDefaultUnits();
    API_Update getUpdate();
}
