/*
 * Describes one account level: its number, descriptions, level status codes, the verification
 * modules and relations it involves, and its trading and wallet function code lists, all nullable
 * and null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class PrimaryDependOnLevel(
    val functionTradingCodeList: List<Int>? = null,
    val functionWalletCodeList: List<Int>? = null,
    val isVerify: Boolean? = null,
    val level: Int? = null,
    val levelDesc: String? = null,
    val i18nLevelDesc: String? = null,
    val levelFunctionLimit: List<LevelFunctionLimitData>? = null,
    val levelGuidedDocument: String? = null,
    val levelStatus: Int? = null,
    val showLevelStatus: Int? = null,
    val verifyModuleCodeList: List<Int>? = null,
    val verifyModuleNameList: List<String>? = null,
    val verifyRelationList: List<VerifyRelation>? = null
)
