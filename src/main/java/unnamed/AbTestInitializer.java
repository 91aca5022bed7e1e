/*
 * Main-thread startup task that, once attached, clears the cached domain for a user who is not
 * logged in, forces a domain refresh and registers a foreground listener. getItems returns one
 * entry, the canonical name of AppsFlyerTask.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import cn.com.torrovo.util.domain.DomainManager;

import java.util.ArrayList;
import java.util.List;

public final class AbTestInitializer extends AbstractStartupTask {
    @Override
    public String getTaskName() {
        return "QuavalorABTestTask";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public List<String> getItems() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(AppsFlyerTask.class.getCanonicalName());
        return arrayList;
    }

    @Override
    public void attach(Context context) {
        // The cast requires the attached context to be an Application; any other Context throws
        // ClassCastException.
        setupDomain((Application) context);
    }

    public final void setupDomain(Application context) {
        if (!UserSession.isLogin()) {
            DomainSwitcher.INSTANCE.clearDomainCache();
        }
        DomainManager.INSTANCE.refreshDomains(true);
        ForegroundTracker.getInstance(context).addListener(new DomainForegroundListener());
    }
}
