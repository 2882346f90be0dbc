/*
 * Web tab: a page is added through its dialog (https:// put in front) and deleted by
 * tapping its row.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import java.util.List;

import today.cba.gw1000station.R;
import today.cba.gw1000station.helpers.UrlHelper;
import today.cba.gw1000station.models.WebViewInfo;

public class WebTabTest extends SettingsScreenTest {

    @Test
    public void pageIsAddedAndDeleted() {
        openTab(R.string.tab_text_8);

        tapRow(R.string.web_urls_add);
        ((EditText) latestDialog().findViewById(R.id.nameTxt)).setText("Radar");
        ((EditText) latestDialog().findViewById(R.id.urlTxt)).setText("radar.example");
        // The URL is typed without a scheme, so the check below shows that one was added before
        // saving.
        press(DialogInterface.BUTTON_POSITIVE);

        // Reads the saved list straight from shared preferences, so this checks what was stored;
        // the row check after it checks the screen.
        List<WebViewInfo> urls = UrlHelper.loadUrlsFromSharedPreferences(context());
        // One entry after one add assumes the store starts with no pages.
        assertEquals(1, urls.size());
        assertEquals("https://radar.example", urls.get(0).Url);
        assertTrue(hasRow("Radar"));

        tapRow("Radar");
        // The positive button of the dialog that the row tap opens confirms the delete.
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(UrlHelper.loadUrlsFromSharedPreferences(context()).isEmpty());
        assertFalse(hasRow("Radar"));
    }
}
