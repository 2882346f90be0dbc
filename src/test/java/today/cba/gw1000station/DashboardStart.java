/*
 * The start: runs the dashboard the way its host does. Robolectric starts MainActivity, the main
 * looper is advanced in real time until the process is stopped (or -Dseconds=N have passed), and
 * after each update the dashboard's shown values are printed and the screen is written to a PNG
 * (-Dpng=file, default target/dashboard.png); an activity the dashboard starts is named. Settings for the run come from
 * -Dsettings=key=value,key=value and are written to the default preferences before the activity
 * starts ("true"/"false" as booleans, anything else as text). Its name keeps it out of the test run:
 *   mvn test -Dmaven.test.redirectTestOutputToFile=false -Dtest=DashboardStart -Dsettings=connection_type=fake
 */
package today.cba.gw1000station;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DashboardStart {

    @Test
    public void run() throws Exception {
        // The host's reports of database connections that are never closed would bury the shown
        // values.
        CloseGuard.setEnabled(false);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String setting : System.getProperty("settings", "").split(",")) {
            String[] kv = setting.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].equals("true") || kv[1].equals("false")) {
                editor.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                editor.putString(kv[0], kv[1]);
            }
        }
        editor.commit();

        // Frames wait for the clock to pass their time: unpaused, each frame the host draws moves
        // the clock itself, so a running animation (the wind needle turns for 2 s on each update)
        // would keep idleFor from ever reaching its end.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String png = System.getProperty("png", "target/dashboard.png");
        long seconds = Long.parseLong(System.getProperty("seconds", "0"));
        long start = System.nanoTime();
        long last = start;
        String lastUpdated = "";
        System.out.println("Dashboard started; stop with Ctrl-C");
        while (seconds == 0 || System.nanoTime() - start < seconds * 1_000_000_000L) {
            Thread.sleep(100);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("---- started " + started.getComponent().getClassName());
            }
            String updated = ((TextView) activity.findViewById(R.id.updated_txt)).getText().toString();
            if (!updated.equals(lastUpdated)) {
                lastUpdated = updated;
                StringBuilder shown = new StringBuilder("---- " + updated + "\n");
                PrintShownValues(activity.getWindow().getDecorView(), shown);
                System.out.print(shown);
                WriteScreen(activity.getWindow().getDecorView(), png);
            }
        }
    }

    // Every visible TextView with an id and some text, as "id: text".
    private static void PrintShownValues(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID && ((TextView) view).getText().length() > 0) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                name = String.valueOf(view.getId());
            }
            out.append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PrintShownValues(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void WriteScreen(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
