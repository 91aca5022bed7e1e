/*
 * Holds nullable account-opening status flags; each defaults to null, so a missing value stays
 * distinct from false.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletOpenBaseInfo(
    //是否为处理中状态
    val isProcessingFlag: Boolean? = null,
    //是否为历史开户状态
    val isHistoricalOpeningFlag: Boolean? = null,
    //是否为删除主账户后的状态
    val isMasterAccDelFlag: Boolean? = null,
    //是否提交开户申请状态
    val submittedAccApplyFlag: Boolean? = null,
    val submitBasicInfoFlag: Boolean? = null,
    val submitPoiInfoFlag: Boolean? = null,
)
