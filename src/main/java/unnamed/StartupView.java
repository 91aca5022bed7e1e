/*
 * Callbacks that a startup screen implements so that startup logic can drive it. They cover
 * handling a link-skip state, moving to home, reporting agreement and login flags, a loaded
 * account type with a code, and showing the agreement, guide, update, force-update, maintenance,
 * server-migration and load-failure screens.
 */
package unnamed;

import cn.com.torrovo.data.account.MT4AccountTypeObj;
import cn.com.torrovo.data.enums.EnumLinkSkipState;
import cn.com.torrovo.data.init.AppVersionObj;
import cn.com.torrovo.data.init.MaintenanceObj;
import cn.com.torrovo.data.init.ServerMigrationObj;

public interface StartupView extends NetDialogHost {
    void handleLinkSkip(EnumLinkSkipState state, MT4AccountTypeObj accountType, String value);

    void navigateToHome();

    void onAccountTypeLoaded(int code, MT4AccountTypeObj accountType);

    void setAgreementState(boolean agreed);

    void setLoginRequired(boolean required);

    void showAgreement();

    void showForceUpdate(AppVersionObj versionObj);

    void showGuide();

    void showLoadingFailed();

    void showMaintenance(MaintenanceObj maintenanceObj);

    void showServerMigration(ServerMigrationObj migrationObj);

    void showUpdateDialog(AppVersionObj versionObj);
}
