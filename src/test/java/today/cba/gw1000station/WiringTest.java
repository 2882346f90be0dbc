/*
 * Values that were set under one name and read under another: leak channels, settings read from
 * the default preferences, the wind direction colour, an empty web list, graph 1's battery and the
 * leak sensors' names.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import today.cba.gw1000station.api.API;
import today.cba.gw1000station.api.CustomServer;
import today.cba.gw1000station.api.UDPBroadcastListener;
import today.cba.gw1000station.helpers.AlertHelper;
import today.cba.gw1000station.helpers.BatteryHelper;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.SQLHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.AlertType;

@RunWith(RobolectricTestRunner.class)
public class WiringTest {
    /**
     * A form-encoded body whose leak channels alternate 0, 1, 0, 1, so a channel that reads a
     * neighbour's value gives a mismatch.
     */
    private static final String LEAKS = "PASSKEY=A1&leak_ch1=0&leak_ch2=1&leak_ch3=0&leak_ch4=1";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private MainActivity activity;
    private API source;

    @After
    public void Stop() {
        // Some tests set only one of the two fields, or neither.
        if (activity != null) {
            activity.stopTimers();
        }
        if (source != null) {
            source.stop();
        }
    }

    /**
     * Binding a UDP socket to port 0 makes the system pick a free port; the socket closes on
     * return, and the number is then used for both the HTTP server and the UDP listener.
     */
    static int FreePort() throws Exception {
        try (DatagramSocket probe = new DatagramSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /**
     * Checks each leak getter against the value of the same channel in LEAKS.
     */
    private static void AssertLeaks(API_Update update) {
        assertEquals("0", update.leak_ch1());
        assertEquals("1", update.leak_ch2());
        assertEquals("0", update.leak_ch3());
        assertEquals("1", update.leak_ch4());
    }

    @Test
    public void everyLeakChannelKeepsItsOwnValue() throws Exception {
        int port = FreePort();
        source = new CustomServer(port, context);
        source.start();
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(LEAKS.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the POST; the server answers 202 after taking the body.
        assertEquals(202, post.getResponseCode());
        AssertLeaks(source.getUpdate());
        // Stopped here so that @After stops only the UDP listener that replaces it.
        source.stop();

        port = FreePort();
        source = new UDPBroadcastListener(InetAddress.getLoopbackAddress(), port, context);
        source.start();
        // Gives the listener time to open its socket; a datagram sent before that is lost.
        Thread.sleep(500);
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] data = LEAKS.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
        API_Update update = null;
        // Polls for up to 50 × 100 ms = 5 s for the parsed datagram.
        for (int i = 0; i < 50 && update == null; i++) {
            Thread.sleep(100);
            update = source.getUpdate();
        }
        assertNotNull(update);
        AssertLeaks(update);
    }

    @Test
    public void settingsAreReadFromTheDefaultPreferences() throws Exception {
        prefs.edit().putString("history_realhistorydaysback", "3").commit();
        // Building an SQLHelper reads the setting into a static field, so each value is checked
        // after a new construction.
        new SQLHelper(context);
        assertEquals(3, SQLHelper.daysBackWithRealHistory);
        // The History tab allows an empty value: the default applies and the app still starts.
        prefs.edit().putString("history_realhistorydaysback", "").commit();
        new SQLHelper(context);
        assertEquals(7, SQLHelper.daysBackWithRealHistory);

        // A stale-update alert must wait longer than one update period (30 s here).
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "connection_update_frequency", "30", "update_alert_frequency", "10");
        // If several alert types are update alerts, the last one found decides.
        float threshold = 0;
        for (AlertType type : AlertHelper.alertTypes) {
            if (type.isUpdateAlert) {
                threshold = type.Threshold;
            }
        }
        // With updates every 30 s, the alert frequency of 10 is below one period, so the threshold
        // is expected one second past it: 31.
        assertEquals(31f, threshold, 0f);
    }

    @Test
    public void windDirectionColourIsRecordedUnderItsViewName() {
        activity = DataSourcesTest.StartDashboard("connection_type", "fake");
        // The colour must be stored under the view's name, wind_direction_txt, with the default
        // text colour when no windTxtColor is set.
        assertEquals(prefs.getString("windTxtColor", CommonHelper.defaultColors().get("txt")), ViewHelper.idsColors.get("wind_direction_txt"));
    }

    @Test
    public void emptyWebListShowsItsMessage() throws Exception {
        // The web URL list for graph box 1 lives in the separate "SharedPrefs" file, and "[]" is
        // an empty JSON list.
        context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit().putString("GraphicsBox1SensorsList", "[]").commit();
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_graph1_type", "web");
        assertTrue(Shows(activity.findViewById(R.id.row2Grid), activity.getString(R.string.web_urls_nothingselectederror)));
    }

    /**
     * Searches depth first from view and returns true at the first TextView whose text equals text
     * exactly.
     */
    private static boolean Shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (Shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void graphOneSensorBatteryIsWatchedBesideAWebBox() throws Exception {
        // Graph 1 draws extra3_temp while graph 2 is a web box.
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_row2_layout", "2g1x",
                "layout_graph1_type", "graph", "layout_graph2_type", "web", "layout_row2_graph1_selector", "extra3_temp");
        // The sensor drawn in graph 1 puts its battery key, extra3_batt, in the list of watched
        // batteries.
        assertTrue(new BatteryHelper(activity.api, activity).getMonitoredModulesForBattery(activity.row2Helper).contains("extra3_batt"));
    }

    @Test
    public void leakSensorShowsItsCustomName() {
        prefs.edit().putString("leak_ch2_name", "Basement").commit();
        // The custom name saved under leak_ch2_name replaces the built-in name "Leak 2".
        assertEquals("Basement", CommonHelper.getFriendlyName(new String[]{"Leak 2"}, new String[]{"leak_ch2"}, "leak_ch2", prefs, context.getResources()));
    }
}
