/*
 * Holds one card-opening tier's terms (fees, bonus, cashback caps, spending limits, application
 * conditions), with amounts kept as strings beside separate currency strings; every property is
 * nullable and mutable.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so only those travel in a
 * Parcel; Keep stops shrinking from removing or renaming the class.
 */
@Parcelize
@Keep
data class OpenCardBean(
    /*开卡服务层级code*/
    var tierCode:String?,
    /*是否推荐*/
    var recommend:Boolean?,
    /**
     * 金额单位
     */
    var cardCurrency:String?,
    /**
     * 开卡费
     */
    var issuanceFee:String?,
    /*申请奖励*/
    var applyBonus:String?,
    /**
     * 申请奖励币种
     */
    var bonusCurrency:String?,
    /*返现上限*/
    var cashbackCap:String?,
    /*可换积分*/
    var redeemablePoints:String?,
    /*持续返现上限*/
    var ongoingCashbackCap:String?,
    /*每月累计返现上限*/
    var monthlyCashbackCapAmt:String?,
    var monthlyCashbackCapCurrency:String?,
    /*是否支持vip卡面*/
    var supportVipCardDesign:Boolean?,
    /*申请条件*/
    var applyThreshold:MutableList<String>?,
    /*卡额度*/
    var paymentLimitAmt:String?,
    var paymentLimitCurrency:String?,
    /*单笔交易限额*/
    var singleMaximumAmt:String?,
    var singleMaximumCurrency:String?

):Parcelable
