/*
 * Stand-in for the Android support library's FragmentActivity (not served by any registry here):
 * only what the project calls, on the platform's fragments.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // Returns the platform FragmentManager, unlike the library's own manager class.
        return getFragmentManager();
    }
}
