package unnamed

import cn.com.torrovo.data.account.KycVerifyLevelObj

/**
 * The copy-trading home tab as its presenter (StHomepagePresenter) sees it: the answers of the
 * account queries behind its account board.
 */
interface StHomepageView : NetDialogHost {

    /** The deposit state or the user level changed: the board is drawn again. */
    fun refreshView()

    fun onKycLevel(kycInfo: KycVerifyLevelObj?)
}
