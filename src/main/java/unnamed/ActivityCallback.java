/*
 * Single-method callback interface that is handed an Activity instance.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback
{
    void onActivityReady(Activity activity);
}
