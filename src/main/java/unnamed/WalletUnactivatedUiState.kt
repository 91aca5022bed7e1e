package unnamed

import cn.com.torrovo.data.wallet.KYCLevelInfoData
import cn.com.torrovo.data.wallet.KYCStatus
import cn.com.torrovo.data.wallet.UserType

/**
 * 数据类，用于表示钱包未激活页面的UI状态。
 * 包含加载状态、错误信息、用户KYC信息、开户状态以及各种对话框状态。
 */
data class WalletUnactivatedUiState(
    val kycLevelInfo: KYCLevelInfoData? = null,
    val levelInfoError: Boolean = false,
    val openTradingAccountFlag : Boolean? = null, //可以直接开通交易账户
    val openWalletAccountFlag: Boolean? = null, //可以直接开通钱包账户
    val walletOpenAccountValidate: Boolean = false, //用户字段校验
    val kycStatus: KYCStatus? = null,
    val userType: UserType? = null,
    val failDialogText: String = "",
    val failDialogShow: Boolean = false,
    //是否开启保存未签的MasterAccount协议id标志
    val openMasterAccountSignAgreementCode: Boolean = false,
    //是否开启保存未签的LiveAccount协议id标志
    val openLiveAccountSignAgreementCode: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val createWalletAccountSuccess: Boolean? = null,
    val createWalletAccountError: Boolean = false
)
