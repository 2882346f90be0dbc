/*
 * Small replacement for androidx.preference.PreferenceManager, which cannot be had here. The
 * default SharedPreferences are the framework's (file today.cba.gw1000station_preferences). A
 * fragment's manager holds its PreferenceScreen, inflates preference screen XML into it (tags by
 * simple class name; android:key, title, summary, defaultValue, entries, entryValues, dependency)
 * and tells the fragment to redraw its list when a preference changes.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Context context;
    private PreferenceScreen preferenceScreen;
    /** The fragment whose list shows this manager's screen. */
    private final PreferenceFragmentCompat fragment;

    PreferenceManager(Context context, PreferenceFragmentCompat fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getSharedPreferences() {
        return getDefaultSharedPreferences(context);
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        if (preferenceScreen == null) {
            return null;
        }
        return preferenceScreen.findPreference(key);
    }

    PreferenceScreen GetPreferenceScreen() {
        return preferenceScreen;
    }

    void NotifyHierarchyChanged() {
        fragment.RefreshList();
    }

    /**
     * Adds the preferences of the XML resource to this manager's screen, made first if there is
     * none yet. Each preference is added with its attributes already set, so it finds its stored
     * value or stores its default value as it joins.
     */
    void InflateFromResource(int resId) {
        if (preferenceScreen == null) {
            preferenceScreen = new PreferenceScreen(context);
            preferenceScreen.AttachToManager(this);
        }

        // The open elements: the group each one is, or null for a preference that is no group.
        List<PreferenceGroup> groups = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (groups.isEmpty()) {
                        // The root element's children go into the existing screen.
                        groups.add(preferenceScreen);
                        continue;
                    }
                    Preference preference = CreatePreference(parser);
                    groups.get(groups.size() - 1).addPreference(preference);
                    groups.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                } else if (event == XmlPullParser.END_TAG) {
                    groups.remove(groups.size() - 1);
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            System.out.println("PreferenceManager - InflateFromResource ->\n\n" + ex.getMessage());
        }
    }

    private Preference CreatePreference(XmlResourceParser parser) {
        Preference preference;
        switch (parser.getName()) {
            case "PreferenceScreen":
                preference = new PreferenceScreen(context);
                break;
            case "PreferenceCategory":
                preference = new PreferenceCategory(context);
                break;
            case "Preference":
                preference = new Preference(context);
                break;
            case "EditTextPreference":
                preference = new EditTextPreference(context);
                break;
            case "ListPreference":
                ListPreference listPreference = new ListPreference(context);
                listPreference.entries = ReadTextArray(parser, "entries");
                listPreference.entryValues = ReadTextArray(parser, "entryValues");
                preference = listPreference;
                break;
            case "SwitchPreferenceCompat":
                preference = new SwitchPreferenceCompat(context);
                break;
            default:
                throw new IllegalArgumentException("Unknown preference tag " + parser.getName());
        }

        CharSequence key = ReadText(parser, "key");
        if (key != null) {
            preference.setKey(key.toString());
        }
        preference.setTitle(ReadText(parser, "title"));
        preference.setSummary(ReadText(parser, "summary"));
        CharSequence dependency = ReadText(parser, "dependency");
        if (dependency != null) {
            preference.SetDependency(dependency.toString());
        }
        CharSequence defaultValue = ReadText(parser, "defaultValue");
        if (defaultValue != null) {
            preference.defaultValue = preference.ParseDefaultValue(defaultValue.toString());
        }
        return preference;
    }

    /** An android: attribute as text, taken from the resource it names if it is a reference. */
    private CharSequence ReadText(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId != 0) {
            return context.getResources().getText(resId);
        }
        return parser.getAttributeValue(ANDROID_NS, name);
    }

    private CharSequence[] ReadTextArray(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId == 0) {
            return null;
        }
        return context.getResources().getTextArray(resId);
    }
}
