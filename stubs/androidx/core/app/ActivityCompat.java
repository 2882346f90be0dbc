/*
 * Small replacement for androidx.core.app.ActivityCompat, which cannot be had here.
 */
package androidx.core.app;

import android.content.Context;

public class ActivityCompat {

    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as the context answers it.
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
