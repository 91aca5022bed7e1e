/*
 * Copies the manifest meta-data value AF_STORE into SpManager's channel type once the current
 * thread's message queue goes idle. attach registers saveAppsFlyerStore as an idle handler on
 * Looper.myQueue(), so it needs a thread that has a Looper. The other overrides return a one-item
 * list naming AppsFlyerTask, request main-thread execution and give a fixed task name.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.com.torrovo.common.storage.SpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化 AppsFlyer 的用户渠道
 */
public final class AfStoreInitTask extends AbstractStartupTask {
    // Returns false so the idle handler runs only once.
    public static final boolean saveAppsFlyerStore(Context context) {
        try {
            // The cast requires an Application context.
            String packageName = ((Application)context).getPackageName();
            PackageManager packageManager = ((Application)context).getPackageManager();
            String afStore = "";
            String store = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                    .getString("AF_STORE");
            // An absent key falls back to afStore, so setChannelType is never handed null.
            if(store == null) {
                store = afStore;
            }

            SpManager.INSTANCE.setChannelType(store);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public List<String> getItems() {
        List<String> list = new ArrayList<>();
        list.add(AppsFlyerTask.class.getCanonicalName());
        return list;
    }

    @Override
    public void attach(Context context) {
        Looper.myQueue().addIdleHandler(() -> saveAppsFlyerStore(context));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public String getTaskName() {
        return "QuavalorSaveChannelTask";
    }
}
