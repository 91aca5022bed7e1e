/*
 * Groups five optional lists of MoreAboutYouDetail entries, and each list stays null until it is
 * assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these fields.
 */
@Keep
data class AsicData(
    var listEmploymentStatus: List<MoreAboutYouDetail>? = null,
    var listAnnualIncome: List<MoreAboutYouDetail>? = null,
    var listSavingsAndInvestments: List<MoreAboutYouDetail>? = null,
    var listSourceOfFunds: List<MoreAboutYouDetail>? = null,
    var listIndustry: List<MoreAboutYouDetail>? = null,
)
