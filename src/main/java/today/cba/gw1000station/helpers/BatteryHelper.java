/*
 * Builds the list of battery status ids (a module id plus "_batt") the app should watch. It starts
 * from the API's defaults and adds whatever sensors the current screen layout and preferences make
 * visible. The single public method reads the row 1 sensor selections through ViewHelper, and the
 * row 2 graph and extra-sensor selections through the Row2Helper layout string and its static
 * loaders. It also reads the lightning, PM25 and CO2 enable flags from default shared preferences
 * and the PM25 box map held in ViewHelper. Every candidate passes through a helper that keeps ids
 * unique. The list is rebuilt on every call and also stored in a field.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.api.API;

/**
 * Class that contains the battery related helper methods.
 *
 */
public class BatteryHelper {

    /**
     * Device connection supplying the default battery ids and the sensor-to-module mapping used
     * for graph sensors.
     */
    API api;
    Context ctx;
    /**
     * Default shared preferences, read for the graph types, the graph selectors and the lightning,
     * PM25 and CO2 enable flags.
     */
    SharedPreferences prefs;
    /**
     * Result of the latest getMonitoredModulesForBattery call; a new list replaces it on each
     * call.
     */
    List<String> batteryMonitoredModules;
    List<String> signalMonitoredModules;


    /**
     * Constructor of the helper object.
     *
     * @param api Reference of the device connection object.
     * @param ctx Reference of the app context.
     */
    public BatteryHelper(final API api, final Context ctx) {

        this.api = api;
        this.ctx = ctx;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    }


    /**
     * Method to retrieve the sensors that need to be battery monitored.
     *
     * @param row2Helper Reference to the Row2Helper object.
     * @return The list of monitored sensors.
     */
    public List<String> getMonitoredModulesForBattery(final Row2Helper row2Helper) {

        // get the selected layout
        final String row2LayoutSetting = row2Helper.row2LayoutSetting;

        // init
        batteryMonitoredModules = new ArrayList<>();

        // add the default battery sensors
        batteryMonitoredModules.addAll(api.getDefaultBatteryMonitoredProperties());

        // add the row1 selectable sensors
        final List<String> row1Group1SelectedSensors = ViewHelper.LoadSelectedRow1Sensors(true, ctx);
        // Row 1 selections may be null. "indoor", "none" and "default" entries get no battery id,
        // and any other entry X becomes "X_batt"; e.g. ["indoor", "outdoor1"] adds only
        // "outdoor1_batt".
        if (row1Group1SelectedSensors != null) {
            for (int sensorCounter = 0; sensorCounter < row1Group1SelectedSensors.size(); sensorCounter++) {
                if (!row1Group1SelectedSensors.get(sensorCounter).equals("indoor") && !row1Group1SelectedSensors.get(sensorCounter).equals("none") && !row1Group1SelectedSensors.get(sensorCounter).equals("default")) {
                    batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, row1Group1SelectedSensors.get(sensorCounter) + "_batt");
                }
            }
        }
        // Same filtering for the second row 1 group, selected by passing false.
        final List<String> row1Group2SelectedSensors = ViewHelper.LoadSelectedRow1Sensors(false, ctx);
        if (row1Group2SelectedSensors != null) {
            for (int sensorCounter = 0; sensorCounter < row1Group2SelectedSensors.size(); sensorCounter++) {
                if (!row1Group2SelectedSensors.get(sensorCounter).equals("indoor") && !row1Group2SelectedSensors.get(sensorCounter).equals("none") && !row1Group2SelectedSensors.get(sensorCounter).equals("default")) {
                    batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, row1Group2SelectedSensors.get(sensorCounter) + "_batt");
                }
            }
        }


        // add the selectable row2 sensors
        // if selectable and graph instead of gust, add graph sensor battery info
        final String graphLayout1 = prefs.getString("layout_graph1_type", "graph");
        final String graphLayout2 = prefs.getString("layout_graph2_type", "graph");
        // The first graph sensor counts for layouts starting with "1g" or "2g" when graph 1's
        // type is "graph". A null layout string
        // would throw here. Graph selectors name sensors, so the id is mapped to its module before
        // "_batt" is appended.
        if ((row2LayoutSetting.startsWith("1g") && graphLayout1.equals("graph")) || (row2LayoutSetting.startsWith("2g") && graphLayout1.equals("graph"))) {
            String row2Graph1Sensor = prefs.getString("layout_row2_graph1_selector", "gust_wind"); //wind and gust is default value for this one
            String mappedSensor = api.getModuleFromSensor(row2Graph1Sensor);
            batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, mappedSensor + "_batt");
        }
        // The second graph sensor counts only for "2g" layouts. When both selectors map to the
        // same module, the unique-add keeps a single id.
        if (row2LayoutSetting.startsWith("2g") && graphLayout2.equals("graph")) {
            String row2Graph2Sensor = prefs.getString("layout_row2_graph2_selector", "gust_wind"); //wind and gust is default value for this one
            String mappedSensor = api.getModuleFromSensor(row2Graph2Sensor);
            batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, mappedSensor + "_batt");

        }
        // for other custom types of graphs, no battery sensor needed to monitor as no graph need to be shown

        // for layouts ending in 1x or 2x, add other row2 selectables sensor battery info that are defined on column1
        if (row2LayoutSetting.endsWith("1x") || row2LayoutSetting.endsWith("2x")) {
            // first, check column 1 of row2 sensor battery info
            final List<String> column1ExtraSensorSetKeys = Row2Helper.GetSensorSetKeysForColumn(1, ctx);
            // Layouts ending in "1x" or "2x" add every extra sensor from each column 1 set. These
            // ids are used as they are, without module mapping, and the returned lists are not
            // null-checked.
            for (int row2ExtraSetCounter = 0; row2ExtraSetCounter < column1ExtraSensorSetKeys.size(); row2ExtraSetCounter++) {
                final List<String> selectedRow2Sensors = Row2Helper.LoadSelectedExtraSensors(column1ExtraSensorSetKeys.get(row2ExtraSetCounter), ctx);
                for (int sensorCounter = 0; sensorCounter < selectedRow2Sensors.size(); sensorCounter++) {
                    batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, selectedRow2Sensors.get(sensorCounter) + "_batt");
                }
            }
        }
        // Column 2 is added only for "2x", so "1x" watches one column and "2x" both.
        if (row2LayoutSetting.endsWith("2x")) {
            // second, check column 2 of row2 sensor battery info
            final List<String> column2ExtraSensorSetKeys = Row2Helper.GetSensorSetKeysForColumn(2, ctx);
            for (int row2ExtraSetCounter = 0; row2ExtraSetCounter < column2ExtraSensorSetKeys.size(); row2ExtraSetCounter++) {
                final List<String> selectedRow2Sensors = Row2Helper.LoadSelectedExtraSensors(column2ExtraSensorSetKeys.get(row2ExtraSetCounter), ctx);
                for (int sensorCounter = 0; sensorCounter < selectedRow2Sensors.size(); sensorCounter++) {
                    batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, selectedRow2Sensors.get(sensorCounter) + "_batt");
                }
            }
        }


        // lightning
        final boolean lightningSettingEnabled = this.prefs.getBoolean("lightning_sensor_enable", false);
        // lightning_batt is added only when the lightning sensor is enabled; the flag defaults to
        // false.
        if (lightningSettingEnabled) {
            batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, "lightning_batt");
        }

        // PM25 and co2
        final boolean pm25SettingEnabled = this.prefs.getBoolean("pm25_sensor_enable", false);
        final boolean co2SettingEnabled = this.prefs.getBoolean("co2_sensor_enable", false);
        // Either PM25 or CO2 being enabled triggers a pass over every box in ViewHelper's shared
        // map, whatever its kind.
        if (pm25SettingEnabled || co2SettingEnabled) {
            if (ViewHelper.pm25BoxSetIds != null && ViewHelper.pm25BoxSetIds.size() > 0) {
                for (int pmCounter = 0; pmCounter < ViewHelper.pm25BoxSetIds.size(); pmCounter++) {
                    // The entry set is turned into an array on each pass and indexed by the
                    // counter, so the order follows the map's iteration order.
                    final Map.Entry<String, String> item = (Map.Entry) ViewHelper.pm25BoxSetIds.entrySet().toArray()[pmCounter];
                    // Any box value ending in "co2" collapses to a single "co2_batt" id; other
                    // values become value + "_batt".
                    if (item.getValue().endsWith("co2")) {
                        batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, "co2_batt");
                    } else {
                        batteryMonitoredModules = AddToMonitoredSensorsListIfUnique(batteryMonitoredModules, item.getValue() + "_batt");
                    }
                }
            }
        }


        // The same list object is also held in batteryMonitoredModules until the next call.
        return batteryMonitoredModules;

    }


    /**
     * Mutates and returns the passed list, appending sensorId only when no equal string is
     * present, so an id also supplied by the API defaults is kept once. Each contains check is
     * linear in the list size.
     */
    private List<String> AddToMonitoredSensorsListIfUnique(final List<String> monitoredSensorsList, final String sensorId) {

        if (!monitoredSensorsList.contains(sensorId)) {
            monitoredSensorsList.add(sensorId);
        }
        return monitoredSensorsList;
    }

}
