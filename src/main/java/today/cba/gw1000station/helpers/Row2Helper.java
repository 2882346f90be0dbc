/*
 * Builds the extra columns of the dashboard's second grid row at runtime and stores the sensor
 * selections they show. Each of the two extra columns can have several sensor sets, kept as JSON
 * string lists under their own keys in a private "SharedPrefs" file. ToggleExtraColumn reads those
 * keys and builds one view block per set through LinkAndCreateExtraColumnSet. It stacks the blocks
 * hidden in a single column and shows the first. While building, each value TextView and trend
 * arrow gets a generated id that is registered with the activity's tendency helper, with api color
 * links and with ViewHelper.idsColors, so later data updates can find those views. Tapping a set
 * header restarts the activity's sensor-cycling timer and calls ViewHelper.SwitchExtraColumns,
 * which works from the id lists kept here.
 */
package today.cba.gw1000station.helpers;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.models.ColorDashLinkType;
import today.cba.gw1000station.models.WebViewInfo;

public class Row2Helper {
    MainActivity activity;
    Context ctx;
    /**
     * Grid that receives the extra columns; looked up once in the constructor.
     */
    private GridLayout row2;
    /**
     * Layout code such as "2g1x" or "3g"; it drives both GetColumnWeight and ZeroMargin.
     */
    public String row2LayoutSetting;

    public String graphicsBox1Type;
    public String graphicsBox2Type;
    /**
     * View ids of the set blocks built for column 1, in build order. ToggleExtraColumn appends to
     * this list and never clears it. Entry 0 is the set shown first.
     */
    public List<Integer> extraColumn1SetIds = new ArrayList<>();
    public List<Integer> extraColumn2SetIds = new ArrayList<>();

    /**
     * Shared by all static methods and reassigned on each call to the private "SharedPrefs" file.
     * That file is separate from the default preferences used for colors and layout options.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that holds the sensor-set and web-URL lists.
     */
    private static final String PREFS_TAG = "SharedPrefs";
    /**
     * Key for the JSON list of WebViewInfo for graphics box 1; BOX2_TAG is the key for box 2.
     */
    private static final String BOX1_TAG = "GraphicsBox1SensorsList";
    private static final String BOX2_TAG = "GraphicsBox2SensorsList";
    /**
     * Key of a column's first sensor set. Further sets use this key with "Set" and a number
     * appended, as built in SaveSelectedExtraSensors.
     */
    private static final String EXTRA1_SENSOR_TAG = "Extra1SensorsList";
    private static final String EXTRA2_SENSOR_TAG = "Extra2SensorsList";

    private static final String EXTRA1_SENSOR_TAG_SET2 = "Extra1SensorsListSet2";
    private static final String EXTRA1_SENSOR_TAG_SET3 = "Extra1SensorsListSet3";
    private static final String EXTRA2_SENSOR_TAG_SET2 = "Extra2SensorsListSet2";
    private static final String EXTRA2_SENSOR_TAG_SET3 = "Extra2SensorsListSet3";

    /**
     * Must run after the activity's layout is inflated, because findViewById returns null until
     * R.id.row2Grid exists. The graphics box types come from default preferences and fall back to
     * "graph".
     */
    public Row2Helper(MainActivity activity, Context ctx, String row2LayoutSetting) {
        this.activity = activity;
        this.ctx = ctx;

        row2 = activity.findViewById(R.id.row2Grid);

        this.row2LayoutSetting = row2LayoutSetting;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        graphicsBox1Type = prefs.getString("layout_graph1_type", "graph");
        graphicsBox2Type = prefs.getString("layout_graph2_type", "graph");
    }

    /**
     * Starts at 30. Only the "wind" literal, compared with == and so matched by reference, gets a
     * weight that depends on the layout code. For example, "2g1x" gives 45, "1g2x" and "2g" give
     * 60, "3g" gives 40, and "1g1x" or any unknown code gives 90.
     */
    public float GetColumnWeight(String columnName) {
        float columnWeight = 30f;

            if (columnName == "wind") {
                switch (row2LayoutSetting) {
                    case "2g2x": columnWeight = 30f;break;
                    case "2g1x": columnWeight = 45f;break;
                    case "1g2x":
                    case "2g": columnWeight = 60f;break;
                    case "3g": columnWeight = 40f;break;
                    case "1g1x":
                    default: columnWeight = 90f;break;
                }
            }
        return columnWeight;
    }

    /**
     * Reports whether the named column is the rightmost one in the current layout, so that it can
     * drop its right margin. For example, in "2g1x" only "extra1" returns true, and in "2g2x" only
     * "extra2" does. "1g" returns true for every name, and unknown codes return false.
     */
    public boolean ZeroMargin(String columnName) {
        switch (row2LayoutSetting) {

            case "1g": return true;

            case "2g": return columnName.equals("graph2");
            case "2g1x":
            case "1g1x": return columnName.equals("extra1");

            case "3g": return columnName.equals("graph3");

            case "1g2x":
            case "2g2x": return columnName.equals("extra2");

            default: return false;
        }
    }

    /**
     * Any col other than 1 goes to the column-2 list.
     */
    private void StoreColumnSetId(int col, int id) {
        if (col == 1) {
            extraColumn1SetIds.add(id);
        } else {
            extraColumn2SetIds.add(id);
        }
    }

    // Toggle Row2 extra columns
    public void ToggleExtraColumn(float columnWeight, final int col) {
        // Colors come from the default preferences, while the set keys come from the private
        // "SharedPrefs" file.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // The returned list is never null, since GetSensorSetKeysForColumn always creates one.
        // When a column has no stored sets, nothing is added to the grid.
        List<String> selectedSensorSets = GetSensorSetKeysForColumn(col, ctx);
        if (selectedSensorSets != null && selectedSensorSets.size() != 0) {

            // Getting theme colors
            Resources res = ctx.getResources();
            // Color.parseColor below throws IllegalArgumentException if any of these stored
            // strings is not a valid color.
            String gridColor = prefs.getString("gridBgColor", CommonHelper.defaultColors().get("gridbg"));
            String txtColor = prefs.getString("extra1TxtColor", CommonHelper.defaultColors().get("txt"));
            String boxColor = prefs.getString("extra1BoxColor", CommonHelper.defaultColors().get("bg"));
            String headerColor = prefs.getString("extra1HeaderColor", CommonHelper.defaultColors().get("txt"));
            // Column 1 keeps the extra1 colors; any higher col swaps in the extra2 text, box and
            // header colors. The grid color is the same for both.
            if (col > 1) {
                txtColor = prefs.getString("extra2TxtColor", CommonHelper.defaultColors().get("txt"));
                boxColor = prefs.getString("extra2BoxColor", CommonHelper.defaultColors().get("bg"));
                headerColor = prefs.getString("extra2HeaderColor", CommonHelper.defaultColors().get("txt"));
            }

            // Outer relative layout that lets us overlap extra column sets
            final RelativeLayout rootLayout = new RelativeLayout(ctx);
            GridLayout.LayoutParams llRootParams = new GridLayout.LayoutParams();
            // The column index is the grid's current child count, so the new column lands after
            // whatever was added before. The order of calls therefore fixes the left-to-right
            // order. Width and height of 0, combined with the spec weights, let the grid share out
            // the space.
            llRootParams.columnSpec = GridLayout.spec(row2.getChildCount(), columnWeight);
            llRootParams.rowSpec = GridLayout.spec(0, 8f);
            llRootParams.height = 0;
            llRootParams.width = 0;


            // No margin for last column
            String colType = "extra2";
            if (col <= 1) { colType = "extra1";}
            // Every column gets a bottom border gap. The right gap is dropped only for the last
            // column of the layout, so no border shows at the grid edge.
            int mDpAsPixels = Math.round((res.getDimension(R.dimen.grid_border)));
            if (ZeroMargin(colType)) {
                mDpAsPixels = 0;
            }
            llRootParams.setMargins(0, 0, mDpAsPixels, Math.round((res.getDimension(R.dimen.grid_border))));
            // Extra column layout
            final LinearLayout columnLayout = new LinearLayout(ctx);
            // Animates the set blocks when their visibility changes, for example when
            // SwitchExtraColumns swaps the shown set.
            columnLayout.setLayoutTransition(new LayoutTransition());

            columnLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams clParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            columnLayout.setBackgroundColor(Color.parseColor(boxColor));

            // container as 2nd layer
            rootLayout.addView(columnLayout, clParams);

            // The stored keys come back in no fixed order, so they are sorted. String order puts
            // the base key "Extra1SensorsList" before "Extra1SensorsListSet2", and puts Set10
            // before Set2.
            List<String> allKeys = GetSensorSetKeysForColumn(col, ctx);
            Collections.sort(allKeys);

            for (int a = 0;a < allKeys.size();a++) {
                String currentKey = allKeys.get(a);
                // Returns null when the key holds an empty string. In that case the builder
                // returns null and the set is skipped.
                List<String> selectedExtraSensors = LoadSelectedExtraSensors(currentKey, ctx);

                // Build the set
                LinearLayout setLayout = LinkAndCreateExtraColumnSet(selectedExtraSensors, prefs, txtColor, headerColor, gridColor, res, col, a);
                if (setLayout != null) {
                    // Every set starts hidden. GONE sets take no room in the vertical column, so
                    // only the one made visible occupies the space.
                    setLayout.setVisibility(View.GONE);
                    // Ids are recorded in build order, which is the sorted key order.
                    // SwitchExtraColumns depends on these lists.
                    StoreColumnSetId(col, setLayout.getId());
                    columnLayout.addView(setLayout);
                }

            }

            // Always show 1st set
            if (col == 1) {
                if (extraColumn1SetIds.size() > 0) {
                    // Only entry 0 of the list is made visible. Because the lists are never
                    // cleared, this is the first set ever recorded for the column.
                    View v = columnLayout.findViewById(extraColumn1SetIds.get(0));
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                if (extraColumn2SetIds.size() > 0) {
                    View v = columnLayout.findViewById(extraColumn2SetIds.get(0));
                    v.setVisibility(View.VISIBLE);
                }
            }

            row2.addView(rootLayout, llRootParams);
            // Forces the grid to measure and draw again with the new child.
            row2.invalidate();
            row2.requestLayout();
        }
    }

    /**
     * Builds one hidden-ready block for a set: for each sensor, a clickable name header, then a
     * row of value views whose kind depends on the sensor key prefix, with separators between
     * sensors. It returns null for a null or empty list.
     */
    private LinearLayout LinkAndCreateExtraColumnSet(List<String> selectedExtraSensors, SharedPreferences prefs, String txtColor, String headerColor, String gridColor, Resources res, int col, int setNumber) {
        if (selectedExtraSensors != null && selectedExtraSensors.size() != 0) {

            final String[] row2ExtrasEntries = ctx.getResources().getStringArray(R.array.layout_row2_extras_entries);
            final String[] row2ExtrasValues = ctx.getResources().getStringArray(R.array.layout_row2_extras_values);

            // root layout
            LinearLayout setLayout = new LinearLayout(ctx);
            // A generated id, so that ToggleExtraColumn and SwitchExtraColumns can find this block
            // by id later.
            setLayout.setId(ViewCompat.generateViewId());
            setLayout.setOrientation(LinearLayout.VERTICAL);
            setLayout.setPadding((int) ctx.getResources().getDimension(R.dimen.extracolumn_sidepadding), 0, (int)ctx.getResources().getDimension(R.dimen.extracolumn_sidepadding), 0);

            for (int i = 0;i < selectedExtraSensors.size();i++) {
                String nameFromLabel = CommonHelper.getKeyFromArray(row2ExtrasEntries, row2ExtrasValues, selectedExtraSensors.get(i));

                // A user-set name stored under the sensor key plus "_name" takes precedence over
                // the label looked up from the string arrays.
                String sensorName = prefs.getString(selectedExtraSensors.get(i) + "_name", nameFromLabel);

                LinearLayout linkedLL = new LinearLayout(ctx);
                linkedLL.setOrientation(LinearLayout.HORIZONTAL);
                linkedLL.setPadding(0, (int)ctx.getResources().getDimension(R.dimen.padding_extra_before_after_seperator), 0,0);

                ConstraintLayout.LayoutParams linkedLLParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linkedLLParams.topToTop = setLayout.getId();
                linkedLLParams.bottomToBottom = setLayout.getId();
                linkedLLParams.leftToLeft = setLayout.getId();
                linkedLLParams.rightToRight = setLayout.getId();

                // Sensor name box
                TextView headerText = new TextView(ctx);
                headerText.setText(sensorName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    headerText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                } else {
                    headerText.setGravity(Gravity.CENTER);
                }

                headerText.setTextColor(Color.parseColor(headerColor));
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_title));
                headerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset swapper timer
                        int delay = Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8")) * 1000;
                        // Removing the pending swapper first leaves exactly one scheduled run, so
                        // a tap restarts the full cycle delay instead of adding a second timer.
                        activity.ShownSensorsHandler.removeCallbacks(activity.sensorSwapper);

                        activity.ShownSensorsHandler.postDelayed(activity.sensorSwapper, delay);

                        ViewHelper.SwitchExtraColumns(Row2Helper.this, activity);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The negative top and bottom margins pull the header text tighter against its
                // neighbours.
                params.setMargins(0, -2, 0, -3);
                linkedLL.addView(headerText, params);

                // Actual extra column layout
                if (selectedExtraSensors.get(i).startsWith("extra") || selectedExtraSensors.get(i).startsWith("co2")) {
                    // Get 1st ai col
                    String firstId = selectedExtraSensors.get(i) + "_temp";
                    final int realSensorName1TxtBox = ViewCompat.generateViewId();
                    final int realSensorLabel1TxtBox = ViewCompat.generateViewId();
                    final int sensor1ArrowId = ViewCompat.generateViewId();

                    // Get 2nd ai col
                    String secondId = selectedExtraSensors.get(i) + "_humidity";
                    final int realSensorName2TxtBox = ViewCompat.generateViewId();
                    final int realSensorLabel2TxtBox = ViewCompat.generateViewId();
                    final int sensor2ArrowId = ViewCompat.generateViewId();

                    // Store tendency arrow ids
                    activity.tendencyHelper.sensorIds.put(firstId, sensor1ArrowId);
                    activity.tendencyHelper.sensorIds.put(secondId, sensor2ArrowId);

                    // Register textviews for dynamic coloring
                    Map<String, LinkedHashMap<String, ColorDashLinkType>> colorLinkList = new HashMap<String, LinkedHashMap<String, ColorDashLinkType>>();

                    colorLinkList.put(firstId, new LinkedHashMap<String, ColorDashLinkType>() {
                        {
                            put(String.valueOf(realSensorName1TxtBox), ColorDashLinkType.TextView);
                            put(String.valueOf(realSensorLabel1TxtBox), ColorDashLinkType.TextView);
                        }
                    });

                    colorLinkList.put(secondId, new LinkedHashMap<String, ColorDashLinkType>() {
                        {
                            put(String.valueOf(realSensorName2TxtBox), ColorDashLinkType.TextView);
                            put(String.valueOf(realSensorLabel2TxtBox), ColorDashLinkType.TextView);
                        }
                    });
                    activity.api.updateColorDashLink(colorLinkList);

                    // Records the theme text color for each id as the base color of that view.
                    ViewHelper.idsColors.put(String.valueOf(realSensorName1TxtBox), txtColor);
                    ViewHelper.idsColors.put(String.valueOf(realSensorLabel1TxtBox), txtColor);
                    ViewHelper.idsColors.put(String.valueOf(realSensorName2TxtBox), txtColor);
                    ViewHelper.idsColors.put(String.valueOf(realSensorLabel2TxtBox), txtColor);

                    LinearLayout columnLL = new LinearLayout(ctx);
                    columnLL.setOrientation(LinearLayout.HORIZONTAL);
                    // The row is split 2 + 1 + 1 + 2 = 6: the first value with its arrow, the two
                    // short labels, then the second value with its arrow.
                    columnLL.setWeightSum(6f);
                    columnLL.setPadding(0, 0, 0, (int)ctx.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                    ConstraintLayout.LayoutParams columnLLParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    columnLLParams.topToTop = setLayout.getId();
                    columnLLParams.bottomToBottom = setLayout.getId();
                    columnLLParams.leftToLeft = setLayout.getId();
                    columnLLParams.rightToRight = setLayout.getId();

                    //------
                    // 1st Col. float left
                    //------
                    LinearLayout arrowLayout1 = new LinearLayout(ctx);
                    arrowLayout1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    arrowLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams arrowLayout1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    arrowLayout1Params.weight = 2f;

                    TextView sensorName1TxtBox = new TextView(ctx);

                    sensorName1TxtBox.setId(realSensorName1TxtBox);
                    LinearLayout.LayoutParams sensorName1TxtBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Shows the placeholder until the first reading fills this view by its
                    // registered id.
                    sensorName1TxtBox.setText(ctx.getResources().getString(R.string.no_value_placeholder));
                    sensorName1TxtBox.setTextColor(Color.parseColor(txtColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        sensorName1TxtBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    sensorName1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_value));

                    // draw arrow that show sensor value trend
                    ImageView sensor1Arrow = new ImageView(ctx);
                    sensor1Arrow.setPadding(3,0,0,0);
                    sensor1Arrow.setColorFilter(Color.parseColor(txtColor));
                    sensor1Arrow.setId(sensor1ArrowId);

                    LinearLayout.LayoutParams sensor1ArrowParams = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.tendency_arrow_size), (int)res.getDimension(R.dimen.tendency_arrow_size));
                    sensor1ArrowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

                    arrowLayout1.addView(sensorName1TxtBox, sensorName1TxtBoxParams);
                    arrowLayout1.addView(sensor1Arrow, sensor1ArrowParams);

                    //------
                    // Desc. center pushes to left (Temp:)
                    //------
                    TextView sensorLabel1TxtBox = new TextView(ctx);
                    LinearLayout.LayoutParams sensorLabel1TxtBoxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    sensorLabel1TxtBoxParams.weight = 1f;

                    sensorLabel1TxtBox.setText(ctx.getResources().getString(R.string.temperature_shorthand));
                    sensorLabel1TxtBox.setId(realSensorLabel1TxtBox);
                    sensorLabel1TxtBox.setTextColor(Color.parseColor(txtColor));
                    sensorLabel1TxtBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    sensorLabel1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_header));

                    //------
                    // Desc. center pushes to right (Humidity:)
                    //------
                    TextView sensorLabel2TxtBox = new TextView(ctx);
                    LinearLayout.LayoutParams sensorLabel2TxtBoxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    sensorLabel2TxtBoxParams.weight = 1f;

                    sensorLabel2TxtBox.setText(ctx.getResources().getString(R.string.humidity_shorthand));
                    sensorLabel2TxtBox.setId(realSensorLabel2TxtBox);
                    sensorLabel2TxtBox.setTextColor(Color.parseColor(txtColor));
                    // This label aligns to the end, so the two labels sit toward the middle from
                    // opposite sides.
                    sensorLabel2TxtBox.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    sensorLabel2TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_header));

                    //------
                    // 2nd Col. float right
                    //------
                    LinearLayout arrowLayout2 = new LinearLayout(ctx);
                    arrowLayout2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    arrowLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams arrowLayout2Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    arrowLayout2Params.weight = 2f;

                    TextView sensorName2TxtBox = new TextView(ctx);

                    sensorName2TxtBox.setId(realSensorName2TxtBox);
                    LinearLayout.LayoutParams sensorName2TxtBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sensorName2TxtBox.setText(ctx.getResources().getString(R.string.no_value_placeholder));
                    sensorName2TxtBox.setTextColor(Color.parseColor(txtColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        sensorName2TxtBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    sensorName2TxtBox.setGravity(Gravity.CENTER);
                    sensorName2TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_value));

                    // draw arrow that show sensor value trend
                    ImageView sensor2Arrow = new ImageView(ctx);
                    sensor2Arrow.setPadding(3,0,0,0);
                    sensor2Arrow.setColorFilter(Color.parseColor(txtColor));
                    sensor2Arrow.setId(sensor2ArrowId);

                    LinearLayout.LayoutParams sensor2ArrowParams = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.tendency_arrow_size), (int)res.getDimension(R.dimen.tendency_arrow_size));
                    sensor2ArrowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

                    arrowLayout2.addView(sensorName2TxtBox, sensorName2TxtBoxParams);
                    arrowLayout2.addView(sensor2Arrow, sensor2ArrowParams);

                    // add value layouts
                    columnLL.addView(arrowLayout1, arrowLayout1Params);
                    columnLL.addView(sensorLabel1TxtBox, sensorLabel1TxtBoxParams);
                    columnLL.addView(sensorLabel2TxtBox, sensorLabel2TxtBoxParams);
                    columnLL.addView(arrowLayout2, arrowLayout2Params);

                    setLayout.addView(linkedLL);
                    setLayout.addView(columnLL);
                } else if (selectedExtraSensors.get(i).startsWith("wn34_ch")) {

                    // Temp column
                    String firstId = selectedExtraSensors.get(i) + "_temp";
                    final int realSensorName1TxtBox = ViewCompat.generateViewId();
                    final int realSensorLabel1TxtBox = ViewCompat.generateViewId();
                    final int sensor1ArrowId = ViewCompat.generateViewId();

                    // Store tendency arrow ids
                    activity.tendencyHelper.sensorIds.put(firstId, sensor1ArrowId);

                    // Register textview for dynamic coloring
                    Map<String, LinkedHashMap<String, ColorDashLinkType>> colorLinkList = new HashMap<String, LinkedHashMap<String, ColorDashLinkType>>();

                    colorLinkList.put(firstId, new LinkedHashMap<String, ColorDashLinkType>() {
                        {
                            put(String.valueOf(realSensorName1TxtBox), ColorDashLinkType.TextView);
                            put(String.valueOf(realSensorLabel1TxtBox), ColorDashLinkType.TextView);
                        }
                    });

                    activity.api.updateColorDashLink(colorLinkList);

                    ViewHelper.idsColors.put(String.valueOf(realSensorName1TxtBox), txtColor);
                    ViewHelper.idsColors.put(String.valueOf(realSensorLabel1TxtBox), txtColor);

                    // No weight sum is set, so the children's weights add up to 1 + 2 = 3. The
                    // label takes one third of the width and the value block takes two thirds.
                    LinearLayout columnLL = new LinearLayout(ctx);
                    columnLL.setPadding(0, 0, 0, (int)ctx.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                    columnLL.setOrientation(LinearLayout.HORIZONTAL);

                    ConstraintLayout.LayoutParams columnLLParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    columnLLParams.topToTop = setLayout.getId();
                    columnLLParams.bottomToBottom = setLayout.getId();
                    columnLLParams.leftToLeft = setLayout.getId();
                    columnLLParams.rightToRight = setLayout.getId();

                    //------
                    // 1st Col. Temp Value
                    //------
                    LinearLayout arrowLayout1 = new LinearLayout(ctx);
                    arrowLayout1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    arrowLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams arrowLayout1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    arrowLayout1Params.weight = 2f;

                    TextView sensorName1TxtBox = new TextView(ctx);

                    sensorName1TxtBox.setId(realSensorName1TxtBox);
                    LinearLayout.LayoutParams sensorName1TxtBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sensorName1TxtBox.setText(ctx.getResources().getString(R.string.no_value_placeholder));
                    sensorName1TxtBox.setTextColor(Color.parseColor(txtColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        sensorName1TxtBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    sensorName1TxtBox.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    sensorName1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_value));

                    // draw arrow that show sensor value trend
                    ImageView sensor1Arrow = new ImageView(ctx);
                    sensor1Arrow.setPadding(3,0,0,0);
                    sensor1Arrow.setColorFilter(Color.parseColor(txtColor));
                    sensor1Arrow.setId(sensor1ArrowId);

                    LinearLayout.LayoutParams sensor1ArrowParams = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.tendency_arrow_size), (int)res.getDimension(R.dimen.tendency_arrow_size));
                    sensor1ArrowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

                    arrowLayout1.addView(sensorName1TxtBox, sensorName1TxtBoxParams);
                    arrowLayout1.addView(sensor1Arrow, sensor1ArrowParams);

                    //------
                    // Temp label (Temp:)
                    //------
                    TextView sensorLabel1TxtBox = new TextView(ctx);
                    LinearLayout.LayoutParams sensorLabel1TxtBoxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    sensorLabel1TxtBoxParams.weight = 1f;

                    sensorLabel1TxtBox.setText(ctx.getResources().getString(R.string.temperature));
                    sensorLabel1TxtBox.setId(realSensorLabel1TxtBox);
                    sensorLabel1TxtBox.setTextColor(Color.parseColor(txtColor));
                    sensorLabel1TxtBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    sensorLabel1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_header));

                    // add value layouts
                    columnLL.addView(sensorLabel1TxtBox, sensorLabel1TxtBoxParams);
                    columnLL.addView(arrowLayout1, arrowLayout1Params);

                    setLayout.addView(linkedLL);
                    setLayout.addView(columnLL);

                } else if (selectedExtraSensors.get(i).startsWith("soil") || selectedExtraSensors.get(i).startsWith("wn35_ch")) {

                    // Soil Humidity column
                    String moistureId = selectedExtraSensors.get(i) + "_humidity";
                    final int realSensorNameTxtBox = ViewCompat.generateViewId();
                    final int realSensorLabelTxtBox = ViewCompat.generateViewId();
                    final int realSensorArrowLayout = ViewCompat.generateViewId();

                    // Store tendency arrow ids
                    activity.tendencyHelper.sensorIds.put(moistureId, realSensorArrowLayout);

                    // Register textview for dynamic coloring
                    Map<String, LinkedHashMap<String, ColorDashLinkType>> colorLinkList = new HashMap<String, LinkedHashMap<String, ColorDashLinkType>>();

                    colorLinkList.put(moistureId, new LinkedHashMap<String, ColorDashLinkType>() {
                        {
                            put(String.valueOf(realSensorNameTxtBox), ColorDashLinkType.TextView);
                            put(String.valueOf(realSensorLabelTxtBox), ColorDashLinkType.TextView);
                        }
                    });

                    activity.api.updateColorDashLink(colorLinkList);

                    ViewHelper.idsColors.put(String.valueOf(realSensorNameTxtBox), txtColor);
                    ViewHelper.idsColors.put(String.valueOf(realSensorLabelTxtBox), txtColor);

                    LinearLayout columnLL = new LinearLayout(ctx);
                    columnLL.setPadding(0, 0, 0, (int)ctx.getResources().getDimension(R.dimen.padding_extra_before_after_seperator));
                    columnLL.setOrientation(LinearLayout.HORIZONTAL);

                    ConstraintLayout.LayoutParams columnLLParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    columnLLParams.topToTop = setLayout.getId();
                    columnLLParams.bottomToBottom = setLayout.getId();
                    columnLLParams.leftToLeft = setLayout.getId();
                    columnLLParams.rightToRight = setLayout.getId();

                    //------
                    // 1st Col. Soil humidity value
                    //------
                    LinearLayout arrowLayout1 = new LinearLayout(ctx);
                    arrowLayout1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    arrowLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams arrowLayout1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    arrowLayout1Params.weight = 2f;

                    TextView sensorName1TxtBox = new TextView(ctx);

                    sensorName1TxtBox.setId(realSensorNameTxtBox);
                    LinearLayout.LayoutParams sensorName1TxtBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sensorName1TxtBox.setText(ctx.getResources().getString(R.string.no_value_placeholder));
                    sensorName1TxtBox.setTextColor(Color.parseColor(txtColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        sensorName1TxtBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    sensorName1TxtBox.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    sensorName1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_value));

                    // draw arrow that show moisture trend
                    ImageView sensor1Arrow = new ImageView(ctx);
                    sensor1Arrow.setPadding(3,0,0,0);
                    sensor1Arrow.setColorFilter(Color.parseColor(txtColor));
                    sensor1Arrow.setId(realSensorArrowLayout);

                    LinearLayout.LayoutParams sensor1ArrowParams = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.tendency_arrow_size), (int)res.getDimension(R.dimen.tendency_arrow_size));
                    sensor1ArrowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

                    arrowLayout1.addView(sensorName1TxtBox, sensorName1TxtBoxParams);
                    arrowLayout1.addView(sensor1Arrow, sensor1ArrowParams);

                    //------
                    // Value label (Moisture:)
                    //------
                    TextView sensorLabel1TxtBox = new TextView(ctx);
                    LinearLayout.LayoutParams sensorLabel1TxtBoxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    sensorLabel1TxtBoxParams.weight = 1f;

                    sensorLabel1TxtBox.setText(ctx.getResources().getString(R.string.moisture));
                    sensorLabel1TxtBox.setId(realSensorLabelTxtBox);
                    sensorLabel1TxtBox.setTextColor(Color.parseColor(txtColor));
                    sensorLabel1TxtBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    sensorLabel1TxtBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_xtra_sensor_header));

                    // add value layouts
                    columnLL.addView(sensorLabel1TxtBox, sensorLabel1TxtBoxParams);
                    columnLL.addView(arrowLayout1, arrowLayout1Params);

                    setLayout.addView(linkedLL);
                    setLayout.addView(columnLL);
                } else if (selectedExtraSensors.get(i).startsWith("lightning")) {

                }
                // Separator between sensors, not after the last one
                if (i + 1 < selectedExtraSensors.size()) {
                    View seperatorView = new View(ctx);
                    seperatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(ctx.getResources().getDimension(R.dimen.seperator_thickness))));
                    seperatorView.setBackgroundColor(Color.parseColor(gridColor));
                    setLayout.addView(seperatorView);
                }
            }
            return setLayout;
        }
        return null;
    }

    public static void DeleteSensorSet(String setName, Context ctx) {
        // Removes one set key from the private file. apply() writes to disk asynchronously, unlike
        // the commit() calls in the save methods.
        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);

        sharedPreferences.edit().remove(setName).apply();
    }

    /**
     * Scans every key in the private file for one column. The base key counts as set 1, and a key
     * with the "Set" prefix counts as the number after the prefix. For example, with
     * Extra1SensorsList and Extra1SensorsListSet3 stored, col 1 returns 3. It returns 0 when the
     * column has no sets.
     */
    public static int GetHighestSensorSetNumber(int col, Context ctx) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        Map<String, ?> sharedPrefs = sharedPreferences.getAll();

        int setNumber = 0;
        String firstSetName = "Extra" + col + "SensorsList";
        String setQuery = "Extra" + col + "SensorsListSet";

        for(Map.Entry<String, ?> prefSet : sharedPrefs.entrySet()){
            // The setNumber == 0 check means the base key only raises the result from 0 to 1. It
            // never lowers a higher number found earlier in the unordered map.
            if (prefSet.getKey().equals(firstSetName) && setNumber == 0) {
                setNumber = 1;
                continue;
            }
            if (prefSet.getKey().startsWith(setQuery)) {
                // A suffix that is not an integer, including an empty one, makes Integer.valueOf
                // throw NumberFormatException.
                String substring = prefSet.getKey().substring(setQuery.length());
                if (Integer.valueOf(substring) > setNumber) {
                    setNumber = Integer.valueOf(substring);
                }
            }
        }
        return setNumber;
    }

    /**
     * Returns every key for the column: the base key plus any key starting with the "Set" prefix,
     * in the map's unspecified order. The base key does not start with that prefix, so it is
     * matched separately. The result is a new list that is empty when nothing matches.
     */
    public static List<String> GetSensorSetKeysForColumn(int col, Context ctx) {

        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        Map<String, ?> sharedPrefs = sharedPreferences.getAll();

        String firstSetName = "Extra" + col + "SensorsList";
        String setQuery = "Extra" + col + "SensorsListSet";

        List<String> setNames = new ArrayList<>();
        for(Map.Entry<String, ?> prefSet : sharedPrefs.entrySet()) {
            if(prefSet.getKey().equals(firstSetName) || prefSet.getKey().startsWith(setQuery)) {
                setNames.add(prefSet.getKey());
            }
        }

        return setNames;
    }

    /**
     * Reads one set key and turns its JSON back into a string list. A missing key gives "" and
     * Gson returns null for empty input, so callers must handle null.
     */
    public static List<String> LoadSelectedExtraSensors(String sensorSetList, Context ctx) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        String serializedObject = "";
        serializedObject = sharedPreferences.getString(sensorSetList, "");

        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();

        return gson.fromJson(serializedObject, type);
    }

    /**
     * Stores the list as JSON under the exact key given. commit() writes synchronously before
     * returning.
     */
    public static void SaveSelectedExtraSensors(List<String> sensors, String sensorSetName, Context ctx) {

        Gson gson = new Gson();

        String json = gson.toJson(sensors);

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(sensorSetName, json);
        editor.commit();
    }

    // Extra Column sensors
    public static void SaveSelectedExtraSensors(List<String> sensors, int col, int setNumber, Context ctx) {

        Gson gson = new Gson();

        String json = gson.toJson(sensors);
        String key;

        if (col == 1) {
            key = setNumber == 1 ? EXTRA1_SENSOR_TAG : "Extra1SensorsListSet" + setNumber;
        } else {
            key = setNumber == 1 ? EXTRA2_SENSOR_TAG : "Extra2SensorsListSet" + setNumber;
        }

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Column 1 reads BOX1_TAG and any other value reads BOX2_TAG. It returns null when nothing is
     * stored.
     */
    public static List<WebViewInfo> LoadSelectedWebUrls(int col, Context ctx) {

        sharedPreferences = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        String serializedObject = "";
        String key = BOX1_TAG;
        if (col != 1) {
            key = BOX2_TAG;
        }
        serializedObject = sharedPreferences.getString(key, "");

        // Only WebViewInfo fields marked with @Expose are read. This matches the writer in
        // SaveSelectedWebUrls, so both sides see the same fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Type type = new TypeToken<List<WebViewInfo>>() {}.getType();

        return gson.fromJson(serializedObject, type);
    }

    /**
     * Uses the same Expose-only Gson and the same column-to-key rule as LoadSelectedWebUrls, so a
     * list saved here loads back with the same fields.
     */
    public static void SaveSelectedWebUrls(List<WebViewInfo> urls, int col, Context ctx) {

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(urls);

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String key = BOX1_TAG;
        if (col != 1) {
            key = BOX2_TAG;
        }

        editor.putString(key, json);
        editor.commit();
    }
}
