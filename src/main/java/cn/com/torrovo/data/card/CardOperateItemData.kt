/*
 * Describes one card transaction as a data class whose fields are all nullable, so a record with
 * missing values can still be built; only paymentType is a var and can be reassigned after
 * construction.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardOperateItemData(
    /**
     * 交易ID
     */
    val id: String?,
    /**
     * 商户名称
     */
    val merchantName: String?,
    /**
     * 支付类型
     */
    var paymentType: Int?,
    /**
     * 卡号
     */
    val cardNo: String?,
    /**
     * 交易时间
     */
    val tradeTime: String?,
    /**
     * 交易时间戳
     */
    val tradeTimeStamp: Long?,
    /**
     * 交易状态
     */
    val status: String?,
    /**
     * 交易金额
     */
    val payAmount: String?,
    /**
     * 币种名称简写
     */
    val currencyCode: String?,
    /**
     * 消费类目
     */
    val consumptionCategories: Int?,
    /**
     * 外部订单号
     */
    val externalOrderNo: String?,
    /**
     * 交易订单号
     */
    val tradeOrderNo: String?,
    /**
     * 创建时间戳
     */
    val createTimeStamp: Long?
)
