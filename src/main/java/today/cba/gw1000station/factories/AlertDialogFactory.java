/*
 * Shows one dialog that summarizes a list of alert occurrences sharing one alert type. The caller
 * builds the fragment with the activity, a container and a view id, then calls show, which stores
 * the list and hands the fragment to the activity's fragment manager. onCreateDialog reads that
 * list and returns null if it was never set. The first alert's type flags pick one of four builder
 * methods. Each sets a title, a message and two buttons; both buttons restore full screen, and
 * dismiss also removes the in-app notification. onResume then sizes the window.
 */
package today.cba.gw1000station.factories;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.DateTimeHelper;
import today.cba.gw1000station.helpers.NotificationHelper;
import today.cba.gw1000station.models.AlertInstance;

public class AlertDialogFactory extends DialogFragment {

    /**
     * The activity supplies the fragment manager in show and the screenHelper that every button
     * calls. Container and viewId are only passed on to
     * NotificationHelper.removeInAppNotification.
     */
    private MainActivity activity;
    private List<AlertInstance> alerts;
    private LinearLayout container;
    private int viewId;
    private boolean is24HourFormat;

    /**
     * Created anew on each onCreateDialog and filled by exactly one of the Create methods before
     * create is called.
     */
    AlertDialog.Builder builder;

    /**
     * For the fragment manager, which builds the fragment anew when the activity is recreated.
     * Such a fragment has no alerts, so it shows no dialog.
     */
    public AlertDialogFactory() {
    }

    public AlertDialogFactory(MainActivity activity, LinearLayout container, int viewId){
        this.activity = activity;
        this.container = container;
        this.viewId = viewId;
        // Read once from the static DateTimeHelper flag here, so a later change of that flag does
        // not reach this dialog's timestamps.
        this.is24HourFormat = DateTimeHelper.is24HourFormat;
    }

    public void show(List<AlertInstance> alerts){
        this.alerts = alerts;
        // The list is assigned before super.show because onCreateDialog reads it when the fragment
        // builds its dialog.
        super.show(this.activity.getSupportFragmentManager(),"GW1000Station");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        builder = new AlertDialog.Builder(getActivity());

        if (alerts != null) {

            // Only the first element decides the box and the title; the others add only timestamp
            // lines. An empty list makes get(0) throw IndexOutOfBoundsException.
            AlertInstance alert = alerts.get(0);

            // The flags are tested in this order, so a type with several flags set is shown as
            // battery first, then leakage, then update.
            if (alert.type.isBatteryAlert)
                CreateBatteryAlertBox(alert);
            else if (alert.type.isLeakageAlert)
                CreateLeakageAlertBox(alert);
            else if (alert.type.isUpdateAlert)
                CreateUpdateAlertBox(alert);
            else
                CreateNormalAlertBox(alert);

            return builder.create();
        }

        return null;
    }

    private void CreateUpdateAlertBox(AlertInstance alert) {

        String title = alert.type.Name;
        String content = getString(R.string.alerts_update_content) + "\n\n";

        // Adds one line per occurrence: the created time, and for history entries also the
        // alerts_dialog_to text and the ended time, joined by dashes as created - to - ended.
        for (int i=0 ; i<alerts.size(); ++i) {
            AlertInstance instance = alerts.get(i);
            String ended = instance.isHistory ? " - " + getString(R.string.alerts_dialog_to) + " - " + DateTimeHelper.formatAlertDateTime(instance.ended, is24HourFormat) : "";
            content += DateTimeHelper.formatAlertDateTime(instance.created, is24HourFormat) + ended + "\n";
        }

        builder.setTitle(title);
        builder.setMessage(content);

        // OK leaves the notification in place and only reruns CheckFullScreen.
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               activity.screenHelper.CheckFullScreen();
            }
        });

        builder.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismiss removes the notification for the whole list, not just the first alert,
                // before restoring full screen.
                NotificationHelper.removeInAppNotification(viewId, alerts, container, activity);
                activity.screenHelper.CheckFullScreen();
            }
        });
    }

    private void CreateLeakageAlertBox(AlertInstance alert) {

        String[] mod_entries = getResources().getStringArray(R.array.module_entries);
        String[] mod_values = getResources().getStringArray(R.array.module_values);

        String sourceModule = alert.type.SourceModule;
        // Module names are looked up in the parallel module_entries and module_values arrays and
        // resolved together with any custom name through CommonHelper.
        String friendlyName = CommonHelper.getFriendlyModuleWithCustomName(getContext(), mod_entries, mod_values, sourceModule);
        String content = getString(R.string.alerts_dialog_leakage_content) + ": " + friendlyName + "\n\n";

        for (int i=0 ; i<alerts.size(); ++i) {
            AlertInstance instance = alerts.get(i);
            String ended = instance.isHistory ? " - " + getString(R.string.alerts_dialog_to) + " - " + DateTimeHelper.formatAlertDateTime(instance.ended, is24HourFormat) : "";
            content += DateTimeHelper.formatAlertDateTime(instance.created, is24HourFormat) + ended + "\n";
        }

        String title = alert.type.Name;

        builder.setTitle(title);
        builder.setMessage(content);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.screenHelper.CheckFullScreen();
            }
        });

        builder.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                NotificationHelper.removeInAppNotification(viewId, alerts, container, activity);
                activity.screenHelper.CheckFullScreen();
            }
        });
    }

    private void CreateBatteryAlertBox(AlertInstance alert) {

        String[] mod_entries = getResources().getStringArray(R.array.module_entries);
        String[] mod_values = getResources().getStringArray(R.array.module_values);

        // The last five characters of SourceModule are cut off to form the module key; a
        // 12-character value keeps its first 7, and a value shorter than five makes substring
        // throw.
        String sourceModule = alert.type.SourceModule.substring(0, alert.type.SourceModule.length() - 5);
        String friendlyName = CommonHelper.getFriendlyModuleWithCustomName(getContext(), mod_entries, mod_values, sourceModule);
        // Unlike the other boxes, the battery message shows only the first alert's created time,
        // not one line per occurrence.
        String content = friendlyName + " " + getString(R.string.alerts_dialog_battery_low) + "\n\n" + DateTimeHelper.formatAlertDateTime(alert.created, is24HourFormat);

        String title = alert.type.Name;

        builder.setTitle(title);
        builder.setMessage(content);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.screenHelper.CheckFullScreen();
            }
        });

        builder.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                NotificationHelper.removeInAppNotification(viewId, alerts, container, activity);
                activity.screenHelper.CheckFullScreen();
            }
        });
    }

    private void CreateNormalAlertBox(AlertInstance alert) {

        // AlertBelowThreshold picks the wording, so the message reads as sensor name, direction
        // text, then the raw Threshold value.
        String direction = alert.type.AlertBelowThreshold ? getString(R.string.alerts_dialog_is_below) : getString(R.string.alerts_dialog_is_above) ;

        // Sensor names use the alerts_module arrays instead of the module arrays used by the other
        // boxes.
        String[] module_entries = getResources().getStringArray(R.array.alerts_module_entries);
        String[] module_values = getResources().getStringArray(R.array.alerts_module_values);
        String sensor = CommonHelper.getFriendlySensorNameWithCustomName(getContext(), module_entries, module_values, alert.type.SourceModule);

        String content = sensor + " " + direction + " " + alert.type.Threshold + "\n\n";
        String title = getString(R.string.alerts_dialog_occurrences_of) + " " + alert.type.Name;

        for (int i=0 ; i<alerts.size(); ++i) {
            AlertInstance instance = alerts.get(i);
            String ended = instance.isHistory ? " - " + getString(R.string.alerts_dialog_to) + " - " + DateTimeHelper.formatAlertDateTime(instance.ended, is24HourFormat) : "";
            content += DateTimeHelper.formatAlertDateTime(instance.created, is24HourFormat) + ended + "\n";
        }

        builder.setTitle(title);
        builder.setMessage(content);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.screenHelper.CheckFullScreen();
            }
        });

        // Labelled dismiss_all, but it makes the same removal call as the dismiss buttons in the
        // other boxes.
        builder.setNegativeButton(R.string.dismiss_all, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                NotificationHelper.removeInAppNotification(viewId,alerts, container, activity);
                activity.screenHelper.CheckFullScreen();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the layout is recomputed from the current display size each
        // time. A fragment rebuilt without alerts has no dialog to size.
        if (getDialog() == null) {
            super.onResume();
            return;
        }
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();

        display.getSize(size);

        int width = size.x;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Half the display width, truncated by the cast: a width of 1081 px gives 540. The height
        // stays WRAP_CONTENT so the window fits the message.
        width = (int)(width * 0.5);

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }
}
