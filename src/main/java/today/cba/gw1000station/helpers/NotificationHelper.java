/*
 * Shows a raised alert to the user: a clickable entry in the bottom bar's notifications row
 * (a click opens the alert's details dialog), the alert's sound when chosen, and an Android
 * notification when chosen. removeInAppNotification takes an entry away again when the alert is
 * dismissed, by hand or after its auto-dismiss time.
 */
package today.cba.gw1000station.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.List;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.factories.AlertDialogFactory;
import today.cba.gw1000station.models.AlertInstance;

public class NotificationHelper {

    private static final String CHANNEL_ID = "gw1000station_alerts";

    private Context ctx;
    private MainActivity mainActivity;

    public NotificationHelper(Context context, MainActivity mainActivity) {
        this.ctx = context;
        this.mainActivity = mainActivity;
    }

    /**
     * Called from the alert watcher thread: the id is made here and returned at once, the view is
     * added on the UI thread. The same id is used for the Android notification.
     */
    public int CreateNotification(String title, String message, final AlertInstance alertInstance) {
        final int id = ViewCompat.generateViewId();
        final String text = title;

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LinearLayout container = mainActivity.findViewById(R.id.notifications);

                // Only the newest entry of an alert type is kept: the alert helper remembers only
                // the newest id per type, so an older entry would never be auto-dismissed.
                for (int i = container.getChildCount() - 1; i >= 0; i--) {
                    Object tag = container.getChildAt(i).getTag();
                    if (tag != null && tag.equals(alertInstance.type.id)) {
                        container.removeViewAt(i);
                    }
                }

                TextView notification = new TextView(mainActivity);
                notification.setId(id);
                notification.setTag(alertInstance.type.id);
                notification.setText(text);
                notification.setTextColor(alertInstance.type.ColorOnDashText);
                notification.setPadding(10, 0, 10, 0);
                notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialogFactory(mainActivity, container, id).show(
                                AlertHelper.GetAlertInstancesBasedOnType(alertInstance.type, mainActivity));
                    }
                });
                container.addView(notification);
            }
        });

        if (alertInstance.type.PlaySound && alertInstance.type.Sound != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(ctx, Uri.parse(alertInstance.type.Sound));
            if (ringtone != null) {
                ringtone.play();
            }
        }

        if (alertInstance.type.IncludeNotification) {
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        ctx.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(ctx, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(ctx);
            }
            // A tap brings the running dashboard back to the front.
            Intent intent = new Intent(ctx, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
            alertInstance.eventNotificationSent = true;
        }

        return id;
    }

    /**
     * Takes the entry away (it may already be gone: the auto-dismiss calls this on every clearing
     * poll) and cancels its Android notification. The occurrences stay with the alert helper,
     * which needs them for its 24-hour rule.
     */
    public static void removeInAppNotification(final int viewId, List<AlertInstance> alerts, final LinearLayout container, MainActivity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View notification = container.findViewById(viewId);
                if (notification != null) {
                    container.removeView(notification);
                }
            }
        });

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(viewId);
    }
}
