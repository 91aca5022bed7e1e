/*
 * Holds process-wide mutable state: leverage rules, per-product leverage overrides and commission
 * tiers fetched from the server. It turns that state into leverage figures and estimated trading
 * fees for a product. The load methods send asynchronous requests. Their observers store the
 * results, recompute equity level ranges, the matched rule and the selected tiers for the most
 * recently seen product, then post EventBus strings so screens can query again. getLeverageFor and
 * the commission methods read the cache lazily and rematch or reselect only when the product
 * symbol differs from the last one used. Amounts and results are decimal strings handled through
 * string arithmetic helpers.
 */
package unnamed

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.CommissionsBean
import cn.com.torrovo.data.trade.EquityRangeLeverageRatioBean
import cn.com.torrovo.data.trade.LevelRange
import cn.com.torrovo.data.trade.LeverageRuleBean
import cn.com.torrovo.data.trade.ProductExtData
import cn.com.torrovo.data.trade.Rule
import cn.com.torrovo.data.trade.RuleFilter
import cn.com.torrovo.data.trade.RuleMargin
import cn.com.torrovo.util.GsonUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 杠杆规则管理类
 */
object LeverageRuleManager {
    /**
     * Tiers collected by selectTierByPrefix for tierSymbol and summed by calcCommissionTotal;
     * emptied by clearTiers and reset.
     */
    val tierList: ArrayList<CommissionsBean.Tier> by lazy {
        ArrayList<CommissionsBean.Tier>()
    }

    /**
     * Product extensions keyed by symbol, filled by indexProductExts; getProductLeverage reads it
     * only once productExts is non-null.
     */
    private var productExtMap = HashMap<String, ProductExtData.ProductExt?>();
    /**
     * Rule chosen by matchRule for lastProduct; getLeverageFor reads its margin.
     */
    var matchedRule: Rule? = null
        private set
    /**
     * Product the rule was last matched for, also set by getLeverageFor while no rules are loaded.
     * The observers rematch or reselect for it when new data arrives, and getLeverageFor compares
     * its symbol to decide whether to rematch.
     */
    var lastProduct: ShareProductData? = null
        private set
    private var forceRefresh: Boolean = false
    /**
     * Set by loadLeverageRules and cleared by LeverageRuleObserver on a response or an error, so
     * only one leverage-rule request runs at a time.
     */
    private var loading: Boolean = false
    /**
     * Single tier used by calcCommissionAmount; only selectTierByGroup assigns it a value.
     */
    private var currentTier: CommissionsBean.Tier? = null
    /**
     * Symbol last passed to selectTiers; the commission methods reselect when the product's symbol
     * differs from it.
     */
    private var tierSymbol: String? = null

    private var leverageRule: LeverageRuleBean? = null
    private var feeRules: ArrayList<CommissionsBean>? = null
    private var productExts: ArrayList<ProductExtData.ProductExt>? = null
    /**
     * Equity ranges derived from leverageRule by updateLevelRanges and kept in step through
     * setLeverageRule.
     */
    private var levelRanges: ArrayList<LevelRange>? = null

    private var refreshSymbolData: CompositeDisposable = CompositeDisposable()

    /**
     * Picks the first rule, in server order, whose conditions hold, and records target as
     * lastProduct even when no rules exist. When logged in, the filter alone decides for forex and
     * cfd-leverage products, and other modes also need a time-point rule. When logged out, only
     * time-point rules with FIXED margin qualify. A missing filter is replaced by a default
     * RuleFilter.
     */
    private fun matchRule(target: ShareProductData, rules: LeverageRuleBean?) {
        lastProduct = target

        if (rules?.rules == null) {
            matchedRule = null
            return
        }

        if (UserSession.isLogin()) {
            matchedRule = rules.rules?.firstOrNull { rule ->
                if (isForexOrCfd(target)) {
                    return@firstOrNull matchesFilter(target, rule.filter ?: RuleFilter())
                }
                return@firstOrNull rule.isTimePoint == true && matchesFilter(target, rule.filter ?: RuleFilter())
            }
        } else {
            matchedRule = rules.rules?.firstOrNull { rule ->
                rule.isTimePoint == true && rule.margin?.type == "FIXED" && matchesFilter(target, rule.filter ?: RuleFilter())
            }
        }
    }

    /**
     * tierSymbol is stored before selecting, so the commission methods treat this symbol as
     * handled even if no tier matched. Cent accounts pick one tier by exact product group; other
     * accounts collect tiers by prefix.
     */
    private fun selectTiers(data: ShareProductData, feeRules: ArrayList<CommissionsBean>?) {
        tierSymbol = data.symbol
        if (UserSession.isCentAccount()){
            selectTierByGroup(data, feeRules)
        } else {
            selectTierByPrefix(data, feeRules)
        }
    }

    fun getLeverageRule(): LeverageRuleBean? = leverageRule

    /**
     * Returns the product's own leverage as a string, or the default leverage for a null product.
     * For modes other than forex and cfd-leverage it is derived from margin. Cent accounts use 100
     * / percentage (percentage 5 gives 20). Other accounts use 1 / the buy or sell margin rate
     * chosen by direction (0.05 gives 20). Forex and cfd-leverage go through SpManager.getLeverage
     * with the product leverage, or "1" when it is absent.
     */
    fun resolveProductLeverage(data: ShareProductData?, direction: String): String {
        if (data == null) {
            return SpManager.getDefaultLeverage()
        }
        val marginMode = data.marginMode.lowercase(Locale.getDefault())
        if (UserSession.isCentAccount()) {
            if ("forex" != marginMode && "cfd-leverage" != marginMode) {
                return "100".divide(data.percentage, 8)
            }
            return SpManager.getLeverage(data.leverage ?: "1")
        }
        if ("forex" != marginMode && "cfd-leverage" != marginMode) {
            val marginRate = if (MarginCalculator.isBuyOrder(direction)) data.marginRateBuy else data.marginRateSell
            return "1".divide(marginRate, 8)
        }
        return SpManager.getLeverage(data.leverage ?: "1")
    }

    /**
     * 预计交易手续费计算
     */
    fun calcCommissionTotal(amount: String, data: ShareProductData?, price: String, direction: String): Pair<Boolean, String> {
        if (data == null) {
            return Pair(false, "0")
        }
        // Tiers are re-selected when the list is empty or the symbol differs from the one they
        // were selected for. selectTiers itself does not update lastProduct.
        if (tierList.isEmpty() || data.symbol != tierSymbol) {
            selectTiers(data, feeRules)
        }
        // Adds each selected tier's fee from calcTierAmount; with no tiers the total stays "0".
        var feeTotal = "0"
        tierList.forEach {
            val fee = calcTierAmount(amount, data, price, direction, it)
            feeTotal = feeTotal.add(fee)
        }
        // The flag is true only when the first tier's type is "0"; an empty list gives false.
        val minimal = tierList.getOrNull(0)?.type == "0"
        return Pair(minimal, feeTotal)
    }

    /**
     * 杠杆规则适用于产品、组、账户
     */
    fun matchesFilter(data: ShareProductData, filter: RuleFilter): Boolean {
        // Each non-empty list in the filter is a constraint: groups, accounts, securities and
        // symbols. At least one of its patterns must match the matching value, or the method
        // returns false. Null or empty lists impose nothing, and securities are also skipped when
        // the product has no group. Example: matchGroups ["demo*"] with group "demo-usd" passes,
        // but adding symbols ["XAU*"] then rejects EURUSD.
        val loginId = UserSession.getGroupName()
        if (!filter.matchGroups.isNullOrEmpty()) {
            val matchGroups = filter.matchGroups ?: arrayListOf()
            val matched = matchGroups.firstOrNull { item ->
                matchesPattern(item, loginId)
            }
            if (matched == null) return false
        }

        if (!filter.accounts.isNullOrEmpty()) {
            val accounts = filter.accounts ?: arrayListOf()
            val matched = accounts.firstOrNull { item ->
                matchesPattern(item, UserSession.getAccountCd())
            }
            if (matched == null) return false
        }
        val group = productGroupOf(data)
        if (!filter.securities.isNullOrEmpty() && group.isNotEmpty()) {
            val securities = filter.securities ?: arrayListOf()
            val matched = securities.firstOrNull { item ->
                matchesPattern(item, group)
            }
            if (matched == null) return false
        }

        val symbol = data.symbol
        if (!filter.symbols.isNullOrEmpty()) {
            val symbols = filter.symbols ?: arrayListOf()
            val matched = symbols.firstOrNull { item ->
                matchesPattern(item, symbol)
            }
            if (matched == null) return false
        }
        return true
    }

    /**
     * Drops both the single tier and the prefix tiers but keeps tierSymbol. The next commission
     * call reselects because the list is empty or currentTier is null.
     */
    fun clearTiers() {
        currentTier = null
        tierList.clear()
    }

    /**
     * Does nothing when logged out. setLeverageRule(null) already sets levelRanges to null via
     * updateLevelRanges. Afterwards getLeverageFor returns the product ext leverage, which is null
     * because productExts is null.
     */
    fun reset() {
        if (!UserSession.isLogin()) return
        setLeverageRule(null)
        levelRanges?.clear()
        levelRanges = null
        matchedRule = null
        lastProduct = null
        productExts?.clear()
        productExts = null
        currentTier = null
        tierList.clear()
    }

    /**
     * Builds display rows of equity band and leverage, formatted with no decimals. A maxValue
     * containing "inf" gives an open band "Equity ＞ min USD"; otherwise the row reads "min <
     * Equity ≤ max USD". Example: min 0, max 5000, leverage 500 gives "0 < Equity ≤ 5000 USD" and
     * "1:500". Null or empty input yields four placeholder rows of "--".
     */
    fun createEquityRanges(ranges: ArrayList<LevelRange>?): ArrayList<EquityRangeLeverageRatioBean>  {
        val dataList = ArrayList<EquityRangeLeverageRatioBean>()
        ranges?.forEach {
            if (it.maxValue != null && it.maxValue!!.contains("inf")) {
                dataList.add(EquityRangeLeverageRatioBean("Equity ＞ ${it.minValue?.formatWithDecimals(0)} USD", "1:${it.leverage?.formatWithDecimals(0)}"))
            } else {
                dataList.add(EquityRangeLeverageRatioBean("${it.minValue?.formatWithDecimals(0)} < Equity ≤ ${it.maxValue?.formatWithDecimals(0)} USD", "1:${it.leverage?.formatWithDecimals(0)}"))
            }
        }

        if (dataList.isEmpty()) {
            repeat(4){
                dataList.add(EquityRangeLeverageRatioBean("--", "--"))
            }
        }
        return dataList
    }

    /**
     * Matches product group by exact equality, takes the first matching rule and makes its first
     * tier currentTier; no match sets currentTier to null. Null or empty rules return early and
     * leave currentTier as it was. tierList is not touched.
     */
    fun selectTierByGroup(data: ShareProductData, rules: ArrayList<CommissionsBean>?) {
        if (rules.isNullOrEmpty()) return
        val matchedRule = rules.firstOrNull {
            it.productGroup == data.productGroup
        }
        currentTier = matchedRule?.tiers?.getOrNull(0)
    }

    /**
     * Builds productGroup followed by symbol, with spaces removed. Each rule contributes its first
     * tier when its product group is a prefix of that string, after being cut at the first "*" and
     * stripped of spaces, so several tiers can apply at once. Example: group "FX" and symbol
     * "EURUSD" give "FXEURUSD"; rules "FX*" and "FX EUR*" both match, "FXGBP*" does not. Null or
     * empty rules return before tierList is cleared.
     */
    fun selectTierByPrefix(data: ShareProductData, rules: ArrayList<CommissionsBean>?) {
        if (rules.isNullOrEmpty()) return
        val prefix = (data.productGroup + data.symbol).replace(" ", "")
        tierList.clear()
        for (rule in rules) {
            // Only an empty list is skipped here; a null tiers list passes and adds nothing at the
            // get(0) call below.
            if (rule.tiers?.isEmpty() == true) continue
            var item = rule.productGroup ?: continue
            // 去掉通配符 * 及其后的部分，按前缀匹配
            val indexOf = item.indexOf("*")
            if (indexOf != -1) {
                item = item.substringCatching(0, indexOf)
            }
            if (prefix.startsWith(item.replace(" ", ""))) {
                rule.tiers?.get(0)?.let {
                    tierList.add(it)
                }
            }
        }
    }

    /**
     * Returns how many units of eCurrency one unit of iCurrency is worth, using the mid price of a
     * loaded product. USC is priced as USD scaled by 1/100, and USDT is looked up as "UST". The
     * direct pair multiplies by (ask+bid)/2; otherwise the inverse pair multiplies by 2/(ask+bid).
     * Example: EURUSD ask 1.1002 and bid 1.1000 give 1.1001, and USC to USD gives 0.01 without a
     * lookup. If neither pair is found, the starting rate (1 or 0.01) is returned.
     */
    fun getCurrencyRate(iCurrency: String, eCurrency: String): String {
        var rate = "1"
        var myICurrency = iCurrency
        if ("USC" == iCurrency) {
            rate = "1".divide("100", 8)
            myICurrency = "USD"
        }
        if ("USDT" == iCurrency) {
            myICurrency = "UST"
        }
        if (eCurrency == myICurrency) {
            return rate
        }
        var product = findProductBySymbol(myICurrency + eCurrency)
        if (product != null) {
            val add = product.ask.toString().add(product.bid.toString())
            val s = add.divide("2", 8)
            rate = rate.multiply(s)
            return rate
        }

        product = findProductBySymbol(eCurrency + myICurrency)
        if (product != null) {
            val add = product.ask.toString().add(product.bid.toString())
            val s = "2".divide(add, 8)
            rate = rate.multiply(s)
        }

        return rate
    }

    fun productGroupOf(data: ShareProductData): String = data.productGroup ?: ""

    /**
     * Display text for the account's equity band. A positive amount is converted to USD and
     * checked against the bands in order, first hit wins. An open band ("inf" max) needs the value
     * above minValue; a bounded band needs minValue < value ≤ maxValue. Example: 3000 USD with
     * band 0–5000 at leverage 500 gives "1:500". A zero or negative amount shows the first band.
     * "/" is returned when there are no ranges, no band matches or the band has no leverage.
     */
    fun getLeverageRatio(amount: String): String{
        // 有等值区间数据
        if (!levelRanges.isNullOrEmpty()) {
            if (1 == amount.compareNumber("0")) { // +金额，+计算是否在区间
                val currencyRate = getCurrencyRate(UserSession.getCurrencyType(), "USD")
                val lotsUsd = amount.multiply(currencyRate)
                val ranges = levelRanges!!
                for (levelRange in ranges) {
                    val leverage = levelRange.leverage
                    if (levelRange.maxValue != null && levelRange.maxValue!!.contains("inf") && 1 == lotsUsd.compareNumber(levelRange.minValue)) {
                        if (leverage == null) return "/"
                        return "1:${leverage.formatWithDecimals(0)}"
                    } else if (1 == lotsUsd.compareNumber(levelRange.minValue) && 1 != lotsUsd.compareNumber(levelRange.maxValue)) {
                        if (leverage == null) return "/"
                        return "1:${leverage.formatWithDecimals(0)}"
                    }
                }
            } else { // 取第一个的杠杆
                val s = levelRanges?.getOrNull(0)?.leverage == null
                if (s) return "/"
                return "1:${levelRanges?.getOrNull(0)?.leverage?.formatWithDecimals(0)}"
            }
        }
        return "/"
    }

    /**
     * Adds or overwrites map entries by symbol; entries without a symbol are skipped, and existing
     * entries are never removed here.
     */
    fun indexProductExts(list: ArrayList<ProductExtData.ProductExt>) {
        list.forEach {
            val symbol = it.symbol
            if (symbol != null) {
                productExtMap[symbol] = it
            }
        }
    }

    /**
     * Requests all three data sets whatever is already cached, unlike ensureLoaded, which requests
     * only missing ones. The requests are asynchronous, and nothing here orders their completion.
     */
    fun refreshRules() {
        if (!shouldRefresh()) return
        loadProductExts()
        loadLeverageRules()
        loadFeeRules()
    }

    fun isForexOrCfd(data: ShareProductData?): Boolean {
        if (data == null) return false
        return "forex" == data.marginMode.lowercase() || "cfd-leverage" == data.marginMode.lowercase()
    }

    /**
     * Requires login or forceRefresh, and the account must not be virtual.
     */
    fun shouldRefresh(): Boolean {
        return (forceRefresh || UserSession.isLogin()) && !UserSession.isVirtualAccount() && !UserSession.isVirtualAccount()
    }

    /**
     * Leverage rules may load while logged out when shouldRefresh allows it; product exts and fee
     * rules need login. Each load runs only while its cache is null. A request in flight leaves
     * the cache null, so repeated calls can send more product ext or fee requests; only leverage
     * rules are guarded by loading.
     */
    fun ensureLoaded() {
        if (!shouldRefresh()) return

        if (leverageRule == null) {
            loadLeverageRules()
        }
        // 登录才进行以下操作
        if (!UserSession.isLogin()) return

        if (productExts == null) {
            loadProductExts()
        }
        if (feeRules == null) {
            loadFeeRules()
        }
    }

    /**
     * The setter that keeps levelRanges derived from the new rule; assigning leverageRule directly
     * would leave them stale.
     */
    fun setLeverageRule(leverage: LeverageRuleBean?) {
        leverageRule = leverage
        updateLevelRanges()
    }

    fun setProductExts(list: ArrayList<ProductExtData.ProductExt>?) {
        productExts = list
    }

    fun apiObservable() = ApiClient.appApiService().getLeverageRules()

    /**
     * Returns early while a request is outstanding; the flag is cleared in LeverageRuleObserver.
     */
    fun loadLeverageRules() {
        if (loading) return

        if (UserSession.isVirtualAccount() || UserSession.isVirtualAccount()) {
            return
        }
        loading = true
        HttpHelper.subscribe(apiObservable(), LeverageRuleObserver())
    }

    fun loadProductExts() {
        if (!UserSession.isLogin()) return
        HttpHelper.subscribe(ApiClient.appApiService().getProductExtList(), LeverageListObserver())
    }

    /**
     * 获取佣金费率信息
     */
    fun loadFeeRules() {
        // The request body is a JSON object with a single "account" key holding the account code.
        if (!UserSession.isLogin()) return
        val rules: MutableMap<String, Any?> = HashMap()
        rules["account"] = UserSession.getAccountCd()

        val requestBody = GsonUtil.toJson(rules).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper.subscribe(ApiClient.appApiService().getCommissionRules(requestBody), FeesRuleObserver())
    }

    // 规则项中的 * 作为通配符，其余按正则匹配
    fun matchesPattern(ruleItem: String, text: String?): Boolean {
        // A lone "*" matches anything, even null text. Otherwise backslashes are doubled, each "*"
        // becomes ".*", and the whole text must match the resulting regex; other regex characters
        // keep their meaning. Example: "EUR*" matches "EURUSD" but not "XEUR". A pattern that
        // fails to compile counts as no match.
        if (ruleItem == '*'.toString()) return true
        return try {
            val regexStr = ruleItem.replace("\\", "\\\\").replace("*", ".*")
            text != null && Regex(regexStr).matches(text)
        }catch (err: Exception){
            false
        }
    }

    /**
     * Computes the fee from currentTier alone. The price is the non-empty price argument, else ask
     * for buys and bid for sells. The flag is true for the type "1" branches, which do not use
     * amount. Example: mode "2" type "0", amount 1, contractSize 100000, value 0.002, price 1.1
     * gives 1×100000×0.002×1.1/100 = 2.2, then times the price-currency conversion rate. Unknown
     * mode and type pairs give "0".
     */
    fun calcCommissionAmount(amount: String, data: ShareProductData?, price: String, direction: String): Pair<Boolean, String> {
        if (data == null) {
            return Pair(false, "0")
        }
        if (currentTier == null || data.symbol != tierSymbol) {
            selectTiers(data, feeRules)
        }
        val tier = currentTier ?: return Pair(false, "0")

        val mode = tier.mode
        val type = tier.type
        if (mode == null || type == null) return Pair(false, "0")
        var p = if (MarginCalculator.isBuyOrder(direction)) data.ask.toString() else data.bid.toString()
        if (price.isNotEmpty()) {
            p = price
        }
        var feeline = "0"
        if ("2" == mode && "0" == type) {
            // 按比例（对价）
            feeline = amount.multiply(data.contractSize).multiply(tier.value).multiply(p).divide("100", 8).multiply(MarginCalculator.getConversionRate(data, data.priceCurrency))
            return Pair(false, feeline)
        } else if ("2" == mode && "1" == type) {
            // 按比例（标签）
            feeline = data.contractSize.multiply(tier.value).multiply(p).divide("100", 8).multiply(MarginCalculator.getConversionRate(data, data.priceCurrency))
            return Pair(true, feeline)
        } else if ("0" == mode && "0" == type) {
            // 按固定 总金额*固定值
            feeline = amount.multiply(tier.value)
            return Pair(false, feeline)
        } else if ("0" == mode && "1" == type) {
            // 按固定（标签）
            feeline = tier.value ?: "0"
            return Pair(true, feeline)
        }
        return Pair(false, "0")
    }

    /**
     * Fee for one tier. Mode "0" gives amount × value for type "1" and the flat value for type
     * "0". Mode "5" is a percentage of notional (contractSize × price × value / 100, times amount
     * for type "1"), converted from the price currency. Mode "6" is a per-amount or flat value
     * converted from the tier's currency. Other pairs leave the fee at "0" before the limits
     * apply.
     */
    fun calcTierAmount(
        amount: String,
        data: ShareProductData?,
        price: String,
        direction: String,
        tier: CommissionsBean.Tier?
    ): String {
        if (data == null) return "0"

        if (tier == null) return "0"

        val mode = tier.mode
        val type = tier.type

        if (mode == null || type == null) return "0"

        var p = if (MarginCalculator.isBuyOrder(direction)) data.ask.toString() else data.bid.toString()
        if (price.length > 0) {
            p = price
        }

        var feeline = "0"
        // rate stays "1" for mode "0" and for unknown pairs, so their limits are compared without
        // conversion.
        var rate = "1"
        if ("0" == mode && "1" == type) {
            feeline = amount.multiply(tier.value)
        }
        if ("0" == mode && "0" == type) {
            feeline = tier.value ?: "0"
        }
        if ("5" == mode && "1" == type) {
            feeline = amount.multiply(data.contractSize).multiply(p).multiply(tier.value).divide("100", 8)
            rate = MarginCalculator.getConversionRate(data, data.priceCurrency)
            feeline = feeline.multiply(rate)
        }
        if ("5" == mode && "0" == type) {
            feeline = data.contractSize.multiply(p).multiply(tier.value).divide("100", 8)
            rate = MarginCalculator.getConversionRate(data, data.priceCurrency)
            feeline = feeline.multiply(rate)
        }
        if ("6" == mode && "1" == type) {
            feeline = amount.multiply(tier.value)
            rate = MarginCalculator.getConversionRate(data, tier.currency)
            feeline = feeline.multiply(rate)
        }
        if ("6" == mode && "0" == type) {
            feeline = tier.value ?: "0"
            rate = MarginCalculator.getConversionRate(data, tier.currency)
            feeline = feeline.multiply(rate)
        }

        // 按最低/最高手续费限制
        val minimalFee = tier.minimal.multiply(rate)
        if (minimalFee.compareNumber("0") != 0 && feeline.compareNumber(minimalFee) == -1) {
            feeline = tier.minimal?.multiply(rate) ?: feeline
        }
        val maximalFee = tier.maximal.multiply(rate)
        if (maximalFee.compareNumber("0") != 0 && feeline.compareNumber(maximalFee) == 1) {
            feeline = tier.maximal?.multiply(rate) ?: feeline
        }
        return feeline
    }

    /**
     * Takes the first rule with EQUITY margin and level ranges, whichever rule matched the current
     * product. The result is null when no such rule exists or no rule is loaded.
     */
    fun updateLevelRanges() {
        levelRanges = leverageRule?.rules?.firstOrNull {
            it.margin?.levelRanges != null && it.margin?.type == "EQUITY"
        }?.margin?.levelRanges
    }

    class LeverageRuleObserver : BaseObserver<Any>() {
        override fun onNext(next: Any) {
            val bean = next as ApiResponse<*>?
            handleLeverageResponse(bean)
        }

        /**
         * Clears loading first so a new load can start. A successful response replaces the rule,
         * even with null data. Only when data exists and a product has been seen is the rule
         * rematched and "load_leverage_rule_success" posted. A delivered but unsuccessful response
         * keeps the old rule.
         */
        fun handleLeverageResponse(bean: ApiResponse<*>?) {
            loading = false
            if (bean?.isSuccess() == true) {
                val leverage = bean.data as LeverageRuleBean?
                setLeverageRule(leverage)
                if (getLeverageRule() == null) return
                val target = lastProduct ?: return
                matchRule(target, getLeverageRule())
                EventBus.getDefault().post("load_leverage_rule_success")
            }
        }

        /**
         * The disposable is not kept, so the request cannot be cancelled from here.
         */
        override fun onHandleSubscribe(d: Disposable) {}

        /**
         * Clears loading so later loads are not blocked after a failure.
         */
        override fun onError(e: Throwable) {
            loading = false
            super.onError(e)
        }
    }

    class LeverageListObserver : BaseObserver<Any>() {
        override fun onNext(next: Any) {
            val bean = next as ApiResponse<*>?
            handleRuleListResponse(bean)
        }

        /**
         * There is no success check: any response with a non-null list replaces productExts and
         * adds to the symbol map. It posts the same event string as the leverage-rule observer.
         */
        fun handleRuleListResponse(response: ApiResponse<*>?) {
            if (response == null) return
            val exts = response.data as ArrayList<ProductExtData.ProductExt>? ?: return

            setProductExts(exts)
            indexProductExts(exts)

            EventBus.getDefault().post("load_leverage_rule_success")
        }

        override fun onHandleSubscribe(d: Disposable) {}

        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }

    class FeesRuleObserver : BaseObserver<Any>() {
        override fun onNext(next: Any) {
            val bean = next as ApiResponse<*>?
            handleFeesResponse(bean)
        }

        /**
         * Stores the list even if it is null, then reselects tiers for lastProduct and posts
         * "load_fees_rule_success". If no product has been seen yet, nothing is posted.
         */
        fun handleFeesResponse(response: ApiResponse<*>?) {
            if (response?.isSuccess() == true) {
                val rules = response.data as ArrayList<CommissionsBean>?
                feeRules = rules
                val target = lastProduct ?: return
                selectTiers(target, feeRules)
                EventBus.getDefault().post("load_fees_rule_success")
            }
        }

        override fun onHandleSubscribe(d: Disposable) {}

        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }

    /**
     * Returns the leverage to show for a product and trade size. With no rule loaded it returns
     * the product ext leverage and remembers the product, so a later rule response can match it.
     * The rule is rematched only when the symbol changes. No matched rule or no margin gives the
     * product ext leverage, and a margin without level ranges gives null. Time-point rules
     * (isTimePoint null counts as true) take the lowest applicable value via baseMinMarginRate.
     * Other rules prefer a non-empty product ext leverage, else baseMaxMarginRate.
     */
    fun getLeverageFor(
        data: ShareProductData?,
        amount: String,
        direction: String
    ): String? {
        val default = SpManager.getDefaultLeverage()
        if (data == null) return default // 兜底

        val symbolLeverage = getProductLeverage(data.symbol)

        if (leverageRule == null) {
            lastProduct = data
            return symbolLeverage
        }
        if (data.symbol != lastProduct?.symbol) {
            matchRule(data, leverageRule)
        }

        val margin = matchedRule?.margin
        if (margin != null) {
            val ranges = margin.levelRanges
            if (ranges != null) {
                val ruleIsTimePoint = matchedRule?.isTimePoint != false
                if (ruleIsTimePoint) {
                    return baseMinMarginRate(margin, amount, data, default, symbolLeverage, direction)
                } else {
                    if (symbolLeverage.isNullOrEmpty().not()) return symbolLeverage
                    return baseMaxMarginRate(margin, amount, data, default, symbolLeverage, direction)
                }
            } else return null
        } else return symbolLeverage
    }

    /**
     * Returns null until productExts has been set, even if the map holds entries; otherwise the
     * ext leverage for that symbol, if any.
     */
    fun getProductLeverage(symbol: String): String? {
        return if (productExts == null) {
            null
        } else {
            productExtMap[symbol]?.leverage
        }
    }

    /**
     * Returns the first loaded product whose symbol starts with name, so symbols with a suffix
     * also match; returns null when none does.
     */
    fun findProductBySymbol(name: String): ShareProductData? {
        var symbol: ShareProductData? = null
        val query = ShareDataManager.fetchShareProducts()
        for (shareProductData in query) {
            if (shareProductData.symbol.startsWith(name)) {
                symbol = shareProductData
                break
            }
        }
        return symbol
    }

    /**
     * FIXED margins use only the first range: its leverage goes through computeMinMarginRate,
     * otherwise its rate through computeMaxMarginRate. With neither, it falls through to range
     * matching. Non-fixed margins are matched by amount, and the result is the smaller of that and
     * a non-empty product ext leverage, e.g. 500 and "200" give "200.0" as Float text.
     */
    fun baseMinMarginRate(margin: RuleMargin, amount: String, data: ShareProductData, default: String, symbolLeverage: String?, direction: String): String? {
        // 固定-百分比
        if (margin.type == "FIXED") {
            val first = margin.levelRanges?.getOrNull(0)
            val leverage = first?.leverage
            if (leverage != null) {
                return computeMinMarginRate(data, leverage, default, symbolLeverage, direction)
            }
            val rate = first?.rate
            if (rate != null) {
                return computeMaxMarginRate(data, rate, default, symbolLeverage, direction)
            }
        }

        val ranges = margin.levelRanges
        if (ranges != null) {
            val rangeLeverage = matchLeverageRanges(amount, ranges, data, direction)
            if (symbolLeverage != null && symbolLeverage.isNotEmpty()) {
                return Math.min(symbolLeverage.toFloatCatching(), rangeLeverage.toFloatCatching()).toString()
            }
            return rangeLeverage
        }

        return null
    }

    /**
     * Works like baseMinMarginRate without capping. FIXED returns the first range's leverage as
     * given, or its converted rate, else null. Other types return the leverage of the range
     * matched by amount.
     */
    fun baseMaxMarginRate(margin: RuleMargin, amount: String, data: ShareProductData, default: String, symbolLeverage: String?, direction: String): String? {
        // 固定-百分比
        if (margin.type == "FIXED") {
            val first = margin.levelRanges?.getOrNull(0)
            val leverage = first?.leverage
            if (leverage != null) {
                return leverage
            }
            val rate = first?.rate
            if (rate != null) {
                return convertRateToLeverage(data, rate, default, symbolLeverage, direction)
            }
            return null
        }

        val ranges = margin.levelRanges
        if (ranges != null) {
            return matchLeverageRanges(amount, ranges, data, direction)
        }

        return null
    }

    /**
     * Bands are checked in list order: an open band needs the USD amount above minValue, a bounded
     * band needs minValue < amount ≤ maxValue. A rate in the matching band wins over its leverage
     * and is converted using the default leverage. A matching band with neither, or no match at
     * all, returns the default.
     */
    fun matchLeverageRanges(
        amount: String,
        ranges: ArrayList<LevelRange>,
        data: ShareProductData,
        direction: String
    ): String {
        var result = SpManager.getDefaultLeverage()
        // An amount of zero or less takes the first range's leverage, or the default when there
        // is no first range.
        if (amount.compareNumber("0") != 1) {
            return ranges.getOrNull(0)?.leverage ?: result
        }
        val currencyRate = getCurrencyRate(UserSession.getCurrencyType(), "USD")
        val lotsUsd = amount.multiply(currencyRate)

        for (levelRange in ranges) {
            if (levelRange.maxValue?.contains("inf") == true && 1 == lotsUsd.compareNumber(levelRange.minValue)) {
                val rate = levelRange.rate
                if (rate != null) {
                    return convertRateToLeverage(data, rate, result, "", direction)
                }
                return levelRange.leverage ?: result
            }
            if (1 != lotsUsd.compareNumber(levelRange.minValue) || 1 == lotsUsd.compareNumber(levelRange.maxValue)) {
                continue
            }
            val rate = levelRange.rate
            if (rate != null) {
                return convertRateToLeverage(data, rate, result, "", direction)
            }
            val leverage = levelRange.leverage
            if (leverage != null) {
                result = leverage
            }
            break
        }

        return result
    }

    /**
     * For forex and cfd-leverage it returns the smallest of rule leverage, non-empty product ext
     * leverage and default; 500, 200 and 400 give "200.0". Other modes take the smaller of rule
     * leverage and the product's margin leverage. That is 100 / percentage on cent accounts and 1
     * / the directional margin rate otherwise. Results are Float text.
     */
    fun computeMinMarginRate(data: ShareProductData, leverage: String, default: String, symbolLeverage: String?, direction: String): String {
        // 外汇
        if (isForexOrCfd(data)) {
            if (symbolLeverage != null && symbolLeverage.isNotEmpty()) {
                return Math.min(Math.min(leverage.toFloatCatching(), symbolLeverage.toFloatCatching()), default.toFloatCatching()).toString()
            }
            return Math.min(leverage.toFloatCatching(), default.toFloatCatching()).toString()
        }

        // CFD
        return if (UserSession.isCentAccount()) {
            Math.min("100".divide(data.percentage, 8).toFloatCatching(), leverage.toFloatCatching()).toString()
        } else {
            val marginRate = if (MarginCalculator.isBuyOrder(direction)) {
                data.marginRateBuy
            } else {
                data.marginRateSell
            }
            Math.min("1".divide(marginRate, 8).toFloatCatching(), leverage.toFloatCatching()).toString()
        }
    }

    /**
     * Forex and cfd-leverage divide the default by the rate (default 100 and rate 0.5 give 200);
     * other modes return 1 / rate (0.05 gives 20).
     */
    fun convertRateToLeverage(data: ShareProductData, rate: String, default: String, symbolLeverage: String?, direction: String): String {
        if (isForexOrCfd(data)) {
            return default.divide(rate, 8)
        }
        return "1".divide(rate, 8)
    }

    /**
     * Forex and cfd-leverage return default / rate, capped by a non-empty product ext leverage.
     * Other modes invert the larger of the rule rate and the product margin rate. Example: a cent
     * account with rate 0.02 and percentage 5 has max(0.02, 0.05) = 0.05, which gives 20.
     */
    fun computeMaxMarginRate(data: ShareProductData, rate: String, default: String, symbolLeverage: String?, direction: String): String {
        // 外汇
        if (isForexOrCfd(data)) {
            val leverage = default.divide(rate, 8)
            return if (symbolLeverage != null && symbolLeverage.isNotEmpty()) {
                Math.min(leverage.toFloatCatching(), symbolLeverage.toFloatCatching()).toString()
            } else {
                leverage
            }
        }

        // CFD
        return if (UserSession.isCentAccount()) {
            val percentageRate = data.percentage.divide("100", 8)
            "1".divide(Math.max(rate.toFloatCatching(), percentageRate.toFloatCatching()).toString(), 8)
        } else {
            val marginRate = if (MarginCalculator.isBuyOrder(direction)) {
                data.marginRateBuy
            } else {
                data.marginRateSell
            }
            "1".divide(Math.max(rate.toFloatCatching(), marginRate.toFloatCatching()).toString(), 8)
        }
    }

}
