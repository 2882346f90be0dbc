/*
 * Runs a six-page setup wizard in a window 90% of the screen's size, covering measurement units,
 * optional sensors, the row 2 box layout, a colour theme and a gateway setup hint. onCreate hides
 * pages 2 to 6, attaches every button, spinner and dialog listener, and then PrepareContent fills
 * the widgets from the default SharedPreferences. Next and Back call Paging, which swaps page
 * views by their resource name and keeps currentPageNumber between 1 and 6. The four sensor
 * dialogs each rebuild one selection-list field, and SaveSensorSelectionToPrefs writes all four
 * lists together in chunks of six. Done stores units, sensors, layout and theme, marks the wizard
 * as dismissed and returns RESULT_OK to the caller.
 */
package today.cba.gw1000station;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.NetworkHelper;
import today.cba.gw1000station.helpers.Row2Helper;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.models.WebViewInfo;
import today.cba.gw1000station.models.WelcomeThemeElementAdapter;
import today.cba.gw1000station.settings.ColorsTabPref;

/**
 * Welcome screen that guides users through initial setup.
 */
public class WelcomeBoxPopup extends AppCompatActivity {

    boolean extraColumn = false;
    /**
     * Index into R.array.theme_values of the highlighted theme. PrepareContent sets it from the
     * stored "theme" pref, grid clicks overwrite it, and StoreThemeSelectionInPrefs reads it when
     * Done is pressed.
     */
    int selectedThemePosition;

    // Contains all selected sensors from the current sensor selection process
    List<String> selectedSoilSensors = new ArrayList<>();
    /**
     * Loaded from the stored column 1 sets in onCreate, then replaced whole by each confirm of
     * createExtraSensorSelectDialog. SaveSensorSelectionToPrefs puts these entries first in the
     * combined selection, followed by the soil, WN34 and WN35 lists.
     */
    List<String> selectedExtraSensors = new ArrayList<>();
    /**
     * Replaced on each confirm of createWn34SensorSelectDialog; holds keys "wn34_ch1" to
     * "wn34_ch8" for the switches that were on at that moment.
     */
    List<String> selectedWn34Sensors = new ArrayList<>();
    /**
     * Replaced on each confirm of createWn35SensorSelectDialog; holds keys "wn35_ch1" to
     * "wn35_ch8" in switch order.
     */
    List<String> selectedWn35Sensors = new ArrayList<>();
    /**
     * Default preferences of the app, assigned in onCreate before any other method runs; every
     * write in this class uses commit(), so a value is on disk before the next statement reads it
     * back.
     */
    SharedPreferences prefs;

    /**
     * One-based number of the visible page. Paging turns it into the view id "page" + n. Back is
     * hidden on page 1 and Next on page 6, so the counter stays within 1..6 without an explicit
     * bounds check.
     */
    private int currentPageNumber = 1;

    /**
     * Setup order matters: prefs must exist before the other three steps read them, and the
     * listeners are attached before PrepareContent restores spinner selections, so the
     * content-type listeners can react to the restored values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_welcome);

        // Assigned first, because HideOtherPages is the only setup step that does not read from
        // prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each family's selection starts from the column 1 sets that SaveSensorSelectionToPrefs
        // rewrites, so confirming one sensor dialog keeps the sensors of the other families.
        for (String setKey : Row2Helper.GetSensorSetKeysForColumn(1, this)) {
            for (String sensor : Row2Helper.LoadSelectedExtraSensors(setKey, this)) {
                AddIfUnique(sensor, sensor.startsWith("soil") ? selectedSoilSensors : sensor.startsWith("wn34") ? selectedWn34Sensors
                        : sensor.startsWith("wn35") ? selectedWn35Sensors : selectedExtraSensors);
            }
        }

        // get the height and width of the screen and use 90% of that for window (height and width)
        DisplayMetrics dm = new DisplayMetrics();
        // The window is sized from the display metrics: for a 1080 by 1920 pixel screen the window
        // becomes 972 by 1728 pixels, and the casts truncate any fraction.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        getWindow().setLayout((int) (width * .9f), (int) (height * .9f));

        // Leaves only page1 visible, which matches the initial currentPageNumber of 1.
        HideOtherPages();
        // Switch states, dialog buttons and paging are wired before content is filled, because
        // PrepareContent later changes spinner selections that these listeners observe.
        LinkButtonsToListeners();
        PrepareContent();
    }

    /*
     * Prepares the content shown on the welcome popup such
     * as images and default settings.
     */
    private void PrepareContent() {

        // Glide loads the drawables into the image views without blocking onCreate; every preview
        // image in this method uses the same call.
        final AppCompatImageView popupLogo = findViewById(R.id.popup_logo);
        Glide.with(this).load(R.drawable.logo).into(popupLogo);

        // load possible unit values
        String[] possibleTempValues = getResources().getStringArray(R.array.units_temp_values);
        // For each unit spinner below, the values array is searched for the stored pref, and the
        // index found becomes the spinner selection. The spinner's items must therefore be in the
        // same order as the array. A missing pref falls back to the literal default, for example
        // temp_unit falls back to "c" and wind_unit to "mph".
        String[] possibleWindValues = getResources().getStringArray(R.array.units_wind_values);
        String[] possibleBarometerValues = getResources().getStringArray(R.array.units_barometer_values);
        String[] possibleRainValues = getResources().getStringArray(R.array.units_rain_values);
        String[] possibleDistanceValues = getResources().getStringArray(R.array.units_distance_values);

        // get prefs and make spinner selections based on their values
        ((Spinner)findViewById(R.id.setup_temp_unit)).setSelection(CommonHelper.getIndexFromArray(possibleTempValues, prefs.getString("temp_unit", "c")));
        ((Spinner)findViewById(R.id.setup_wind_unit)).setSelection(CommonHelper.getIndexFromArray(possibleWindValues, prefs.getString("wind_unit", "mph")));
        ((Spinner)findViewById(R.id.setup_rain_unit)).setSelection(CommonHelper.getIndexFromArray(possibleRainValues, prefs.getString("rain_unit", "mm")));
        ((Spinner)findViewById(R.id.setup_barometer_unit)).setSelection(CommonHelper.getIndexFromArray(possibleBarometerValues, prefs.getString("barometer_unit", "hpa")));
        ((Spinner)findViewById(R.id.setup_distance_unit)).setSelection(CommonHelper.getIndexFromArray(possibleDistanceValues, prefs.getString("distance_unit", "miles")));

        // prepare image previews
        final AppCompatImageView tempUnitImg = findViewById(R.id.tempUnitImg);
        // Preview icons shown next to each unit spinner on the units page.
        Glide.with(this).load(R.drawable.alert_thermometer).into(tempUnitImg);
        final AppCompatImageView windUnitImg = findViewById(R.id.windUnitImg);
        Glide.with(this).load(R.drawable.alert_wind).into(windUnitImg);
        final AppCompatImageView rainUnitImg = findViewById(R.id.rainUnitImg);
        Glide.with(this).load(R.drawable.alert_storm).into(rainUnitImg);
        final AppCompatImageView pressureUnitImg = findViewById(R.id.pressureUnitImg);
        Glide.with(this).load(R.drawable.alert_barometer).into(pressureUnitImg);
        final AppCompatImageView distanceUnitImg = findViewById(R.id.distanceUnitImg);
        Glide.with(this).load(R.drawable.lightning).into(distanceUnitImg);

        // wh57
        final AppCompatImageView wh57ImgBox = findViewById(R.id.wh57ImgBox);
        // Product images for the sensor switches and dialog buttons on the sensor page.
        Glide.with(this).load(R.drawable.wh57).into(wh57ImgBox);

        // pm25
        final AppCompatImageView pm25ImgBox = findViewById(R.id.pm25ImgBox);
        Glide.with(this).load(R.drawable.pm25).into(pm25ImgBox);

        // co2
        final AppCompatImageView co2ImgBox = findViewById(R.id.co2ImgBox);
        Glide.with(this).load(R.drawable.pm25).into(co2ImgBox);

        // wh31
        final AppCompatImageView wh31ImgBox = findViewById(R.id.wh31ImgBox);
        Glide.with(this).load(R.drawable.wh31).into(wh31ImgBox);

        // wh51
        final AppCompatImageView wh51ImgBox = findViewById(R.id.wh51ImgBox);
        Glide.with(this).load(R.drawable.wh51).into(wh51ImgBox);

        // wh55
        final AppCompatImageView wh55ImgBox = findViewById(R.id.wh55ImgBox);
        Glide.with(this).load(R.drawable.wh55).into(wh55ImgBox);

        // wn34
        final AppCompatImageView wn34ImgBox = findViewById(R.id.wn34ImgBox);
        Glide.with(this).load(R.drawable.wn34).into(wn34ImgBox);

        // wn35
        final AppCompatImageView wn35ImgBox = findViewById(R.id.wn35ImgBox);
        Glide.with(this).load(R.drawable.wn35).into(wn35ImgBox);

        // row 2 box presets
        String[] possibleGraphTypeValues = getResources().getStringArray(R.array.layout_graph_type_values);
        // The row 2 presets use the same index lookup: graph type defaults to "graph", the box 1
        // sensor to "gust_wind", the box 2 sensor to "outdoor_temp", and both timespans to "3600".
        String[] possibleSensorsValues = getResources().getStringArray(R.array.layout_row2_graph_values);
        String[] possibleTimespanValues = getResources().getStringArray(R.array.layout_graph_timespan_values);

        ((Spinner)findViewById(R.id.box1_contenttype)).setSelection(CommonHelper.getIndexFromArray(possibleGraphTypeValues, prefs.getString("layout_graph1_type", "graph")));
        ((Spinner)findViewById(R.id.box2_contenttype)).setSelection(CommonHelper.getIndexFromArray(possibleGraphTypeValues, prefs.getString("layout_graph2_type", "graph")));
        ((Spinner)findViewById(R.id.box1_sensors)).setSelection(CommonHelper.getIndexFromArray(possibleSensorsValues, prefs.getString("layout_row2_graph1_selector", "gust_wind")));
        ((Spinner)findViewById(R.id.box1_timespan)).setSelection(CommonHelper.getIndexFromArray(possibleTimespanValues, prefs.getString("layout_graph1_time", "3600")));
        ((Spinner)findViewById(R.id.box2_sensors)).setSelection(CommonHelper.getIndexFromArray(possibleSensorsValues, prefs.getString("layout_row2_graph2_selector", "outdoor_temp")));
        ((Spinner)findViewById(R.id.box2_timespan)).setSelection(CommonHelper.getIndexFromArray(possibleTimespanValues, prefs.getString("layout_graph2_time", "3600")));

        // Restores up to three saved web URLs for box 1 into its three text fields. Entries after
        // the third are not shown, and a null or empty list leaves all fields as the layout
        // defines them.
        List<WebViewInfo> box1urlsList = Row2Helper.LoadSelectedWebUrls(1, getApplicationContext());
        if(box1urlsList != null && box1urlsList.size() > 0) {

            EditText url1 = ((EditText)findViewById(R.id.box1_url1));
            url1.setText(box1urlsList.get(0).Url);

            EditText url2 = ((EditText)findViewById(R.id.box1_url2));
            // The size checks stop get() from reading past the end: with two saved URLs only url1
            // and url2 are filled and url3 keeps its layout text.
            if(box1urlsList.size() > 1) {
                url2.setText(box1urlsList.get(1).Url);
            }

            EditText url3 = ((EditText)findViewById(R.id.box1_url3));
            if(box1urlsList.size() > 2) {
                url3.setText(box1urlsList.get(2).Url);
            }
        }

        // Same restore for box 2, using the URLs that Row2Helper holds under index 2.
        List<WebViewInfo> box2urlsList = Row2Helper.LoadSelectedWebUrls(2, getApplicationContext());
        if(box2urlsList != null && box2urlsList.size() > 0) {

            EditText url1 = ((EditText)findViewById(R.id.box2_url1));
            url1.setText(box2urlsList.get(0).Url);

            EditText url2 = ((EditText)findViewById(R.id.box2_url2));
            if(box2urlsList.size() > 1) {
                url2.setText(box2urlsList.get(1).Url);
            }

            EditText url3 = ((EditText)findViewById(R.id.box2_url3));
            if(box2urlsList.size() > 2) {
                url3.setText(box2urlsList.get(2).Url);
            }
        }

        // The stored theme value falls back to "default"; its index in theme_values sets the
        // initial selection that the grid click listener later changes.
        final String selectedThemeValue = prefs.getString("theme", "default");
        final String[] themeValuesNames = getResources().getStringArray(R.array.theme_values);
        selectedThemePosition = CommonHelper.getIndexFromArray(themeValuesNames, selectedThemeValue);

        // load color presets into grid view via grid view adapter
        GridView gridview = findViewById(R.id.theme_container);
        // The adapter receives the theme names and the stored value, and it exposes its item views
        // through themeElements, which the click handler uses to clear highlights.
        final WelcomeThemeElementAdapter themeElementController = new WelcomeThemeElementAdapter(this, themeValuesNames, selectedThemeValue);
        gridview.setAdapter(themeElementController);

        // change highlight border on press on an item
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // update selected position
                int tagId = ((Integer) view.findViewById(R.id.position_holder).getTag());
                // The theme index comes from the tag on the clicked item's position_holder view
                // rather than from the position argument, so the adapter must tag each item with
                // its index into theme_values.
                selectedThemePosition = tagId;

                // remove selection border from all elements
                for (int i=0; i < themeElementController.themeElements.size(); i++) {
                    // Clears the border of every item the adapter has built by setting a fully
                    // transparent colour, so at most one item is highlighted after the click.
                    LinearLayout selectionBorder = themeElementController.themeElements.get(i).findViewById(R.id.selectionBorder);
                    selectionBorder.setBackgroundColor(Color.parseColor("#00000000"));
                }

                // add highlight to selected position
                LinearLayout selectionBorder = view.findViewById(R.id.selectionBorder);
                // The clicked item gets the highlight colour last, after all items were cleared,
                // so it is never cleared again in the same click.
                selectionBorder.setBackgroundResource(R.color.txtLittleDarker);
            }
        });

        // The device's Wi-Fi IP address is formatted into the page 6 setup text through the string
        // resource's format argument.
        String ipAddress = NetworkHelper.GetWifiIP(getApplicationContext());
        TextView setupDesc = findViewById(R.id.page6_gw1000_setup);
        setupDesc.setText(getString(R.string.page6_gw1000_setup, ipAddress));

        // Starting on page 1, Back has no earlier page and Done is reserved for page 6; Paging
        // toggles both buttons from here on.
        findViewById(R.id.back).setVisibility(View.GONE);
        findViewById(R.id.done).setVisibility(View.GONE);
    }

    /**
     * Writes the theme name at selectedThemePosition and then copies that theme's colours into the
     * saved colour prefs, in that order, so the colour update sees the theme that was just
     * committed.
     */
    private void StoreThemeSelectionInPrefs() {
        Context appContext = getApplicationContext();
        String[] themeValuesNames = appContext.getResources().getStringArray(R.array.theme_values);
        // selectedThemePosition must be a valid index into theme_values; it comes either from the
        // stored value lookup or from an adapter tag.
        String selectedThemeValue = themeValuesNames[selectedThemePosition];
        prefs.edit().putString("theme", selectedThemeValue).commit();

        // update saved colors to reflect theme colors saved in ressources
        ColorsTabPref.UpdateSavedColorsFromTheme(themeValuesNames[selectedThemePosition], prefs);
    }

    /**
     * Attaches all listeners for the wizard: sensor switches, sensor dialog buttons, layout and
     * content-type spinners, the two dismiss buttons, paging and Done.
     */
    private void LinkButtonsToListeners() {

        // enable sensors based on user selection
        SwitchCompat swtView = findViewById(R.id.wh57);
        // Each sensor switch is switched on when its enable pref is true; when the pref is false
        // the switch keeps the state from the layout.
        boolean wh57Enabled = prefs.getBoolean("lightning_sensor_enable", false);
        if(wh57Enabled) {
            swtView.setChecked(true);
        }
        SwitchCompat pm25View = findViewById(R.id.pm25);
        boolean pm25Enabled = prefs.getBoolean("pm25_sensor_enable", false);
        if(pm25Enabled) {
            pm25View.setChecked(true);
        }
        SwitchCompat co2View = findViewById(R.id.wh45);
        boolean wh45Enabled = prefs.getBoolean("co2_sensor_enable", false);
        if(wh45Enabled) {
            co2View.setChecked(true);
        }
        SwitchCompat wh55View = findViewById(R.id.wh55);
        boolean wh55Enabled = prefs.getBoolean("leakage_sensor_enable", false);
        if(wh55Enabled) {
            wh55View.setChecked(true);
        }



        // The four multi-channel sensor buttons each open an AlertDialog with eight named
        // switches; their confirm buttons write the selection immediately rather than waiting for
        // Done.
        Button wh31OpenDialogBtn = findViewById(R.id.wh31);
        wh31OpenDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createExtraSensorSelectDialog();
            }
        });
        Button wh51OpenDialogBtn = findViewById(R.id.wh51);
        wh51OpenDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSoilSensorSelectDialog();
            }
        });
        Button wn34OpenDialogBtn = findViewById(R.id.wn34);
        wn34OpenDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWn34SensorSelectDialog();
            }
        });
        Button wn35OpenDialogBtn = findViewById(R.id.wn35);
        wn35OpenDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWn35SensorSelectDialog();
            }
        });

        // on change in layout, update example view
        Spinner row2LayoutSelect = findViewById(R.id.row2_layout_select);
        // Any change of the row 2 layout spinner redraws the example image and shows or hides the
        // box 2 options to match.
        row2LayoutSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                setRow2LayoutExampleView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

       /*
       * Updates box1 content type option box whenever selected
       */
        Spinner box1ContentTypeSelect = findViewById(R.id.box1_contenttype);
        box1ContentTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes layout_graph_type_values: "web" shows the three
                // URL fields for box 1 and hides the graph options, "graph" does the reverse, and
                // any other value leaves both panels as they are.
                String[] possibleGraphTypeValues = getResources().getStringArray(R.array.layout_graph_type_values);
                if(possibleGraphTypeValues[position].equals("web")) {
                    findViewById(R.id.box1_contenttype_web).setVisibility(View.VISIBLE);
                    findViewById(R.id.box1_contenttype_graph).setVisibility(View.GONE);
                }
                else if(possibleGraphTypeValues[position].equals("graph")) {
                    findViewById(R.id.box1_contenttype_graph).setVisibility(View.VISIBLE);
                    findViewById(R.id.box1_contenttype_web).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        /*
         * Updates box2 content type option box whenever selected
         */
        Spinner box2ContentTypeSelect = findViewById(R.id.box2_contenttype);
        box2ContentTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same switch for box 2, driving its own web and graph panels.
                String[] possibleGraphTypeValues = getResources().getStringArray(R.array.layout_graph_type_values);
                if(possibleGraphTypeValues[position].equals("web")) {
                    findViewById(R.id.box2_contenttype_web).setVisibility(View.VISIBLE);
                    findViewById(R.id.box2_contenttype_graph).setVisibility(View.GONE);
                }
                else if(possibleGraphTypeValues[position].equals("graph")) {
                    findViewById(R.id.box2_contenttype_graph).setVisibility(View.VISIBLE);
                    findViewById(R.id.box2_contenttype_web).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // make sure dialog doesn't show up upon next app start
        AppCompatButton dismissForeverBtn = findViewById(R.id.dismissForeverBtn);
        // Sets welcomeScreenDismissed without storing any wizard input, then closes the activity
        // with no result set.
        dismissForeverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("welcomeScreenDismissed", true).commit();
                finish();
            }
        });

        // Closes the wizard without writing anything, so the welcomeScreenDismissed flag is left
        // as it was.
        AppCompatButton dismissBtn = findViewById(R.id.dismissBtn);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppCompatButton backBtn = findViewById(R.id.back);
        // Paging runs first so currentPageNumber already holds the new page when the header check
        // below reads it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paging
                Paging(false);

                // if on first page, remove title text
                if(currentPageNumber <= 1) {
                    TextView title = findViewById(R.id.header);
                    title.setVisibility(View.GONE);
                }
            }
        });

        AppCompatButton nextBtn = findViewById(R.id.next);
        // After moving forward the header is shown from page 2 on, and page 4 redraws its example
        // view because sensor dialogs may have saved new selections since it was last drawn.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paging
                Paging(true);

                // if past first page, show title text
                if(currentPageNumber > 1) {
                    TextView title = findViewById(R.id.header);
                    title.setVisibility(View.VISIBLE);
                }

                // if page 4, update example view
                if(currentPageNumber == 4) {
                    // Reads the sensor selection from prefs through Row2Helper, so it reflects any
                    // confirmed dialog even when the layout spinner did not change.
                    setRow2LayoutExampleView();
                }
            }
        });

        // make sure dialog doesn't show up upon next app start
        AppCompatButton doneBtn = findViewById(R.id.done);
        // Done is visible only on page 6. It stores all wizard input and then sets the dismissed
        // flag, so the flag is never set before the settings are written.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each store reads its widgets directly; pages that were never visited still hold
                // the values PrepareContent restored, so those values are written back unchanged.
                StoreUnitSelectionsInPrefs();
                StoreSensorSelectionInPrefs();
                StoreRow2LayoutSettings();
                StoreThemeSelectionInPrefs();
                prefs.edit().putBoolean("welcomeScreenDismissed", true).commit();

                // report completion to the caller
                Intent result = new Intent();
                // The result carries the Uri "finishPressed" with RESULT_OK so the calling
                // activity can tell a completed wizard from a plain dismissal, which sets no
                // result.
                result.setData(Uri.parse("finishPressed"));
                setResult(RESULT_OK, result);

                finish();
            }
        });
    }

    /*
     * Creates the example box as per the selected row2 layout
     */
    private void setRow2LayoutExampleView() {

        // Check for sensors => modify layout based on selection and if sensors are present
        boolean sensorsPreset = true;
        // This local list is separate from the selectedExtraSensors field: it collects the sensor
        // sets stored for row 2 columns 1 and 2 through Row2Helper, which the dialogs update
        // through SaveSensorSelectionToPrefs.
        List<String> selectedExtraSensors = new ArrayList<>();
        // prefsKeys must be a mutable list, because addAll appends the column 2 keys to the list
        // returned for column 1.
        List<String> prefsKeys = Row2Helper.GetSensorSetKeysForColumn(1, WelcomeBoxPopup.this);
        prefsKeys.addAll(Row2Helper.GetSensorSetKeysForColumn(2, WelcomeBoxPopup.this));
        for(int i = 0; i < prefsKeys.size(); i++) {
            selectedExtraSensors.addAll(Row2Helper.LoadSelectedExtraSensors(prefsKeys.get(i), WelcomeBoxPopup.this));
        }
        // With no stored sensors the "no sensors" text is shown and the right guideline moves to
        // 100%, so the example boxes use the full width.
        if(selectedExtraSensors.size() == 0) {
            // no sensors in use
            AppCompatTextView page4_sensors = findViewById(R.id.page4_row2_part1_nosensors);
            page4_sensors.setVisibility(View.VISIBLE);
            AppCompatTextView page4_sensors_text = findViewById(R.id.page4_row2_part1_sensors);
            page4_sensors_text.setVisibility(View.GONE);

            sensorsPreset = false;

            Guideline g = findViewById(R.id.guidelineRight);
            // requestLayout is needed because changing the guideline percent does not by itself
            // trigger a new layout pass.
            g.setGuidelinePercent(1);
            g.requestLayout();
        }
        else {
            // sensors are in use
            AppCompatTextView page4_sensors_text = findViewById(R.id.page4_row2_part1_sensors);
            page4_sensors_text.setVisibility(View.VISIBLE);
            AppCompatTextView page4_sensors = findViewById(R.id.page4_row2_part1_nosensors);
            page4_sensors.setVisibility(View.GONE);

            Guideline g = findViewById(R.id.guidelineRight);
            // With sensors present the guideline sits at 75%, leaving the right quarter of the
            // example for the sensor column.
            g.setGuidelinePercent(0.75f);
            g.requestLayout();
        }

        // get selection of page 4 item and set image view accordingly
        AppCompatSpinner row2LayoutSelect = findViewById(R.id.row2_layout_select);
        // The spinner position indexes welcome_row2_layout_values, so the spinner items and that
        // array must have the same order and length.
        int selectedPosition = row2LayoutSelect.getSelectedItemPosition();
        String[] possibleRow2LayoutValues = getResources().getStringArray(R.array.welcome_row2_layout_values);

        // "1g1x" is a single box, so box 2's customisation panel is hidden; the picture differs
        // only in whether the sensor column is drawn.
        if(possibleRow2LayoutValues[selectedPosition].equals("1g1x")) {
            if(sensorsPreset) {
                final AppCompatImageView img = findViewById(R.id.row2_layout_bg_sensors);
                Glide.with(this).load(R.drawable.row2_onebox_sensors).into(img);

                findViewById(R.id.box2_content_customization).setVisibility(View.GONE);
            }
            else {
                final AppCompatImageView img = findViewById(R.id.row2_layout_bg_sensors);
                Glide.with(this).load(R.drawable.row2_onebox_nosensors).into(img);

                findViewById(R.id.box2_content_customization).setVisibility(View.GONE);
            }
        }
        else if(possibleRow2LayoutValues[selectedPosition].equals("2g1x")) {
            // "2g1x" shows two boxes, so box 2's panel is made visible and laid out again. Any
            // other layout value leaves both the image and the panel unchanged.
            if(sensorsPreset) {
                final AppCompatImageView img = findViewById(R.id.row2_layout_bg_sensors);
                Glide.with(this).load(R.drawable.row2_twobox_sensors).into(img);

                LinearLayoutCompat box2container = findViewById(R.id.box2_content_customization);
                box2container.setVisibility(View.VISIBLE);
                box2container.requestLayout();
            }
            else {
                final AppCompatImageView img = findViewById(R.id.row2_layout_bg_sensors);
                Glide.with(this).load(R.drawable.row2_twobox_nosensors).into(img);

                LinearLayoutCompat box2container = findViewById(R.id.box2_content_customization);
                box2container.setVisibility(View.VISIBLE);
                box2container.requestLayout();
            }
        }

        // Forces the example container to lay out again after the guideline and visibility changes
        // above.
        ConstraintLayout cllayout = findViewById(R.id.row2_sensors);
        cllayout.requestLayout();
    }

    /**
     * Moves one page forward or back by hiding the current page view, changing currentPageNumber
     * and showing the new page, and then sets Back and Done to fit the new page.
     */
    private void Paging(boolean goForward) {
        // hide current page
        int currPageId = this.getResources().getIdentifier("page" + currentPageNumber, "id", this.getPackageName());
        // The page view is found by name, "page" followed by the number, so the layout must define
        // ids page1 to page6; a missing id gives 0 and a null view, which throws here.
        View currentPage = findViewById(currPageId);
        currentPage.setVisibility(View.GONE);

        // update page number
        if(goForward) {
            // There is no bounds check: the hidden Back button on page 1 and the hidden Next
            // button on page 6 are what keep the number within 1..6.
            currentPageNumber += 1;
        }
        else {
            currentPageNumber -= 1;
        }

        // show next page
        int pageId = this.getResources().getIdentifier("page" + currentPageNumber, "id", this.getPackageName());
        // The next page is resolved the same way as the current one, after the counter has been
        // changed.
        View nextPage = findViewById(pageId);
        nextPage.setVisibility(View.VISIBLE);

        // page related actions:
        // show back button on page 2>
        if(currentPageNumber > 1) {
            // Back is visible from page 2 on and hidden on page 1.
            AppCompatButton backBtn = findViewById(R.id.back);
            backBtn.setVisibility(View.VISIBLE);
        }
        else {
            AppCompatButton backBtn = findViewById(R.id.back);
            backBtn.setVisibility(View.GONE);
        }
        // show done button on last page
        if(currentPageNumber == 6) {
            // On page 6 Done replaces Next; on every other page Next is shown and Done is hidden,
            // so only one of the two forward buttons is visible at a time.
            AppCompatButton doneBtn = findViewById(R.id.done);
            doneBtn.setVisibility(View.VISIBLE);

            AppCompatButton nextBtn = findViewById(R.id.next);
            nextBtn.setVisibility(View.GONE);
        }
        else {
            AppCompatButton doneBtn = findViewById(R.id.done);
            doneBtn.setVisibility(View.GONE);

            AppCompatButton nextBtn = findViewById(R.id.next);
            nextBtn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides pages 2 to 6 and leaves page 1 in the state the layout defines.
     */
    private void HideOtherPages() {
        View page2 = findViewById(R.id.page2);
        View page3 = findViewById(R.id.page3);
        View page4 = findViewById(R.id.page4);
        View page5 = findViewById(R.id.page5);
        View page6 = findViewById(R.id.page6);
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
        page4.setVisibility(View.GONE);
        page5.setVisibility(View.GONE);
        page6.setVisibility(View.GONE);
    }

    /**
     * Each spinner position is used as an index into its values array, and that value is committed
     * under the same key PrepareContent read. For example, position 1 of the wind spinner stores
     * the second entry of units_wind_values under "wind_unit".
     */
    private void StoreUnitSelectionsInPrefs() {
        // get selections
        Spinner tempUnitSelect = findViewById(R.id.setup_temp_unit);
        String[] tempUnits = getResources().getStringArray(R.array.units_temp_values);
        // getSelectedItemPosition() returns -1 when nothing is selected, and that index would
        // throw; PrepareContent always sets a selection before this runs.
        String selTempUnit = tempUnits[tempUnitSelect.getSelectedItemPosition()];
        prefs.edit().putString("temp_unit", selTempUnit).commit();

        Spinner windUnitSelect = findViewById(R.id.setup_wind_unit);
        String[] windUnits = getResources().getStringArray(R.array.units_wind_values);
        String selWindUnit = windUnits[windUnitSelect.getSelectedItemPosition()];
        prefs.edit().putString("wind_unit", selWindUnit).commit();

        Spinner pressureUnitSelect = findViewById(R.id.setup_barometer_unit);
        String[] pressureUnits = getResources().getStringArray(R.array.units_barometer_values);
        String selPressureUnit = pressureUnits[pressureUnitSelect.getSelectedItemPosition()];
        prefs.edit().putString("barometer_unit", selPressureUnit).commit();

        Spinner rainUnitSelect = findViewById(R.id.setup_rain_unit);
        String[] rainUnits = getResources().getStringArray(R.array.units_rain_values);
        String selRainUnit = rainUnits[rainUnitSelect.getSelectedItemPosition()];
        prefs.edit().putString("rain_unit", selRainUnit).commit();

        Spinner distanceUnitSelect = findViewById(R.id.setup_distance_unit);
        String[] distanceUnits = getResources().getStringArray(R.array.units_distance_values);
        String selDistanceUnit = distanceUnits[distanceUnitSelect.getSelectedItemPosition()];
        prefs.edit().putString("distance_unit", selDistanceUnit).commit();
    }

    /**
     * Stores the row 2 layout and, per box, either graph settings or web URLs. Box 1 settings are
     * stored for both layouts, box 2 settings only for "2g1x".
     */
    private void StoreRow2LayoutSettings() {

        // This list collects every URL entered for either box; after both boxes
        // are processed it goes to UrlHelper as a single list.
        List<WebViewInfo> allUrls = new ArrayList<>();

        // get selections
        Spinner row2LayoutSelect = findViewById(R.id.row2_layout_select);
        String[] row2Layout = getResources().getStringArray(R.array.welcome_row2_layout_values);
        String selRow2Layout = row2Layout[row2LayoutSelect.getSelectedItemPosition()];
        // The layout value is committed before the box branches below, which test the same string.
        prefs.edit().putString("layout_row2_layout", selRow2Layout).commit();

        String[] possibleGraphTypeValues = getResources().getStringArray(R.array.layout_graph_type_values);
        String[] possibleRow2GraphValues = getResources().getStringArray(R.array.layout_row2_graph_values);
        String[] possibleGraphTimespanValues = getResources().getStringArray(R.array.layout_graph_timespan_values);

        // Any layout value other than "1g1x" and "2g1x" stores no box settings at all.
        if (selRow2Layout.equals("1g1x") || selRow2Layout.equals("2g1x")) {
            Spinner box1TypeSelect = findViewById(R.id.box1_contenttype);
            String selectedGraph1Type = possibleGraphTypeValues[box1TypeSelect.getSelectedItemPosition()];
            prefs.edit().putString("layout_graph1_type", selectedGraph1Type).commit();

            // For a graph box the sensor and timespan spinners are saved; for a web box the URL
            // fields are saved. The keys of the other type are not touched.
            if(selectedGraph1Type.equals("graph")) {
                Spinner box1Sensors = findViewById(R.id.box1_sensors);
                String selectedRow2Graph1 = possibleRow2GraphValues[box1Sensors.getSelectedItemPosition()];
                prefs.edit().putString("layout_row2_graph1_selector", selectedRow2Graph1).commit();

                Spinner box1Timespan = findViewById(R.id.box1_timespan);
                String selectedGraph1Timespan = possibleGraphTimespanValues[box1Timespan.getSelectedItemPosition()];
                prefs.edit().putString("layout_graph1_time", selectedGraph1Timespan).commit();
            }
            else if(selectedGraph1Type.equals("web")) {
                // Empty fields are skipped, but each field keeps its own index, so with only the
                // third field filled the single entry is built with index 3 and its fallback name
                // is "Url 3".
                List<WebViewInfo> urlsList = new ArrayList<>();

                AppCompatEditText url1 = findViewById(R.id.box1_url1);
                AppCompatEditText url2 = findViewById(R.id.box1_url2);
                AppCompatEditText url3 = findViewById(R.id.box1_url3);

                // Text is compared with "" without trimming, so a field holding only spaces still
                // produces an entry.
                if(!url1.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url1, 1);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }
                if(!url2.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url2, 2);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }
                if(!url3.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url3, 3);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }

                // save box 1 urls to shared prefs
                Row2Helper.SaveSelectedWebUrls(urlsList, 1, getApplicationContext());
            }
        }

        // Box 2 is only stored for the two-box layout; with "1g1x" its pref keys keep their
        // earlier values.
        if (selRow2Layout.equals("2g1x")) {
            Spinner box2TypeSelect = findViewById(R.id.box2_contenttype);
            String selectedGraph2Type = possibleGraphTypeValues[box2TypeSelect.getSelectedItemPosition()];
            prefs.edit().putString("layout_graph2_type", selectedGraph2Type).commit();

            if (selectedGraph2Type.equals("graph")) {

                Spinner box2Sensors = findViewById(R.id.box2_sensors);
                String selectedRow2Graph2 = possibleRow2GraphValues[box2Sensors.getSelectedItemPosition()];
                prefs.edit().putString("layout_row2_graph2_selector", selectedRow2Graph2).commit();

                Spinner box2Timespan = findViewById(R.id.box2_timespan);
                String selectedGraph2Timespan = possibleGraphTimespanValues[box2Timespan.getSelectedItemPosition()];
                prefs.edit().putString("layout_graph2_time", selectedGraph2Timespan).commit();
            }
            else if (selectedGraph2Type.equals("web")) {
                List<WebViewInfo> urlsList = new ArrayList<>();

                AppCompatEditText url1 = findViewById(R.id.box2_url1);
                AppCompatEditText url2 = findViewById(R.id.box2_url2);
                AppCompatEditText url3 = findViewById(R.id.box2_url3);

                if(!url1.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url1, 1);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }
                if(!url2.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url2, 2);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }
                if(!url3.getText().toString().equals("")) {
                    WebViewInfo inf = CreateWebViewInfo(url3, 3);
                    allUrls.add(inf);
                    urlsList.add(inf);
                }

                // save box 2 urls to shared prefs
                Row2Helper.SaveSelectedWebUrls(urlsList, 2, getApplicationContext());
            }
        }

        // UrlHelper is called only when at least one URL was entered in either box, so choosing
        // graphs for both boxes leaves its stored URLs as they were.
        if (allUrls.size() > 0) {
            // save all entered urls to shared prefs
            UrlHelper.saveUrlsInSharedPreferences(allUrls, getApplicationContext());
        }
    }

    public static WebViewInfo CreateWebViewInfo(EditText url, int index) {
        String webViewUrl = url.getText().toString();
        if(!webViewUrl.startsWith("http") && !webViewUrl.startsWith("https") && !webViewUrl.startsWith("pwt://")) {
            webViewUrl = "https://" + webViewUrl;
        }

        // "Url " plus the field index is the fallback name and is kept only when URI parsing
        // throws.
        String tabName = "Url " + index;
        // use the host of the URL as tab name
        try {
            // When parsing succeeds the host replaces the fallback; for a URI that parses but has
            // no host, getHost() returns null and the name becomes null.
            URI uri = new URI(webViewUrl);
            tabName = uri.getHost();
        }
        catch (Exception e) {
            // keep the default tab name
        }

        WebViewInfo inf = new WebViewInfo();
        inf.Name = tabName;
        inf.Url = webViewUrl;

        return inf;
    }

    /**
     * Writes the state of each sensor switch, so a sensor switched off here is disabled after
     * Done.
     */
    private void StoreSensorSelectionInPrefs() {
        SwitchCompat lightningSwitch = findViewById(R.id.wh57);
        // The same keys LinkButtonsToListeners read to preset the switches, so a switch shown as
        // on was either stored as true or turned on in this session.
        prefs.edit().putBoolean("lightning_sensor_enable", lightningSwitch.isChecked()).commit();

        SwitchCompat pm25Switch = findViewById(R.id.pm25);
        prefs.edit().putBoolean("pm25_sensor_enable", pm25Switch.isChecked()).commit();

        SwitchCompat co2Switch = findViewById(R.id.wh45);
        prefs.edit().putBoolean("co2_sensor_enable", co2Switch.isChecked()).commit();

        SwitchCompat leakageSwitch = findViewById(R.id.wh55);
        prefs.edit().putBoolean("leakage_sensor_enable", leakageSwitch.isChecked()).commit();
    }

    // shows the dialog for sensor setup
    public void createSoilSensorSelectDialog() {
        // get preselected sensors to set toggles accordingly
        List<String> selectedExtraSensors = new ArrayList<>();
        // The stored sets of both columns are merged into one list, so a channel selected in
        // either column presets its switch; the same lookup is repeated in every sensor dialog.
        List<String> prefsKeys = Row2Helper.GetSensorSetKeysForColumn(1, WelcomeBoxPopup.this);
        prefsKeys.addAll(Row2Helper.GetSensorSetKeysForColumn(2, WelcomeBoxPopup.this));
        for(int i = 0; i < prefsKeys.size(); i++) {
            selectedExtraSensors.addAll(Row2Helper.LoadSelectedExtraSensors(prefsKeys.get(i), WelcomeBoxPopup.this));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WelcomeBoxPopup.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the AlertDialog builder takes over the view; the same
        // layout serves all four sensor dialogs and only keys and hints differ.
        View dialogView = inflater.inflate(R.layout.sensor_select_dialog, null);

        AppCompatEditText extra1 = dialogView.findViewById(R.id.extra1);
        AppCompatEditText extra2 = dialogView.findViewById(R.id.extra2);
        AppCompatEditText extra3 = dialogView.findViewById(R.id.extra3);
        AppCompatEditText extra4 = dialogView.findViewById(R.id.extra4);
        AppCompatEditText extra5 = dialogView.findViewById(R.id.extra5);
        AppCompatEditText extra6 = dialogView.findViewById(R.id.extra6);
        AppCompatEditText extra7 = dialogView.findViewById(R.id.extra7);
        AppCompatEditText extra8 = dialogView.findViewById(R.id.extra8);
        // Saved names fill the fields; an unset name gives an empty field so the hint below is
        // visible.
        extra1.setText(prefs.getString("soil1_name", ""));
        extra2.setText(prefs.getString("soil2_name", ""));
        extra3.setText(prefs.getString("soil3_name", ""));
        extra4.setText(prefs.getString("soil4_name", ""));
        extra5.setText(prefs.getString("soil5_name", ""));
        extra6.setText(prefs.getString("soil6_name", ""));
        extra7.setText(prefs.getString("soil7_name", ""));
        extra8.setText(prefs.getString("soil8_name", ""));
        // Each hint is the localised soil label followed by the channel number 1 to 8.
        extra1.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 1");
        extra2.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 2");
        extra3.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 3");
        extra4.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 4");
        extra5.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 5");
        extra6.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 6");
        extra7.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 7");
        extra8.setHint(getResources().getString(R.string.sensorseleciton_hint_soil) + " 8");

        // Switches are final so the confirm listener, which runs after this method has returned,
        // can read their state.
        final SwitchCompat extra1Select = dialogView.findViewById(R.id.extra1_select);
        final SwitchCompat extra2Select = dialogView.findViewById(R.id.extra2_select);
        final SwitchCompat extra3Select = dialogView.findViewById(R.id.extra3_select);
        final SwitchCompat extra4Select = dialogView.findViewById(R.id.extra4_select);
        final SwitchCompat extra5Select = dialogView.findViewById(R.id.extra5_select);
        final SwitchCompat extra6Select = dialogView.findViewById(R.id.extra6_select);
        final SwitchCompat extra7Select = dialogView.findViewById(R.id.extra7_select);
        final SwitchCompat extra8Select = dialogView.findViewById(R.id.extra8_select);

        // enable switches if they were enabled before
        if(selectedExtraSensors.size() > 0) {
            // Only "soil1" to "soil8" are looked for, so entries from other sensor families in the
            // merged list leave these switches off.
            if(selectedExtraSensors.contains("soil1")) {
                extra1Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil2")) {
                extra2Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil3")) {
                extra3Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil4")) {
                extra4Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil5")) {
                extra5Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil6")) {
                extra6Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil7")) {
                extra7Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("soil8")) {
                extra8Select.setChecked(true);
            }
        }

        dialogBuilder.setView(dialogView);
        // The positive button gets a null listener here and its real one after show(), because
        // getButton returns the button only once the dialog is showing; the negative button keeps
        // the default behaviour of closing the dialog.
        dialogBuilder.setPositiveButton(R.string.confirm, null);
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        // The confirm listener set after show() replaces the default one, which would close the
        // dialog; here it closes only at the end of its own work.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button confirmButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new list replaces the field, so only switches on at this confirm count for the
                // soil family; the other three family lists keep what their last confirm in this
                // activity stored.
                selectedSoilSensors = new ArrayList<>();

                if(extra1Select.isChecked()) {
                    // AddIfUnique keeps a key from appearing twice, although with a fresh list and
                    // each key added once, duplicates cannot arise here.
                    AddIfUnique("soil1", selectedSoilSensors);
                    String extra1Val = extra1.getText().toString();
                    // A name is stored only when the field holds text, so clearing a field keeps
                    // the old name, and names of switched-off channels are never written.
                    if(extra1Val != null && !extra1Val.equals("")) {
                        prefs.edit().putString("soil1_name", extra1Val).commit();
                    }
                }
                if(extra2Select.isChecked()) {
                    AddIfUnique("soil2", selectedSoilSensors);
                    String extra2Val = extra2.getText().toString();
                    if(extra2Val != null && !extra2Val.equals("")) {
                        prefs.edit().putString("soil2_name", extra2Val).commit();
                    }
                }
                if(extra3Select.isChecked()) {
                    AddIfUnique("soil3", selectedSoilSensors);
                    String extra3Val = extra3.getText().toString();
                    if(extra3Val != null && !extra3Val.equals("")) {
                        prefs.edit().putString("soil3_name", extra3Val).commit();
                    }
                }
                if(extra4Select.isChecked()) {
                    AddIfUnique("soil4", selectedSoilSensors);
                    String extra4Val = extra4.getText().toString();
                    if(extra4Val != null && !extra4Val.equals("")) {
                        prefs.edit().putString("soil4_name", extra4Val).commit();
                    }
                }

                if(extra5Select.isChecked()) {
                    AddIfUnique("soil5", selectedSoilSensors);
                    String extra5Val = extra5.getText().toString();
                    if(extra5Val != null && !extra5Val.equals("")) {
                        prefs.edit().putString("soil5_name", extra5Val).commit();
                    }
                }

                if(extra6Select.isChecked()) {
                    AddIfUnique("soil6", selectedSoilSensors);
                    String extra6Val = extra6.getText().toString();
                    if(extra6Val != null && !extra6Val.equals("")) {
                        prefs.edit().putString("soil6_name", extra6Val).commit();
                    }
                }

                if(extra7Select.isChecked()) {
                    AddIfUnique("soil7", selectedSoilSensors);
                    String extra7Val = extra7.getText().toString();
                    if(extra7Val != null && !extra7Val.equals("")) {
                        prefs.edit().putString("soil7_name", extra7Val).commit();
                    }
                }

                if(extra8Select.isChecked()) {
                    AddIfUnique("soil8", selectedSoilSensors);
                    String extra8Val = extra8.getText().toString();
                    if(extra8Val != null && !extra8Val.equals("")) {
                        prefs.edit().putString("soil8_name", extra8Val).commit();
                    }
                }

                // Persists the union of all four family lists; the soil keys follow the extra keys
                // in that combined order.
                SaveSensorSelectionToPrefs();

                // Closing comes after saving, so the selection is stored even if the dialog is
                // gone before any later step runs.
                dialog.dismiss();
            }
        });
    }
    // shows the dialog for sensor setup
    public void createExtraSensorSelectDialog() {
        // get preselected sensors to set toggles accordingly
        List<String> preselectedSensors = new ArrayList<>();
        // Preselection again merges the stored sets of both row 2 columns, so a channel saved in
        // column 1 chunk 2 still shows as on.
        List<String> prefsKeys = Row2Helper.GetSensorSetKeysForColumn(1, WelcomeBoxPopup.this);
        prefsKeys.addAll(Row2Helper.GetSensorSetKeysForColumn(2, WelcomeBoxPopup.this));
        for(int i = 0; i < prefsKeys.size(); i++) {
            preselectedSensors.addAll(Row2Helper.LoadSelectedExtraSensors(prefsKeys.get(i), WelcomeBoxPopup.this));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WelcomeBoxPopup.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sensor_select_dialog, null);

        AppCompatEditText extra1 = dialogView.findViewById(R.id.extra1);
        AppCompatEditText extra2 = dialogView.findViewById(R.id.extra2);
        AppCompatEditText extra3 = dialogView.findViewById(R.id.extra3);
        AppCompatEditText extra4 = dialogView.findViewById(R.id.extra4);
        AppCompatEditText extra5 = dialogView.findViewById(R.id.extra5);
        AppCompatEditText extra6 = dialogView.findViewById(R.id.extra6);
        AppCompatEditText extra7 = dialogView.findViewById(R.id.extra7);
        AppCompatEditText extra8 = dialogView.findViewById(R.id.extra8);
        extra1.setText(prefs.getString("extra1_name", ""));
        extra2.setText(prefs.getString("extra2_name", ""));
        extra3.setText(prefs.getString("extra3_name", ""));
        extra4.setText(prefs.getString("extra4_name", ""));
        extra5.setText(prefs.getString("extra5_name", ""));
        extra6.setText(prefs.getString("extra6_name", ""));
        extra7.setText(prefs.getString("extra7_name", ""));
        extra8.setText(prefs.getString("extra8_name", ""));
        extra1.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 1");
        extra2.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 2");
        extra3.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 3");
        extra4.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 4");
        extra5.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 5");
        extra6.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 6");
        extra7.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 7");
        extra8.setHint(getResources().getString(R.string.sensorseleciton_hint_extra) + " 8");

        final SwitchCompat extra1Select = dialogView.findViewById(R.id.extra1_select);
        final SwitchCompat extra2Select = dialogView.findViewById(R.id.extra2_select);
        final SwitchCompat extra3Select = dialogView.findViewById(R.id.extra3_select);
        final SwitchCompat extra4Select = dialogView.findViewById(R.id.extra4_select);
        final SwitchCompat extra5Select = dialogView.findViewById(R.id.extra5_select);
        final SwitchCompat extra6Select = dialogView.findViewById(R.id.extra6_select);
        final SwitchCompat extra7Select = dialogView.findViewById(R.id.extra7_select);
        final SwitchCompat extra8Select = dialogView.findViewById(R.id.extra8_select);

        // enable switches if they were enabled before
        if(preselectedSensors.size() > 0) {
            // Only "extra1" to "extra8" are matched; soil and WN keys in the merged list leave
            // these switches unchanged.
            if(preselectedSensors.contains("extra1")) {
                extra1Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra2")) {
                extra2Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra3")) {
                extra3Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra4")) {
                extra4Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra5")) {
                extra5Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra6")) {
                extra6Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra7")) {
                extra7Select.setChecked(true);
            }
            if(preselectedSensors.contains("extra8")) {
                extra8Select.setChecked(true);
            }
        }

        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(R.string.confirm, null);
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button confirmButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing the field resets only the extra family; the soil, WN34 and WN35 lists
                // from earlier confirms in this activity are combined with it unchanged.
                selectedExtraSensors = new ArrayList<>();

                if(extra1Select.isChecked()) {
                    AddIfUnique("extra1", selectedExtraSensors);
                    String extra1Val = extra1.getText().toString();
                    if(extra1Val != null && !extra1Val.equals("")) {
                        prefs.edit().putString("extra1_name", extra1Val).commit();
                    }
                }
                if(extra2Select.isChecked()) {
                    AddIfUnique("extra2", selectedExtraSensors);
                    String extra2Val = extra2.getText().toString();
                    if(extra2Val != null && !extra2Val.equals("")) {
                        prefs.edit().putString("extra2_name", extra2Val).commit();
                    }
                }
                if(extra3Select.isChecked()) {
                    AddIfUnique("extra3", selectedExtraSensors);
                    String extra3Val = extra3.getText().toString();
                    if(extra3Val != null && !extra3Val.equals("")) {
                        prefs.edit().putString("extra3_name", extra3Val).commit();
                    }
                }
                if(extra4Select.isChecked()) {
                    AddIfUnique("extra4", selectedExtraSensors);
                    String extra4Val = extra4.getText().toString();
                    if(extra4Val != null && !extra4Val.equals("")) {
                        prefs.edit().putString("extra4_name", extra4Val).commit();
                    }
                }

                if(extra5Select.isChecked()) {
                    AddIfUnique("extra5", selectedExtraSensors);
                    String extra5Val = extra5.getText().toString();
                    if(extra5Val != null && !extra5Val.equals("")) {
                        prefs.edit().putString("extra5_name", extra5Val).commit();
                    }
                }

                if(extra6Select.isChecked()) {
                    AddIfUnique("extra6", selectedExtraSensors);
                    String extra6Val = extra6.getText().toString();
                    if(extra6Val != null && !extra6Val.equals("")) {
                        prefs.edit().putString("extra6_name", extra6Val).commit();
                    }
                }

                if(extra7Select.isChecked()) {
                    AddIfUnique("extra7", selectedExtraSensors);
                    String extra7Val = extra7.getText().toString();
                    if(extra7Val != null && !extra7Val.equals("")) {
                        prefs.edit().putString("extra7_name", extra7Val).commit();
                    }
                }

                if(extra8Select.isChecked()) {
                    AddIfUnique("extra8", selectedExtraSensors);
                    String extra8Val = extra8.getText().toString();
                    if(extra8Val != null && !extra8Val.equals("")) {
                        prefs.edit().putString("extra8_name", extra8Val).commit();
                    }
                }

                // Writes the combined list at once, so an extra confirm also rewrites the stored
                // soil and WN selections from their current field values.
                SaveSensorSelectionToPrefs();

                dialog.dismiss();
            }
        });
    }
    /**
     * Same flow for the WN34 family, with switch keys "wn34_ch1" to "wn34_ch8", names under
     * "wn34_chN_name", and the WN34 hint text.
     */
    public void createWn34SensorSelectDialog() {
        // get preselected sensors to set toggles accordingly
        List<String> selectedExtraSensors = new ArrayList<>();
        // Row 2 column 1 and 2 sets are merged to preset the switches, just as in the other sensor
        // dialogs.
        List<String> prefsKeys = Row2Helper.GetSensorSetKeysForColumn(1, WelcomeBoxPopup.this);
        prefsKeys.addAll(Row2Helper.GetSensorSetKeysForColumn(2, WelcomeBoxPopup.this));
        for(int i = 0; i < prefsKeys.size(); i++) {
            selectedExtraSensors.addAll(Row2Helper.LoadSelectedExtraSensors(prefsKeys.get(i), WelcomeBoxPopup.this));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WelcomeBoxPopup.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sensor_select_dialog, null);

        AppCompatEditText extra1 = dialogView.findViewById(R.id.extra1);
        AppCompatEditText extra2 = dialogView.findViewById(R.id.extra2);
        AppCompatEditText extra3 = dialogView.findViewById(R.id.extra3);
        AppCompatEditText extra4 = dialogView.findViewById(R.id.extra4);
        AppCompatEditText extra5 = dialogView.findViewById(R.id.extra5);
        AppCompatEditText extra6 = dialogView.findViewById(R.id.extra6);
        AppCompatEditText extra7 = dialogView.findViewById(R.id.extra7);
        AppCompatEditText extra8 = dialogView.findViewById(R.id.extra8);
        extra1.setText(prefs.getString("wn34_ch1_name", ""));
        extra2.setText(prefs.getString("wn34_ch2_name", ""));
        extra3.setText(prefs.getString("wn34_ch3_name", ""));
        extra4.setText(prefs.getString("wn34_ch4_name", ""));
        extra5.setText(prefs.getString("wn34_ch5_name", ""));
        extra6.setText(prefs.getString("wn34_ch6_name", ""));
        extra7.setText(prefs.getString("wn34_ch7_name", ""));
        extra8.setText(prefs.getString("wn34_ch8_name", ""));
        extra1.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 1");
        extra2.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 2");
        extra3.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 3");
        extra4.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 4");
        extra5.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 5");
        extra6.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 6");
        extra7.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 7");
        extra8.setHint(getResources().getString(R.string.sensorseleciton_hint_wn34) + " 8");

        final SwitchCompat extra1Select = dialogView.findViewById(R.id.extra1_select);
        final SwitchCompat extra2Select = dialogView.findViewById(R.id.extra2_select);
        final SwitchCompat extra3Select = dialogView.findViewById(R.id.extra3_select);
        final SwitchCompat extra4Select = dialogView.findViewById(R.id.extra4_select);
        final SwitchCompat extra5Select = dialogView.findViewById(R.id.extra5_select);
        final SwitchCompat extra6Select = dialogView.findViewById(R.id.extra6_select);
        final SwitchCompat extra7Select = dialogView.findViewById(R.id.extra7_select);
        final SwitchCompat extra8Select = dialogView.findViewById(R.id.extra8_select);

        // enable switches if they were enabled before
        if(selectedExtraSensors.size() > 0) {
            // Only WN34 channel keys are matched, so the switches reflect this family alone.
            if(selectedExtraSensors.contains("wn34_ch1")) {
                extra1Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch2")) {
                extra2Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch3")) {
                extra3Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch4")) {
                extra4Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch5")) {
                extra5Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch6")) {
                extra6Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch7")) {
                extra7Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn34_ch8")) {
                extra8Select.setChecked(true);
            }
        }

        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(R.string.confirm, null);
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button confirmButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding this list resets only the WN34 family before the combined save.
                selectedWn34Sensors = new ArrayList<>();

                if(extra1Select.isChecked()) {
                    AddIfUnique("wn34_ch1", selectedWn34Sensors);
                    String extra1Val = extra1.getText().toString();
                    if(extra1Val != null && !extra1Val.equals("")) {
                        prefs.edit().putString("wn34_ch1_name", extra1Val).commit();
                    }
                }
                if(extra2Select.isChecked()) {
                    AddIfUnique("wn34_ch2", selectedWn34Sensors);
                    String extra2Val = extra2.getText().toString();
                    if(extra2Val != null && !extra2Val.equals("")) {
                        prefs.edit().putString("wn34_ch2_name", extra2Val).commit();
                    }
                }
                if(extra3Select.isChecked()) {
                    AddIfUnique("wn34_ch3", selectedWn34Sensors);
                    String extra3Val = extra3.getText().toString();
                    if(extra3Val != null && !extra3Val.equals("")) {
                        prefs.edit().putString("wn34_ch3_name", extra3Val).commit();
                    }
                }
                if(extra4Select.isChecked()) {
                    AddIfUnique("wn34_ch4", selectedWn34Sensors);
                    String extra4Val = extra4.getText().toString();
                    if(extra4Val != null && !extra4Val.equals("")) {
                        prefs.edit().putString("wn34_ch4_name", extra4Val).commit();
                    }
                }

                if(extra5Select.isChecked()) {
                    AddIfUnique("wn34_ch5", selectedWn34Sensors);
                    String extra5Val = extra5.getText().toString();
                    if(extra5Val != null && !extra5Val.equals("")) {
                        prefs.edit().putString("wn34_ch5_name", extra5Val).commit();
                    }
                }

                if(extra6Select.isChecked()) {
                    AddIfUnique("wn34_ch6", selectedWn34Sensors);
                    String extra6Val = extra6.getText().toString();
                    if(extra6Val != null && !extra6Val.equals("")) {
                        prefs.edit().putString("wn34_ch6_name", extra6Val).commit();
                    }
                }

                if(extra7Select.isChecked()) {
                    AddIfUnique("wn34_ch7", selectedWn34Sensors);
                    String extra7Val = extra7.getText().toString();
                    if(extra7Val != null && !extra7Val.equals("")) {
                        prefs.edit().putString("wn34_ch7_name", extra7Val).commit();
                    }
                }

                if(extra8Select.isChecked()) {
                    AddIfUnique("wn34_ch8", selectedWn34Sensors);
                    String extra8Val = extra8.getText().toString();
                    if(extra8Val != null && !extra8Val.equals("")) {
                        prefs.edit().putString("wn34_ch8_name", extra8Val).commit();
                    }
                }

                // The WN34 keys come third in the combined order, after the extra and soil keys.
                SaveSensorSelectionToPrefs();

                dialog.dismiss();
            }
        });
    }
    /**
     * Same flow for the WN35 family, with switch keys "wn35_ch1" to "wn35_ch8", names under
     * "wn35_chN_name", and the WN35 hint text.
     */
    public void createWn35SensorSelectDialog() {
        // get preselected sensors to set toggles accordingly
        List<String> selectedExtraSensors = new ArrayList<>();
        // The merged column 1 and 2 sets preset the WN35 switches.
        List<String> prefsKeys = Row2Helper.GetSensorSetKeysForColumn(1, WelcomeBoxPopup.this);
        prefsKeys.addAll(Row2Helper.GetSensorSetKeysForColumn(2, WelcomeBoxPopup.this));
        for(int i = 0; i < prefsKeys.size(); i++) {
            selectedExtraSensors.addAll(Row2Helper.LoadSelectedExtraSensors(prefsKeys.get(i), WelcomeBoxPopup.this));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WelcomeBoxPopup.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sensor_select_dialog, null);

        AppCompatEditText extra1 = dialogView.findViewById(R.id.extra1);
        AppCompatEditText extra2 = dialogView.findViewById(R.id.extra2);
        AppCompatEditText extra3 = dialogView.findViewById(R.id.extra3);
        AppCompatEditText extra4 = dialogView.findViewById(R.id.extra4);
        AppCompatEditText extra5 = dialogView.findViewById(R.id.extra5);
        AppCompatEditText extra6 = dialogView.findViewById(R.id.extra6);
        AppCompatEditText extra7 = dialogView.findViewById(R.id.extra7);
        AppCompatEditText extra8 = dialogView.findViewById(R.id.extra8);
        extra1.setText(prefs.getString("wn35_ch1_name", ""));
        extra2.setText(prefs.getString("wn35_ch2_name", ""));
        extra3.setText(prefs.getString("wn35_ch3_name", ""));
        extra4.setText(prefs.getString("wn35_ch4_name", ""));
        extra5.setText(prefs.getString("wn35_ch5_name", ""));
        extra6.setText(prefs.getString("wn35_ch6_name", ""));
        extra7.setText(prefs.getString("wn35_ch7_name", ""));
        extra8.setText(prefs.getString("wn35_ch8_name", ""));
        extra1.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 1");
        extra2.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 2");
        extra3.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 3");
        extra4.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 4");
        extra5.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 5");
        extra6.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 6");
        extra7.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 7");
        extra8.setHint(getResources().getString(R.string.sensorseleciton_hint_wn35) + " 8");

        final SwitchCompat extra1Select = dialogView.findViewById(R.id.extra1_select);
        final SwitchCompat extra2Select = dialogView.findViewById(R.id.extra2_select);
        final SwitchCompat extra3Select = dialogView.findViewById(R.id.extra3_select);
        final SwitchCompat extra4Select = dialogView.findViewById(R.id.extra4_select);
        final SwitchCompat extra5Select = dialogView.findViewById(R.id.extra5_select);
        final SwitchCompat extra6Select = dialogView.findViewById(R.id.extra6_select);
        final SwitchCompat extra7Select = dialogView.findViewById(R.id.extra7_select);
        final SwitchCompat extra8Select = dialogView.findViewById(R.id.extra8_select);

        // enable switches if they were enabled before
        if(selectedExtraSensors.size() > 0) {
            // Only WN35 channel keys are matched here.
            if(selectedExtraSensors.contains("wn35_ch1")) {
                extra1Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch2")) {
                extra2Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch3")) {
                extra3Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch4")) {
                extra4Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch5")) {
                extra5Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch6")) {
                extra6Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch7")) {
                extra7Select.setChecked(true);
            }
            if(selectedExtraSensors.contains("wn35_ch8")) {
                extra8Select.setChecked(true);
            }
        }

        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(R.string.confirm, null);
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button confirmButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding this list resets only the WN35 family; its keys come last in the
                // combined selection.
                selectedWn35Sensors = new ArrayList<>();

                if(extra1Select.isChecked()) {
                    AddIfUnique("wn35_ch1", selectedWn35Sensors);
                    String extra1Val = extra1.getText().toString();
                    if(extra1Val != null && !extra1Val.equals("")) {
                        prefs.edit().putString("wn35_ch1_name", extra1Val).commit();
                    }
                }
                if(extra2Select.isChecked()) {
                    AddIfUnique("wn35_ch2", selectedWn35Sensors);
                    String extra2Val = extra2.getText().toString();
                    if(extra2Val != null && !extra2Val.equals("")) {
                        prefs.edit().putString("wn35_ch2_name", extra2Val).commit();
                    }
                }
                if(extra3Select.isChecked()) {
                    AddIfUnique("wn35_ch3", selectedWn35Sensors);
                    String extra3Val = extra3.getText().toString();
                    if(extra3Val != null && !extra3Val.equals("")) {
                        prefs.edit().putString("wn35_ch3_name", extra3Val).commit();
                    }
                }
                if(extra4Select.isChecked()) {
                    AddIfUnique("wn35_ch4", selectedWn35Sensors);
                    String extra4Val = extra4.getText().toString();
                    if(extra4Val != null && !extra4Val.equals("")) {
                        prefs.edit().putString("wn35_ch4_name", extra4Val).commit();
                    }
                }

                if(extra5Select.isChecked()) {
                    AddIfUnique("wn35_ch5", selectedWn35Sensors);
                    String extra5Val = extra5.getText().toString();
                    if(extra5Val != null && !extra5Val.equals("")) {
                        prefs.edit().putString("wn35_ch5_name", extra5Val).commit();
                    }
                }

                if(extra6Select.isChecked()) {
                    AddIfUnique("wn35_ch6", selectedWn35Sensors);
                    String extra6Val = extra6.getText().toString();
                    if(extra6Val != null && !extra6Val.equals("")) {
                        prefs.edit().putString("wn35_ch6_name", extra6Val).commit();
                    }
                }

                if(extra7Select.isChecked()) {
                    AddIfUnique("wn35_ch7", selectedWn35Sensors);
                    String extra7Val = extra7.getText().toString();
                    if(extra7Val != null && !extra7Val.equals("")) {
                        prefs.edit().putString("wn35_ch7_name", extra7Val).commit();
                    }
                }

                if(extra8Select.isChecked()) {
                    AddIfUnique("wn35_ch8", selectedWn35Sensors);
                    String extra8Val = extra8.getText().toString();
                    if(extra8Val != null && !extra8Val.equals("")) {
                        prefs.edit().putString("wn35_ch8_name", extra8Val).commit();
                    }
                }

                // Saves every family list, including this new WN35 list, through the shared
                // chunking method.
                SaveSensorSelectionToPrefs();

                dialog.dismiss();
            }
        });
    }
    /**
     * Appends the value unless an equal string is already in the list, so the first insertion
     * order is kept; contains() is a linear scan, which is cheap for lists of at most eight
     * entries.
     */
    private void AddIfUnique (String value, List<String> toList) {
        if(!toList.contains(value)) {
            toList.add(value);
        }
    }

    /*
     * Saves the selection of the current dialog / sensor selection process
     */
    private void SaveSensorSelectionToPrefs() {
        // A family whose dialog was not confirmed keeps the sensors loaded from prefs in onCreate.
        List<String> selection = new ArrayList<>();
        selection.addAll(selectedExtraSensors);
        selection.addAll(selectedSoilSensors);
        selection.addAll(selectedWn34Sensors);
        selection.addAll(selectedWn35Sensors);
        // Up to six keys, including an empty list, are saved as a single set with column 1 and
        // index 1.
        if(selection.size() <= 6) {
            Row2Helper.SaveSelectedExtraSensors(selection, 1, 1, this.getApplicationContext());
        }
        else if(selection.size() > 6) {
            // split values into chunks of 6
            int index = 1;
            List<String> tmp = new ArrayList<>();
            // Larger selections are split into sets of six, numbered from 1: for 14 keys the sets
            // hold 6, 6 and 2 keys and are saved with indexes 1, 2 and 3, all in column 1.
            for(int i = 0; i < selection.size(); i++) {
                // add item to temp list
                tmp.add(selection.get(i));

                // if temp list contains 6 items or last item => save to prefs
                if(tmp.size() == 6 || selection.size() == i + 1) {
                    // A set is written when it reaches six keys or when the last key has been
                    // added, so the final short set is never lost; a new list is started after
                    // each write.
                    Row2Helper.SaveSelectedExtraSensors(tmp, 1, index, this.getApplicationContext());

                    // increase index
                    index++;
                    // create new temp list
                    tmp = new ArrayList<>();
                }
            }
        }
    }

    /**
     * Hides both the status bar and the navigation bar and keeps the layout stable under them; the
     * sticky immersive flag lets a swipe show the bars for a moment before they hide again.
     */
    private void doFullScreen() {
        // Hide navigation bar
        View decorView = getWindow().getDecorView();
        // Visibility flags
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // keep hidden with gesture
        // The flags apply to the window's decor view and replace any system UI flags set before.
        decorView.setSystemUiVisibility(uiOptions);

    }
}
