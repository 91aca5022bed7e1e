package unnamed

import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.init.AppVersionObj
import cn.com.torrovo.data.init.MaintenanceObj
import cn.com.torrovo.data.init.ServerMigrationObj

/**
 * The main screen as its presenter (MainPresenterMain) sees it: the answers of the start-up
 * checks (version, maintenance, server migration, pop-ups) and of the account queries.
 */
interface MainView : NetDialogHost {

    fun showForceUpdate(obj: AppVersionObj)

    fun showUpdateDialog(obj: AppVersionObj?)

    fun showMaintenance(obj: MaintenanceObj)

    fun showServerMigration(obj: ServerMigrationObj)

    fun showLoadingFailed()

    /** The pop-up event (image and link) the presenter has just stored. */
    fun showAgreement()

    /** The in-app message the presenter has just stored. */
    fun showGuide()

    fun setLoginRequired(required: Boolean)

    fun setAgreementState(agreed: Boolean)

    fun onAccountTypeLoaded(type: Int, data: MT4AccountTypeObj?)

    fun navigateToHome()

    fun handleLinkSkip(state: EnumLinkSkipState, data: MT4AccountTypeObj?, source: String?)
}
