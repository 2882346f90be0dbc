/*
 * Shows the color settings screen and turns a chosen color preset into concrete stored values. The
 * fragment loads its preference tree from XML, then hooks two preferences: picking a theme applies
 * that preset at once, and turning the custom-coloring switch off reapplies the preset whose name
 * is already saved under "theme". Both paths end in the static UpdateSavedColorsFromTheme, which
 * writes the theme name plus 29 color strings into the SharedPreferences it is given. The instance
 * field prefs is shared by both listeners and the one-argument overload, so onCreate must assign
 * it before any of them run.
 */
package today.cba.gw1000station.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import today.cba.gw1000station.R;

/**
 * Preference screen for the dashboard colors; it declares no constructor, so the implicit
 * no-argument one is what the fragment framework uses when it recreates the screen.
 */
public class ColorsTabPref extends PreferenceFragmentCompat {
    /**
     * Default SharedPreferences for the fragment's context, assigned in onCreate and null before
     * that. A call to the one-argument UpdateSavedColorsFromTheme before onCreate passes this null
     * on, and every branch of the static method then fails at prefs.edit() with a
     * NullPointerException.
     */
    SharedPreferences prefs;

    /**
     * The screen is built and the listeners are wired here rather than in onCreatePreferences,
     * which stays empty, so all setup lives in one place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: super.onCreate creates the preference manager that
        // addPreferencesFromResource inflates into, and it also calls the empty
        // onCreatePreferences.
        super.onCreate(savedInstanceState);
        // The keys "theme" and "useCustomColoringSwitch" looked up below must be declared in
        // colors_preferences; otherwise findPreference returns null and setting the listener
        // throws a NullPointerException.
        addPreferencesFromResource(R.xml.colors_preferences);

        // getContext() is non-null here because onCreate runs only after the fragment is attached.
        // The theme listener writes into this store, and the switch listener reads the saved theme
        // from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //theme
        Preference prefTheme = findPreference("theme");
        // The preset is applied inside the change listener, so all 29 colors are rewritten before
        // the listener returns and before the framework takes the new selection.
        prefTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue goes straight to the static method, which casts it to String, so the
                // theme preference must report String values; a value like "dark" then selects the
                // matching branch.
                UpdateSavedColorsFromTheme(newValue);
                // Returning true accepts the change; returning false would make the framework drop
                // the user's pick even though the colors were already rewritten above.
                return true;
            }
        });

        // useCustomColoringSwitchPref
        Preference useCustomColoringSwitchPref = findPreference("useCustomColoringSwitch");
        // Listener for the custom-coloring switch; only a change to off does any work, while a
        // change to on writes nothing.
        useCustomColoringSwitchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            // newValue is cast to Boolean, so this preference must report Boolean values or the
            // cast throws. After a change to on, custom editing starts from whatever colors the
            // last preset left in place.
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //if false, use preset colors
                if (!((Boolean) newValue).booleanValue())
                {
                    // Reads the theme already saved, with "default" when none has been stored yet,
                    // which picks the same branch as an unknown name. Example: saved theme "dark",
                    // switch turned off, getString returns "dark", the dark branch rewrites all 29
                    // colors, and any custom picks are lost.
                    String theme = prefs.getString("theme", "default");
                    // Goes through the instance overload, so it writes to the same prefs field the
                    // theme was just read from.
                    UpdateSavedColorsFromTheme(theme);
                }
                // The toggle is accepted in both directions; this listener never vetoes it.
                return true;
            }
        });
    }

    /** Update color preferences correlating with presets */
    public void UpdateSavedColorsFromTheme(Object theme)
    {
        // Delegates with the fragment's prefs field, so it only works after onCreate has assigned
        // that field.
        UpdateSavedColorsFromTheme(theme, prefs);
    }


    /** Update color preferences correlating with presets */
    public static void UpdateSavedColorsFromTheme(Object theme, SharedPreferences prefs)
    {

        // The cast throws ClassCastException if theme is not a String, and a switch on a null
        // String throws NullPointerException. Matching is exact and case-sensitive, so "Dark"
        // matches no case and falls to the default preset. Every branch writes the same 30 keys,
        // the theme name plus 29 colors, so changing presets never leaves a color from the
        // previous preset behind.
        switch ((String)theme)
        {
            // Each branch first stores its own name under "theme". For a matched name this equals
            // the input; for unmatched input the default branch stores "default" instead.
            case "wsview": // WSView
                // Each statement opens its own editor, and commit() writes synchronously before
                // the next line runs, so every key is stored by the time the method returns. A
                // failure partway through leaves the keys already committed in place.
                prefs.edit().putString("theme", "wsview").commit();
                // Colors are stored as strings of "#" and eight hex digits, not as ints, so code
                // that reads these keys must use getString; getInt on one of them throws
                // ClassCastException.
                prefs.edit().putString("windBoxColor", "#ff141826").commit();
                prefs.edit().putString("rainBoxColor", "#ff141826").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff141826").commit();
                prefs.edit().putString("tempBoxColor", "#ff141826").commit();
                // Header colors come in eight keys, one per box: wind, rain, solarUvi, temp,
                // graph1, graph2, extra1 and extra2. Every preset must set all eight.
                prefs.edit().putString("windHeaderColor", "#ff555555").commit();
                prefs.edit().putString("rainHeaderColor", "#ff555555").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ff555555").commit();
                prefs.edit().putString("tempHeaderColor", "#ff555555").commit();
                prefs.edit().putString("graph1HeaderColor", "#ff555555").commit();
                prefs.edit().putString("graph2HeaderColor", "#ff555555").commit();
                prefs.edit().putString("extra1HeaderColor", "#ff555555").commit();
                prefs.edit().putString("extra2HeaderColor", "#ff555555").commit();
                // Text colors for the four main boxes. The two graphs use graphTxtLineColor and
                // graph2TxtLineColor instead, and the extra boxes use their own keys further down.
                prefs.edit().putString("windTxtColor", "#ff70A1D7").commit();
                prefs.edit().putString("rainTxtColor", "#ff70A1D7").commit();
                prefs.edit().putString("solarUviTxtColor", "#ff70A1D7").commit();
                prefs.edit().putString("tempTxtColor", "#ff70A1D7").commit();
                // Each graph has its own grid, text/line and background keys, so the two graphs
                // can differ, as their line colors do in dark_colorful.
                prefs.edit().putString("graphGridColor", "#ff222222").commit();
                prefs.edit().putString("graphTxtLineColor", "#ff70A1D7").commit();
                prefs.edit().putString("graphBgColor", "#ff141826").commit();
                prefs.edit().putString("graph2GridColor", "#ff222222").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ff70A1D7").commit();
                prefs.edit().putString("graph2BgColor", "#ff141826").commit();
                prefs.edit().putString("extra1BoxColor", "#ff141826").commit();
                prefs.edit().putString("extra2BoxColor", "#ff141826").commit();
                prefs.edit().putString("extra1TxtColor", "#ff70A1D7").commit();
                prefs.edit().putString("extra2TxtColor", "#ff70A1D7").commit();
                // gridBgColor is kept apart from the box backgrounds. In this preset it equals the
                // box color; other presets such as old_terminal give it a value of its own.
                prefs.edit().putString("gridBgColor", "#ff141826").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff141826").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ff70A1D7").commit();
                // break keeps this preset from falling into the next case; without it every key
                // would be overwritten at once by the following preset.
                break;
            // Same key set as above with different values. A new color key must be added to every
            // branch, default included, or switching presets will leave that key holding the
            // previous preset's value.
            case "old_terminal":
                prefs.edit().putString("theme", "old_terminal").commit();
                prefs.edit().putString("windBoxColor", "#ff000000").commit();
                prefs.edit().putString("rainBoxColor", "#ff000000").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff000000").commit();
                prefs.edit().putString("tempBoxColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("rainHeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("tempHeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("windTxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("rainTxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("tempTxtColor", "#ffA1DE93").commit();
                // Grid lines and gridBgColor share one value here, while the graph and box
                // backgrounds share another.
                prefs.edit().putString("graphGridColor", "#ff192614").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffA1DE93").commit();
                prefs.edit().putString("graphBgColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff192614").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph2BgColor", "#ff000000").commit();
                prefs.edit().putString("extra1BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra2BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra1TxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra2TxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("gridBgColor", "#ff192614").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffA1DE93").commit();
                break;
            // Differs from old_terminal only in the header and text colors; boxes, grids, graph
            // backgrounds and gridBgColor get the same values.
            case "old_terminal_high_contrast":
                prefs.edit().putString("theme", "old_terminal_high_contrast").commit();
                prefs.edit().putString("windBoxColor", "#ff000000").commit();
                prefs.edit().putString("rainBoxColor", "#ff000000").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff000000").commit();
                prefs.edit().putString("tempBoxColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("rainHeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("tempHeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("graph1HeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("graph2HeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("extra1HeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("extra2HeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("windTxtColor", "#ff00ff00").commit();
                prefs.edit().putString("rainTxtColor", "#ff00ff00").commit();
                prefs.edit().putString("solarUviTxtColor", "#ff00ff00").commit();
                prefs.edit().putString("tempTxtColor", "#ff00ff00").commit();
                // Grid and gridBgColor values are copied unchanged from old_terminal.
                prefs.edit().putString("graphGridColor", "#ff192614").commit();
                prefs.edit().putString("graphTxtLineColor", "#ff00ff00").commit();
                prefs.edit().putString("graphBgColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff192614").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ff00ff00").commit();
                prefs.edit().putString("graph2BgColor", "#ff000000").commit();
                prefs.edit().putString("extra1BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra2BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra1TxtColor", "#ff00ff00").commit();
                prefs.edit().putString("extra2TxtColor", "#ff00ff00").commit();
                prefs.edit().putString("gridBgColor", "#ff192614").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ff00ff00").commit();
                break;
            // Background and text roles are reversed from old_terminal: boxes take the value
            // old_terminal uses for text, and text takes old_terminal's box value.
            case "old_display":
                prefs.edit().putString("theme", "old_display").commit();
                prefs.edit().putString("windBoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("rainBoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("solarUviBoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("tempBoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("windHeaderColor", "#ff222222").commit();
                prefs.edit().putString("rainHeaderColor", "#ff222222").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ff222222").commit();
                prefs.edit().putString("tempHeaderColor", "#ff222222").commit();
                prefs.edit().putString("graph1HeaderColor", "#ff222222").commit();
                prefs.edit().putString("graph2HeaderColor", "#ff222222").commit();
                prefs.edit().putString("extra1HeaderColor", "#ff222222").commit();
                prefs.edit().putString("extra2HeaderColor", "#ff222222").commit();
                prefs.edit().putString("windTxtColor", "#ff000000").commit();
                prefs.edit().putString("rainTxtColor", "#ff000000").commit();
                prefs.edit().putString("solarUviTxtColor", "#ff000000").commit();
                prefs.edit().putString("tempTxtColor", "#ff000000").commit();
                // Both graph grids share one value, separate from the headers and from
                // gridBgColor.
                prefs.edit().putString("graphGridColor", "#ff555555").commit();
                prefs.edit().putString("graphTxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graphBgColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph2GridColor", "#ff555555").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graph2BgColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra1BoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra2BoxColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra1TxtColor", "#ff000000").commit();
                prefs.edit().putString("extra2TxtColor", "#ff000000").commit();
                prefs.edit().putString("gridBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ffA1DE93").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ff000000").commit();
                break;
            // Follows old_display's layout with a different box and graph background value.
            // Headers, text, grids and gridBgColor are the same as old_display except for the wind
            // header.
            case "old_display_high_contrast":
                prefs.edit().putString("theme", "old_display_high_contrast").commit();
                prefs.edit().putString("windBoxColor", "#ff51de31").commit();
                prefs.edit().putString("rainBoxColor", "#ff51de31").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff51de31").commit();
                prefs.edit().putString("tempBoxColor", "#ff51de31").commit();
                // In this preset windHeaderColor gets a different value from the other seven
                // header keys, which all share one value.
                prefs.edit().putString("windHeaderColor", "#ff000000").commit();
                prefs.edit().putString("rainHeaderColor", "#ff222222").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ff222222").commit();
                prefs.edit().putString("tempHeaderColor", "#ff222222").commit();
                prefs.edit().putString("graph1HeaderColor", "#ff222222").commit();
                prefs.edit().putString("graph2HeaderColor", "#ff222222").commit();
                prefs.edit().putString("extra1HeaderColor", "#ff222222").commit();
                prefs.edit().putString("extra2HeaderColor", "#ff222222").commit();
                prefs.edit().putString("windTxtColor", "#ff000000").commit();
                prefs.edit().putString("rainTxtColor", "#ff000000").commit();
                prefs.edit().putString("solarUviTxtColor", "#ff000000").commit();
                prefs.edit().putString("tempTxtColor", "#ff000000").commit();
                prefs.edit().putString("graphGridColor", "#ff555555").commit();
                prefs.edit().putString("graphTxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graphBgColor", "#ff51de31").commit();
                prefs.edit().putString("graph2GridColor", "#ff555555").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graph2BgColor", "#ff51de31").commit();
                prefs.edit().putString("extra1BoxColor", "#ff51de31").commit();
                prefs.edit().putString("extra2BoxColor", "#ff51de31").commit();
                prefs.edit().putString("extra1TxtColor", "#ff000000").commit();
                prefs.edit().putString("extra2TxtColor", "#ff000000").commit();
                prefs.edit().putString("gridBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff51de31").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ff000000").commit();
                break;
            // Writes the same 29 color keys as the other branches, grouped by role instead of by
            // box. The order has no effect because each write is committed on its own.
            case "hp2551": // HP2551
                prefs.edit().putString("theme", "hp2551").commit();
                prefs.edit().putString("windBoxColor", "#ff141826").commit();
                prefs.edit().putString("rainBoxColor", "#ff141826").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff141826").commit();
                prefs.edit().putString("tempBoxColor", "#ff141826").commit();
                // All box and graph backgrounds, including both extra boxes, share one value in
                // this preset.
                prefs.edit().putString("graphBgColor", "#ff141826").commit();
                prefs.edit().putString("graph2BgColor", "#ff141826").commit();
                prefs.edit().putString("extra1BoxColor", "#ff141826").commit();
                prefs.edit().putString("extra2BoxColor", "#ff141826").commit();
                // The bottom box background is the one background in this branch that differs from
                // the others.
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("rainHeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("tempHeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffF7F48B").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffF7F48B").commit();
                // One text value covers all nine text and line keys in this preset,
                // bottomBoxTxtColor included.
                prefs.edit().putString("windTxtColor", "#ffffffff").commit();
                prefs.edit().putString("rainTxtColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffffffff").commit();
                prefs.edit().putString("tempTxtColor", "#ffffffff").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("extra1TxtColor", "#ffffffff").commit();
                prefs.edit().putString("extra2TxtColor", "#ffffffff").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffffffff").commit();
                // Both graph grids take the bottom box background value rather than gridBgColor's
                // value.
                prefs.edit().putString("graphGridColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff000000").commit();
                prefs.edit().putString("gridBgColor", "#ff141826").commit();
                break;
            // dark_colorful and its high-contrast sibling are the only presets that give each
            // header, and each box's text, a value of its own.
            case "dark_colorful":
                prefs.edit().putString("theme", "dark_colorful").commit();
                prefs.edit().putString("windBoxColor", "#ff000000").commit();
                prefs.edit().putString("rainBoxColor", "#ff000000").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff000000").commit();
                prefs.edit().putString("tempBoxColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ff00ff00").commit();
                // Headers differ per box here; the matching text colors below are set separately
                // and are not derived from these.
                prefs.edit().putString("rainHeaderColor", "#ff0000ff").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffffa500").commit();
                prefs.edit().putString("tempHeaderColor", "#ffff00ff").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffff0000").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffffff00").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("windTxtColor", "#ffA1DE93").commit();
                prefs.edit().putString("rainTxtColor", "#ff70A1D7").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffedb07b").commit();
                prefs.edit().putString("tempTxtColor", "#ffb070d7").commit();
                prefs.edit().putString("graphGridColor", "#ff222222").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffF47C7C").commit();
                prefs.edit().putString("graphBgColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff222222").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph2BgColor", "#ff000000").commit();
                prefs.edit().putString("extra1BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra2BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra1TxtColor", "#ffded831").commit();
                prefs.edit().putString("extra2TxtColor", "#ffffffff").commit();
                prefs.edit().putString("gridBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffffffff").commit();
                break;
            // Header, background and grid values match dark_colorful exactly. Only the text or
            // line colors of wind, rain, solarUvi, temp, graph1 and extra1 change; graph2 and
            // extra2 keep dark_colorful's values.
            case "dark_colorful_high_contrast":
                prefs.edit().putString("theme", "dark_colorful_high_contrast").commit();
                prefs.edit().putString("windBoxColor", "#ff000000").commit();
                prefs.edit().putString("rainBoxColor", "#ff000000").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff000000").commit();
                prefs.edit().putString("tempBoxColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ff00ff00").commit();
                prefs.edit().putString("rainHeaderColor", "#ff0000ff").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffffa500").commit();
                prefs.edit().putString("tempHeaderColor", "#ffff00ff").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffff0000").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffA1DE93").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffffff00").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("windTxtColor", "#ff51de31").commit();
                prefs.edit().putString("rainTxtColor", "#ff313ade").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffde9c31").commit();
                prefs.edit().putString("tempTxtColor", "#ffa431de").commit();
                prefs.edit().putString("graphGridColor", "#ff222222").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffde3131").commit();
                prefs.edit().putString("graphBgColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff222222").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffA1DE93").commit();
                prefs.edit().putString("graph2BgColor", "#ff000000").commit();
                prefs.edit().putString("extra1BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra2BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra1TxtColor", "#ffffff00").commit();
                prefs.edit().putString("extra2TxtColor", "#ffffffff").commit();
                prefs.edit().putString("gridBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffffffff").commit();
                break;
            // light and dark swap box and text values, but their grid colors and gridBgColor are
            // not simple swaps of each other.
            case "light": // Light
                prefs.edit().putString("theme", "light").commit();
                prefs.edit().putString("windBoxColor", "#ffffffff").commit();
                prefs.edit().putString("rainBoxColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviBoxColor", "#ffffffff").commit();
                prefs.edit().putString("tempBoxColor", "#ffffffff").commit();
                prefs.edit().putString("windHeaderColor", "#ff000000").commit();
                prefs.edit().putString("rainHeaderColor", "#ff000000").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ff000000").commit();
                prefs.edit().putString("tempHeaderColor", "#ff000000").commit();
                prefs.edit().putString("graph1HeaderColor", "#ff000000").commit();
                prefs.edit().putString("graph2HeaderColor", "#ff000000").commit();
                prefs.edit().putString("extra1HeaderColor", "#ff000000").commit();
                prefs.edit().putString("extra2HeaderColor", "#ff000000").commit();
                prefs.edit().putString("windTxtColor", "#ff000000").commit();
                prefs.edit().putString("rainTxtColor", "#ff000000").commit();
                prefs.edit().putString("solarUviTxtColor", "#ff000000").commit();
                prefs.edit().putString("tempTxtColor", "#ff000000").commit();
                prefs.edit().putString("graphGridColor", "#ff555555").commit();
                prefs.edit().putString("graphTxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graphBgColor", "#ffffffff").commit();
                prefs.edit().putString("graph2GridColor", "#ff555555").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ff000000").commit();
                prefs.edit().putString("graph2BgColor", "#ffffffff").commit();
                prefs.edit().putString("extra1BoxColor", "#ffffffff").commit();
                prefs.edit().putString("extra2BoxColor", "#ffffffff").commit();
                prefs.edit().putString("extra1TxtColor", "#ff000000").commit();
                prefs.edit().putString("extra2TxtColor", "#ff000000").commit();
                // gridBgColor takes the text value here rather than the box value, unlike the
                // other backgrounds in this branch.
                prefs.edit().putString("gridBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ffffffff").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ff000000").commit();
                break;
            // Box and text values are the reverse of light; grids and gridBgColor share one value
            // that none of the boxes use.
            case "dark": // Dark
                prefs.edit().putString("theme", "dark").commit();
                prefs.edit().putString("windBoxColor", "#ff000000").commit();
                prefs.edit().putString("rainBoxColor", "#ff000000").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff000000").commit();
                prefs.edit().putString("tempBoxColor", "#ff000000").commit();
                prefs.edit().putString("windHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("rainHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("tempHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("windTxtColor", "#ffffffff").commit();
                prefs.edit().putString("rainTxtColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffffffff").commit();
                prefs.edit().putString("tempTxtColor", "#ffffffff").commit();
                prefs.edit().putString("graphGridColor", "#ff222222").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("graphBgColor", "#ff000000").commit();
                prefs.edit().putString("graph2GridColor", "#ff222222").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("graph2BgColor", "#ff000000").commit();
                prefs.edit().putString("extra1BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra2BoxColor", "#ff000000").commit();
                prefs.edit().putString("extra1TxtColor", "#ffffffff").commit();
                prefs.edit().putString("extra2TxtColor", "#ffffffff").commit();
                prefs.edit().putString("gridBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffffffff").commit();
                break;
            // The explicit "default" label and the default label share one body, so the name
            // "default", a missing theme read with its fallback, and any unrecognized string all
            // produce these values.
            case "default": // Default
            default: // Default
                // Stores "default" rather than the input, so after an unrecognized name such as
                // "Dark" the theme key holds "default" when this method returns.
                prefs.edit().putString("theme", "default").commit();
                prefs.edit().putString("windBoxColor", "#ff222222").commit();
                prefs.edit().putString("rainBoxColor", "#ff222222").commit();
                prefs.edit().putString("solarUviBoxColor", "#ff222222").commit();
                prefs.edit().putString("tempBoxColor", "#ff222222").commit();
                prefs.edit().putString("windHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("rainHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("tempHeaderColor", "#ffffffff").commit();
                prefs.edit().putString("graph1HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("graph2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("extra1HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("extra2HeaderColor", "#ffffffff").commit();
                prefs.edit().putString("windTxtColor", "#ffffffff").commit();
                prefs.edit().putString("rainTxtColor", "#ffffffff").commit();
                prefs.edit().putString("solarUviTxtColor", "#ffffffff").commit();
                prefs.edit().putString("tempTxtColor", "#ffffffff").commit();
                // The graph grids share one value, separate from the box backgrounds and from
                // gridBgColor.
                prefs.edit().putString("graphGridColor", "#ff555555").commit();
                prefs.edit().putString("graphTxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("graphBgColor", "#ff222222").commit();
                prefs.edit().putString("graph2GridColor", "#ff555555").commit();
                prefs.edit().putString("graph2TxtLineColor", "#ffffffff").commit();
                prefs.edit().putString("graph2BgColor", "#ff222222").commit();
                prefs.edit().putString("extra1BoxColor", "#ff222222").commit();
                prefs.edit().putString("extra2BoxColor", "#ff222222").commit();
                prefs.edit().putString("extra1TxtColor", "#ffffffff").commit();
                prefs.edit().putString("extra2TxtColor", "#ffffffff").commit();
                // gridBgColor stands apart from every box background in this preset.
                prefs.edit().putString("gridBgColor", "#ff000000").commit();
                prefs.edit().putString("bottomBoxBgColor", "#ff222222").commit();
                prefs.edit().putString("bottomBoxTxtColor", "#ffffffff").commit();
                // The last branch needs no break today, but it stops this body from running on
                // into any case added below it.
                break;
        }
    }


    /**
     * Required override of PreferenceFragmentCompat. super.onCreate calls it before the XML is
     * loaded in onCreate, so leaving it empty means the screen is built only there.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

    }
}
