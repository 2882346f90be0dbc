/*
 * Builds the web-tab settings screen: it loads the preference XML, attaches a numeric validator to
 * the refresh frequency field, then adds a category holding an "add" entry followed by one entry
 * per saved web page. The urls list mirrors what UrlHelper stores in shared preferences. saveUrl
 * and removeUrl change that list and write the whole list back each time, while addUrlToScreen and
 * removeUrlFromScreen keep the on-screen entries in step. Tapping the add entry opens a dialog
 * that saves and shows a new page, and tapping a page entry asks to confirm its deletion.
 */
package today.cba.gw1000station.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.helpers.ValidationHelper;
import today.cba.gw1000station.models.WebViewInfo;

public class WebTabPref extends PreferenceFragmentCompat {
    /**
     * In-memory copy of the saved pages, loaded in onCreate; it may be null after loading, in
     * which case saveUrl creates an empty list before adding.
     */
    List<WebViewInfo> urls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.web_preferences);

        // Runs after the XML is loaded, because it looks up the web_refresh_frequency preference
        // that the XML defines.
        SetupValidation();

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        PreferenceCategory webUrlsCategory = new PreferenceCategory(preferenceScreen.getContext());
        urls = UrlHelper.loadUrlsFromSharedPreferences(getContext());

        //Create category
        webUrlsCategory.setTitle(R.string.web_urls_header);
        webUrlsCategory.setSummary(R.string.web_urls_cat_summary);
        webUrlsCategory.setKey("webUrlsCategory");

        // The category is attached to the screen before any entries go into it, so its children
        // join a group already in the hierarchy.
        preferenceScreen.addPreference(webUrlsCategory);

        //Create Add new option
        Preference addNewBtn = new Preference(preferenceScreen.getContext());
        addNewBtn.setTitle(R.string.web_urls_add);
        addNewBtn.setKey("addNewBtn");
        addNewBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                createUrlDialog();
                return true;
            }
        });
        // Added before the saved pages, so the add entry stays at the top and pages appear below
        // it in stored order, with new ones appended after them.
        webUrlsCategory.addPreference(addNewBtn);

        //Add already existing urls
        if (urls != null && !urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                addUrlToScreen(urls.get(i), webUrlsCategory, preferenceScreen);
            }
        }
    }

    private void SetupValidation() {
        ValidationHelper.PositiveWholeNumber((EditTextPreference) findPreference("web_refresh_frequency"), getContext().getResources().getString(R.string.validation_error));
    }

    /**
     * Left empty because the whole hierarchy is built in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    /**
     * Removes the first element equal to info and rewrites the stored list whether or not anything
     * matched; the returned flag tells the caller whether the screen entry should go too.
     */
    public boolean removeUrl(WebViewInfo info) {
        boolean removed = urls.remove(info);
        UrlHelper.saveUrlsInSharedPreferences(urls, getContext());
        return removed;
    }

    public boolean saveUrl(WebViewInfo urlInfo) {
        if (urls == null)
            urls = new ArrayList<>();

        if (!urlInfo.Url.startsWith("http") && !urlInfo.Url.startsWith("https"))
            urlInfo.Url = "https://" + urlInfo.Url;
        // The entry is appended even if the same page is already listed; the flag from add is what
        // createUrlDialog checks before showing the entry and closing the dialog.
        boolean added = urls.add(urlInfo);

        //Save it to local storage then.
        UrlHelper.saveUrlsInSharedPreferences(urls, getContext());
        return added;
    }

    public void removeUrlFromScreen(Preference preference, PreferenceCategory category) {
        category.removePreference(preference);
    }

    public void addUrlToScreen(WebViewInfo url, PreferenceCategory webUrlsCategory, PreferenceScreen preferenceScreen) {
        Preference item = new Preference(preferenceScreen.getContext());
        item.setTitle(url.Name);
        // The page address serves as both key and summary, and the delete dialog reads it back
        // through getSummary for its message.
        item.setKey(url.Url);
        item.setSummary(url.Url);
        item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                //Confirmation dialog

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setCancelable(true);
                alertDialog.setTitle(R.string.delete);
                alertDialog.setMessage(getContext().getResources().getString(R.string.web_urls_delete) + " " + preference.getSummary() + "?");

                alertDialog.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            // The screen entry is removed only when the page was found in the
                            // list, so the screen and storage stay matched.
                            public void onClick(DialogInterface dialog, int which) {
                                //remove it from the array and store it now.
                                if (removeUrl(url)) {
                                    //Successfully removed from settings, now remove it from screen.
                                    removeUrlFromScreen(preference, webUrlsCategory);
                                }
                            }
                        });

                alertDialog.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alertDialog.create().show();
                return true;
            }
        });
        webUrlsCategory.addPreference(item);
    }

    public void createUrlDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.url_create_dialog, null);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout.
        builder.setView(dialogLayout)

                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = builder.create();

        dialog.show();
        // The positive button is created with no listener, and its click handler is set only after
        // show(), when the button exists; this keeps the dialog open when input is rejected, since
        // only the success path calls dismiss.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Read the entered values.
                EditText nameTxt = dialogLayout.findViewById(R.id.nameTxt);
                EditText urlTxt = dialogLayout.findViewById(R.id.urlTxt);

                // Fields are read at click time, so each press uses whatever text is currently
                // entered.
                WebViewInfo newUrl = new WebViewInfo();
                newUrl.Name = nameTxt.getText().toString();
                newUrl.Url = urlTxt.getText().toString();

                if (isUrlValid(newUrl)) {
                    if (saveUrl(newUrl)) {
                        //Add it to the screen
                        PreferenceScreen preferenceScreen = getPreferenceScreen();
                        // Looked up by the key set in onCreate, since this runs later from the
                        // click handler and has no reference to the category.
                        PreferenceCategory webUrlsCategory = findPreference("webUrlsCategory");
                        addUrlToScreen(newUrl, webUrlsCategory, preferenceScreen);

                        //Close dialog
                        dialog.dismiss();

                    }
                } else {
                    //Show error toast!
                    Toast toast = Toast.makeText(getContext(), R.string.web_urls_validation_error, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * Called by the dialog before saving; a false result leaves the dialog open and shows the
     * validation error toast.
     */
    public boolean isUrlValid(WebViewInfo url) {
        //todo implement check for validity
        return true;
    }
}
