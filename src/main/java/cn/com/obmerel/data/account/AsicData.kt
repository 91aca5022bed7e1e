/*
 * Holds five nullable option lists, each defaulting to null, so an absent list stays distinct from
 * an empty one.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AsicData(
    var listEmploymentStatus: MutableList<MoreAboutYouDetail>? = null,//就业状况
    var listAnnualIncome: MutableList<MoreAboutYouDetail>? = null,//年收入
    var listSavingsAndInvestments: MutableList<MoreAboutYouDetail>? = null,//储蓄和投资
    var listSourceOfFunds: MutableList<MoreAboutYouDetail>? = null,//资金来源
    var listIndustry: MutableList<MoreAboutYouDetail>? = null,//行业
)
