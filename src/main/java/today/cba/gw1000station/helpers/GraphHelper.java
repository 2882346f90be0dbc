/*
 * Builds and fills the line graphs shown in the second layout row of the main screen.
 * GenerateGraph appends a grid cell that holds a title, an empty graph container and a "loading"
 * label, then starts a worker thread. The worker reads past sensor values from SQLite through
 * generateInitialData and posts them back to the UI thread. There PopulateGraph builds the
 * GraphView, applies colours, labels and Y limits from the preferences, and removes the loading
 * label. A boolean graph2 chooses which set of fields (graph1/line1 or graph2/line2) each step
 * reads and writes, so the two graphs share code but not state.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.PreferenceManager;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.models.API_Update;

public class GraphHelper {
    private MainActivity activity;
    /**
     * Created without a Looper argument, so it binds to the looper of whichever thread constructs
     * this GraphHelper.
     */
    public Handler GraphHandler = new Handler();
    private Context ctx;
    /**
     * These series and graph fields stay null until PopulateGraph has finished for the matching
     * graph; GenerateGraph replaces them on every rebuild.
     */
    public LineGraphSeries<DataPoint> line1;
    public LineGraphSeries<DataPoint> line2;
    public GraphView graph1;
    public GraphView graph2;
    private Thread SQLGraphThread1;
    private Thread SQLGraphThread2;
    private API_Update update;
    private GridLayout row2;
    SharedPreferences prefs;
    /**
     * Set true when the worker thread starts and false only at the end of PopulateGraph. If the
     * worker throws, the flag stays true and the loading label stays on screen.
     */
    public boolean isLoading1;
    public boolean isLoading2;
    /**
     * GenerateGraph creates these views fresh on each call; PopulateGraph adds into graphContainer
     * and removes loadingTxt from constraintLayout, so it depends on GenerateGraph having run
     * first for the same graph.
     */
    TextView loadingTxt1;
    TextView loadingTxt2;
    ConstraintLayout graphContainer1;
    ConstraintLayout graphContainer2;
    ConstraintLayout constraintLayout1;
    ConstraintLayout constraintLayout2;
    private Row2Helper row2Helper;

    /**
     * Written only when the matching lock preference is on. Each holds the bound that was actually
     * applied, which is the data extreme merged with the configured limit.
     */
    public double Graph1MinY;
    public double Graph1MaxY;
    public double Graph2MinY;
    public double Graph2MaxY;

    /**
     * Looks up row2Grid in the activity, so the activity layout must already be inflated.
     * Row2Helper gets the row-2 layout setting (default "1g1x"), which later chooses the text size
     * and the label count.
     */
    public GraphHelper(Context context, MainActivity activity, API_Update update) {
        this.ctx = context;
        this.activity = activity;
        this.update = update;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        row2 = this.activity.findViewById(R.id.row2Grid);
        row2Helper = new Row2Helper(activity, ctx, prefs.getString("layout_row2_layout", "1g1x"));
    }

    /**
     * Only builds the thread; GenerateGraph starts it. Preference reads and the SQLite query run
     * off the UI thread, and the view work is posted back with runOnUiThread. Any exception is
     * printed and the graph is never filled. One example is a non-numeric time selector that makes
     * parseInt throw.
     */
    private void CreateSQLThread1() {
        SQLGraphThread1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isLoading1 = true;
                    final Resources res = ctx.getResources();
                    String graph1_selector = prefs.getString("layout_row2_graph1_selector", "gust_wind");
                    String graphColor = prefs.getString("graphGridColor", CommonHelper.defaultColors().get("txtDark"));
                    String graphTxtColor = prefs.getString("graphTxtLineColor", CommonHelper.defaultColors().get("txt"));
                    String graphTimeSelector = prefs.getString("layout_graph1_time", "3600");
                    // The friendly name of the time span is shown in brackets in the X-axis title.
                    // It is empty when the stored value is not in the timespan values array.
                    String timeFriendly = getTimeEntryName(graphTimeSelector);
                    final String finalTimeFriendly;
                    if (!timeFriendly.isEmpty())
                        finalTimeFriendly = "(" + timeFriendly + ")";
                    else
                        finalTimeFriendly = "";

                    final String finalGraphColor = graphColor;
                    final String finalGraphTxtColor = graphTxtColor;

                    // The span is in seconds. For example, the default "3600" covers the last
                    // hour.
                    int time_selector = Integer.parseInt(graphTimeSelector);
                    // The unit string becomes the vertical axis title.
                    String unit = activity.unit.getUnitBasedOnSensor(graph1_selector);
                    final DataPoint[] initialData = generateInitialData(time_selector, graph1_selector);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PopulateGraph(initialData, finalTimeFriendly, res, unit, finalGraphTxtColor, finalGraphColor, false);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("Error in CreateSQLThread1 : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as CreateSQLThread1, but the colour preferences fall back in two steps: first
     * graph2-specific keys, then the shared graph keys, then the built-in defaults. It passes
     * graph2=true.
     */
    private void CreateSQLThread2() {
        SQLGraphThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isLoading2 = true;
                    final Resources res = ctx.getResources();
                    String graph2_selector = prefs.getString("layout_row2_graph2_selector", "outdoor_temp");
                    String graphColor = prefs.getString("graph2GridColor", prefs.getString("graphGridColor", CommonHelper.defaultColors().get("txtDark")));
                    String graphTxtColor = prefs.getString("graph2TxtLineColor", prefs.getString("graphTxtLineColor", CommonHelper.defaultColors().get("txt")));
                    String graphTimeSelector = prefs.getString("layout_graph2_time", "3600");
                    String timeFriendly = getTimeEntryName(graphTimeSelector);
                    final String finalTimeFriendly;
                    if (!timeFriendly.isEmpty())
                        finalTimeFriendly = "(" + timeFriendly + ")";
                    else
                        finalTimeFriendly = "";
                    final String finalGraphColor = graphColor;
                    final String finalGraphTxtColor = graphTxtColor;
                    int time_selector = Integer.parseInt(graphTimeSelector);
                    String unit = activity.unit.getUnitBasedOnSensor(graph2_selector);
                    final DataPoint[] initialData = generateInitialData(time_selector, graph2_selector);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PopulateGraph(initialData, finalTimeFriendly, res, unit, finalGraphTxtColor, finalGraphColor, true);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("Error in CreateSQLThread2 : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Must run on the UI thread, after GenerateGraph has created the containers for the same
     * graph. The data's highest and lowest Y values are read before any axis work because the lock
     * rules below compare them with the configured limits.
     */
    public void PopulateGraph(DataPoint[] initialData, String displayTime, Resources res, String unit, String graphTxtColor, String graphColor, boolean graph2) {
        // populate graph
        LineGraphSeries<DataPoint> temp_line = new LineGraphSeries<>(initialData);

        double maxHeight = temp_line.getHighestValueY();
        double minHeight = temp_line.getLowestValueY();


        // A new GraphView is built on every call. It is constrained to all four sides of its
        // container so it fills the area under the title.
        GraphView temp_graph = new GraphView(ctx);
        ConstraintLayout.LayoutParams graphlayout = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        if (graph2) {
            graphlayout.topToTop = graphContainer2.getId();
            graphlayout.bottomToBottom = graphContainer2.getId();
            graphlayout.leftToLeft = graphContainer2.getId();
            graphlayout.rightToRight = graphContainer2.getId();

            graphContainer2.addView(temp_graph, graphlayout);
        } else {
            graphlayout.topToTop = graphContainer1.getId();
            graphlayout.bottomToBottom = graphContainer1.getId();
            graphlayout.leftToLeft = graphContainer1.getId();
            graphlayout.rightToRight = graphContainer1.getId();

            graphContainer1.addView(temp_graph, graphlayout);
        }
        Viewport viewport = temp_graph.getViewport();

        // data
        temp_line.setColor(Color.parseColor(graphTxtColor));
        // Colour strings must be in a form Color.parseColor accepts; otherwise it throws here on
        // the UI thread.
        temp_line.setThickness(2);
        temp_line.setDrawDataPoints(true);
        temp_line.setDataPointsRadius((float) .5);
        temp_graph.addSeries(temp_line);

        // graph lines / text
        temp_graph.getGridLabelRenderer().setGridColor(Color.parseColor(graphColor));
        // The "2g2x" row layout uses the text_pressure_abs dimension for label text and 8
        // horizontal labels instead of 10.
        if(row2Helper.row2LayoutSetting.equals("2g2x"))
            temp_graph.getGridLabelRenderer().setTextSize(res.getDimension(R.dimen.text_pressure_abs));
        else
            temp_graph.getGridLabelRenderer().setTextSize(res.getDimension(R.dimen.graph_text));
            // These two lines are not part of the else above. They run for every layout despite
            // their indentation.
            temp_graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.parseColor(graphTxtColor));
            temp_graph.getGridLabelRenderer().setHorizontalLabelsAngle(45);
        temp_graph.getGridLabelRenderer().setVerticalLabelsColor((Color.parseColor(graphTxtColor)));
        if(row2Helper.row2LayoutSetting.equals("2g2x"))
            temp_graph.getGridLabelRenderer().setNumHorizontalLabels(8);
        else
            temp_graph.getGridLabelRenderer().setNumHorizontalLabels(10);
        temp_graph.getGridLabelRenderer().setVerticalAxisTitle(unit);
        temp_graph.getGridLabelRenderer().setVerticalAxisTitleTextSize(res.getDimension(R.dimen.graph_text));
        temp_graph.getGridLabelRenderer().setVerticalAxisTitleColor(Color.parseColor(graphTxtColor));
        temp_graph.getGridLabelRenderer().setHorizontalAxisTitle(ctx.getResources().getString(R.string.graph_time) + " " + displayTime);
        temp_graph.getGridLabelRenderer().setHorizontalAxisTitleTextSize(res.getDimension(R.dimen.graph_text));
        temp_graph.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.parseColor(graphTxtColor));
        // Applies the text size and colour changes made above to the renderer.
        temp_graph.getGridLabelRenderer().reloadStyles();

        // date labels
        temp_graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    // The cast binds to value before the multiply, so fractional seconds are
                    // dropped and the product is computed in long.
                    Date date = new Date((long) value * 1000);
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    return sdf.format(date);
                }
                else {
                    return super.formatLabel(value, isValueX);
                }
            }
        });
        temp_graph.getGridLabelRenderer().setNumVerticalLabels(20);

        if (graph2) {
            // With the height lock on, the top of the Y axis is the larger of the data maximum and
            // the configured limit. For example, with limit 40, a data max of 25 gives an axis top
            // of 40, while a data max of 52 gives 52. An empty preference falls back to 40. A
            // non-numeric one makes Double.valueOf throw NumberFormatException.
            if (prefs.getBoolean("layout_graph2_lock_height", true)) {
                String limit_height = prefs.getString("layout_graph2_lock_value", "40");
                double i_limit_height;
                if (limit_height != null && !limit_height.equals(""))
                    i_limit_height = Double.valueOf(limit_height);
                else
                    i_limit_height = 40;

                if (maxHeight > i_limit_height)
                    viewport.setMaxY(maxHeight);
                else {
                    maxHeight = i_limit_height;
                    viewport.setMaxY(i_limit_height);
                }

                Graph2MaxY = maxHeight;

                viewport.setYAxisBoundsManual(true);
            }

            // With the minimum lock on, the bottom is the smaller of the data minimum and the
            // limit. For example, with limit 0, a data min of -3 gives -3 and a data min of 5
            // gives 0. An empty preference falls back to 0.
            if (prefs.getBoolean("layout_graph2_lock_min", true)) {
                String limit_min_height = prefs.getString("layout_graph2_lockmin_value", "0");
                double i_limit_height;
                if (limit_min_height != null && !limit_min_height.equals(""))
                    i_limit_height = Double.valueOf(limit_min_height);
                else
                    i_limit_height = 0;

                if (minHeight < i_limit_height)
                    viewport.setMinY(minHeight);
                else {
                    minHeight = i_limit_height;
                    viewport.setMinY(i_limit_height);
                }

                Graph2MinY = minHeight;

                viewport.setYAxisBoundsManual(true);
            }
            // Only after the graph is built is the loading label dropped and the new graph and
            // series published through the public fields.
            constraintLayout2.removeView(loadingTxt2);
            isLoading2 = false;
            this.graph2 = temp_graph;
            line2 = temp_line;
        } else {
            // Graph 1 uses the same max/min lock rules as graph 2, with its own preference keys
            // and the same defaults of 40 and 0.
            if (prefs.getBoolean("layout_graph1_lock_height", true)) {
                String limit_height = prefs.getString("layout_graph1_lock_value", "40");
                double i_limit_height;
                if (limit_height != null && !limit_height.equals(""))
                    i_limit_height = Double.valueOf(limit_height);
                else
                    i_limit_height = 40;

                if (maxHeight > i_limit_height)
                    viewport.setMaxY(maxHeight);
                else {
                    maxHeight = i_limit_height;
                    viewport.setMaxY(i_limit_height);
                }

                Graph1MaxY = maxHeight;

                viewport.setYAxisBoundsManual(true);
            }

            if (prefs.getBoolean("layout_graph1_lock_min", true)) {
                String limit_min_height = prefs.getString("layout_graph1_lockmin_value", "0");
                double i_limit_height;

                if (limit_min_height != null && !limit_min_height.equals(""))
                    i_limit_height = Double.valueOf(limit_min_height);
                else
                    i_limit_height = 0;

                if (minHeight < i_limit_height)
                    viewport.setMinY(minHeight);
                else {
                    minHeight = i_limit_height;
                    viewport.setMinY(i_limit_height);
                }

                Graph1MinY = minHeight;

                viewport.setYAxisBoundsManual(true);

            }
            constraintLayout1.removeView(loadingTxt1);
            isLoading1 = false;
            graph1 = temp_graph;
            line1 = temp_line;

        }

        // Manual X bounds together with scrolling let the user pan the time axis instead of having
        // the whole range refit.
        viewport.setXAxisBoundsManual(true);
        viewport.setScrollable(true); // Enable horizontal scrolling
    }

    /**
     * Adds one cell to the row2 grid and starts that graph's worker. The cell's column index is
     * the grid's current child count, so cells appear in call order from left to right. span_width
     * is the column weight that sets the cell's share of the row width.
     */
    public void GenerateGraph(boolean graph2, float span_width) {
        String graph_selector_tag = "";
        String graph_selector_default = "";
        if (graph2) {
            graph_selector_tag = "layout_row2_graph2_selector";
            graph_selector_default = "outdoor_temp";
        } else {
            graph_selector_tag = "layout_row2_graph1_selector";
            graph_selector_default = "gust_wind";
        }

        String selected_item = prefs.getString(graph_selector_tag, graph_selector_default);

        String graphHeaderColor;
        String graphBgColor;

        if (graph2) {
            // Graph 2 falls back to graph 1's header colour and to the shared background colour
            // when its own keys are unset.
            graphHeaderColor = prefs.getString("graph2HeaderColor", prefs.getString("graph1HeaderColor", CommonHelper.defaultColors().get("txt")));
            graphBgColor = prefs.getString("graph2BgColor", prefs.getString("graphBgColor", CommonHelper.defaultColors().get("bg")));
        } else {
            graphHeaderColor = prefs.getString("graph1HeaderColor", CommonHelper.defaultColors().get("txt"));
            graphBgColor = prefs.getString("graphBgColor", CommonHelper.defaultColors().get("bg"));
        }

        // get resources
        Resources res = ctx.getResources();
        // get row2 column item count
        int columnCount = row2.getChildCount();

        // create relative layout
        RelativeLayout outer_relativelayout = new RelativeLayout(ctx);

        // add layout params
        GridLayout.LayoutParams layout = new GridLayout.LayoutParams();
        // spec(start, weight) places the cell at the next free column and sizes it by weight. The
        // row weight of 8 does the same vertically.
        layout.columnSpec = GridLayout.spec(columnCount, span_width);
        layout.rowSpec = GridLayout.spec(0, 8f);
        // Zero width and height let the weights decide the cell's size instead of its content.
        layout.height = 0;
        layout.width = 0;
        // ZeroMargin is asked with "" for graph 1 and "graph2" for graph 2. When it returns true,
        // the right-hand border margin is dropped. The bottom margin is always one grid_border.
        String columnName = "";
        if (graph2)
            columnName = "graph2";
        int margin = Math.round(res.getDimension(R.dimen.grid_border));
        layout.setMargins(0, 0, row2Helper.ZeroMargin(columnName) ? 0 : margin, Math.round(res.getDimension(R.dimen.grid_border)));


        // loading text layout params
        ConstraintLayout.LayoutParams loadingTextLayout = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);

        // The loading label fills the whole cell and is added on top of the graph container. It
        // stays until PopulateGraph removes it.
        if (graph2) {
            loadingTxt2 = new TextView(ctx);
            // setTextAlignment exists only from API 17. The gravity set on the next line still
            // centres the text on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                loadingTxt2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            loadingTxt2.setGravity(Gravity.CENTER);
            loadingTxt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.history_title));

            loadingTextLayout = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            loadingTxt2.setText(R.string.loading);
            loadingTxt2.setTextColor(Color.parseColor(graphHeaderColor));

            // Inner container that holds the graph area, title and loading label. It also carries
            // the graph background colour.
            constraintLayout2 = new ConstraintLayout(ctx);
            constraintLayout2.setBackgroundColor(Color.parseColor(graphBgColor));
        } else {
            loadingTxt1 = new TextView(ctx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                loadingTxt1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            loadingTxt1.setGravity(Gravity.CENTER);
            loadingTxt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.history_title));

            loadingTextLayout = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            loadingTxt1.setText(R.string.loading);
            loadingTxt1.setTextColor(Color.parseColor(graphHeaderColor));


            constraintLayout1 = new ConstraintLayout(ctx);
            constraintLayout1.setBackgroundColor(Color.parseColor(graphBgColor));
        }

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // create text view
        TextView text = new TextView(ctx);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_box_title));
        // set text
        text.setTextColor(Color.parseColor(graphHeaderColor));
        // The title is the friendly name of the selected sensor, not the raw preference value.
        text.setText(getGraphEntryName(selected_item));

        // set text alignment
        // text alignment requires API level 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        else {
            text.setGravity(Gravity.CENTER);
        }

        // create params
        ConstraintLayout.LayoutParams textLayout = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // A fresh graph container is made on every call, so a rebuild never reuses an older
        // GraphView.
        if (graph2) {
            graphContainer2 = new ConstraintLayout(ctx);
            textLayout.topToTop = constraintLayout2.getId();
        } else {
            graphContainer1 = new ConstraintLayout(ctx);
            textLayout.topToTop = constraintLayout1.getId();
        }

        ConstraintLayout.LayoutParams graphLayout2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        graphLayout2.topToTop = text.getId();

        // Children are added in this order (graph area, then title, then loading label), so later
        // views draw on top of earlier ones. This keeps the label and title visible above the
        // graph.
        if (graph2) {
            constraintLayout2.addView(graphContainer2, graphLayout2);
            constraintLayout2.addView(text, textLayout);
            constraintLayout2.addView(loadingTxt2, loadingTextLayout);
            outer_relativelayout.addView(constraintLayout2, param);

        } else {
            constraintLayout1.addView(graphContainer1, graphLayout2);
            constraintLayout1.addView(text, textLayout);
            constraintLayout1.addView(loadingTxt1, loadingTextLayout);
            outer_relativelayout.addView(constraintLayout1, param);
        }


        // add relative layout to row2 grid
        row2.addView(outer_relativelayout, layout);

        // invalidate row2 grid
        row2.invalidate();
        row2.requestLayout();
        // The worker starts only after all views exist. Its posted PopulateGraph call needs the
        // container and label fields set above.
        if (graph2) {
            CreateSQLThread2();
            SQLGraphThread2.start();
        } else {
            CreateSQLThread1();
            SQLGraphThread1.start();
        }
    }

    /**
     * Samples stored history once per update interval, covering time_selector seconds back from
     * now, oldest first. For example, a span of 3600 with freq 6 gives time_span 600. The loop
     * runs i from 599 down to 1 and asks for a value near now-6*i, so there are at most 599 points
     * and the current moment (i=0) is excluded. A frequency of 0 throws ArithmeticException, which
     * the calling thread's catch prints.
     */
    private DataPoint[] generateInitialData(int time_selector, String graph_selector) {
        DataPoint[] ret;

        // get update frequency
        int freq = Integer.parseInt(prefs.getString("connection_update_frequency", "6"));

        // populate from sqlite
        int time_span = time_selector / freq;

        // open db
        SQLHelper db = new SQLHelper(ctx);
        int i;
        List<DataPoint> array = new ArrayList<DataPoint>();
        String lastSensorData = "0.0";
        String old_sensor_data;

        // Half the update interval is passed to the lookup as its delta. For freq 1, integer
        // division gives 0, which is raised to 1.
        int lower_delta_factor = freq / 2;
        if (lower_delta_factor < 1)
            lower_delta_factor = 1;

        String sensor_to_lookup = graph_selector;
        boolean isPM25_AQI = false;
        // AQI selectors read the stored density series and convert each value to AQI. For example,
        // a selector "x_aqi" looks up "x_density". replace changes every "aqi" in the string, not
        // just the suffix.
        if (graph_selector.endsWith("_aqi")) {
            isPM25_AQI = true;
            sensor_to_lookup = sensor_to_lookup.replace("aqi", "density");
        }
        for (i = time_span - 1; i > 0; i--) {
            // "Now" is read again on every pass, so on a long loop later points shift by however
            // long the lookups took.
            long offset_time_period = (System.currentTimeMillis() / 1000);
            // calculate offset
            long offset = freq * i;

            offset_time_period = offset_time_period - offset;

            // lastSensorData carries the last value found and is handed to the lookup each time, starting
            // from "0.0".
            old_sensor_data = db.History.getClosestHistoryUpdateForSensor(sensor_to_lookup, offset_time_period, lower_delta_factor, lastSensorData);
            // Null or empty results are skipped, so gaps in history just give fewer points rather
            // than zero values.
            if (old_sensor_data != null && !old_sensor_data.equals("")) {
                double tempSensorReading = Double.valueOf(old_sensor_data);

                if (isPM25_AQI) {
                    array.add(new DataPoint(offset_time_period, CalculationHelper.calculatePM25AQIValue((float)tempSensorReading)));
                } else {
                    array.add(new DataPoint(offset_time_period, tempSensorReading));
                }
                lastSensorData = old_sensor_data;
            }
        }
        // A presized array lets toArray fill it in place and return it.
        ret = new DataPoint[array.size()];

        ret = array.toArray(ret);

        return ret;
    }

    /**
     * Builds one live point from the current update by reflection. The selector must name a public
     * no-argument API_Update method that returns a String holding a number. The X value is the
     * current time in Unix seconds, matching generateInitialData. Any failure returns null, so
     * callers must check for it. This includes an unknown method, a non-String result, unparsable
     * text and a null update.
     */
    public static DataPoint generateEntry(API_Update update, String graph_selector) {
        DataPoint entry;
        try {
            // look up the API_Update getter named by the selector
            Class<?> selected = null;
            selected = Class.forName("today.cba.gw1000station.models.API_Update");
            Method method = selected.getMethod(graph_selector);

            String graph_value = (String) method.invoke(update);
            long offset_time_period = (System.currentTimeMillis() / 1000);
            float float_value = Float.valueOf(graph_value).floatValue();

            entry = new DataPoint(offset_time_period, float_value);
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The values and entries arrays are parallel. CommonHelper.getFriendlyName does the mapping
     * from the stored selector to its display name.
     */
    private String getGraphEntryName(String graph_selector) {
        // get selector values
        String[] graph_selectors = activity.getResources().getStringArray(R.array.layout_row2_graph_values);
        // get friendly names
        String[] graph_selectors_formatted = activity.getResources().getStringArray(R.array.layout_row2_graph_entries);
        // get friendly name of the selector
        String selector_friendly = CommonHelper.getFriendlyName(graph_selectors_formatted, graph_selectors, graph_selector, prefs, ctx.getResources());
        return selector_friendly;
    }

    /**
     * Returns the display entry at the index of the first matching value, or "" when there is no
     * match. It relies on the two timespan arrays being index-aligned.
     */
    private String getTimeEntryName(String graph_timespan_selector) {
        // get timespan values
        String[] graph_time_selector_values = activity.getResources().getStringArray(R.array.layout_graph_timespan_values);
        // get friendly names
        String[] graph_time_selector_entries = activity.getResources().getStringArray(R.array.layout_graph_timespan_entries);
        String temp_ent_name = "";
        for (int i = 0; i < graph_time_selector_values.length; i++) {
            if (graph_time_selector_values[i].equals(graph_timespan_selector)) {
                temp_ent_name = graph_time_selector_entries[i];
                break;
            }
        }
        return temp_ent_name;
    }

}
