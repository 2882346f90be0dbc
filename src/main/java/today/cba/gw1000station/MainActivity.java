/*
 * Runs the weather-station dashboard screen. onCreate reads preferences, builds the helper objects
 * and dashboard boxes, then starts a short-lived thread that schedules the recurring work on
 * main-thread Handlers. The UpdateTimer loop fetches an API_Update from the selected API, stores
 * it in history and writes each value into its views. It finds those views through the field map
 * from api.colorDashLink and reads values by calling the API_Update getter that has the same name
 * as the field. The tendency, air-quality and hourly archive threads share the update field, wait
 * while it is null, and are started only after the first update arrives.
 */
package today.cba.gw1000station;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jjoe64.graphview.series.DataPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.api.API;
import today.cba.gw1000station.helpers.AlertHelper;
import today.cba.gw1000station.helpers.AnimationHelper;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.DateTimeHelper;
import today.cba.gw1000station.helpers.GraphHelper;
import today.cba.gw1000station.helpers.NotificationHelper;
import today.cba.gw1000station.helpers.Row2Helper;
import today.cba.gw1000station.helpers.SQLHelper;
import today.cba.gw1000station.helpers.ScreenHelper;
import today.cba.gw1000station.helpers.TendencyHelper;
import today.cba.gw1000station.helpers.UnitHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.helpers.WakeLockHelper;
import today.cba.gw1000station.helpers.WebHelper;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.ColorDashLinkType;
import today.cba.gw1000station.models.HistoryInfo;

public class MainActivity extends AppCompatActivity {
    /**
     * Period of the hourly thread in milliseconds, set in onCreate to 60 * 60 * 1000 = 3,600,000.
     */
    long HourCycle;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so runnables posted here (UpdateTimer) run on the main thread and may touch views
     * directly.
     */
    public Handler UpdateHandler = new Handler();
    public Handler TendencyHandler = new Handler();
    public Handler AQIHandler = new Handler();
    /**
     * stopTimers removes these runnables by reference, so each must be the same object that was
     * posted to its Handler.
     */
    public Runnable UpdateTimer;
    public Runnable UpdateTimerGraph;
    public Runnable UpdateTimerWeb;
    public Runnable UpdateTendency;
    public Runnable UpdateAQI;
    public Runnable UpdateShownSensors;
    /**
     * True only while the hourly thread is archiving history; UpdateDynamicFields then skips
     * writing the updated time, so the cleanup message stays visible.
     */
    boolean performingCleanup = false;
    /**
     * Set once the first non-null update has been handled. Until then sensorSwapper switches
     * nothing and the tendency and AQI threads have not been started. onActivityResult clears it
     * before a restart.
     */
    boolean firstUpdateRecieved = false;
    /**
     * Loop periods of the tendency and AQI threads, fixed in onCreate at 60,000 ms and 20,000 ms.
     */
    int tendency_refresh_frequency_millis;
    int aqi_refresh_frequency_millis;
    private Thread UpdateThread;
    private Thread TendencyThread;
    private Thread AQIThread;
    private Thread HistorySQLThread;
    /**
     * Like the other Handlers, this one is bound to the main looper, so later sensorSwapper runs
     * happen on the main thread even though its first run does not.
     */
    public Handler ShownSensorsHandler = new Handler();
    SQLHelper sqlHelper;
    private Thread HourlyThread;
    GraphHelper Graphs;
    SharedPreferences prefs;
    public ScreenHelper screenHelper;
    public WakeLockHelper wakeLockHelper;
    public TendencyHelper tendencyHelper;
    /**
     * Latest reading from api.getUpdate. UpdateTimer writes it on the main thread and the
     * background threads read it. While it is null they sleep in 10-second steps, and CloseApp
     * sets it back to null.
     */
    public API_Update update;
    /**
     * Parsed from preference strings in onCreate (defaults 2.0 and 1.0) and passed to
     * ViewHelper.GetImageIdForRain to pick the daily-rain gauge and rain-rate droplet images.
     */
    public float rainDailyBlockSize;
    public float rainRateDropletSize;

    public Row2Helper row2Helper;
    WebHelper Web;
    public API api;
    public NotificationHelper notificationHelper;
    public AlertHelper alertHelper;
    public UnitHelper unit;
    /**
     * Class of API_Update, used to look up a getter whose name equals a sensor field name. If
     * Class.forName fails it stays null, and every reflective lookup then throws and is caught for
     * that entry only.
     */
    Class updateModel;

    /**
     * Alternates the boxes that share a screen slot: humidity with dew point, the PM2.5 sensor
     * sets, the extra columns, and the web boxes when URL cycling is on.
     */
    public Runnable sensorSwapper = new Runnable() {
        @Override
        public void run() {
            // The preference holds seconds, so the default "8" gives 8,000 ms between swaps. A
            // non-numeric value throws NumberFormatException before anything is re-posted.
            int swap_time = 1000 * Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8"));
            boolean hasWebBox = row2Helper.graphicsBox1Type.equals("web") || row2Helper.graphicsBox2Type.equals("web");

            // Before the first update nothing is switched, but the runnable still re-posts itself,
            // so the cycle is already running when data arrives.
            if (firstUpdateRecieved) {
                boolean enableDewPoint = prefs.getBoolean("sensors_dewpoint_outdoor_enable", false);
                boolean cycleWeb1 = prefs.getBoolean("cycleUrls1Switch", false);
                boolean cycleWeb2 = prefs.getBoolean("cycleUrls2Switch", false);
                if (enableDewPoint) {
                    // A swap needs both box ids assigned (non-zero), since there would be nothing
                    // to alternate otherwise.
                    if (ViewHelper.dewPointBoxId != 0 && ViewHelper.humBoxId != 0) {
                        ViewHelper.SwitchHumDew(MainActivity.this);
                    }
                }

                if (ViewHelper.showPM25Sensors) {
                    ViewHelper.SwitchPM25Sensors(MainActivity.this);
                }

                ViewHelper.SwitchExtraColumns(row2Helper, MainActivity.this);

                // Web boxes cycle only if one of the two graphics boxes is a web box and at least
                // one cycling switch is on; each switch is passed so WebHelper can cycle the boxes
                // independently.
                if (hasWebBox) {
                    if (cycleWeb1 || cycleWeb2) {
                        Web.SwitchWebBoxes(cycleWeb1, cycleWeb2);
                    }
                }
            }

            // The first call comes from the update thread in CreateUpdateThread. Every later run
            // comes from this post on the main-looper Handler, one swap period later.
            ShownSensorsHandler.postDelayed(this, swap_time);
        }
    };

    /**
     * Setup order matters: prefs, sqlHelper, api, unit and row2Helper must exist before the
     * helpers and boxes that take them. The update thread is started last, once all view links are
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Cached in a static field so DateTimeHelper can format lightning times in the device's
        // 12- or 24-hour setting.
        DateTimeHelper.is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);

        //get sql helper
        sqlHelper = new SQLHelper(this);

        HourCycle = 60 * 60 * 1000;
        // This only creates the thread; it is started at the end of the update thread's body.
        CreateHourlyThread();

        // Appends a fixed label to whatever text updated_txt has in the layout.
        TextView updatedTxt = findViewById(R.id.updated_txt);
        String currentVal = updatedTxt.getText().toString();
        updatedTxt.setText(currentVal + " 1.4.1");

        // The static ViewHelper flags are read only here. sensorSwapper, stopTimers and
        // UpdateGraphics check these flags rather than the preferences, so changing a setting
        // takes effect after the activity is recreated.
        ViewHelper.showLightningSensor = prefs.getBoolean("lightning_sensor_enable", false);
        ViewHelper.showPM25Sensors = prefs.getBoolean("pm25_sensor_enable", false);
        ViewHelper.showCO2Sensor = prefs.getBoolean("co2_sensor_enable", false);
        ViewHelper.showTotalRainInstead = prefs.getBoolean("sensors_use_rain_total", false);
        ViewHelper.showSunsetSunriseBox = prefs.getBoolean("showSunsetSunrise", false);

        try {
            // If loading fails, only the message is printed and updateModel stays null.
            updateModel = Class.forName("today.cba.gw1000station.models.API_Update");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        // Update frequency in seconds as a string, default "16" here. It is handed to
        // TendencyHelper through Integer.valueOf, which throws on a non-numeric value.
        String updatePref = prefs.getString("connection_update_frequency", "16");
        tendency_refresh_frequency_millis = 1 * 60 * 1000;
        aqi_refresh_frequency_millis = 20 * 1000;

        // The API is chosen from preferences. It must exist before UnitHelper, which takes its
        // default units.
        api = CommonHelper.getSelectedAPI(prefs, getApplicationContext());
        // The layout code (default "1g1x") goes to Row2Helper. Later code tests
        // row2Helper.row2LayoutSetting for a "2g" prefix (second graphics box) and a "1x" or "2x"
        // suffix (one or two extra columns).
        String row2Layout = prefs.getString("layout_row2_layout", "1g1x");
        row2Helper = new Row2Helper(MainActivity.this, this, row2Layout);
        unit = new UnitHelper(this,api.defineDefaultUnits());

        notificationHelper = new NotificationHelper(this, this);
        alertHelper = new AlertHelper(this, this);

        tendencyHelper = new TendencyHelper(getApplicationContext(), unit, sqlHelper, prefs, Integer.valueOf(updatePref));

        wakeLockHelper = new WakeLockHelper(this);

        // The thread is created but not started. UpdateTimer starts it on the first update, after
        // LinkDefaultSensorsToTendency has filled sensorIds.
        CreateTendencyThread();

        // AQIThread exists only when PM2.5 or CO2 display is on, and UpdateTimer starts it only
        // under the same condition.
        if (ViewHelper.showPM25Sensors || ViewHelper.showCO2Sensor) {
            CreateAQIThread();
        }

        LoadSelectedSensors();

        //Measurement boxes toggle:
        ViewHelper.ToggleTempHumidityViewBox(this, this, api, tendencyHelper, prefs, row2Helper);
        //Sunrise / Sunset:
        ViewHelper.ToggleSunriseSunsetBox(this, this, prefs);

        // Float.parseFloat throws on a malformed preference string.
        rainDailyBlockSize = Float.parseFloat(prefs.getString("layout_rain_dailygauge_block_value", "2.0"));
        rainRateDropletSize = Float.parseFloat(prefs.getString("layout_rain_ratehr_droplet_value", "1.0"));


        // ScreenHelper receives the wake-lock helper so its screen on/off checks can hold or
        // release the screen.
        screenHelper = new ScreenHelper(this, this, wakeLockHelper, prefs);
        //Set full screen based on preference in Preferences menu
        screenHelper.CheckFullScreen();

        ViewHelper.SetDashboardTheme(this, prefs);

        String graphicsBox1Type = prefs.getString("layout_graph1_type", "graph");
        String graphicsBox2Type = prefs.getString("layout_graph2_type", "graph");

        // Box 1 is either a web box or a graph, and only the helper for that type is built, so Web
        // or Graphs may stay null. update is still null at this point when it is passed to
        // GraphHelper.
        if (graphicsBox1Type.equals("web")) {
            Web = new WebHelper(getApplicationContext(), this);
            Web.GenerateWebViewBox(false, row2Helper.GetColumnWeight("wind"));
        } else {
            Graphs = new GraphHelper(getApplicationContext(), this, update);
            Graphs.GenerateGraph(false, row2Helper.GetColumnWeight("wind"));
        }

        // A second graphics box exists only for layouts starting with "2g". It reuses the helper
        // made for box 1 when both boxes are the same type, and the true argument selects box 2.
        if (row2Helper.row2LayoutSetting.startsWith("2g")) {
            //Graph 2 toggle:
            if (graphicsBox2Type.equals("web")) {
                if (Web == null) {
                    Web = new WebHelper(getApplicationContext(), this);
                }
                Web.GenerateWebViewBox(true, row2Helper.GetColumnWeight("wind"));
            } else {
                if (Graphs == null) {
                    Graphs = new GraphHelper(getApplicationContext(), this, update);
                }
                Graphs.GenerateGraph(true, row2Helper.GetColumnWeight("wind"));
            }
        }

        // The first set id of each extra column becomes the set shown initially; sensorSwapper
        // moves on from there. With an empty id list the shown set is left unchanged.
        if (row2Helper.row2LayoutSetting.endsWith("1x")) {
            //Extra set/column toggle:
            row2Helper.ToggleExtraColumn(row2Helper.GetColumnWeight("extra"), 1);
            //Get first set id in extra col 1:
            if (row2Helper.extraColumn1SetIds.size() > 0) {
                ViewHelper.column1ShownSet = row2Helper.extraColumn1SetIds.get(0);
            }
        } else if (row2Helper.row2LayoutSetting.endsWith("2x")) {
            //Extra set/column 1 toggle:
            row2Helper.ToggleExtraColumn(row2Helper.GetColumnWeight("extra"), 1);
            //Get first set id in extra col 1:
            if (row2Helper.extraColumn1SetIds.size() > 0) {
                ViewHelper.column1ShownSet = row2Helper.extraColumn1SetIds.get(0);
            }
            //Extra set/column 2 toggle:
            row2Helper.ToggleExtraColumn(row2Helper.GetColumnWeight("extra"), 2);
            //Get first set id in extra col 2:
            if (row2Helper.extraColumn2SetIds.size() > 0) {
                ViewHelper.column2ShownSet = row2Helper.extraColumn2SetIds.get(0);
            }
        }
        if (ViewHelper.showPM25Sensors || ViewHelper.showCO2Sensor) {
            //Aqi measurements boxes toggle:
            ViewHelper.ToggleAirQViewBox(this, this, api);
        }

        // Both links must be in place before the update thread runs: the tendency thread reads
        // sensorIds, and the click listeners open history graphs.
        LinkDefaultSensorsToTendency();
        LinkFieldsToHistory();

        // The thread only builds and posts runnables to main-thread Handlers, runs sensorSwapper
        // once and starts HourlyThread, then ends.
        CreateUpdateThread();
        UpdateThread.start();

        ViewHelper.PrepareStatusBar(this, this);

        // The welcome popup appears on every launch until the welcomeScreenDismissed preference
        // becomes true.
        boolean isDismissed = prefs.getBoolean("welcomeScreenDismissed", false);
        if(!isDismissed) {
            ViewHelper.ShowWelcomePopup(this);
        }
    }

    private void LoadSelectedSensors() {
        //Lightning sensor toggle:
        ViewHelper.ToggleLightningViewBox(this, prefs, api);
        //Show yearly total rain
        ViewHelper.ToggleYearlyTotalRain(this, getApplicationContext(), prefs);
    }

    /**
     * After the first update, the thread calls doSensorTendencyCheck every
     * tendency_refresh_frequency_millis (60 s). While update is null it sleeps in 10-second steps.
     * Any exception that escapes, such as an interrupt, prints a message and ends the thread for
     * good.
     */
    private void CreateTendencyThread() {
        TendencyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        while (update == null) {
                            Thread.sleep(10000);
                            continue;
                        }
                        doSensorTendencyCheck();
                        Thread.sleep(tendency_refresh_frequency_millis);
                    }
                } catch (Exception ex) {
                    System.out.println("Error in CreateTendencyThread : " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Same loop shape as the tendency thread, calling doAQIUpdate every 20 s once an update
     * exists.
     */
    private void CreateAQIThread() {
        AQIThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        while (update == null) {

                            Thread.sleep(10000);
                            continue;
                        }
                        doAQIUpdate();
                        Thread.sleep(aqi_refresh_frequency_millis);
                    }
                } catch (Exception ex) {
                    System.out.println("Error in CreateAQIThread : " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Waits for the first update, then archives straight away and once an hour after that. Each
     * pass sets performingCleanup, shows the cleanup message, archives through sqlHelper.Archive,
     * shows the success message, clears the flag and, when enabled, refreshes sunrise and sunset
     * times.
     */
    private void CreateHourlyThread() {
        HourlyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        while (update == null) {
                            Thread.sleep(10000);
                            continue;
                        }

                        performingCleanup = true;
                        TextView updatedTxt = findViewById(R.id.updated_txt);
                        // This loop runs off the main thread, so the text changes are posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updatedTxt.setText(R.string.database_cleanup_msg);
                            }
                        });
                        // Archiving runs on this background thread between the two UI posts, and
                        // performingCleanup stays true for the whole call.
                        sqlHelper.Archive.archiveHistory();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updatedTxt.setText(R.string.database_cleanup_success_msg);
                            }
                        });
                        performingCleanup = false;

                        if(ViewHelper.showSunsetSunriseBox) {
                            ViewHelper.UpdateSunriseSunsetTimes(MainActivity.this, getApplicationContext());
                        }

                        // The hour is counted from the end of the archive pass, so the passes
                        // drift later by however long each one takes.
                        Thread.sleep(HourCycle);
                    }
                } catch (Exception ex) {
                    System.out.println("Error in HourlyThread : " + ex.getMessage());
                }
            }
        });
    }

    private void CreateHistorySQLThread() {
        String updates_frequency_pref = prefs.getString("connection_update_frequency", "6");
        int updates_frequency_millis = 1000 * Integer.parseInt(updates_frequency_pref);

        HistorySQLThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        while (update == null) {
                            Thread.sleep(1000);
                            continue;
                        }
                        sqlHelper.History.insertUpdate(update);
                        Thread.sleep(updates_frequency_millis);
                    }
                } catch (Exception ex) {
                    System.out.println("Error in CreateCleanUpThread : " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Timers are stopped before update is nulled, so no queued UpdateTimer fetches again. The
     * background loops are interrupted, which ends them, so none outlives this activity.
     */
    private void CloseApp() {
        stopTimers();
        TendencyThread.interrupt();
        HourlyThread.interrupt();
        if (AQIThread != null) {
            AQIThread.interrupt();
        }
        update = null;
        wakeLockHelper.ReleaseScreen();
        api.stop();
    }

    /**
     * Request 1 always restarts the activity (finish, then relaunch the same intent). Request 2
     * restarts only when the returned data URI's string is "finishPressed". Any other request code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent settingsData) {
        super.onActivityResult(requestCode, resultCode, settingsData);
        switch (requestCode) {
            case (1): {
                firstUpdateRecieved = false;
                //Restart:
                CloseApp();
                finish();
                startActivity(getIntent());
                break;
            }
            case (2): {
                if(settingsData != null) {
                    String result = settingsData.getData().toString();
                    if (result.equals("finishPressed")) {
                        CloseApp();
                        finish();
                        startActivity(getIntent());
                    }
                }
            }
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onPause() {
        // The wake lock is released before pausing so the screen can turn off while the dashboard
        // is not visible.
        wakeLockHelper.ReleaseScreen();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // prefs is fetched again before the screen checks. ScreenHelper keeps the instance it
        // received in onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        screenHelper.CheckFullScreen();
        screenHelper.CheckScreenOnOff();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Removes pending runnables from each Handler and stops the API. The graph and web conditions
     * match the ones used when UpdateTimerGraph and UpdateTimerWeb were scheduled.
     */
    public void stopTimers() {
        UpdateHandler.removeCallbacks(UpdateTimer);
        TendencyHandler.removeCallbacks(UpdateTendency);
        ShownSensorsHandler.removeCallbacks(sensorSwapper);
        api.stop();
        if (ViewHelper.showPM25Sensors) {
            AQIHandler.removeCallbacks(UpdateAQI);
        }
        if (row2Helper.graphicsBox1Type.equals("graph") || (row2Helper.row2LayoutSetting.startsWith("2g") && row2Helper.graphicsBox2Type.equals("graph"))) {
            Graphs.GraphHandler.removeCallbacks(UpdateTimerGraph);
        }
        if (row2Helper.graphicsBox1Type.equals("web") || (row2Helper.row2LayoutSetting.startsWith("2g") && row2Helper.graphicsBox2Type.equals("web"))) {
            Web.WebHandler.removeCallbacks(UpdateTimerWeb);
        }

    }

    /**
     * Builds the update thread. Preferences are read once into final locals that the runnables
     * capture, so a changed setting applies only after the activity is recreated.
     */
    private void CreateUpdateThread() {
        UpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds as a string: the default "6" gives 6,000 ms. A non-numeric value
                    // throws and is caught by the handler at the end.
                    final String updates_frequency_pref = prefs.getString("connection_update_frequency", "6");
                    final int updates_frequency_millis = 1000 * Integer.parseInt(updates_frequency_pref);

                    final String web_refresh_frequency_pref = prefs.getString("web_refresh_frequency", "15");
                    // Minutes as a string: the default "15" gives 15 * 60 * 1000 = 900,000 ms.
                    final int web_refresh_frequency_millis = 1000 * 60 * Integer.parseInt(web_refresh_frequency_pref);

                    final boolean showBatteryAlerts = prefs.getBoolean("batt_alerts", false);

                    final boolean lockHeightGraph1 = prefs.getBoolean("layout_graph1_lock_height", true);
                    final boolean lockBottomGraph1 = prefs.getBoolean("layout_graph1_lock_min", true);
                    final boolean lockHeightGraph2 = prefs.getBoolean("layout_graph2_lock_height", true);
                    final boolean lockBottomGraph2 = prefs.getBoolean("layout_graph2_lock_min", true);

                    final boolean alertLeakSensors = prefs.getBoolean("leakage_sensor_enable", false);

                    // Runs on the main thread through UpdateHandler: fetch, store in history,
                    // refresh views, do the one-time first-update setup, check the screen, then
                    // re-post. The re-post happens even when the fetch returned null, so polling
                    // continues after failed reads.
                    UpdateTimer = new Runnable() {
                        @Override
                        public void run() {

                            // A null result also overwrites the shared field, so the background
                            // threads pause until a later fetch succeeds.
                            update = api.getUpdate();
                            if (update != null) {
                                addToHistory(update);
                                UpdateDynamicFields(update);
                                if (!firstUpdateRecieved) {
                                    //clear the "waiting for notification" message
                                    ViewHelper.ClearNotificationWaitingMsg(MainActivity.this);

                                    if (ViewHelper.showPM25Sensors || ViewHelper.showCO2Sensor) {
                                        ViewHelper.ReTogglePM25ViewBox(updateModel, update);
                                        if (showBatteryAlerts) {
                                            // Battery alert names come from the PM2.5 box set ids.
                                            // A value ending in "co2" becomes "co2_batt", a value
                                            // such as "ch1" becomes "ch1_batt", and one already
                                            // ending in "_batt" is kept.
                                            Collection<String> values = ViewHelper.pm25BoxSetIds.values();
                                            List<String> receiversString = new ArrayList<>(values);
                                            for (int i = 0; i < receiversString.size(); i++) {
                                                String receiver = receiversString.get(i);
                                                if (receiver.endsWith("co2")) {
                                                    receiver = "co2_batt";
                                                }
                                                if (!receiver.endsWith("_batt")) {
                                                    receiver += "_batt";
                                                }
                                                receiversString.set(i, receiver);
                                            }
                                            alertHelper.addBattAlertTypes(receiversString, api);
                                        }
                                        // Started only here, after ReTogglePM25ViewBox has set up
                                        // the boxes that doAQIUpdate colours.
                                        AQIThread.start();
                                    }

                                    TendencyThread.start();

                                    if(alertLeakSensors) {
                                        alertHelper.addLeakageAlertTypes(update);
                                    }

                                    // Set last, so the block above runs only for the first
                                    // non-null update.
                                    firstUpdateRecieved = true;
                                }
                            }

                            screenHelper.CheckScreenOnOff();
                            UpdateHandler.postDelayed(UpdateTimer, updates_frequency_millis);
                        }
                    };

                    // The first fetch happens one full period after posting, not at once.
                    UpdateHandler.postDelayed(UpdateTimer, updates_frequency_millis);

                    // The graph runnable is scheduled when box 1 is a graph, or when a "2g" layout
                    // has a graph in box 2.
                    if (row2Helper.graphicsBox1Type.equals("graph") || (row2Helper.graphicsBox2Type.equals("graph") && row2Helper.row2LayoutSetting.startsWith("2g"))) {
                        UpdateTimerGraph = new Runnable() {
                            @Override
                            public void run() {
                                if (update != null) {
                                    if (row2Helper.graphicsBox1Type.equals("graph")) {
                                        String graph1SelectedSensor = prefs.getString("layout_row2_graph1_selector", "gust_wind");
                                        DataPoint newEntry1 = GraphHelper.generateEntry(update, graph1SelectedSensor);
                                        if (newEntry1 != null) {
                                            // While GraphHelper is still loading a graph, live
                                            // points are not appended to it.
                                            if (Graphs.isLoading1 == false) {
                                                // With the height lock on, the viewport only grows
                                                // upward. For example, a stored Graph1MaxY of 20 and
                                                // a new point of 23.5 raise both the viewport
                                                // maximum and Graph1MaxY to 23.5, and a later 22
                                                // leaves them alone.
                                                if (lockHeightGraph1) {
                                                    if (Graphs.Graph1MaxY < newEntry1.getY()) {
                                                        Graphs.graph1.getViewport().setMaxY(newEntry1.getY());
                                                        Graphs.Graph1MaxY = newEntry1.getY();
                                                    }
                                                }
                                                // The bottom lock works the same way downward: the
                                                // minimum moves only when a new value falls below
                                                // Graph1MinY.
                                                if (lockBottomGraph1) {
                                                    if (Graphs.Graph1MinY > newEntry1.getY()) {
                                                        Graphs.graph1.getViewport().setMinY(newEntry1.getY());
                                                        Graphs.Graph1MinY = newEntry1.getY();
                                                    }
                                                }
                                                // GraphView's appendData scrolls to the new point
                                                // and keeps at most 100 points, dropping the oldest
                                                // ones.
                                                Graphs.line1.appendData(newEntry1, true, 100);
                                                Graphs.graph1.getViewport().scrollToEnd();
                                            }
                                        }
                                    }

                                    // Box 2 is fed only in "2g" layouts where it is a graph. Its
                                    // default sensor is outdoor_temp, while box 1 defaults to
                                    // gust_wind.
                                    if (row2Helper.row2LayoutSetting.startsWith("2g") && row2Helper.graphicsBox2Type.equals("graph")) {
                                        String graph2SelectedSensor = prefs.getString("layout_row2_graph2_selector", "outdoor_temp");
                                        DataPoint newEntry2 = GraphHelper.generateEntry(update, graph2SelectedSensor);
                                        if (newEntry2 != null) {
                                            if (Graphs.isLoading2 == false) {
                                                if (lockHeightGraph2) {
                                                    if (Graphs.Graph2MaxY < newEntry2.getY()) {
                                                        Graphs.graph2.getViewport().setMaxY(newEntry2.getY());
                                                        Graphs.Graph2MaxY = newEntry2.getY();
                                                    }
                                                }
                                                if (lockBottomGraph2) {
                                                    if (Graphs.Graph2MinY > newEntry2.getY()) {
                                                        Graphs.graph2.getViewport().setMinY(newEntry2.getY());
                                                        Graphs.Graph2MinY = newEntry2.getY();
                                                    }
                                                }
                                                Graphs.line2.appendData(newEntry2, true, 100);
                                                Graphs.graph2.getViewport().scrollToEnd();
                                            }
                                        }
                                    }
                                }
                                // Re-posted even without data, and full-screen mode is re-applied
                                // on every tick.
                                Graphs.GraphHandler.postDelayed(this, updates_frequency_millis);
                                screenHelper.CheckFullScreen();
                            }
                        };

                        Graphs.GraphHandler.postDelayed(UpdateTimerGraph, updates_frequency_millis);
                    }

                    if (row2Helper.graphicsBox1Type.equals("web") || (row2Helper.graphicsBox2Type.equals("web") && row2Helper.row2LayoutSetting.startsWith("2g"))) {
                        UpdateTimerWeb = new Runnable() {
                            @Override
                            public void run() {
                                // Web boxes reload on their own minute-based period, independent
                                // of station updates.
                                Web.RefreshAllWebViews();
                                Web.WebHandler.postDelayed(this, web_refresh_frequency_millis);
                            }
                        };
                        Web.WebHandler.postDelayed(UpdateTimerWeb, web_refresh_frequency_millis);
                    }

                    // The first run only schedules later swaps, because firstUpdateRecieved is
                    // still false at this point.
                    sensorSwapper.run();

                    HourlyThread.start();


                } catch (Exception ex) {

                    // Any setup failure is printed and also reported through ViewHelper as a
                    // critical error.
                    System.out.println("Error at resumeTimers!: " + ex.getMessage());
                    ViewHelper.CreateAndLogErrorMsg("Error", "Critical", ex, MainActivity.this);
                }
            }
        });


    }

    /**
     * Schedules the same update, graph, web, swap and hourly work as the body of the thread built
     * in CreateUpdateThread, but on the caller's thread. A change in behaviour to one needs making
     * in the other.
     */
    public void resumeTimers() {
        try {

            final String updates_frequency_pref = prefs.getString("connection_update_frequency", "6");
            final int updates_frequency_millis = 1000 * Integer.parseInt(updates_frequency_pref);

            final String web_refresh_frequency_pref = prefs.getString("web_refresh_frequency", "15");
            final int web_refresh_frequency_millis = 1000 * 60 * Integer.parseInt(web_refresh_frequency_pref);

            final boolean showBatteryAlerts = prefs.getBoolean("batt_alerts", false);

            final boolean lockHeightGraph1 = prefs.getBoolean("layout_graph1_lock_height", true);
            final boolean lockBottomGraph1 = prefs.getBoolean("layout_graph1_lock_min", true);
            final boolean lockHeightGraph2 = prefs.getBoolean("layout_graph2_lock_height", true);
            final boolean lockBottomGraph2 = prefs.getBoolean("layout_graph2_lock_min", true);

            final boolean alertLeakSensors = prefs.getBoolean("leakage_sensor_enable", false);

            UpdateTimer = new Runnable() {
                @Override
                public void run() {

                    update = api.getUpdate();
                    if (update != null) {
                        addToHistory(update);
                        UpdateDynamicFields(update);
                        if (!firstUpdateRecieved) {
                            //clear the "waiting for notification" message
                            ViewHelper.ClearNotificationWaitingMsg(MainActivity.this);

                            if (ViewHelper.showPM25Sensors || ViewHelper.showCO2Sensor) {
                                ViewHelper.ReTogglePM25ViewBox(updateModel, update);
                                if (showBatteryAlerts) {
                                    Collection<String> values = ViewHelper.pm25BoxSetIds.values();
                                    List<String> receiversString = new ArrayList<>(values);
                                    for (int i = 0; i < receiversString.size(); i++) {
                                        String receiver = receiversString.get(i);
                                        if (receiver.endsWith("co2")) {
                                            receiver = "co2_batt";
                                        }
                                        if (!receiver.endsWith("_batt")) {
                                            receiver += "_batt";
                                        }
                                        receiversString.set(i, receiver);
                                    }
                                    alertHelper.addBattAlertTypes(receiversString, api);
                                }
                                AQIThread.start();
                            }
                            TendencyThread.start();
                            if(alertLeakSensors) {
                                alertHelper.addLeakageAlertTypes(update);
                            }

                            firstUpdateRecieved = true;
                        }
                    }

                    screenHelper.CheckScreenOnOff();
                    UpdateHandler.postDelayed(UpdateTimer, updates_frequency_millis);
                }
            };

            // As in the update thread, the first fetch waits one full update period.
            UpdateHandler.postDelayed(UpdateTimer, updates_frequency_millis);

            if (row2Helper.graphicsBox1Type.equals("graph") || (row2Helper.graphicsBox2Type.equals("graph") && row2Helper.row2LayoutSetting.startsWith("2g"))) {
                UpdateTimerGraph = new Runnable() {
                    @Override
                    public void run() {
                        if (update != null) {
                            if (row2Helper.graphicsBox1Type.equals("graph")) {
                                String graph1SelectedSensor = prefs.getString("layout_row2_graph1_selector", "gust_wind");
                                DataPoint newEntry1 = GraphHelper.generateEntry(update, graph1SelectedSensor);
                                if (newEntry1 != null) {
                                    if (Graphs.isLoading1 == false) {
                                        if (lockHeightGraph1) {
                                            if (Graphs.Graph1MaxY < newEntry1.getY()) {
                                                Graphs.graph1.getViewport().setMaxY(newEntry1.getY());
                                                Graphs.Graph1MaxY = newEntry1.getY();
                                            }
                                        }
                                        if (lockBottomGraph1) {
                                            if (Graphs.Graph1MinY > newEntry1.getY()) {
                                                Graphs.graph1.getViewport().setMinY(newEntry1.getY());
                                                Graphs.Graph1MinY = newEntry1.getY();
                                            }
                                        }
                                        Graphs.line1.appendData(newEntry1, true, 100);
                                        Graphs.graph1.getViewport().scrollToEnd();
                                    }
                                }
                            }

                            if (row2Helper.row2LayoutSetting.startsWith("2g") && row2Helper.graphicsBox2Type.equals("graph")) {
                                String graph2SelectedSensor = prefs.getString("layout_row2_graph2_selector", "outdoor_temp");
                                DataPoint newEntry2 = GraphHelper.generateEntry(update, graph2SelectedSensor);
                                if (newEntry2 != null) {
                                    if (Graphs.isLoading2 == false) {
                                        if (lockHeightGraph2) {
                                            if (Graphs.Graph2MaxY < newEntry2.getY()) {
                                                Graphs.graph2.getViewport().setMaxY(newEntry2.getY());
                                                Graphs.Graph2MaxY = newEntry2.getY();
                                            }
                                        }
                                        if (lockBottomGraph2) {
                                            if (Graphs.Graph2MinY > newEntry2.getY()) {
                                                Graphs.graph2.getViewport().setMinY(newEntry2.getY());
                                                Graphs.Graph2MinY = newEntry2.getY();
                                            }
                                        }
                                        Graphs.line2.appendData(newEntry2, true, 100);
                                        Graphs.graph2.getViewport().scrollToEnd();
                                    }
                                }
                            }
                        }
                        // The graph loop keeps itself alive whether or not an update has arrived
                        // yet.
                        Graphs.GraphHandler.postDelayed(this, updates_frequency_millis);
                        screenHelper.CheckFullScreen();
                    }
                };

                Graphs.GraphHandler.postDelayed(UpdateTimerGraph, updates_frequency_millis);
            }

            if (row2Helper.graphicsBox1Type.equals("web") || (row2Helper.graphicsBox2Type.equals("web") && row2Helper.row2LayoutSetting.startsWith("2g"))) {
                UpdateTimerWeb = new Runnable() {
                    @Override
                    public void run() {
                        Web.RefreshAllWebViews();
                        Web.WebHandler.postDelayed(this, web_refresh_frequency_millis);
                    }
                };
                Web.WebHandler.postDelayed(UpdateTimerWeb, web_refresh_frequency_millis);
            }

            // Starts the swap cycle. Later runs come from ShownSensorsHandler.
            sensorSwapper.run();

            HourlyThread.start();

        } catch (Exception ex) {
            System.out.println("Error at resumeTimers!: " + ex.getMessage());
            ViewHelper.CreateAndLogErrorMsg("Error", "Critical", ex, MainActivity.this);

        }
    }


    /**
     * For each AQI indicator image, reads the value through the getter named by the map key,
     * converts it to a colour resource and posts the tint to the UI thread. This runs on
     * AQIThread, so a failure on one entry is printed and the loop goes on with the next.
     */
    public void doAQIUpdate() {

        for (Map.Entry<String, Integer> entry : ViewHelper.AqiImageIds.entrySet()) {
            try {

                // A null or non-numeric getter result makes Float.valueOf throw, and that image
                // keeps its previous tint.
                Float currentValue = Float.valueOf((String) updateModel.getMethod(entry.getKey()).invoke(update));

                final int color = ViewHelper.GetColorResourceForAQI(getApplicationContext(), currentValue);
                final ImageView img = findViewById(entry.getValue());
                if (img != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img.setColorFilter(color);
                        }
                    });
                }
            } catch (Exception ex) {
                System.out.println("Error at doAQIUpdate runnable: " + ex.getMessage());

            }
        }
    }

    /**
     * For each sensor in tendencyHelper.sensorIds, reads the current value by reflection and asks
     * TendencyHelper for the image resource of its tendency. The image change is posted to the UI
     * thread because this runs on TendencyThread.
     */
    public void doSensorTendencyCheck() {

        for (Map.Entry<String, Integer> entry : tendencyHelper.sensorIds.entrySet()) {
            try {

                String currentValue = (String) updateModel.getMethod(entry.getKey()).invoke(update);

                final int tendencyImage = tendencyHelper.getTendency(entry.getKey(), currentValue);
                final ImageView img = findViewById(entry.getValue());
                if (img != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img.setImageResource(tendencyImage);
                        }
                    });
                }
            } catch (Exception ex) {
                System.out.println("Error at UpdateTendency runnable: " + ex.getMessage());

            }
        }
    }

    /**
     * Starts at the time the activity is constructed, so updates stamped earlier than that are
     * never written to history.
     */
    private Date lastHistoryEntryDate = new Date();

    /**
     * Stores an update only when its timestamp is strictly later than the last stored one. If the
     * API returns the same reading twice with one timestamp, only the first is inserted.
     */
    public void addToHistory(API_Update update) {
        Date currentDate = update.timestamp();
        long currentDateMillis = currentDate.getTime();
        long lastHistoryEntryMillis = lastHistoryEntryDate.getTime();
        if (currentDateMillis > lastHistoryEntryMillis) {
            sqlHelper.History.insertUpdate(update);
            lastHistoryEntryDate = update.timestamp();
        }
    }

    /**
     * Pairs sensor getter names with the arrow images that show their tendency.
     * doSensorTendencyCheck reads these keys through reflection, so each key must name an
     * API_Update method.
     */
    private void LinkDefaultSensorsToTendency() {
        tendencyHelper.sensorIds.put("relative_pressure", R.id.pressure_tendency);
        tendencyHelper.sensorIds.put("gust_wind", R.id.wind_tendency);
    }

    /**
     * Makes every dashboard view linked to a sensor field open HistoryGraphPopup for that sensor
     * when tapped. Lightning time fields and the pressure-gauge and wind-direction links are
     * skipped.
     */
    private void LinkFieldsToHistory() {

        Map<String, LinkedHashMap<String, ColorDashLinkType>> fields = api.colorDashLink();


        for (Map.Entry<String, LinkedHashMap<String, ColorDashLinkType>> entry : fields.entrySet()) {
            try {
                final String fieldName = entry.getKey();
                if(fieldName.endsWith("_time")) {
                    continue;
                }

                LinkedHashMap<String, ColorDashLinkType> link = entry.getValue();
                for(Map.Entry<String, ColorDashLinkType> item: link.entrySet()) {
                    String linkValue = item.getKey();
                    if (linkValue.equals("pressure_gauge_amount") || linkValue.equals("wind_gauge_direction")) {
                        continue;
                    }

                    View v;
                    try {
                        // A link key is either a numeric view id or a resource name.
                        // Integer.valueOf throws NumberFormatException for a name, which falls
                        // back to looking it up with getIdentifier.
                        v = findViewById(Integer.valueOf(linkValue));
                    } catch (NumberFormatException ex) {
                        int id = getResources().getIdentifier(linkValue, "id", getPackageName());
                        v = findViewById(id);
                    }
                    // If any view of a field cannot be wired, the outer catch abandons that
                    // field's remaining links but keeps processing the other fields.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] entries = getResources().getStringArray(R.array.alerts_module_entries);
                            String[] values = getResources().getStringArray(R.array.alerts_module_values);

                            Context context = getApplicationContext();
                            // The display name is resolved when the view is tapped, from the alert
                            // module entry and value arrays, so it reflects the preferences at
                            // that moment.
                            String friendlySensorName = CommonHelper.getFriendlyName(entries, values, fieldName, PreferenceManager.getDefaultSharedPreferences(context), context.getResources());

                            HistoryInfo info = new HistoryInfo();
                            info.unit = unit.getUnitBasedOnSensor(fieldName);
                            info.friendlySensorName = friendlySensorName;
                            info.sensorName = fieldName;
                            // The popup opens on the current date. The sensor, unit and name
                            // travel as a Gson JSON string in the historyInfo extra.
                            info.date = new GregorianCalendar();
                            String jsonString = new Gson().toJson(info);

                            Intent i = new Intent(MainActivity.this, HistoryGraphPopup.class);
                            i.putExtra("historyInfo", jsonString);
                            startActivity(i);


                        }
                    });
                }
            } catch (Exception e) {
                System.out.println("Failed to set dynamic value for extra column: " + e.getMessage());
            }
        }
    }

    /**
     * Writes every mapped field of the update into its text view with a unit suffix, then lets
     * UpdateGraphics adjust the linked image or gauge. A failure on one field is printed and skips
     * only that field, including its graphics.
     */
    private void UpdateDynamicFields(API_Update update) {
        Map<String, LinkedHashMap<String, ColorDashLinkType>> fields = api.colorDashLink();
        String rainUnit = unit.getSelectedRainUnit();
        String windUnit = unit.getSelectedWindUnitText();
        String pressureUnit = unit.getSelectedBarometerUnit();
        String distanceUnit = unit.getSelectedDistanceUnit();
        String densityUnit = unit.getSelectedDensityUnit();

        for (Map.Entry<String, LinkedHashMap<String, ColorDashLinkType>> entry : fields.entrySet()) {
            try {
                String fieldName = entry.getKey();
                LinkedHashMap<String, ColorDashLinkType> innerLinkedHashMap = entry.getValue();
                Iterator<Map.Entry<String, ColorDashLinkType>> it = innerLinkedHashMap.entrySet().iterator();
                // The first link of each field names its text view. An empty link map makes next()
                // throw, and that field is skipped.
                Map.Entry<String, ColorDashLinkType> firstViewEntry = it.next();
                String viewLink = firstViewEntry.getKey();
                TextView textView;
                String suffix = "";
                String data;
                // The suffix is chosen from the name's ending. For example daily_rain with the
                // unit "inches" gets " in", outdoor_temp gets "°", and a name starting with co2
                // gets " ppm".
                if (fieldName.endsWith("_temp")) {
                    suffix = "°";
                } else if (fieldName.endsWith("_rain")) {
                    // rainUnit is reassigned within the loop, so once "inches" becomes "in" every
                    // later rain field in this call keeps " in".
                    if (rainUnit.equals("inches")) {
                        rainUnit = "in";
                    }
                    suffix = " " + rainUnit;
                } else if (fieldName.endsWith("_pressure")) {
                    suffix = " " + pressureUnit;
                } else if (fieldName.endsWith("_wind")) {
                    // Fields starting with direction get no speed unit, because their value is
                    // shown as a compass direction further down.
                    if (!fieldName.startsWith("direction")) {
                        suffix = " " + windUnit;
                    }
                } else if (fieldName.endsWith("_distance")) {
                    // The unit "miles" is shown as " m".
                    if(distanceUnit.equals("miles")) {
                        suffix = " m";
                    }
                    else {
                        suffix = " " + distanceUnit;
                    }
                } else if (fieldName.endsWith("_density")) {
                    suffix = " " + densityUnit;
                } else if(fieldName.endsWith("_humidity")) {
                    suffix = "%";
                } else if(fieldName.startsWith("co2")) {
                    suffix = " ppm";
                }

                // Calls the API_Update getter named exactly like the field. A missing method or a
                // non-String result throws and skips the field.
                data = (String) updateModel.getMethod(fieldName).invoke(update);

                // The same numeric-id-or-resource-name lookup as in LinkFieldsToHistory.
                try {
                    textView = findViewById(Integer.valueOf(viewLink));

                } catch (NumberFormatException ex) {
                    int id = getResources().getIdentifier(viewLink, "id", getPackageName());
                    textView = findViewById(id);

                }

                if (data != null) {
                    // An _time value is taken as an epoch value and formatted as a lightning time
                    // in the cached 12- or 24-hour style.
                    if (fieldName.endsWith("_time")) {
                        //Lightning time:
                        String displayTime = DateTimeHelper.epochToLightningTime(data, DateTimeHelper.is24HourFormat, getApplicationContext());
                        textView.setText(displayTime);
                    }
                    // Show the lightning distance in km or the AQI as whole numbers:
                    else if ((fieldName.equals("lightning_distance") && distanceUnit.equals("km")) || (fieldName.endsWith("_aqi"))) {
                        double numericValue = Double.parseDouble(data);
                        textView.setText((int) numericValue + suffix);
                    } else if (fieldName.startsWith("direction")) {
                        Float direction = Float.valueOf(data);
                        textView.setText(unit.convertWindAngleToDirection(direction));
                    } else {
                        textView.setText(data + suffix);
                    }

                } else {
                    // A null getter result shows "--" in place of a value.
                    textView.setText("--");
                }

                UpdateGraphics(entry, update);


            } catch (Exception ex) {
                System.out.println("Failed to set value for dynamic field: " + ex.getMessage());
            }
        }

        // Skipped while the hourly archive runs, so the cleanup message is not overwritten.
        if (!performingCleanup) {
            ViewHelper.UpdateUpdatedTime(this, this, update.timestamp());
        }
    }

    /**
     * Uses the last link of a field's map to decide which graphic to update. For a field with a
     * single link, the first and last links are the same view.
     */
    public void UpdateGraphics(Map.Entry<String, LinkedHashMap<String, ColorDashLinkType>> entry, API_Update update) {
        LinkedHashMap<String, ColorDashLinkType> innerLinkedHashMap = entry.getValue();
        List listOfEntries = new ArrayList(innerLinkedHashMap.entrySet());
        Map.Entry<String, ColorDashLinkType> lastEntry = (Map.Entry<String, ColorDashLinkType>) listOfEntries.get(listOfEntries.size() - 1);
        ImageView img;
        ConstraintLayout windGauge;
        LinearLayout pressureGauge;
        // Switches on the ColorDashLinkType of that last link: image views get rain or lightning
        // images, a ConstraintLayout rotates for wind direction, and a LinearLayout positions the
        // pressure needle.
        switch (lastEntry.getValue()) {
            case ImageView:
                // Graphic links are always resolved by resource name, not numeric id.
                img = findViewById(getResources().getIdentifier(lastEntry.getKey(), "id", getPackageName()));
                if (entry.getKey().equals("rate_rain")) {
                    img.setImageResource(ViewHelper.GetImageIdForRain(this, update.rate_rain(), rainRateDropletSize, "rainrate"));
                } else if (entry.getKey().equals("daily_rain")) {
                    img.setImageResource(ViewHelper.GetImageIdForRain(this, update.daily_rain(), rainDailyBlockSize, "rainguage"));
                } else if (ViewHelper.showLightningSensor && entry.getKey().equals("lightning_num")) {
                    img.setImageResource(ViewHelper.GetImageIdForLightning(this, update.lightning_num()));
                }
                break;
            case ConstraintLayout:
                //wind
                windGauge = findViewById(getResources().getIdentifier(lastEntry.getKey(), "id", getPackageName()));
                if (entry.getKey().equals("direction_wind")) {
                    // A null direction rotates the compass to 0.
                    float newTag = 0;
                    if (update.direction_wind() != null) {
                        newTag = Float.valueOf(update.direction_wind());
                    }
                    // The view's tag holds the previous angle as a string and must parse as a
                    // float. Going from a tag of "90.0" to a new reading of 180 animates 90 to
                    // 180, then stores "180.0" for the next update.
                    windGauge.startAnimation(AnimationHelper.CreateRotationAnimation(newTag, Float.valueOf((String) windGauge.getTag())));
                    windGauge.setTag(String.valueOf(newTag));
                }
                break;
            case LinearLayout:
                pressureGauge = findViewById(getResources().getIdentifier(lastEntry.getKey(), "id", getPackageName()));
                if (entry.getKey().equals("relative_pressure")) {
                    // A null pressure puts the needle at rotation 0. Otherwise ViewHelper maps the
                    // reading to an angle using the selected barometer unit, and setRotation
                    // applies it without animation.
                    float rotationAmount = 0;
                    if (update.relative_pressure() != null) {
                        float pressure = Float.valueOf(update.relative_pressure());
                        rotationAmount = ViewHelper.GetNeedlePositionForPressure(pressure, unit.getSelectedBarometerUnit());
                    }
                    pressureGauge.setRotation(rotationAmount);
                }
        }
    }


}
