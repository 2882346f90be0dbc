/*
 * Named URL entry; Gson set to require Expose writes only Name and Url, so isDefault and the live
 * view stay out.
 */
package today.cba.gw1000station.models;

import android.view.View;

import com.google.gson.annotations.Expose;

public class WebViewInfo {
    @Expose
    public String Name;
    @Expose
    public String Url;
    public boolean isDefault = false;
    public View view;
}
