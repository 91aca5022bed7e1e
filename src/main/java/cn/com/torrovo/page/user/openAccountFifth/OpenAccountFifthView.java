/*
 * Callbacks for a screen in the fifth account-opening step, built on NetDialogHost; only
 * registerRealAccountSuccess has a default body, which is empty, so implementers may leave it out.
 */
package cn.com.torrovo.page.user.openAccountFifth;

import cn.com.torrovo.data.account.RealAccountCacheObj;

import unnamed.NetDialogHost;

public interface OpenAccountFifthView extends NetDialogHost {
    void showBottomDialog();

    void showRealInfo(RealAccountCacheObj realAccountCacheObj);

    void showUploadingActivity();

    default void registerRealAccountSuccess() {}

    void updateAdapter();

    public abstract class OpenAccountFifthViewDefaults {
        public static void defaults(OpenAccountFifthView view) {
        }
    }
}
