/*
 * Holds the settings of one strategy offer as a mutable, parcelable data class, with default
 * values for any field not given at construction.
 */
package cn.com.torrovo.data.strategy

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StrategyOfferBean(
    var offerNo: Int? = 1,//设置优惠编号
    var active: Boolean = false,//用来判断开关打开还是关闭
    var activeUI: Boolean = false,//用来记录是否操作过
    var profitShareRatio: String? = "0.00",//设置利润分成比例
    var settlementFrequency: String? = "2",//设置结算频率
    var currentSettlementFrequency: String? = null,//启用中才用 当前结算频率
    var nextSettlementFrequency: String? = null,//启用中才用 修改后的结算频率
    var nextSettlementTime: String? = null,//启用中才用 下次结算时间
    var targetAudience: String = "1",//设置目标受众
    var accessMode: String = "2",//设置优惠方式，1-公开，2-私密
    var expiryDate: String = "31/12/9999",//设置优惠到期时间
    var maxCopiers: String = "-1",//设置最大跟单数
    var minInvestmentPerCopy: String? = null,//设置每笔订单的最小投资额（USD）
    var minLotsPerOrder: String? = null,//设置每笔订单的最小手数
    var minLotsMultiplePerOrder: String? = null,//设置每笔订单的最小手数倍数
    var minLotsRatioPerOrder: String? = null,//设置每笔订单的最小手数百分比
    var shareUrl: String? = null,//私密访问情况下才有的链接，用来分享
    var remark: String? = null,//备注
    var offerId: String? = null,//优惠id
    var isEditOpen: Boolean? = false,
    var currency: String? = null,
) : Parcelable
