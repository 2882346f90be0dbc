/*
 * The dashboard fed by each data source as MainActivity starts it: a gateway's form post, a UDP
 * datagram and the demo source reach the shown values; a request without data is refused.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import today.cba.gw1000station.api.UDPBroadcastListener;
import today.cba.gw1000station.helpers.SQLHelper;

/**
 * Each test starts MainActivity through StartDashboard, feeds it one source and then checks shown
 * texts, gauge images, rotations and stored history after advancing the main looper with RunFor.
 * Gateway posts go over HTTP to port 8572 on the loopback address, UDP datagrams go to a free
 * port, and the demo source needs no input. StartDashboard and RunFor are static and
 * package-visible, so DashboardBoxesTest reuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    private MainActivity activity;

    /**
     * Settings are key/value pairs stored as strings; an odd count throws on the last key.
     * Robolectric's setup() takes the activity through create, start and resume.
     */
    static MainActivity StartDashboard(String... settings) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        editor.putBoolean("welcomeScreenDismissed", true);
        for (int i = 0; i < settings.length; i += 2) {
            editor.putString(settings[i], settings[i + 1]);
        }
        editor.commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Lets the background threads post, then runs the main looper on by the given seconds.
    static void RunFor(int seconds) throws InterruptedException {
        // Each step sleeps 50 ms of real time and then moves one fake second, so RunFor(8) is 8
        // fake seconds and about 0.4 s of real time.
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private String Shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int RainImage() {
        // The resource id the gauge's current drawable was made from; a change of image shows as a
        // different id.
        return shadowOf(((ImageView) activity.findViewById(R.id.rainrate_gauge)).getDrawable()).getCreatedFromResId();
    }

    private static int Request(String method, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8572/").openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the answer. The tests expect 202 for a
        // post with data and 400 for a bare GET.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }

    @After
    public void StopSource() {
        if (activity != null) {
            activity.stopTimers();
        }
    }

    @Test
    public void gatewayFormPostIsShownConvertedAndStored() throws Exception {
        activity = StartDashboard("wind_unit", "kmh", "barometer_unit", "hpa", "temp_unit", "c", "rain_unit", "mm");
        RunFor(2);
        // Only readings newer than the dashboard's start are stored, so the post is dated a minute ahead.
        long postedSeconds = System.currentTimeMillis() / 1000 + 60;
        // The "+" stands where the date and time meet, as in the form field.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateutc = utc.format(new Date(postedSeconds * 1000));
        assertEquals(202, Request("POST", "PASSKEY=A1&dateutc=" + dateutc + "&tempf=68&humidity=40"
                + "&windspeedmph=12.5&windgustmph=20&winddir=90&baromrelin=29.92&rainratein=0.2&dailyrainin=0.5"));
        int rainImageBefore = RainImage();
        float needleBefore = activity.findViewById(activity.getResources().getIdentifier("pressure_gauge_amount", "id", activity.getPackageName())).getRotation();
        RunFor(8);

        // 12.5 mph × 1.609 is 20.1 km/h, wind direction 90° shows as "E", 29.92 inHg is about 1013
        // hPa and 0.2 in/h × 25.4 is 5.08, shown as "5.1 mm".
        assertEquals("20.1 kmh", Shown(R.id.wind_speed_avg_txt));
        assertEquals("E", Shown(R.id.wind_direction_txt));
        assertTrue(Shown(R.id.pressure_rel_txt), Shown(R.id.pressure_rel_txt).startsWith("1013"));
        assertEquals("5.1 mm", Shown(R.id.rain_rate_hr_txt));
        assertNotEquals(rainImageBefore, RainImage());
        assertNotEquals(needleBefore, activity.findViewById(activity.getResources().getIdentifier("pressure_gauge_amount", "id", activity.getPackageName())).getRotation());
        assertEquals("90.0", activity.findViewById(activity.getResources().getIdentifier("wind_gauge_direction", "id", activity.getPackageName())).getTag());
        // The first hourly archive pass shows its own text until it ends; then updates show their time.
        for (int i = 0; i < 120 && !Shown(R.id.updated_txt).startsWith("Updated"); i++) {
            RunFor(1);
        }
        // substring(14) of "yyyy-MM-dd+HH:mm:ss" is the "mm:ss" part, so only minutes and seconds
        // are compared and the time zone of the hour does not matter.
        assertTrue(Shown(R.id.updated_txt), Shown(R.id.updated_txt).contains(dateutc.substring(14)));
        // 68 °F is stored as 20 °C for outdoor_temp at the posted second.
        assertEquals("20", new SQLHelper(activity).History.getClosestHistoryUpdateForSensor("outdoor_temp", postedSeconds, 1));
    }

    @Test
    public void requestWithoutDataIsRefusedAndChangesNothing() throws Exception {
        activity = StartDashboard();
        RunFor(2);
        assertEquals(400, Request("GET", null));
        RunFor(8);
        // "--" is still shown because the refused request set no value.
        assertEquals("--", Shown(R.id.wind_speed_avg_txt));
    }

    @Test
    public void udpDatagramIsShown() throws Exception {
        int port = WiringTest.FreePort();
        activity = StartDashboard("connection_type", "udplistener", "udplisten_port", String.valueOf(port), "temp_unit", "c");
        RunFor(2);
        byte[] data = "PASSKEY=A1&tempf=68&humidity=40&windspeedmph=10".getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
        RunFor(8);
        // No wind_unit is given here, and the 10 mph reading shows as "10.0 mph".
        assertEquals("10.0 mph", Shown(R.id.wind_speed_avg_txt));

        // A listener stopped straight after its start never takes the port.
        port = WiringTest.FreePort();
        UDPBroadcastListener stopped = new UDPBroadcastListener(InetAddress.getLoopbackAddress(), port, activity);
        stopped.start();
        stopped.stop();
        Thread.sleep(500);
        // Binding the port succeeds only if the stopped listener does not hold it; otherwise this
        // throws and the test fails.
        new DatagramSocket(port).close();
    }

    @Test
    public void demoSourceChangesAtEachUpdate() throws Exception {
        activity = StartDashboard("connection_type", "fake");
        RunFor(7);
        // After seven seconds, four shown values are read together and read again six seconds
        // later; the demo source must have changed at least one of them.
        String first = Shown(R.id.wind_speed_avg_txt) + Shown(R.id.solar_txt) + Shown(R.id.pressure_rel_txt) + Shown(R.id.rain_daily_txt);
        RunFor(6);
        String second = Shown(R.id.wind_speed_avg_txt) + Shown(R.id.solar_txt) + Shown(R.id.pressure_rel_txt) + Shown(R.id.rain_daily_txt);
        assertTrue(first, first.contains("mph"));
        assertNotEquals(first, second);
    }
}
