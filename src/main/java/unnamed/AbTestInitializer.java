package unnamed;

import android.app.Application;
import android.content.Context;

import cn.com.torrovo.util.domain.DomainManager;

import java.util.ArrayList;
import java.util.List;

public final class AbTestInitializer extends AbstractStartupTask {
    @Override
    public String getKey() {
        return "QuavalorABTestTask";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public List getDependencies() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(AppsFlyerTask.class.getCanonicalName());
        return arrayList;
    }

    @Override
    public void run(Context context) {
        // The cast assumes the startup context is the Application.
        setupDomain((Application) context);
    }

    public final void setupDomain(Application context) {
        // Cached domains are cleared only for logged-out users, before the domain refresh.
        if (!UserSession.isLoggedIn()) {
            DomainSwitcher.INSTANCE.clearDomainCache();
        }
        DomainManager.updateDomain$default(DomainManager.INSTANCE, false, 1, null);
        ForegroundTracker.getInstance(context).addListener(new DomainForegroundListener());
    }
}
