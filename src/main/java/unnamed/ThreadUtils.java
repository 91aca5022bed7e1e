/*
 * Checks whether the calling thread's Looper is the main Looper; the constructor ignores its
 * Context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ThreadUtils {

    public ThreadUtils(Context context) {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
