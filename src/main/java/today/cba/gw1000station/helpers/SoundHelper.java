/*
 * Lists the sounds an alert can play: the default notification sound, then the device's
 * notification sounds sorted by title, as ringtone URI → title.
 */
package today.cba.gw1000station.helpers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.R;

public class SoundHelper {

    /**
     * Callers take the first and the second key, so the list holds at least two real sounds: when
     * the device lists no notification sounds (or refuses to without storage permission), the
     * default alarm sound follows the default notification sound.
     */
    public static Map<String, String> getSortedNotificationSounds(Activity activity, Context context) {
        Map<String, String> sounds = new LinkedHashMap<>();
        Uri defaultNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        sounds.put(defaultNotification.toString(), context.getString(R.string.sound_default_notification));

        final Map<String, String> deviceSounds = new HashMap<>();
        try {
            RingtoneManager ringtoneManager = new RingtoneManager(activity);
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = ringtoneManager.getCursor();
            while (cursor.moveToNext()) {
                deviceSounds.put(ringtoneManager.getRingtoneUri(cursor.getPosition()).toString(),
                        cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            }
        } catch (SecurityException ex) {
            System.out.println("SoundHelper - cannot read the notification sounds: " + ex.getMessage());
        }

        List<String> uris = new ArrayList<>(deviceSounds.keySet());
        Collections.sort(uris, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return deviceSounds.get(o1).compareToIgnoreCase(deviceSounds.get(o2));
            }
        });
        for (String uri : uris) {
            if (!sounds.containsKey(uri)) {
                sounds.put(uri, deviceSounds.get(uri));
            }
        }
        if (sounds.size() < 2) {
            Uri defaultAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            sounds.put(defaultAlarm.toString(), context.getString(R.string.sound_default_alarm));
        }
        return sounds;
    }
}
