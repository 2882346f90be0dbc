/*
 * Shared steps of the settings tests, done the way a user does them: start SettingsActivity, tap a
 * tab in its strip, tap a row of the shown preference list, and work the dialog that opens.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import today.cba.gw1000station.R;
import today.cba.gw1000station.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public abstract class SettingsScreenTest {
    SettingsActivity activity;

    Application context() {
        return RuntimeEnvironment.getApplication();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Starts the settings screen and taps the tab titled by tabTitle. */
    PreferenceFragmentCompat openTab(int tabTitle) {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapText(activity.findViewById(R.id.tabs), activity.getString(tabTitle));
        return (PreferenceFragmentCompat) activity.getFragmentManager().findFragmentById(R.id.view_pager);
    }

    /** Taps the row of the shown tab whose title or summary is text. */
    void tapRow(String text) {
        tapText(activity.findViewById(R.id.view_pager), text);
    }

    void tapRow(int textRes) {
        tapRow(activity.getString(textRes));
    }

    /** Answers the pending permission request the way a user granting it does. */
    void grantRequestedPermission(String permission) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(context()).grantPermissions(permission);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the preference with this key in the shown tab. */
    void tapPref(PreferenceFragmentCompat tab, String key) {
        tapRow(tab.findPreference(key).getTitle().toString());
    }

    /** In the list dialog of a ListPreference, picks the entry whose value is value. */
    void pick(int valuesArray, String value) {
        List<String> values = Arrays.asList(context().getResources().getStringArray(valuesArray));
        shadowOf((android.app.AlertDialog) latestDialog()).clickOnItem(values.indexOf(value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the shown tab lists a row with this text. */
    boolean hasRow(String text) {
        return findText(activity.findViewById(R.id.view_pager), text) != null;
    }

    /** Taps the clickable view that holds the text, then lets the main looper run. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks (or unticks) the rows with these texts in the shown multi-choice dialog. */
    static void tick(String... texts) {
        ListView list = findMultiChoiceList(latestDialog().getWindow().getDecorView());
        assertNotNull("no multi-choice list", list);
        for (String text : texts) {
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.contentEquals((CharSequence) list.getItemAtPosition(i))) {
                    position = i;
                }
            }
            shadowOf(list).performItemClick(position);
        }
    }

    /** Whether the row with this text is ticked in the shown multi-choice dialog. */
    static boolean isTicked(String text) {
        ListView list = findMultiChoiceList(latestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (text.contentEquals((CharSequence) list.getItemAtPosition(i))) {
                return list.isItemChecked(i);
            }
        }
        return false;
    }

    private static ListView findMultiChoiceList(View view) {
        if (view instanceof ListView && ((ListView) view).getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findMultiChoiceList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button of the shown dialog and lets the main looper run. */
    static void press(int whichButton) {
        ((android.app.AlertDialog) latestDialog()).getButton(whichButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
