/*
 * Popup opened by tapping a dashboard value. The "historyInfo" extra (Gson JSON of HistoryInfo)
 * names the sensor, its friendly name, its unit and the day to show. A day that still has raw
 * rows is drawn as a line graph styled like GraphHelper's; a day the hourly archive has folded
 * shows that day's minimum and maximum. Previous and next step one day; next is off on today.
 * The database is read on a worker thread and the result is posted back to the UI thread.
 */
package today.cba.gw1000station;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import today.cba.gw1000station.helpers.CalculationHelper;
import today.cba.gw1000station.helpers.CommonHelper;
import today.cba.gw1000station.helpers.DateTimeHelper;
import today.cba.gw1000station.helpers.SQLHelper;
import today.cba.gw1000station.models.API_UpdateArchive;
import today.cba.gw1000station.models.HistoryInfo;

public class HistoryGraphPopup extends AppCompatActivity {

    private HistoryInfo info;
    private SQLHelper sqlHelper;
    private String txtColor;
    private String gridColor;
    private TextView dateTxt;
    private TextView infoTxt;
    private Button nextBtn;
    private FrameLayout graphContainer;
    /**
     * The series of the day on screen; null while loading and for a day without raw rows.
     */
    LineGraphSeries<DataPoint> line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_graph_popup);

        // Sized like WelcomeBoxPopup: 90% of the screen's width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setLayout((int) (dm.widthPixels * .9f), (int) (dm.heightPixels * .9f));

        info = new Gson().fromJson(getIntent().getStringExtra("historyInfo"), HistoryInfo.class);
        sqlHelper = new SQLHelper(this);

        // Same colour preferences and defaults as GraphHelper.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        txtColor = prefs.getString("graphTxtLineColor", CommonHelper.defaultColors().get("txt"));
        gridColor = prefs.getString("graphGridColor", CommonHelper.defaultColors().get("txtDark"));
        findViewById(R.id.history_popup).setBackgroundColor(Color.parseColor(prefs.getString("graphBgColor", CommonHelper.defaultColors().get("bg"))));

        TextView title = findViewById(R.id.history_title);
        title.setText(info.friendlySensorName);
        title.setTextColor(Color.parseColor(txtColor));
        dateTxt = findViewById(R.id.history_date);
        dateTxt.setTextColor(Color.parseColor(txtColor));
        infoTxt = findViewById(R.id.history_info);
        infoTxt.setTextColor(Color.parseColor(txtColor));
        graphContainer = findViewById(R.id.history_graph);

        findViewById(R.id.history_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeDay(-1);
            }
        });
        nextBtn = findViewById(R.id.history_next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeDay(1);
            }
        });

        LoadDay();
    }

    private void ChangeDay(int days) {
        info.date.add(Calendar.DAY_OF_MONTH, days);
        LoadDay();
    }

    /**
     * Shows the day held in info.date with a loading text, then reads its raw rows, or its archive
     * summary when there are none, on a worker thread.
     */
    private void LoadDay() {
        dateTxt.setText(DateTimeHelper.formattedDate(info.date, DateTimeHelper.is24HourFormat));
        nextBtn.setEnabled(!DateTimeHelper.isSameDay(info.date.getTime(), new Date()));
        graphContainer.removeAllViews();
        line = null;
        infoTxt.setText(R.string.loading);
        infoTxt.setVisibility(View.VISIBLE);

        final Calendar day = (Calendar) info.date.clone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DataPoint> points = null;
                String summary = getString(R.string.history_no_data);
                // An *_aqi value is stored only as its density, like in GraphHelper; ToAQI
                // converts the density values read here.
                String column = info.sensorName;
                if (column.endsWith("_aqi"))
                    column = column.replace("aqi", "density");
                try {
                    // Both queries set the Calendar they get to midnight, so each gets a clone.
                    points = sqlHelper.History.getHistoryForSensorAtDate(column, true, 0, (Calendar) day.clone());
                    if (points.isEmpty()) {
                        // The hourly archive keeps one min/max row for each folded day.
                        API_UpdateArchive archive = sqlHelper.Archive.getHistoryAtDate((Calendar) day.clone());
                        if (archive != null) {
                            float min = (Float) archive.getClass().getMethod(column + "_min").invoke(archive);
                            float max = (Float) archive.getClass().getMethod(column + "_max").invoke(archive);
                            summary = getString(R.string.history_min_max, ToAQI(min), ToAQI(max), info.unit);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Error in HistoryGraphPopup LoadDay : " + e.getMessage());
                }
                final List<DataPoint> finalPoints = points;
                final String finalSummary = summary;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result for a day the user has already stepped away from is dropped.
                        if (!day.equals(info.date))
                            return;
                        if (finalPoints != null && !finalPoints.isEmpty()) {
                            infoTxt.setVisibility(View.GONE);
                            PopulateGraph(finalPoints);
                        } else {
                            infoTxt.setText(finalSummary);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the value as text, converted from density to AQI for an *_aqi sensor (PM10 for
     * pm10_*, PM2.5 otherwise).
     */
    private String ToAQI(double value) {
        if (!info.sensorName.endsWith("_aqi"))
            return String.valueOf((float) value);
        if (info.sensorName.startsWith("pm10"))
            return String.valueOf(CalculationHelper.calculatePM10AQIValue((float) value));
        return String.valueOf(CalculationHelper.calculatePM25AQIValue((float) value));
    }

    /**
     * Builds the day's graph the way GraphHelper.PopulateGraph does. X values are epoch seconds.
     * For an *_aqi sensor the points hold densities and the vertical labels show them as AQI.
     */
    private void PopulateGraph(List<DataPoint> points) {
        Resources res = getResources();
        line = new LineGraphSeries<>(points.toArray(new DataPoint[0]));
        line.setColor(Color.parseColor(txtColor));
        line.setThickness(2);
        line.setDrawDataPoints(true);
        line.setDataPointsRadius((float) .5);

        GraphView graph = new GraphView(this);
        graphContainer.addView(graph, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        graph.addSeries(line);

        graph.getGridLabelRenderer().setGridColor(Color.parseColor(gridColor));
        graph.getGridLabelRenderer().setTextSize(res.getDimension(R.dimen.graph_text));
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.parseColor(txtColor));
        graph.getGridLabelRenderer().setHorizontalLabelsAngle(45);
        graph.getGridLabelRenderer().setVerticalLabelsColor(Color.parseColor(txtColor));
        graph.getGridLabelRenderer().setNumHorizontalLabels(10);
        graph.getGridLabelRenderer().setNumVerticalLabels(10);
        graph.getGridLabelRenderer().setVerticalAxisTitle(info.unit);
        graph.getGridLabelRenderer().setVerticalAxisTitleTextSize(res.getDimension(R.dimen.graph_text));
        graph.getGridLabelRenderer().setVerticalAxisTitleColor(Color.parseColor(txtColor));
        graph.getGridLabelRenderer().setHorizontalAxisTitle(getString(R.string.graph_time));
        graph.getGridLabelRenderer().setHorizontalAxisTitleTextSize(res.getDimension(R.dimen.graph_text));
        graph.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.parseColor(txtColor));
        graph.getGridLabelRenderer().reloadStyles();
        graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX)
                    return DateTimeHelper.epochToDateString(String.valueOf((long) value), DateTimeHelper.is24HourFormat);
                if (info.sensorName.endsWith("_aqi"))
                    return ToAQI(value);
                return super.formatLabel(value, isValueX);
            }
        });
        graph.getViewport().setScrollable(true);
    }
}
