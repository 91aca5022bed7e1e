/*
 * Static pass-through wrappers for Cursor.getNotificationUri and ActivityManager.isLowRamDevice
 * that return the platform results unchanged.
 */
package unnamed;

import android.app.ActivityManager;
import android.database.Cursor;
import android.net.Uri;

public final class SystemQueryUtils {

    public static final SystemQueryUtils INSTANCE = new SystemQueryUtils();

    public static final Uri getNotificationUri(Cursor cursor) {
        return cursor.getNotificationUri();
    }

    public static final boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }
}
