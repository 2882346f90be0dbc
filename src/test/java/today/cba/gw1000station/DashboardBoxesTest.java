/*
 * The dashboard's optional boxes as MainActivity builds them from the settings, fed by the demo
 * source: row-1 modules with the dew point, the row-2 graph, web and extra-column boxes, the
 * air-quality and lightning boxes, the moon phase and the battery/leak notifications.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jjoe64.graphview.GraphView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import today.cba.gw1000station.helpers.CalculationHelper;
import today.cba.gw1000station.helpers.DigitalClock;
import today.cba.gw1000station.helpers.Row2Helper;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.helpers.ViewHelper;
import today.cba.gw1000station.models.WebViewInfo;

@RunWith(RobolectricTestRunner.class)
public class DashboardBoxesTest {
    /**
     * The Robolectric application whose default preferences are written both by the tests and by
     * helpers such as Row2Helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null if a test throws before StartDashboard returns, which is why StopSource checks
     * it.
     */
    private MainActivity activity;

    @After
    public void StopSource() {
        // Runs after every test, passed or failed, so a dashboard whose start was reached always
        // has its timers stopped.
        if (activity != null) {
            activity.stopTimers();
        }
    }

    private void Enable(String... keys) {
        for (String key : keys) {
            // Each key is stored as boolean true and committed synchronously, so a dashboard
            // started on the next line already sees it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).commit();
        }
    }

    // Runs on a fake second at a time (with real time for the threads) until the condition holds.
    private static void Until(int maxSeconds, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step. Each step sleeps 100 ms of real time, so
        // background threads can post, and then moves the fake clock one second; Until(3, …)
        // therefore moves the clock at most 3 s.
        for (int i = 0; i < maxSeconds && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The condition is checked once more here, so a change made by the last idle step still
        // passes; otherwise the test fails.
        assertTrue(condition.getAsBoolean());
    }

    private void FirstUpdate() throws InterruptedException {
        // The activity sets update once the first data reaches it; this allows up to ten fake
        // seconds.
        Until(10, () -> activity.update != null);
    }

    // All texts shown under a view, joined.
    private static String Texts(View view) {
        // Each text ends with "|", so a check such as contains("21.3°|") matches a whole value and
        // not the start of "21.35°|". Buttons are TextViews too, so their labels are included.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // Visibility is not checked, so the texts of hidden views are included as well.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(Texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static <T extends View> List<T> Find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view itself is added before its children, in child order, so get(0) is the first
        // match of a depth-first walk.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(Find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    private boolean Visible(int id) {
        // Only the view's own flag is checked: a VISIBLE view under a hidden parent still counts,
        // unlike the isShown checks used in the web test.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void outdoorExtraModuleShowsItsValuesAndCyclesHumidityWithDewPoint() throws Exception {
        Enable("sensors_dewpoint_outdoor_enable");
        // false selects the outdoor side, with only extra1 ticked.
        ViewHelper.SaveSelectedRow1Sensors(Arrays.asList("extra1"), false, app);
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_sensorcycle_value", "2");
        FirstUpdate();
        // Unswapped, the outdoor section is the third child of the column (indoor, separator, outdoor).
        String outdoor = Texts(((ViewGroup) activity.findViewById(R.id.tempContainer)).getChildAt(2));
        // The outdoor section must show the extra1 temperature and the dew point that the update
        // carries.
        assertTrue(outdoor, outdoor.contains(activity.update.extra1_temp() + "°|"));
        assertTrue(outdoor, outdoor.contains(activity.update.outdoor_dew_point_temp() + "°|"));
        // The Magnus formula: 20 °C at 50% humidity condenses at about 9.3 °C.
        assertEquals(9.3, CalculationHelper.calculateDewPoint(20f, 50f), 0.05);

        // Exactly one of the humidity and dew-point boxes is visible at a time.
        boolean humidityShown = Visible(ViewHelper.humBoxId);
        assertTrue(humidityShown != Visible(ViewHelper.dewPointBoxId));
        // With a two-second cycle, three fake seconds are enough for the humidity box to flip; the
        // dew-point box must then hold the humidity box's old state, so the two have swapped.
        Until(3, () -> Visible(ViewHelper.humBoxId) != humidityShown);
        assertEquals(humidityShown, Visible(ViewHelper.dewPointBoxId));
    }

    @Test
    public void graphBoxGetsALivePointPerUpdate() throws Exception {
        // The shortest span keeps the initial history lookups (one per update period) few.
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_graph1_time", "1800");
        ViewGroup row2 = activity.findViewById(R.id.row2Grid);
        // The graph may appear only after its history loads, so this allows up to 150 fake
        // seconds, about 15 s of real sleep.
        Until(150, () -> !Find(row2, GraphView.class).isEmpty());
        // The first GraphView in row 2 must be the activity's graph1.
        assertEquals(activity.Graphs.graph1, Find(row2, GraphView.class).get(0));
        // A live point is stamped with the real time in seconds, after every stored point.
        double loadedX = activity.Graphs.line1.getHighestValueX();
        Until(7, () -> activity.Graphs.line1.getHighestValueX() > loadedX);
        assertTrue(activity.Graphs.line1.getHighestValueY() >= Float.parseFloat(activity.update.gust_wind()));
        double firstPointX = activity.Graphs.line1.getHighestValueX();
        // A real second passes so the next live point can carry a larger whole-second stamp than
        // the previous one.
        Thread.sleep(1000);
        Until(7, () -> activity.Graphs.line1.getHighestValueX() > firstPointX);
    }

    @Test
    public void webBoxShowsATabPerEntryWithTheClockAndThePage() throws Exception {
        List<WebViewInfo> urls = UrlHelper.getDefaultContent(app);
        WebViewInfo radar = new WebViewInfo();
        radar.Name = "Radar";
        radar.Url = "https://example.com/radar";
        urls.add(radar);
        WebViewInfo notes = new WebViewInfo();
        notes.Name = "Notes";
        notes.Url = "pwt://notes";
        urls.add(notes);
        // Three entries are saved for web box 1: the default content, the Radar page and the
        // internal notes entry.
        Row2Helper.SaveSelectedWebUrls(urls, 1, app);
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_graph1_type", "web");
        DataSourcesTest.RunFor(1);
        ViewGroup row2 = activity.findViewById(R.id.row2Grid);

        List<Button> tabs = Find(row2, Button.class);
        // One tab Button per entry, in saved order.
        assertEquals(3, tabs.size());
        assertEquals(urls.get(0).Name, tabs.get(0).getText().toString());
        assertEquals("Radar", tabs.get(1).getText().toString());
        List<DigitalClock> clocks = Find(row2, DigitalClock.class);
        assertEquals(2, clocks.size());
        // The clock entry's tab is the one shown first, and its clock already shows text.
        assertTrue(clocks.get(0).isShown());
        assertFalse(clocks.get(0).getText().toString().isEmpty());
        WebView page = Find(row2, WebView.class).get(0);
        // The Radar page has loaded its URL while still hidden.
        assertEquals("https://example.com/radar", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.isShown());

        // Clicking the Radar tab shows the page and hides the clock.
        tabs.get(1).performClick();
        assertTrue(page.isShown());
        assertFalse(clocks.get(0).isShown());

        // The rebuilding refresh puts a new page in place of the old one, which it destroys.
        activity.Web.RefreshAllWebViews();
        // page still refers to the WebView from before the refresh.
        assertTrue(shadowOf(page).wasDestroyCalled());
        // An internal entry other than the clock has a tab of its own too.
        tabs.get(2).performClick();
        // After the refresh, Find returns the new WebView, which stays hidden while the notes tab
        // is shown.
        assertFalse(Find(row2, WebView.class).get(0).isShown());
    }

    @Test
    public void extraColumnShowsSetOneThenSetTwo() throws Exception {
        // extra1 is saved as set 1 of extra column 1 and extra2 as set 2.
        Row2Helper.SaveSelectedExtraSensors(Arrays.asList("extra1"), 1, 1, app);
        Row2Helper.SaveSelectedExtraSensors(Arrays.asList("extra2"), 1, 2, app);
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_sensorcycle_value", "3",
                "extra1_name", "Garden", "extra2_name", "Shed");
        FirstUpdate();
        // The ids of column 1's set views, in set order.
        int set1 = activity.row2Helper.extraColumn1SetIds.get(0);
        int set2 = activity.row2Helper.extraColumn1SetIds.get(1);
        String shown = Texts(activity.findViewById(set1));
        // Set 1 shows the custom name "Garden" with the extra1 temperature.
        assertTrue(shown, shown.contains("Garden") && shown.contains(activity.update.extra1_temp() + "°"));
        assertTrue(Texts(activity.findViewById(set2)).contains("Shed"));

        // Depending on where in the cycle the first update came, set 1 may already have moved on.
        Until(4, () -> Visible(set1));
        // Only one set of the column is visible at a time; within three more fake seconds, one
        // cycle of 3 s, the column moves on to set 2.
        assertFalse(Visible(set2));
        Until(3, () -> Visible(set2));
        assertFalse(Visible(set1));
    }

    @Test
    public void airQualityBlocksShowValuesAndCycleThroughChannelsWithData() throws Exception {
        Enable("pm25_sensor_enable", "co2_sensor_enable");
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "layout_sensorcycle_value", "2");
        FirstUpdate();
        // The demo source has PM2.5 channels 1 and 2 and the CO2 module; channels 3 and 4 drop out.
        assertEquals(Arrays.asList("pm25_ch1", "pm25_ch2", "pm25_co2"), new ArrayList<>(ViewHelper.pm25BoxSetIds.values()));
        List<Integer> blocks = new ArrayList<>(ViewHelper.pm25BoxSetIds.keySet());
        String ch1 = Texts(activity.findViewById(blocks.get(0)));
        String co2 = Texts(activity.findViewById(blocks.get(2)));
        assertTrue(ch1, ch1.contains(activity.update.pm25_ch1_density() + " "));
        assertTrue(co2, co2.contains(activity.update.co2() + " ppm"));

        // Every block with data comes round in the cycle; channels 3 and 4 never do.
        List<String> seen = new ArrayList<>();
        // Twelve fake seconds at a two-second cycle. Each step checks that the recorded block is
        // visible and notes its channel once.
        for (int i = 0; i < 12; i++) {
            assertTrue(Visible(ViewHelper.pm25BoxShownSet.getKey()));
            if (!seen.contains(ViewHelper.pm25BoxShownSet.getValue()))
                seen.add(ViewHelper.pm25BoxShownSet.getValue());
            DataSourcesTest.RunFor(1);
        }
        assertEquals(3, seen.size());
    }

    @Test
    public void lightningBoxReplacesHeadersAndTotalRainTakesTheYearlySlot() throws Exception {
        Enable("lightning_sensor_enable", "sensors_use_rain_total");
        // The unit suffix checked below comes from this mm setting.
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "rain_unit", "mm");
        FirstUpdate();
        assertTrue(Visible(R.id.lightningBox));
        assertFalse(Visible(R.id.pressureHeader));
        assertFalse(Visible(R.id.solarUviHeader));
        assertEquals(activity.update.lightning_num(), ((TextView) activity.findViewById(R.id.lightning_num_txt)).getText().toString());
        // The yearly label and value are taken over by the rain total when sensors_use_rain_total
        // is on.
        assertEquals(app.getString(R.string.rain_total), ((TextView) activity.findViewById(R.id.rain_yearly_lbl)).getText().toString());
        assertEquals(activity.update.total_rain() + " mm", ((TextView) activity.findViewById(R.id.rain_yearly_txt)).getText().toString());
    }

    @Test
    public void sunriseBoxShowsTheMoonPhaseInsteadOfTheBigDailyMaxGust() throws Exception {
        Enable("showSunsetSunrise");
        // Fine location is granted before the dashboard starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "wind_unit", "kmh");
        FirstUpdate();
        String moon = ((TextView) activity.findViewById(R.id.moonphase_txt)).getText().toString();
        // The phase text must be some text, a space, then a whole percentage.
        assertTrue(moon, moon.matches(".+ \\d+%"));
        assertTrue(activity.findViewById(R.id.moonphase_txt).isShown());
        assertFalse(activity.findViewById(R.id.wind_speed_daily_max_lbl).isShown());
        assertFalse(activity.findViewById(R.id.wind_speed_daily_max_txt).isShown());
        // The daily maximum gust moves to the small text, with its unit.
        assertEquals(activity.update.gust_daily_max_wind() + " kmh",
                ((TextView) activity.findViewById(R.id.wind_speed_daily_max_txt_small)).getText().toString());
    }

    @Test
    public void lowBatteryAndLeakShowNotificationsInTheBottomBar() throws Exception {
        Enable("batt_alerts", "leakage_sensor_enable");
        // extra1 is placed in column 1, set 1, and named "Garden" below; the expected battery text
        // uses that name.
        Row2Helper.SaveSelectedExtraSensors(Arrays.asList("extra1"), 1, 1, app);
        activity = DataSourcesTest.StartDashboard("connection_type", "fake", "extra1_name", "Garden", "leak_ch2_name", "Cellar");
        ViewGroup bar = activity.findViewById(R.id.notifications);
        // The watcher checks every half update period in real time.
        Until(80, () -> Texts(bar).contains("Garden battery low|") && Texts(bar).contains("Cellar - leak detected|"));
        String shown = Texts(bar);
        // Only the leaking channel and the low battery are reported.
        assertFalse(shown, shown.contains("leak 1") || shown.contains("leak 3"));
    }
}
