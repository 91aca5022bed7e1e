/*
 * Groups thirteen option lists, each a nullable mutable list of MoreAboutYouDetail entries, into
 * one data class. Every list defaults to null, so an instance can be built with no arguments, and
 * an unset list reads as null rather than empty.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class CimaData(
    var listAnnualIncome: MutableList<MoreAboutYouDetail>? = null,
    var listEmploymentStatus: MutableList<MoreAboutYouDetail>? = null,
    var listSavingsAndInvestments: MutableList<MoreAboutYouDetail>? = null,
    var listSourceOfFunds: MutableList<MoreAboutYouDetail>? = null,
    var listAccountIdType: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestDeposit: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpAmountTradew: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpDerivative: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpLevfx: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpSecurity: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpTradew: MutableList<MoreAboutYouDetail>? = null,
    var listAccountInvestmentexpVol: MutableList<MoreAboutYouDetail>? = null,
    var listAccountTitle: MutableList<MoreAboutYouDetail>? = null
)
