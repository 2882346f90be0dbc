package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.models.WebViewInfo;

public class WebHelper {
    private Context ctx;
    private GridLayout row2;
    private MainActivity activity;
    private Row2Helper row2Helper;
    /**
     * Tab name maps to its info for each box. LinkedHashMap keeps insertion order, and
     * SwitchWebBoxes cycles in that order. A repeated name overwrites the earlier entry, so its
     * earlier view stays in the layout but is no longer tracked here.
     */
    public Map<String, WebViewInfo> Box1WebViews = new LinkedHashMap<>();
    public Map<String, WebViewInfo> Box2WebViews = new LinkedHashMap<>();
    SharedPreferences prefs;

    /**
     * Name of the tab currently shown in each box. It stays empty until a box is generated with at
     * least one URL.
     */
    String visibleTab1 = "";
    String visibleTab2 = "";

    public Handler WebHandler = new Handler();

    public WebHelper(Context ctx, MainActivity activity) {
        this.ctx = ctx;
        this.activity = activity;

        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        row2 = this.activity.findViewById(R.id.row2Grid);
        row2Helper = new Row2Helper(activity, ctx, prefs.getString("layout_row2_layout", "1g1x")); // used for the margin check and the box types of row2
    }


    /*
        Generates the Box and tab bar For the web view boxes
    */
    public void GenerateWebViewBox(boolean secondBox, float boxWidth) {
        // Colours are stored as strings and parsed with Color.parseColor further down. A stored
        // value it cannot parse throws IllegalArgumentException while the box is being built.
        String bgColor = prefs.getString("graphBgColor", CommonHelper.defaultColors().get("bg"));
        String gridColor = prefs.getString("graphGridColor", CommonHelper.defaultColors().get("txtDark"));
        String textLineColor = prefs.getString("graphTxtLineColor", CommonHelper.defaultColors().get("txt"));

        List<WebViewInfo> urls = null;
        if(!secondBox) {
            urls = Row2Helper.LoadSelectedWebUrls(1, ctx);
        } else {
            urls = Row2Helper.LoadSelectedWebUrls(2, ctx);
        }

        Resources resources = ctx.getResources();

        // The current child count becomes this box's column index, so boxes fill columns in the
        // order this method is called.
        int col = row2.getChildCount();
        // RelativeLayout used to ensure margin is not remove by margin used on parent Grid layout
        RelativeLayout relMainLayout = new RelativeLayout(ctx);

        // The parent Grid Layout, this sets out the graphics boxes for row2
        GridLayout.LayoutParams glpMainLayout = new GridLayout.LayoutParams();
        // boxWidth is the column weight. With the width and height set to 0 just below, the
        // weights alone decide the box size.
        glpMainLayout.columnSpec = GridLayout.spec(col, boxWidth);
        glpMainLayout.rowSpec = GridLayout.spec(0, 8f);
        glpMainLayout.height = 0;
        glpMainLayout.width = 0;

        // The first box passes an empty type and the second passes "graph2" to ZeroMargin, which
        // decides whether the right margin is dropped. The bottom margin is always grid_border.
        String boxType = (secondBox) ? "graph2" : "";
        int margin = Math.round(resources.getDimension(R.dimen.grid_border));
        glpMainLayout.setMargins(0, 0, ((row2Helper.ZeroMargin(boxType)) ? 0 : margin), Math.round(resources.getDimension(R.dimen.grid_border)));

        LinearLayout layoutMainLayout = new LinearLayout(ctx);
        layoutMainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llpMainLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // if set to cycle we need to know if the viewer wants to see the tabs of the urls or not
        Boolean hideTabs = false;
        // Hiding the tabs is honoured only when cycling is on. Without cycling, the tabs are the
        // only way to change the shown view.
        if(prefs.getBoolean((secondBox) ? "cycleUrls2Switch" : "cycleUrls1Switch", false)) {
            hideTabs = prefs.getBoolean((secondBox) ? "hideWebTabs2Switch" : "hideWebTabs1Switch", false);
        }

        // The tab bar appears only for two or more URLs. A single URL gets no bar, and a null or
        // empty list shows the nothing-selected message instead.
        if (urls != null && urls.size() > 1 && !hideTabs) {
                LinearLayout horMainLayout = new LinearLayout(ctx);
                horMainLayout.setBackgroundColor(Color.parseColor(gridColor));
                // The bar's background uses the grid colour, and its bottom padding lets that
                // colour show as a line under the buttons.
                horMainLayout.setPadding(0,0,0, Math.round(resources.getDimension(R.dimen.seperator_thickness)));
                horMainLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llpHorMainLayout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // Add the web url buttons to switch from well url to the other
                for (int i = 0; i < urls.size(); i++) {
                    Button btn = new Button(ctx);

                    // Effectively final copies are needed so the anonymous listener can capture
                    // the list and the index.
                    List<WebViewInfo> finalUrls = urls;
                    int finalI = i;
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click restarts the sensor swap countdown. The preference is in
                            // seconds, so "8" gives 8000 ms. Removing the callback first leaves
                            // only one pending post. A non-numeric value throws
                            // NumberFormatException.
                            int sensorCycleTime = Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8")) * 1000;
                            activity.ShownSensorsHandler.removeCallbacks(activity.sensorSwapper);
                            activity.ShownSensorsHandler.postDelayed(activity.sensorSwapper, sensorCycleTime);

                            tabOnClickListener(finalUrls.get(finalI).Name, secondBox);
                        }
                    });

                    btn.setTextColor(Color.parseColor(textLineColor));
                    btn.setBackgroundColor(Color.parseColor(bgColor));
                    btn.setMinHeight(0);
                    btn.setMinWidth(0);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Every button has weight 1, so the tabs share the bar's width equally.
                    ll.weight = 1;

                    btn.setText(urls.get(i).Name);

                    if (i != urls.size() - 1) {
                        // Separator between tabs, the last tab doesn't need one
                        ll.setMargins(0, 0, Math.round(resources.getDimension(R.dimen.seperator_thickness)), 0);
                    }

                    horMainLayout.addView(btn, ll);
                }
                layoutMainLayout.addView(horMainLayout, llpHorMainLayout);
        } else if(urls == null || urls.size() == 0) {
            int padding = Math.round(resources.getDimension(R.dimen.padding_before_after_seperator));

            TextView textView = new TextView(ctx);
            textView.setTextColor(Color.parseColor(textLineColor));
            textView.setBackgroundColor(Color.parseColor(bgColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller_sensor_header));
            textView.setPadding(padding, padding, padding, padding);

            textView.setText(R.string.web_urls_nothingselectederror);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutMainLayout.addView(textView, ll);
        }

        // if internal url, generate the special view, if non generate standard
        // internal url will always start with pwt://
        if(urls != null && urls.size() > 0) {
            // Every URL gets a content view. Only index 0 starts visible, which matches visibleTab
            // being set to the first name after the loop.
            for(int i = 0; i < urls.size(); i++) {
                WebViewInfo webinfo = urls.get(i);

                if(webinfo.Url.startsWith("pwt://")) {
                    LinearLayout linearLayout = new LinearLayout(ctx);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );

                    if(webinfo.Url.startsWith("pwt://clock")) {
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setBackgroundColor(Color.parseColor(bgColor));
                        linearLayout.setGravity(Gravity.CENTER);

                        int clockSize = 0;
                        int dateSize = 0;
                        // Any value other than "large" or "medium" falls to the small sizes.
                        switch(prefs.getString("layout_clock_size", "small")) {
                            case "large":
                                clockSize = (int) resources.getDimension(R.dimen.large_contentbox_clock_size);
                                dateSize = (int) resources.getDimension(R.dimen.large_contentbox_clock_date_size);
                                break;

                            case "medium":
                                clockSize = (int) resources.getDimension(R.dimen.medium_contentbox_clock_size);
                                dateSize = (int) resources.getDimension(R.dimen.medium_contentbox_clock_date_size);
                                break;

                            default:
                                // small
                                clockSize = (int) resources.getDimension(R.dimen.small_contentbox_clock_size);
                                dateSize = (int) resources.getDimension(R.dimen.small_contentbox_clock_date_size);
                                break;
                        }

                        // Two clocks with their two boolean flags swapped are stacked vertically.
                        // The first is sized with clockSize and the second with dateSize.
                        DigitalClock digitalClock = new DigitalClock(ctx, true, false);
                        digitalClock.setGravity(Gravity.CENTER);
                        // The unit is pixels because getDimension already converts the dimension
                        // resource to pixels.
                        digitalClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
                        digitalClock.setTextColor(Color.parseColor(textLineColor));

                        DigitalClock clockDate = new DigitalClock(ctx, false, true);
                        clockDate.setGravity(Gravity.CENTER);
                        clockDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize);
                        clockDate.setTextColor(Color.parseColor(textLineColor));

                        linearLayout.addView(digitalClock);
                        linearLayout.addView(clockDate);
                    }

                    // Clock/Text views contain themselves as the view, webbinfo contains the webview
                    webinfo.view = linearLayout;
                    if(!secondBox) {
                        Box1WebViews.put(webinfo.Name, webinfo);
                    } else {
                        Box2WebViews.put(webinfo.Name, webinfo);
                    }

                    if(i > 0) {
                        linearLayout.setVisibility(View.GONE);
                    }

                    layoutMainLayout.addView(linearLayout, lp);
                } else {
                        WebView webView = GenerateWebView(webinfo, secondBox);
                        if (i > 0) {
                            webView.setVisibility(View.GONE);
                        }

                        layoutMainLayout.addView(webView);
                }
            }
            // The first URL is recorded as visible, giving SwitchWebBoxes and the rebuild in
            // RefreshAllWebViews their starting tab.
            if(secondBox) {
                visibleTab2 = urls.get(0).Name;
            } else {
                visibleTab1 = urls.get(0).Name;
            }


        }



        // The box's vertical layout fills the RelativeLayout, and the RelativeLayout carries the
        // grid margins.
        relMainLayout.addView(layoutMainLayout, llpMainLayout);
        row2.addView(relMainLayout, glpMainLayout);

        // Call for good measure
        row2.invalidate();
        row2.requestLayout();
    }

    public View GenerateContentBox(WebViewInfo webViewInfo, boolean secondBox) {
        return new LinearLayout(ctx);
    }

    /*
        Generates the individual content viewer seen when a tab is selected
    */
    public WebView GenerateWebView(WebViewInfo webViewInfo, boolean secondBox) {
        // A generated unique id lets RefreshAllWebViews find this WebView again through
        // row2.findViewById when it rebuilds it.
        WebView webView = new WebView(ctx);
        webView.setId(ViewCompat.generateViewId());
        webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int sensorRefreshCycle = Integer.parseInt(prefs.getString("layout_sensorcycle_value", "8")) * 1000;
                        /*
                            If there is any sort of behaviour with screen touch, make sure timer is reset and does not fire
                        */
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                            activity.ShownSensorsHandler.removeCallbacks(activity.sensorSwapper);
                        } else { // switch back to sensor after finished with screen view
                            activity.ShownSensorsHandler.postDelayed(activity.sensorSwapper, sensorRefreshCycle);
                        }

                        // Returning false leaves the event unconsumed, so the WebView still
                        // scrolls and follows links.
                        return false;
                    }
                }
        );


        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
        );

        webView.setLayoutParams(ll);
        // Keeps page navigation inside this in-app web view
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        // Caching is turned off so every load and reload fetches the page again.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Loads the url to display
        webView.loadUrl(webViewInfo.Url);
        // To be able to keep track of what viewer to show when user clicks a tab
        webViewInfo.view = webView;
        // Add the webviewBox to a list for later retrieval
        if(!secondBox) {
            // A call for a name already in the map, as in the rebuild refresh, replaces that entry
            // with the new WebView.
            Box1WebViews.put(webViewInfo.Name, webViewInfo);
        } else {
            Box2WebViews.put(webViewInfo.Name, webViewInfo);
        }
        return webView;
    }

    /*
        When a tab is clicked this is called.
        It does not actually do any re-generation or anything.
        All it does is to toggle which one of the content viewers is visible
    */
    public void tabOnClickListener(String name, boolean secondBox) {
        // Every registered view in the box is hidden, then the named one is shown and recorded.
        // This leaves exactly one tracked view visible no matter which was showing before.
        if(!secondBox) {
            Iterator iterator = Box1WebViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                WebViewInfo webViewInfo = Box1WebViews.get(entry.getKey());
                webViewInfo.view.setVisibility(View.GONE);
            }

            WebViewInfo webViewInfo = Box1WebViews.get(name);
            visibleTab1 = name;
            webViewInfo.view.setVisibility(View.VISIBLE);
        } else {
            Iterator iterator = Box2WebViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                WebViewInfo webViewInfo = Box2WebViews.get(entry.getKey());
                webViewInfo.view.setVisibility(View.GONE);
            }

            WebViewInfo webViewInfo = Box2WebViews.get(name);
            visibleTab2 = name;
            webViewInfo.view.setVisibility(View.VISIBLE);
        }
    }

    /*
        Only used if webviewboxes are set to be to the cycle type
    */
    public void SwitchWebBoxes(boolean firstSwitch, boolean secondSwitch) {
        // Cycling needs at least two entries. The next entry after the visible one wraps to the
        // start. Example: keys [A, B, C] with C visible give index 2, then selected 3 equals the
        // size, so entry 0 (A) is shown.
        if(firstSwitch && Box1WebViews.size() > 1) {
            WebViewInfo oldViewInfo = Box1WebViews.get(visibleTab1);
            oldViewInfo.view.setVisibility(View.GONE);

            List<String> listOfKeys = new ArrayList<String>(Box1WebViews.keySet());
            int selected = listOfKeys.indexOf(visibleTab1);
            selected++;

            Map.Entry<String, WebViewInfo> pair = null;
            if(selected == Box1WebViews.size()) {
                // entrySet().toArray() follows LinkedHashMap insertion order, so the indexes match
                // listOfKeys.
                pair = (Map.Entry)Box1WebViews.entrySet().toArray()[0];
            } else {
                pair = (Map.Entry)Box1WebViews.entrySet().toArray()[selected];
            }

            WebViewInfo webViewInfo = Box1WebViews.get(pair.getKey());
            webViewInfo.view.setVisibility(View.VISIBLE);
            visibleTab1 = webViewInfo.Name;
        }

        // The same wrap-around step as for box 1, applied to box 2 and visibleTab2.
        if(secondSwitch && Box2WebViews.size() > 1) {
            WebViewInfo oldViewInfo = Box2WebViews.get(visibleTab2);
            oldViewInfo.view.setVisibility(View.GONE);

            List<String> listOfKeys = new ArrayList<String>(Box2WebViews.keySet());
            int selected = listOfKeys.indexOf(visibleTab2);
            selected++;

            Map.Entry<String, WebViewInfo> pair = null;
            if(selected == Box2WebViews.size()) {
                pair = (Map.Entry)Box2WebViews.entrySet().toArray()[0];
            } else {
                pair = (Map.Entry) Box2WebViews.entrySet().toArray()[selected];
            }

            WebViewInfo webViewInfo = Box2WebViews.get(pair.getKey());
            webViewInfo.view.setVisibility(View.VISIBLE);
            visibleTab2 = webViewInfo.Name;
        }
    }

    /*
        Does one simple little thing, refresh all web view boxes. Simple enough
        1. Get box types for row2
        2. Check which setting to use, just refresh the view or load in from scratch
        3. Iterate over urls assigned to box and check which technique to use on each individual webview.
    */
    public void RefreshAllWebViews() {
        // When true, each WebView just reloads in place. When false, each WebView is removed and
        // built again from its URL.
        boolean simpleMode = prefs.getBoolean("web_refresh_mode", false);

        // The box's maps are refreshed only when Row2Helper reports the box type as "web".
        if(row2Helper.graphicsBox1Type.equals("web")) {
            if(simpleMode) {
                Iterator iterator = Box1WebViews.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    WebViewInfo webViewInfo = Box1WebViews.get(entry.getKey());
                    if(!webViewInfo.Url.startsWith("pwt://")) {
                        ((WebView) webViewInfo.view).reload();
                    }

                }
            } else {
                // The loop iterates over a copy because it removes entries from Box1WebViews and
                // GenerateWebView puts them back. The copy is a HashMap, so rebuilt entries are
                // re-added in its iteration order, which can change the cycling order and the
                // order of views in the layout.
                HashMap<String, WebViewInfo> workaroundList = new HashMap<String, WebViewInfo>(Box1WebViews);
                Iterator iterator = workaroundList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if(!((WebViewInfo)entry.getValue()).Url.startsWith("pwt://")) {
                        // The old WebView is found by the id assigned in GenerateWebView. Its
                        // parent is kept so the replacement goes into the same box, and it is
                        // destroyed once removed, which frees its page.
                        WebView oldWebView = row2.findViewById(((WebViewInfo) entry.getValue()).view.getId());
                        ViewGroup parent = (ViewGroup) oldWebView.getParent();
                        parent.removeView(oldWebView);
                        oldWebView.destroy();

                        Box1WebViews.remove(entry.getKey());
                        WebView webView = GenerateWebView((WebViewInfo) entry.getValue(), false);
                        // Only the tab recorded as visible stays shown after the rebuild.
                        if (!visibleTab1.equals(entry.getKey())) {
                            webView.setVisibility(View.GONE);
                        }
                        parent.addView(webView);
                    }
                }
                // If no tab was recorded, the first map entry is shown so the box is not left
                // blank.
                if ((visibleTab1.equals(null) || visibleTab1.equals("")) && Box1WebViews.size() > 0) {
                    Map.Entry<String, WebViewInfo> pair = Box1WebViews.entrySet().iterator().next();
                    pair.getValue().view.setVisibility(View.VISIBLE);
                }
            }
        }

        // Box 2 is refreshed only when the row2 layout setting does not start with "1g".
        if(row2Helper.graphicsBox2Type.equals("web") && !row2Helper.row2LayoutSetting.startsWith("1g")) {
            if (simpleMode) {
                Iterator iterator = Box2WebViews.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    WebViewInfo webViewInfo = Box2WebViews.get(entry.getKey());
                    if(!webViewInfo.Url.startsWith("pwt://")) {
                        ((WebView) webViewInfo.view).reload();
                    }
                }
            } else {
                // The same rebuild as for box 1, using a copy for the same reason, with the
                // second-box flag passed to GenerateWebView.
                HashMap<String, WebViewInfo> workaroundList = new HashMap<String, WebViewInfo>(Box2WebViews);
                Iterator iterator = workaroundList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if(!((WebViewInfo)entry.getValue()).Url.startsWith("pwt://")) {
                        WebView oldWebView = row2.findViewById(((WebViewInfo) entry.getValue()).view.getId());
                        ViewGroup parent = (ViewGroup) oldWebView.getParent();
                        parent.removeView(oldWebView);
                        oldWebView.destroy();

                        Box2WebViews.remove(entry.getKey());
                        WebView webView = GenerateWebView((WebViewInfo) entry.getValue(), true);
                        if (!visibleTab2.equals(entry.getKey())) {
                            webView.setVisibility(View.GONE);
                        }
                        parent.addView(webView);
                    }
                }

                if ((visibleTab2.equals(null) || visibleTab2.equals("")) && Box2WebViews.size() > 0) {
                    Map.Entry<String, WebViewInfo> pair = Box2WebViews.entrySet().iterator().next();
                    pair.getValue().view.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only the rebuild path changes the view tree, so layout is requested only then.
        if(!simpleMode) {
            row2.invalidate();
            row2.requestLayout();
        }
    }
}
