package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

/**
 * Codes don't follow declaration order, so match on value, never ordinal.
 */
@Keep
enum class KYCStatus(val value: Int?){
    ERROR(9),
    TRADING_OPENED(1),//已开户
    IB_PROCESSING(3),//IB审核中
    IB_NORMAL(2),//IB身份正常
    CLIENT_PROCESSING(4),//IB客户受理身份审核中
    CLIENT_DELETED(5),//IB客户受理身份被删除
    CLIENT_HISTORY(6),//IB客户历史提交身份信息
    CLIENT_SUBMITTED(8),//IB客户已收录KYC信息，待审核
    CLIENT_NEW(7),//IB客户新增KYC基础信息
    NULL(null)
}
