package cn.com.torrovo.page

import android.net.Uri
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable or defaulted, so the bundle can be built with any subset;
 * canChangePayType is true unless set. Parcelize writes only these constructor properties, and
 * Keep stops shrinking from renaming them.
 */
@Keep
@Parcelize
data class DepositBundleData(
    var mt4AccountId:String? = null, //入金账户id
    var currency:String? = null, //币种
    var couponId:String? = null, //可用券码id
    var userCouponId:String? = null, //用户可用券
    var orderAmount:String? = null, //可用券码金额
    var realAmount:String? = null, //入金金额
    var url:String? = null, //要加载的支付网址
    var depositRate:String? = null, //汇率
    var title:String? = null, //标题
    var tradeType:Int? = null, //交易类型
    var depositeFrom:String? = null, //入金来源
    var isDepositeMuchOf:Int? = null, //是否是翻倍第一次入金
    var cardName:String? = null, //卡名
    var cardNumber:String? = null, //卡号
    var cardYear:String? = null, //年份
    var cardMonth:String? = null, //月份
    var cardCvv:String? = null, //cvv
    var bankName:String? = null, //类型名称
    var payType:String? = null, //支付方式类型code
    var creditPath:Uri? = null, //拷贝进来的uri
    var canChangePayType:Boolean = true,// 是否可以改变支付方式
    var couponSource:String? = null, //券码来源
    // The card steps' names: the step-2 screen sets accountId and amount, the card screens the card's holder,
    // number, expiry and cvv, the order's answer actPayType
    var accountId:String? = null,
    var amount:String? = null,
    var cardHolder:String? = null,
    var cardNum:String? = null,
    var expireYear:String? = null,
    var expireMonth:String? = null,
    var cvv:String? = null,
    var actPayType:String? = null,
    // The card list's add-card entry marks the bundle "2"; the upload screen restores a picked image's path
    var entryType:String? = null,
    var imagePath:String? = null,
    // The step-2 screen's order: its data type ("1") and the amount paid
    var dataType:String? = null,
    var payAmount:String? = null
) : Parcelable, java.io.Serializable
