package unnamed

import java.net.URLEncoder

/**
 * The H5 pages the app opens, on the active H5 host under "h5/feature/". Where the tree names a
 * page's path it is used: the account's deposit and transfer pages under "funds/active/" (what
 * NewHtmlViewModel recognises), the wallet's under "appWallet/wallet/", the account terms
 * ("support/regPro"), the copy-trading account page and the copy-trading glossary. The other
 * paths are the backend stand-in's choice: the member's name less "get" and "Url".
 */

object WebUrls {

    private fun h5(path: String): String = DomainConfig.getActiveH5Url() + "h5/feature/" + path

    private fun q(value: String?): String = URLEncoder.encode(value.orEmpty(), "UTF-8")

    // ------------------------- the trade account's funds -------------------------
    @JvmStatic fun getDepositUrl(): String = h5("funds/active/deposit")
    @JvmStatic fun depositPageUrl(currency: String?): String = h5("funds/active/deposit?defaultCurrency=${q(currency)}")
    @JvmStatic fun transferUrl(): String = h5("funds/active/transfer")
    @JvmStatic fun convertPageUrl(currency: String?): String = h5("convertPage?defaultCurrency=${q(currency)}")

    // ------------------------- the wallet -------------------------
    @JvmStatic fun depositUrl(currency: String?): String = h5("appWallet/wallet/deposit?currency=${q(currency)}")
    @JvmStatic fun withdrawUrl(currency: String?): String = h5("appWallet/wallet/withdraw?currency=${q(currency)}")
    @JvmStatic fun productOrderUrl(type: String?, orderId: String?): String =
        h5("appWallet/wallet/productOrder?type=${q(type)}&orderId=${q(orderId)}")
    @JvmStatic fun tradeRecordUrl(flowNo: String?, type: String?): String =
        h5("appWallet/wallet/tradeRecord?flowNo=${q(flowNo)}&type=${q(type)}")
    @JvmStatic fun helpUrl(): String = h5("appWallet/wallet/help")
    @JvmStatic fun historyUrl(): String = h5("appWallet/wallet/history")
    @JvmStatic fun earnHistoryUrl(): String = h5("appWallet/wallet/earnHistory")
    /** The earn analysis page for [cryptoCurrency] in [fiatCurrency], with the amounts hidden unless [balanceVisible]. */
    @JvmStatic fun earnAnalysisUrl(balanceVisible: Boolean, cryptoCurrency: String?, fiatCurrency: String?): String =
        h5("appWallet/wallet/earnAnalysis?balanceVisible=$balanceVisible&cryptoCurrency=${q(cryptoCurrency)}&fiatCurrency=${q(fiatCurrency)}")

    // ------------------------- terms, agreements and help -------------------------
    @JvmStatic fun termsUrl(): String = h5("support/regPro")
    @JvmStatic val termsAndConditions: String get() = h5("termsAndConditions")
    @JvmStatic fun getCardTermsUrl(): String = h5("cardTerms")
    @JvmStatic fun getCardHelpUrl(): String = h5("cardHelp")
    @JvmStatic fun getAgreementUrl(): String = h5("agreement")
    @JvmStatic fun simulatedSegregationDisclaimer(): String = h5("simulatedSegregationDisclaimer")
    @JvmStatic fun passkeyFaqUrl(): String = h5("passkeyFaq")
    @JvmStatic fun downloadUrl(): String = h5("download")
    @JvmStatic fun getIbtVerifyUrl(): String = h5("ibtVerify")
    @JvmStatic fun getHtmlUrl(): String = h5("html")

    // ------------------------- the card -------------------------
    @JvmStatic fun getCardDepositUrl(): String = h5("card/deposit")
    @JvmStatic fun getPayingWithUrl(): String = h5("card/payingWith")
    @JvmStatic fun getRebatesUrl(): String = h5("card/rebates")
    @JvmStatic fun getRebatesViewUrl(): String = h5("card/rebatesView")
    @JvmStatic fun getTransactionListUrl(): String = h5("card/transactionList")
    /** The caller appends the order number, then "&paymentType=...". */
    @JvmStatic fun getTransactionDetailUrl(): String = h5("card/transactionDetail?tradeOrderNo=")
    @JvmStatic fun getFrictionlessPayTermsUrl(): String = h5("card/frictionlessPayTerms")

    // ------------------------- events -------------------------
    @JvmStatic fun eventUrl(): String = h5("event")
    @JvmStatic fun h5ActivityUrl(): String = h5("h5Activity")

    // ------------------------- copy trading -------------------------
    @JvmStatic fun copyTradingUrl(): String = h5("noTitle/socialTradingAccount/copyTrading?token=${q(UserSession.getToken())}")
    @JvmStatic fun profitSharingUrl(): String = h5("socialTrading/grossary")
    @JvmStatic fun profitSharingStatementUrl(): String = h5("profitSharingStatement")
    @JvmStatic fun getStatementUrl(): String = h5("statement")
    @JvmStatic fun strategySettlementUrl(): String = h5("strategySettlement")
    @JvmStatic fun getStrategyOverviewUrl(): String = h5("strategyOverview")
    @JvmStatic fun getAgentSettlementUrl(): String = h5("agentSettlement")
    @JvmStatic fun agentLinkUrl(): String = h5("agentLink")
    @JvmStatic fun getGrowthShieldUrl(): String = h5("growthShield")
}
