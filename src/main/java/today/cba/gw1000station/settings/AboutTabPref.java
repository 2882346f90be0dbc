/*
 * Settings screen showing the app version and the device Wi-Fi IP, link entries, a welcome popup
 * opener, and zip export and import of the app database and two shared-preferences files. Export
 * and import each start from a preference click that checks the storage permission, asks for it if
 * needed, and then opens the system document picker. onActivityResult turns the chosen Uri into a
 * selection dialog, and the dialog's OK button fills exportImportSelection. doExport or doImport
 * then reads or writes files under baseUri on a worker thread. onCreate must set baseUri and the
 * file names before any of this runs.
 */
package today.cba.gw1000station.settings;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.WelcomeBoxPopup;
import today.cba.gw1000station.helpers.DateTimeHelper;
import today.cba.gw1000station.helpers.NetworkHelper;

public class AboutTabPref extends PreferenceFragmentCompat {

    /**
     * These codes are used only for permission prompts. The document pickers use the literals 1
     * (save) and 2 (open) with onActivityResult, so SAVE_REQUEST_CODE sharing the value 2 goes to
     * a different callback.
     */
    private static final int SAVE_REQUEST_CODE = 2;
    private static final int LOAD_REQUEST_CODE = 3;

    /**
     * Null until the selection dialog's OK button runs. It holds file names that the worker
     * threads in doExport and doImport test with contains.
     */
    List<String> exportImportSelection;
    /**
     * These are compared with zip entry names in both directions, so export must write entries
     * under exactly these names.
     */
    String databaseFileName = "";
    String settings1FileName = "";
    String settings2FileName = "";

    /**
     * Left empty; the preference XML is loaded in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.about_preferences);

        Preference version = findPreference("about_version");
        version.setSummary(getString(R.string.application_version_str) + ": 1.4.1");

        Preference ip = findPreference("about_device_ip");
        ip.setSummary(NetworkHelper.GetWifiIP(getContext()));

        // Static: the app's own data directory, which holds shared_prefs/ and databases/. Every
        // path used by the dialog and the worker threads builds on it.
        baseUri = getContext().getApplicationInfo().dataDir;

        // Must run before any click handler, since the dialog and the threads compare against
        // these names.
        AquireFileNamesForImportExport();

        Preference export = findPreference("export_settings");
        export.setOnPreferenceClickListener(exportFunction());

        Preference imprt = findPreference("import_settings");
        imprt.setOnPreferenceClickListener(importFunction());

        LinkBtn("https://www.flaticon.com/authors/freepik", "icons_link1");
        LinkBtn("http://docs.example/readme/", "readme_link");

        PopupBtn();
    }

    // region Import Export

    private void AquireFileNamesForImportExport() {
        String appName = getContext().getPackageName();

        // split takes a regex, so the dot must be escaped; an unescaped "." matches every
        // character and leaves an empty array. For "today.cba.gw1000station" the last segment is
        // "gw1000station", which becomes the database file name.
        String[] split = appName.split("\\.");
        appName = split[split.length - 1];

        databaseFileName = appName;
        // Matches the default SharedPreferences file name for package today.cba.gw1000station.
        settings1FileName = "today.cba.gw1000station_preferences.xml";
        settings2FileName = "SharedPrefs.xml";
    }

    public void askForStoragePermission(boolean load) {

        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String[] requestedPermissions = permissionsList.toArray(new String[permissionsList.size()]);

        // The request code alone tells onRequestPermissionsResult whether to open the save picker
        // or the open picker afterwards.
        if (load) {
            requestPermissions(requestedPermissions, LOAD_REQUEST_CODE);
        } else {
            requestPermissions(requestedPermissions, SAVE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, matching the single permission requested. An empty
        // array, as when the prompt is dismissed, counts as denied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
            switch (requestCode) {
                case SAVE_REQUEST_CODE:
                    CreateSaveFileDialog();
                    break;
                case LOAD_REQUEST_CODE:
                    // Falls through into default, which only breaks, so it ends the same as an
                    // explicit break.
                    CreateLoadFileDialog();
                default:
                    break;
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.alerts_permission_denied), Toast.LENGTH_LONG).show();
        }
    }

    private static String baseUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from CreateSaveFileDialog (export target) and code 2 from
        // CreateLoadFileDialog (import source). Cancelled pickers and any other code, including 3
        // from the welcome popup, are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            CreateSelectionDialog(uri, false);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            CreateSelectionDialog(uri, true);
        }
    }

    /**
     * Builds the export or import selection dialog. Switches for files that cannot take part are
     * disabled and unchecked; the rest keep the layout's state. For example, importing a zip with
     * entries "SharedPrefs.xml" and "gw1000station" disables only the settings1 switch.
     */
    public void CreateSelectionDialog(final Uri path, final boolean isImport) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        final View selectionDialogLayout = getLayoutInflater().inflate(R.layout.import_export_selection_dialog, null);

        final SwitchCompat databaseS = selectionDialogLayout.findViewById(R.id.importExport_database);
        final SwitchCompat settings1 = selectionDialogLayout.findViewById(R.id.importExport_settings1);
        final SwitchCompat settings2 = selectionDialogLayout.findViewById(R.id.importExport_settings2);

        boolean show = false;

        // A null path also takes this branch, so even an import with no file checks the local
        // files and shows the dialog.
        if (path == null || !isImport) {
            File settings1File = new File(baseUri + "/shared_prefs/" + settings1FileName);
            File settings2File = new File(baseUri + "/shared_prefs/" + settings2FileName);
            File databaseFile = new File(baseUri + "/databases/" + databaseFileName);

            if (!settings1File.exists()) {
                settings1.setEnabled(false);
                settings1.setChecked(false);
            }

            if (!settings2File.exists()) {
                settings2.setEnabled(false);
                settings2.setChecked(false);
            }

            if (!databaseFile.exists()) {
                databaseS.setEnabled(false);
                databaseS.setChecked(false);
            }

            show = true;
        } else {
            // Any file that cannot be opened or listed yields an empty list, which leaves show
            // false.
            List<String> fullList = GetFileListFromZip(path);

            if (fullList.size() > 0) {
                show = true;
                if (!fullList.contains(databaseFileName)) {
                    databaseS.setEnabled(false);
                    databaseS.setChecked(false);
                }

                if (!fullList.contains(settings1FileName)) {
                    settings1.setEnabled(false);
                    settings1.setChecked(false);
                }

                if (!fullList.contains(settings2FileName)) {
                    settings2.setEnabled(false);
                    settings2.setChecked(false);
                }
            }
        }

        // Set Title
        TextView titel = selectionDialogLayout.findViewById(R.id.about_exportimport_dialog_title);
        if (isImport) {
            titel.setText(R.string.about_import_title);
        } else {
            titel.setText(R.string.about_export_title);
        }

        if (show) {
            dialog.setView(selectionDialogLayout)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SwitchCompat databaseS = selectionDialogLayout.findViewById(R.id.importExport_database);
                            SwitchCompat settings1 = selectionDialogLayout.findViewById(R.id.importExport_settings1);
                            SwitchCompat settings2 = selectionDialogLayout.findViewById(R.id.importExport_settings2);

                            // A fresh list on every OK press, so no earlier choice carries over.
                            // The order here does not matter; doExport writes entries in its own
                            // fixed order.
                            exportImportSelection = new ArrayList<>();
                            if (databaseS.isChecked()) {
                                exportImportSelection.add(databaseFileName);
                            }
                            if (settings1.isChecked()) {
                                exportImportSelection.add(settings1FileName);
                            }
                            if (settings2.isChecked()) {
                                exportImportSelection.add(settings2FileName);
                            }
                            if (isImport) {
                                Toast.makeText(getContext(), getString(R.string.about_import_begin), Toast.LENGTH_LONG).show();
                                // Blocks this click handler until extraction finishes, because
                                // doImport joins its thread.
                                doImport(path);
                            } else {
                                Toast.makeText(getContext(), getString(R.string.about_export_begin), Toast.LENGTH_LONG).show();
                                doExport(path);
                            }
                        }
                    })
                    .show();
        } else {
            // Reached only for an import whose zip listing came back empty.
            Toast.makeText(getContext(), getString(R.string.about_import_filenotvalid), Toast.LENGTH_LONG).show();
        }
    }


    private void CreateSaveFileDialog() {

        // The name is only suggested as the document title, and the user can change it in the
        // picker. The timestamp pattern comes from DateTimeHelper and depends on the device's
        // 12/24-hour setting.
        String filename = "PwtExport_" + new SimpleDateFormat(DateTimeHelper.formattedExportDateTime
                (android.text.format.DateFormat.is24HourFormat(getContext())))
                .format(new Date()) + ".zip";
        Intent sharingIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        sharingIntent.addCategory(Intent.CATEGORY_OPENABLE);
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_TITLE, filename);
        // Code 1 sends the chosen target Uri back to onActivityResult as an export.
        startActivityForResult(sharingIntent, 1);
    }

    private void doExport(final Uri path) {

        // Runs on a worker thread so the file and zip I/O stay off the UI thread. pass stores the
        // Uri in the runnable's own path field, which run reads, and returns the runnable so it
        // can go straight into the Thread constructor.
        Thread t = new Thread((new Runnable() {
            Uri path;

            // Posts to the main looper, because a Toast cannot be shown from this worker thread,
            // which has no looper.
            public void toast(final Context context, final String toast) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void run() {

                File settings1File;
                File settings2File;
                File databaseFile;

                try {
                    settings1File = new File(baseUri + "/shared_prefs/" + settings1FileName);
                    settings2File = new File(baseUri + "/shared_prefs/" + settings2FileName);
                    databaseFile = new File(baseUri + "/databases/" + databaseFileName);

                    // Save
                    {
                        try {

                            ContentResolver resolver = getContext().getContentResolver();
                            // Entries are always written in the order settings1, settings2,
                            // database, whatever the dialog order. Each entry is named with the
                            // bare file name, so import can match it against the same names.
                            ZipOutputStream zos = new ZipOutputStream(resolver.openOutputStream((path)));

                            if (exportImportSelection.contains(settings1FileName)) {
                                //Print settings
                                ZipEntry se1 = new ZipEntry(settings1File.getName());
                                zos.putNextEntry(se1);

                                // Read file content
                                StringBuilder content = new StringBuilder();
                                BufferedReader readerS;

                                // The preference XML is read line by line and joined with the
                                // platform line separator. The stored text therefore ends with a
                                // separator and is re-encoded with the default charset rather than
                                // copied byte for byte.
                                readerS = new BufferedReader(new FileReader(settings1File));
                                String line;
                                String ls = System.getProperty("line.separator");
                                while ((line = readerS.readLine()) != null) {
                                    content.append(line).append(ls);
                                }
                                readerS.close();
                                byte[] bytes = content.toString().getBytes();
                                zos.write(bytes, 0, bytes.length);
                                zos.closeEntry();
                            }
                            if (exportImportSelection.contains(settings2FileName)) {
                                //Print settings
                                ZipEntry se2 = new ZipEntry(settings2File.getName());
                                zos.putNextEntry(se2);

                                // Read file content
                                StringBuilder content = new StringBuilder();
                                BufferedReader readerS;

                                readerS = new BufferedReader(new FileReader(settings2File));
                                String line;
                                String ls = System.getProperty("line.separator");
                                while ((line = readerS.readLine()) != null) {
                                    content.append(line).append(ls);
                                }
                                readerS.close();
                                byte[] bytes = content.toString().getBytes();
                                zos.write(bytes, 0, bytes.length);
                                zos.closeEntry();
                            }
                            if (exportImportSelection.contains(databaseFileName)) {
                                //Print db
                                ZipEntry databaseEntry = new ZipEntry(databaseFile.getName());
                                zos.putNextEntry(databaseEntry);
                                // Unlike the text files, the database is copied raw in 1024-byte
                                // chunks until read reports end of file.
                                FileInputStream dbfinputStream = new FileInputStream(databaseFile);

                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = dbfinputStream.read(buffer)) > 0) {
                                    zos.write(buffer, 0, len);
                                }
                                dbfinputStream.close();
                                zos.closeEntry();
                            }

                            // Closing the stream writes the zip's central directory; without it
                            // the archive cannot be listed or read on import.
                            zos.close();

                            toast(getContext(), getString(R.string.about_export_done));
                        } catch (Exception ex) {
                            toast(getContext(), getString(R.string.about_export_error) + ": " + ex.getMessage());
                        }
                    }
                } catch (Exception ex) {
                    toast(getContext(), getString(R.string.about_export_error) + ": " + ex.getMessage());
                }
            }

            public Runnable pass(Uri path) {
                this.path = path;
                return this;
            }
        }).pass(path));

        t.start();
    }

    private Preference.OnPreferenceClickListener exportFunction() {
        return new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // ACTION_CREATE_DOCUMENT only exists from API 19 (KitKat), so older devices get a
                // toast instead of a picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // only for Kitkat and newer versions
                    if (getContext().checkCallingOrSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Shows an explanation first; only its OK button leads to the system
                        // permission prompt. Dismissing the explanation does nothing.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        askForStoragePermission(false);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.alerts_permission_explained)
                                .setPositiveButton(R.string.OK, dialogClickListener)
                                .show();
                    } else { // permission fine
                        CreateSaveFileDialog();
                        // Both branches return false, so the click is never reported as handled.
                        return false;
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources()
                            .getString(R.string.about_exportimport_notcompatible), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        };
    }

    /**
     * Lists the entry names by walking the stream without extracting anything. Any exception is
     * printed and ends the walk, so the caller gets the names read so far, or an empty list for an
     * unreadable file.
     */
    public List<String> GetFileListFromZip(Uri path) {
        List<String> rst = new ArrayList<>();
        try {
            ContentResolver resolver = getContext().getContentResolver();
            ZipInputStream zipInputStream = new ZipInputStream(resolver.openInputStream((path)));


            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                rst.add(zipEntry.getName());
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        return rst;
    }

    private void CreateLoadFileDialog() {
        Intent sharingIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        sharingIntent.addCategory(Intent.CATEGORY_OPENABLE);
        sharingIntent.setType("*/*");
        // Code 2 sends the chosen source Uri back to onActivityResult as an import.
        startActivityForResult(sharingIntent, 2);
    }

    /**
     * Extracts the selected zip entries into the app's data folders. The work runs on a thread,
     * but the caller waits for it with join, so the method returns only after extraction. An error
     * inside the thread is printed and shown instead of the done dialog.
     */
    public void doImport(final Uri path) {
        final Exception[] importError = new Exception[1];
        Thread t = new Thread((new Runnable() {
            @Override
            public void run() {
                // Derives the database name the same way AquireFileNamesForImportExport does, so
                // the entry written on export is recognised here.
                String appName = getContext().getPackageName();
                String[] split = appName.split("\\.");
                appName = split[split.length - 1];

                String filename;
                ContentResolver resolver = getContext().getContentResolver();
                try (ZipInputStream zipInputStream = new ZipInputStream(resolver.openInputStream((path)))) {
                    ZipEntry zipEntry;
                    final int BUFFER = 4096;

                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        // Only entries ticked in the dialog are written. The database entry goes
                        // to databases/ and every other ticked entry goes to shared_prefs/ under
                        // its entry name; for example, "SharedPrefs.xml" becomes
                        // baseUri/shared_prefs/SharedPrefs.xml.
                        if (exportImportSelection.contains(zipEntry.getName())) {
                            if (zipEntry.getName().equals(appName)) {
                                filename = baseUri + "/databases/" + appName;
                            } else {
                                filename = baseUri + "/shared_prefs/" + zipEntry.getName();
                            }

                            // FileOutputStream replaces any existing file of that name.
                            try (BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(filename))) {
                                int count;
                                byte[] data = new byte[BUFFER];
                                // read returns -1 at the end of the current entry, so each file
                                // receives only that entry's bytes.
                                while ((count = zipInputStream.read(data)) != -1) {
                                    dest.write(data, 0, count);
                                }
                            }
                        }
                        // Also skips over the data of entries that were not selected.
                        zipInputStream.closeEntry();
                    }

                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                    importError[0] = ex;
                }
            }
        }));
        t.start();

        try {
            // Waits for extraction to finish before showing the done dialog; an interrupt lands in
            // the catch below as a toast.
            t.join();
            if (importError[0] != null) {
                Toast.makeText(getContext(), getString(R.string.about_import_error) + ": " + importError[0].getMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Restarts the process so the replaced preferences and database are
                            // read anew.
                            reloadApp();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.about_import_done))
                    .setPositiveButton(getString(R.string.OK), dialogClickListener).show();
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as exportFunction, except the permission request carries the load code and the
     * picker opens an existing document.
     */
    private Preference.OnPreferenceClickListener importFunction() {
        return new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // only for Kitkat and newer versions
                    if (getContext().checkCallingOrSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        askForStoragePermission(true);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.alerts_permission_explained)
                                .setPositiveButton(R.string.OK, dialogClickListener)
                                .show();
                    } else { // permission fine
                        CreateLoadFileDialog();
                        return false;
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources()
                            .getString(R.string.about_exportimport_notcompatible), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        };
    }

    // Restarts the app after an import
    public void reloadApp() {
        // The dashboard is started before System.exit(0) ends the process, which drops any
        // preferences and database state held in memory; the new dashboard reads them anew.
        Activity activity = getActivity();

        startActivity(new Intent(getContext(), MainActivity.class));
        activity.finish();

        // Terminate the process
        System.exit(0);
    }

    // endregion

    private void PopupBtn() {
        // Opens WelcomeBoxPopup in non-fullscreen mode. Its request code 3 is not handled in
        // onActivityResult, so the popup's result is ignored.
        getPreferenceManager().findPreference("welcome_popup_opener").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent popup = new Intent(getContext(), WelcomeBoxPopup.class);
                popup.putExtra("fullscreen", false);
                startActivityForResult(popup, LOAD_REQUEST_CODE);
                return true;
            }
        });
    }

    /**
     * Shows the URL with a tap-to-open hint as the preference summary. A tap opens the URL through
     * ACTION_VIEW in whatever app handles it.
     */
    private void LinkBtn(final String url, final String key) {
        Preference pref = getPreferenceManager().findPreference(key);

        final String taptoopen = getContext().getResources().getString(R.string.taptoopen);

        pref.setSummary(url + " (" + taptoopen + ")");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browser);
                return true;
            }
        });
    }
}
