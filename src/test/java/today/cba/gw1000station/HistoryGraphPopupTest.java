/*
 * Tests of the history popup: tapping a dashboard value after some fake updates opens a graph of
 * the stored readings, and a day folded by the hourly archive shows its minimum and maximum.
 */
package today.cba.gw1000station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import today.cba.gw1000station.helpers.SQLHelper;
import today.cba.gw1000station.models.GW1000_Update;
import today.cba.gw1000station.models.HistoryInfo;

@RunWith(RobolectricTestRunner.class)
public class HistoryGraphPopupTest {

    /**
     * The Robolectric application, used for the default preferences, the path of the
     * "gw1000station" database and the string resources the popup formats.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper, advancing its clock, until the condition holds (real threads too). */
    private void waitUntil(BooleanSupplier condition, Duration step) throws InterruptedException {
        // At most 300 rounds: each sleeps 20 ms of real time so background threads can progress,
        // then moves the main looper's clock by step so delayed tasks run; a 6 s step covers 30
        // minutes of looper time, a 100 ms step 30 s.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the MIN, MAX and COUNT of one history column, in that order, read through its own
     * read-only connection; the column name goes into the SQL text, so it must be a real column of
     * history.
     */
    private double[] storedMinMaxCount(String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gw1000station").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // COUNT(column) counts only non-null values, so rows written without this reading do not
        // add to the count.
        Cursor c = db.rawQuery("SELECT MIN(" + column + "), MAX(" + column + "), COUNT(" + column + ") FROM history", null);
        c.moveToFirst();
        double[] result = {c.getDouble(0), c.getDouble(1), c.getDouble(2)};
        c.close();
        db.close();
        return result;
    }

    @Test
    public void tappedValueShowsGraphOfStoredReadings() throws Exception {
        // The fake source supplies updates without a network, and the dismissed flag keeps the
        // first start from opening the welcome wizard; commit() writes synchronously, so both
        // values exist before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("connection_type", "fake")
                .putBoolean("welcomeScreenDismissed", true)
                .commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The existence check comes first, so the read-only open is not tried before the app has
        // created the file; three stored pressure readings give min and max more than one row.
        waitUntil(() -> app.getDatabasePath("gw1000station").exists() && storedMinMaxCount("relative_pressure")[2] >= 3, Duration.ofSeconds(6));

        main.findViewById(R.id.pressure_rel_txt).performClick();
        // Robolectric only records the intent, so the test builds the popup itself from that
        // intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryGraphPopup.class.getName(), intent.getComponent().getClassName());
        HistoryInfo info = new Gson().fromJson(intent.getStringExtra("historyInfo"), HistoryInfo.class);
        assertEquals("relative_pressure", info.sensorName);

        HistoryGraphPopup popup = Robolectric.buildActivity(HistoryGraphPopup.class, intent).setup().get();
        // The graph loads off the main thread, and line is set only once it is drawn.
        waitUntil(() -> popup.line != null, Duration.ofMillis(100));
        double[] stored = storedMinMaxCount("relative_pressure");
        assertEquals(stored[0], popup.line.getLowestValueY(), 1e-6);
        assertEquals(stored[1], popup.line.getHighestValueY(), 1e-6);
        assertTrue(((ViewGroup) popup.findViewById(R.id.history_graph)).getChildAt(0) instanceof GraphView);
        assertEquals(info.friendlySensorName, ((TextView) popup.findViewById(R.id.history_title)).getText().toString());
        // It opens on today, so there is no later day to step to.
        assertTrue(!popup.findViewById(R.id.history_next).isEnabled());
    }

    /**
     * Builds an update that holds only a timestamp and an outdoor temperature, and stores it as
     * one raw history row.
     */
    private void insertReading(SQLHelper sql, Calendar time, String outdoorTemp) {
        GW1000_Update update = new GW1000_Update();
        update.timestamp = time.getTime();
        update.set_outdoor_temp(outdoorTemp);
        sql.History.insertUpdate(update);
    }

    @Test
    public void archivedDayShowsMinAndMax() throws Exception {
        SQLHelper sql = new SQLHelper(app);
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, -10);
        // The two readings fall on the same day, at 10 and 14 o'clock, ten days back.
        day.set(Calendar.HOUR_OF_DAY, 10);
        insertReading(sql, day, "12.7");
        day.set(Calendar.HOUR_OF_DAY, 14);
        insertReading(sql, day, "20.5");
        sql.Archive.archiveHistory();

        // The raw rows are gone, and the summary keeps the fractions.
        assertTrue(sql.History.getHistoryForSensorAtDate("outdoor_temp", true, 0, (Calendar) day.clone()).isEmpty());
        // A delta of 0 needs the summary to keep 12.7f exactly.
        assertEquals(12.7f, sql.Archive.getHistoryAtDate((Calendar) day.clone()).outdoor_temp_min(), 0f);

        HistoryInfo info = new HistoryInfo();
        info.date = day;
        info.sensorName = "outdoor_temp";
        info.friendlySensorName = "Outdoor temperature";
        info.unit = "°C";
        // The HistoryInfo travels as JSON under the same "historyInfo" extra the dashboard's
        // intent uses.
        Intent intent = new Intent(app, HistoryGraphPopup.class).putExtra("historyInfo", new Gson().toJson(info));
        HistoryGraphPopup popup = Robolectric.buildActivity(HistoryGraphPopup.class, intent).setup().get();
        TextView infoTxt = popup.findViewById(R.id.history_info);
        String expected = app.getString(R.string.history_min_max, "12.7", "20.5", "°C");
        waitUntil(() -> infoTxt.getText().toString().equals(expected), Duration.ofMillis(100));
        // An archived day shows only the min/max text and no line, and a later day exists, so Next
        // is enabled.
        assertNull(popup.line);
        assertTrue(popup.findViewById(R.id.history_next).isEnabled());

        // The day before has neither raw rows nor a summary.
        TextView dateTxt = popup.findViewById(R.id.history_date);
        // The shown date is saved so the test can check that Previous changed it.
        String shownDay = dateTxt.getText().toString();
        popup.findViewById(R.id.history_prev).performClick();
        waitUntil(() -> infoTxt.getText().toString().equals(app.getString(R.string.history_no_data)), Duration.ofMillis(100));
        assertNotEquals(shownDay, dateTxt.getText().toString());
    }
}
