/*
 * Keeps the user's list of WebViewInfo entries in a private SharedPreferences file as one JSON
 * string under a fixed key. getDefaultContent builds a one-entry list with a clock entry marked as
 * default. loadUrlsFromSharedPreferences and saveUrlsInSharedPreferences round-trip the list
 * through Gson, and both must use the same file name, key and Gson settings.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.models.WebViewInfo;

/**
 * Handle saving load and create default content for urls list
 */
public class UrlHelper {
    private  static final String URL_TAG="UrlsList";
    private  static final String PREFS_TAG ="SharedPrefs";
    /**
     * Set on each load only; the save method uses its own local instance instead.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Creates default content of list with clock view
     * @param context Application context
     * @return default list with clock view
     */
    public static List<WebViewInfo> getDefaultContent(Context context){
        Resources resources = context.getResources();
        List<WebViewInfo> urls = new ArrayList<>();
        WebViewInfo clock = new WebViewInfo();
        clock.Name = resources.getString(R.string.web_urls_default_clock);
        clock.Url = "pwt://clock";
        clock.isDefault = true;
        urls.add(clock);

        return urls;
    }

    //TODO handle null
    public static List<WebViewInfo> loadUrlsFromSharedPreferences(Context context){
        // Only WebViewInfo fields marked with Gson's @Expose are read, so any field without it
        // keeps its default value after loading.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        sharedPreferences= context.getSharedPreferences(PREFS_TAG,Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(URL_TAG,"");

        // A TypeToken captures the generic List<WebViewInfo> type, which a plain class literal
        // would lose to erasure.
        Type type = new TypeToken<List<WebViewInfo>>() {}.getType();

        return gson.fromJson(json, type);
    }

    public static void saveUrlsInSharedPreferences(List<WebViewInfo>list,Context context){
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        String json = gson.toJson(list);

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString(URL_TAG,json);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
}
