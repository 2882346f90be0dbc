/*
 * About tab: version and Wi-Fi address rows, the wizard opener, and the export and import
 * of the database and both preference files as a zip: the user grants the storage permission and
 * picks the file in the document picker.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import today.cba.gw1000station.R;
import today.cba.gw1000station.WelcomeBoxPopup;
import today.cba.gw1000station.helpers.ModuleHelper;
import today.cba.gw1000station.helpers.SQLHelper;

public class AboutTabTest extends SettingsScreenTest {
    @Test
    public void versionAddressAndWizardRows() throws Exception {
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_10);

        assertTrue(tab.findPreference("about_version").getSummary().toString().endsWith(": 1.4.1"));
        assertTrue(hasRow("192.168.1.20"));

        tapPref(tab, "welcome_popup_opener");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WelcomeBoxPopup.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.requestCode);
    }

    @Test
    public void exportedZipIsImportedBack() throws Exception {
        // The app's own files: a setting in the default preferences, a sensor list in the private
        // SharedPrefs file, and the history database that SQLHelper creates.
        prefs().edit().putString("temp_unit", "c").commit();
        ModuleHelper.SaveSelectedSensorsInUse(List.of("tempf"), context());
        new SQLHelper(context());
        File appData = new File(context().getApplicationInfo().dataDir);
        File prefsFile = new File(appData, "shared_prefs/today.cba.gw1000station_preferences.xml");
        File databaseFile = context().getDatabasePath("gw1000station");
        File zip = File.createTempFile("PwtExport", ".zip");
        PreferenceFragmentCompat tab = openTab(R.string.tab_text_10);

        // Export: explainer, grant, then the picker's "create document" answered with the zip.
        tapPref(tab, "export_settings");
        press(DialogInterface.BUTTON_POSITIVE);
        grantRequestedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, zip);
        press(DialogInterface.BUTTON_POSITIVE); // all three switches on
        String done = context().getString(R.string.about_export_done);
        for (int i = 0; i < 100 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        Map<String, String> entries = zipEntries(zip);
        assertEquals(List.of("today.cba.gw1000station_preferences.xml", "SharedPrefs.xml", "gw1000station"),
                new ArrayList<>(entries.keySet()));
        assertTrue(entries.get("today.cba.gw1000station_preferences.xml").contains("<string name=\"temp_unit\">c</string>"));
        assertTrue(entries.get("SharedPrefs.xml").contains("Extra1SensorsList"));
        assertTrue(entries.get("gw1000station").startsWith("SQLite format 3"));

        // Import (permission already granted): the picker's "open document" answered with the zip.
        prefs().edit().putString("temp_unit", "f").commit();
        assertTrue(read(prefsFile).contains("<string name=\"temp_unit\">f</string>"));
        databaseFile.delete();
        tapPref(tab, "import_settings");
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, zip);
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(read(prefsFile).contains("<string name=\"temp_unit\">c</string>"));
        assertTrue(read(databaseFile).startsWith("SQLite format 3"));
        // The "import done" dialog is left open: its OK ends the process to reload the app.
        assertEquals(context().getString(R.string.about_import_done),
                shadowOf((android.app.AlertDialog) latestDialog()).getMessage().toString());
    }

    /** Picks file in the document picker the tab has just opened. */
    void answerPicker(String action, File file) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** The zip's entries in order, each with its bytes as text. */
    static Map<String, String> zipEntries(File zip) throws Exception {
        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        return entries;
    }
}
