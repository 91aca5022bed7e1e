package unnamed

import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState

/**
 * The trade home tab as its presenter (HomepagePresenterOld) sees it: the answers of the account
 * queries behind its account board.
 */
interface HomepageView : NetDialogHost {

    /** The account guide, deposit state or audit status changed: the board is drawn again. */
    fun refreshBoardState()

    /** Opens the KYC flow, to finish the virtual account ([isCompleteVirtual]) or to start one. */
    fun goKycVerify(isCompleteVirtual: Boolean)

    /** The virtual account has become a trading account. */
    fun showNewAccountReadyDialog()

    fun handleMt4AccountState(linkSkipState: EnumLinkSkipState?, objData: MT4AccountTypeObj?)

    fun refreshKycVerifyView(kycInfo: KycVerifyLevelObj?)
}
