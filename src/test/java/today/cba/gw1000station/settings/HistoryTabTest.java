/*
 * History tab: the days-kept field refuses what is not a whole number of days, and
 * "delete older than N days" removes only the older readings.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.SQLHelper;

public class HistoryTabTest extends SettingsScreenTest {

    @Test
    public void daysKeptRefusesANonNumber() {
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_9);
        tapPref(tab, "history_realhistorydaysback");
        EditText edit = latestDialog().findViewById(android.R.id.edit);

        // "-2" differs from a valid day count only by its leading minus sign, and that alone must
        // keep OK disabled.
        edit.setText("-2");
        assertFalse(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void olderHistoryIsDeleted() {
        // Constructing SQLHelper creates the history table in the "gw1000station" database, which
        // the raw handle opened next writes to directly.
        new SQLHelper(context());
        SQLiteDatabase db = context().openOrCreateDatabase("gw1000station", Context.MODE_PRIVATE, null);
        // Timestamps are in seconds: one row is 10 days of 86400 seconds old and one is now, so a
        // 3-day cut-off must remove the first and keep the second.
        long now = System.currentTimeMillis() / 1000;
        db.execSQL("INSERT INTO history (ts) VALUES (?)", new Object[]{now - 10 * 86400});
        db.execSQL("INSERT INTO history (ts) VALUES (?)", new Object[]{now});

        PreferenceFragmentCompat tab = openTab(R.string.tab_text_9);
        tapPref(tab, "truncateSensorHistory");
        ((EditText) latestDialog().findViewById(R.id.historyOlderThan)).setText("3");
        press(DialogInterface.BUTTON_POSITIVE);

        // The handle opened before the tab reads the same database file, so it sees the rows left
        // after the tab's delete.
        Cursor cursor = db.rawQuery("SELECT ts FROM history", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(now, cursor.getLong(0));
        cursor.close();
    }
}
