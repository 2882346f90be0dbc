/*
 * Small replacement for androidx.appcompat.app.AppCompatActivity, which cannot be had here: a plain
 * framework Activity that also hands out its fragment manager as the androidx FragmentManager type.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /**
     * Wraps the activity's own (framework) fragment manager, which hosts the replacement fragments.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
