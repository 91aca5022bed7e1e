package cn.com.torrovo.data.account

/**
 * Amounts and rates stay as preformatted text, such as "0.00%", and are not numbers.
 */
data class AccountTradeSecondDetail(

    /**
     * acountCd : 12345A
     * currencyType : USD
     * guarantee : 0
     * equity : 0
     * profit : 0
     * profitRate : 0.00%
     * payRate : 0.00%
     * readyOnlyAccount : true or  false
     */
    var acountCd: String?,
    var currencyType: String?,
    var guarantee: String?, //保证金
    var equity: String?, //净值
    var profit: String?, //盈亏
    var profitRate: String?, //收益率
    var payRate: String?, //保证金比例
    var readyOnlyAccount: Boolean?, //MT4账号为false ，MT5账号为true
    var lastLoginDate: String?, //MT4账号登入账号时间
    var isArchive: Boolean?,//是否存档
    var accountTypeName: String?,
    var leverage: String?,
    var ecnUpgrade: Boolean? = false,
) {
    /**
     * Starts every field non-null, with strings empty and flags false, so a default instance never
     * holds null.
     */
    constructor() : this("", "", "", "", "", "", "", false, "", false, "", "", false)
}
