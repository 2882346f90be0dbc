/*
 * Tests of the value resources: the drawables the code looks up by name exist, the entry/value
 * arrays are parallel and hold the values the code compares against, and the format strings take
 * the arguments the code passes.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.ViewHelper;

@RunWith(RobolectricTestRunner.class)
public class ResourceValuesTest {

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void drawablesLookedUpByNameExist() {
        Context ctx = ctx();
        Resources res = ctx.getResources();
        for (String theme : res.getStringArray(R.array.theme_values)) {
            String name = theme.equals("default") ? "default_theme" : theme;
            assertNotEquals(name, 0, res.getIdentifier(name, "drawable", ctx.getPackageName()));
        }
        for (int i = 0; i <= 12; i++) {
            assertNotEquals(0, res.getIdentifier("rainrate_" + i, "drawable", ctx.getPackageName()));
            assertNotEquals(0, res.getIdentifier("rainguage_" + i, "drawable", ctx.getPackageName()));
        }
        assertNotEquals(0, res.getIdentifier("lightning_none", "drawable", ctx.getPackageName()));
        // Every rain band of GetImageIdForRain resolves, from 0 up to above 11 steps.
        for (float v = 0f; v <= 13f; v += 0.5f) {
            assertNotEquals(0, ViewHelper.GetImageIdForRain(ctx, String.valueOf(v), 1.0f, "rainguage"));
            assertNotEquals(0, ViewHelper.GetImageIdForRain(ctx, String.valueOf(v), 1.0f, "rainrate"));
        }
    }

    @Test
    public void entryAndValueArraysAreParallel() {
        Resources res = ctx().getResources();
        int[][] pairs = {
                {R.array.layout_row2_graph_entries, R.array.layout_row2_graph_values},
                {R.array.layout_graph_timespan_entries, R.array.layout_graph_timespan_values},
                {R.array.alerts_module_entries, R.array.alerts_module_values},
                {R.array.alerts_color_entries, R.array.alerts_color_values},
                {R.array.module_entries, R.array.module_values},
                {R.array.layout_tempinout_extras_entries, R.array.layout_tempinout_extras_values},
                {R.array.layout_row2_extras_entries, R.array.layout_row2_extras_values},
                {R.array.theme_entries_short, R.array.theme_values},
        };
        for (int[] p : pairs) {
            assertEquals(res.getStringArray(p[0]).length, res.getStringArray(p[1]).length);
        }
    }

    @Test
    public void valueArraysHoldWhatTheCodeCompares() {
        Resources res = ctx().getResources();
        assertArrayEquals(new String[]{"c", "f"}, res.getStringArray(R.array.units_temp_values));
        assertArrayEquals(new String[]{"mph", "kmh", "ms", "Kts"}, res.getStringArray(R.array.units_wind_values));
        assertArrayEquals(new String[]{"mm", "inches"}, res.getStringArray(R.array.units_rain_values));
        assertArrayEquals(new String[]{"hpa", "inches"}, res.getStringArray(R.array.units_barometer_values));
        assertArrayEquals(new String[]{"km", "miles"}, res.getStringArray(R.array.units_distance_values));
        assertArrayEquals(new String[]{"graph", "web"}, res.getStringArray(R.array.layout_graph_type_values));
        assertArrayEquals(new String[]{"1g1x", "2g1x"}, res.getStringArray(R.array.welcome_row2_layout_values));
        List<String> graphs = Arrays.asList(res.getStringArray(R.array.layout_row2_graph_values));
        assertTrue(graphs.contains("gust_wind") && graphs.contains("outdoor_temp"));
        assertTrue(Arrays.asList(res.getStringArray(R.array.layout_graph_timespan_values)).contains("3600"));
        List<String> themes = Arrays.asList(res.getStringArray(R.array.theme_values));
        assertEquals(11, themes.size());
        assertTrue(themes.contains("default"));
    }

    @Test
    public void sensorValuesHaveFriendlyNames() {
        // getFriendlyName indexes the id's parts; every listed id must resolve to a name.
        Context ctx = ctx();
        Resources res = ctx.getResources();
        int[][] pairs = {
                {R.array.layout_row2_graph_entries, R.array.layout_row2_graph_values},
                {R.array.alerts_module_entries, R.array.alerts_module_values},
        };
        for (int[] p : pairs) {
            String[] entries = res.getStringArray(p[0]);
            String[] values = res.getStringArray(p[1]);
            for (int i = 0; i < values.length; i++) {
                assertEquals(entries[i], CommonHelper.getFriendlySensorNameWithCustomName(ctx, entries, values, values[i]));
            }
        }
    }

    @Test
    public void formatStringsTakeTheCodesArguments() {
        Context ctx = ctx();
        assertEquals("No update for 17 seconds", ctx.getString(R.string.alerts_update_header, 17));
        assertEquals("Default: 30 minutes", ctx.getString(R.string.tendency_timebackmins_lbl, 30));
        assertEquals("Default: 0.5", ctx.getString(R.string.tendency_margin_lbl, "0.5"));
        assertEquals("Alert when Outdoor temperature is above",
                ctx.getString(R.string.alerts_current_alert_summary_p1, "Outdoor temperature", "above"));
        assertTrue(ctx.getString(R.string.page6_gw1000_setup, "192.168.1.20").contains("192.168.1.20"));
    }
}
