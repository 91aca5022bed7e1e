/*
 * Reads the app's package name from the given context and its version name from the package
 * manager once, in the constructor, then serves both through plain getters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppInfo2 {
    public String versionName;
    public String packageName;
    public Context context;

    public AppInfo2(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        if (TextUtils.isEmpty(this.versionName)) {
            PackageInfo packInfo = null;
            if (context != null) {
                try {
                    // Any failure here is swallowed, leaving versionName null instead of failing
                    // construction.
                    packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (Throwable th) {
                }
            }
            if (packInfo != null) {
                this.versionName = packInfo.versionName;
            }
        }
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
