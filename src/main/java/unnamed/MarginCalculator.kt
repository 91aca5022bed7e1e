/*
 * Computes order amounts, margin, tradable lot limits and currency conversion rates for a product,
 * doing all arithmetic on decimal strings with helpers such as multiplyStrings and
 * divideWithScale. The margin paths split on UserSession.isStAccount(). The ByMode variants scale
 * lots by percentage, while the Legacy variants use the buy or sell margin rate and prefer a
 * positive maintMargin or initialMargin over contract size. getConversionRate feeds
 * calcTradeAmount, every margin method and getRoundedVolume. getMaxTradeVolume and
 * getMinTradeVolume combine getMarginPrice and getMarginDetail with the account's free margin.
 * setStyledPrice is a separate TextView helper that sizes parts of a price string.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import java.util.Locale
import kotlin.math.abs

/**
 * 保证金计算管理器
 */
object MarginCalculator {

    /** The calculator itself, for callers that reach it as an instance. */
    val Instance: MarginCalculator get() = this

    /**
     * 计算交易金额
     * @param baseData 产品数据
     * @param lots 手数
     * @param type 订单类型
     * @param limitPrice 限价（挂单时使用）
     */
    fun calcTradeAmount(baseData: ShareProductData?, lots: String, type: String, limitPrice: String = ""): String {
        // Missing data, or lots not greater than zero (a compareStrings result other than 1),
        // gives zero passed through formatDecimal instead of a computed amount.
        return if (baseData == null || lots.compareStrings("0") != 1) {
            "0.0".formatDecimal()
        } else {
            val isBuy = isBuyOrder(type)
            // Buy types 0, 2, 4 and 6 price at the ask and every other type at the bid. A
            // non-empty limitPrice replaces either.
            val tradePrice = if (isBuy) "ask" else "bid"
            var orderPrice = (if (tradePrice == "bid") baseData.bid else baseData.ask).toString()

            if (limitPrice.isNotEmpty()) {
                orderPrice = limitPrice
            }

            // 计算交易金额：手数 * 合约大小 * 转换率 * 价格
            val rate = getConversionRate(baseData)
            // For example, 0.5 lots, contractSize 100000, rate 1 and price 1.1 give 0.5 × 100000 ×
            // 1 × 1.1 = 55000.
            val amount1 = lots.multiplyStrings(baseData.contractSize)
            val amount2 = amount1.multiplyStrings(rate)
            val amount3 = amount2.multiplyStrings(orderPrice)
            amount3.formatDecimal()
        }
    }

    /**
     * 获取最小步长
     */
    fun getMinStep(): String {
        // The step follows the account currency type from UserSession. Any type not listed falls
        // back to 0.01.
        return when (UserSession.getCurrencyType()) {
            "USC" -> "1"
            "JPY" -> "1"
            "BTC" -> "0.00000001"
            "ETH" -> "0.00000001"
            else -> "0.01"
        }
    }

    /**
     * 获取保证金详情
     * @return first: 规则计算返回的标志, second: third 与规则金额之和, third: 按当前价计算的盈亏绝对值
     */
    fun getMarginDetail(
        baseData: ShareProductData?,
        lots: String,
        tradeType: String,
        type: String
    ): Triple<Boolean, String, String> {
        // Without product data, both amounts are "--" and the flag is false.
        if (baseData == null) return Triple(false, "--", "--")

        // ST accounts take the rule amount from calcCommissionAmount and others from
        // calcCommissionTotal. The pair's first value becomes the Triple's first.
        val spread: Pair<Boolean, String> = if (UserSession.isStAccount()) {
            LeverageRuleManager.calcCommissionAmount(lots, baseData, tradeType, type)
        } else {
            LeverageRuleManager.calcCommissionTotal(lots, baseData, tradeType, type)
        }
        // Type "1" values the position at the bid and any other type at the ask.
        val spreadType = if ("1" == type) {
            baseData.bid
        } else {
            baseData.ask
        }
        val tradeCalc = ShareDataManager.calculateProfit(baseData, spreadType.toString(), lots, type)
        // abs drops the profit's sign before the rule amount is added. For example, a profit of
        // -3.5 and a rule amount of 2 give third "3.5" and second "5.5".
        val rawSpread = abs(tradeCalc).toString()
        val isolatedMargin = rawSpread.addStrings(spread.second)
        return Triple(spread.first, isolatedMargin, rawSpread)
    }

    /**
     * 获取保证金汇率金额
     */
    fun getMarginValue(
        baseData: ShareProductData?,
        lots: String,
        isSELL: String,
        price: String
    ): String {
        // Null data returns "0.0" here, while getMarginValueOrDefault returns "0.00" for the same
        // case.
        if (baseData == null) return "0.0"

        return if (UserSession.isStAccount()) {
            getMarginValueByMode(baseData, lots, isSELL, price)
        } else {
            getMarginValueLegacy(baseData, lots, isSELL, price)
        }
    }

    /**
     * 新保证金模式计算
     */
    fun getMarginValueByMode(
        baseData: ShareProductData,
        lots: String,
        isSELL: String,
        price: String
    ): String {
        // Leverage always comes from SpManager's default here, unlike calcMarginByMode, which
        // accepts a caller value.
        val marginMode = baseData.marginMode
        val leverage = SpManager.getDefaultLeverage()
        val marginRate = baseData.percentage

        // percentage is read as a percent, so 50 becomes 0.5 before it scales the lots.
        val percentage = marginRate.divideWithScale("100", DecimalConfig.DIVISION_SCALE)
        val percentageLots = lots.multiplyStrings(percentage)

        val rate = getConversionRate(baseData, baseData.marginCurrency)
        val baseMargin = percentageLots.multiplyStrings(rate)

        var basePrice = if (isSELL == "bid") baseData.bid.toString() else baseData.ask.toString()
        if (price.isNotEmpty()) {
            basePrice = price
        }

        // The mode is compared case-insensitively. An initialMargin of exactly zero means
        // contractSize (times price for the cfd modes) is used; otherwise initialMargin replaces
        // that product. forex and cfd-leverage are divided by leverage, futures uses maintMargin
        // alone, and unknown modes give "0.0".
        return when (marginMode.lowercase(Locale.getDefault())) {
            "cfd" -> {
                if (baseData.initialMargin.compareStrings("0") == 0) {
                    baseMargin.multiplyStrings(baseData.contractSize).multiplyStrings(basePrice)
                } else {
                    baseMargin.multiplyStrings(baseData.initialMargin)
                }
            }
            "forex" -> {
                // For example, 1 lot, percentage 100, rate 1, contractSize 100000 and leverage 100
                // give 1 × 1 × 1 × 100000 / 100 = 1000.
                if (baseData.initialMargin.compareStrings("0") == 0) {
                    baseMargin.multiplyStrings(baseData.contractSize)
                        .divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
                } else {
                    baseMargin.multiplyStrings(baseData.initialMargin)
                        .divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
                }
            }
            "cfd-leverage" -> {
                if (baseData.initialMargin.compareStrings("0") == 0) {
                    baseMargin.multiplyStrings(baseData.contractSize).multiplyStrings(basePrice)
                        .divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
                } else {
                    baseMargin.multiplyStrings(baseData.initialMargin)
                        .divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
                }
            }
            "futures" -> {
                baseMargin.multiplyStrings(baseData.maintMargin)
            }
            else -> "0.0"
        }
    }

    /**
     * 旧保证金模式计算
     */
    fun getMarginValueLegacy(
        baseData: ShareProductData,
        lots: String,
        isSELL: String,
        price: String
    ): String {
        val marginMode = baseData.marginMode.lowercase(Locale.getDefault())
        val leverage = SpManager.getDefaultLeverage()
        // isSELL holds a price side: "bid" selects the sell margin rate and anything else the buy
        // rate.
        val marginRate = if (isSELL == "bid") baseData.marginRateSell else baseData.marginRateBuy
        val currencyRate = getConversionRate(baseData, baseData.marginCurrency)
        val baseMargin = lots.multiplyStrings(marginRate).multiplyStrings(currencyRate)

        // 优先使用維持保證金
        var maintMargin = baseData.maintMargin
        // maintMargin is used when it is positive. Otherwise initialMargin is tried, and the
        // contract-size path below runs only if that is not positive either.
        if (maintMargin.compareStrings("0") != 1) {
            maintMargin = baseData.initialMargin
        }

        if (maintMargin.compareStrings("0") == 1) {
            val result = baseMargin.multiplyStrings(maintMargin)
            // On this path only forex and cfd-leverage are divided by leverage. Every other mode,
            // including unknown ones, returns the product unchanged.
            return if (marginMode == "forex" || marginMode == "cfd-leverage") {
                result.divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
            } else {
                result
            }
        }

        // 继续使用合约大小
        var basePrice = if (isSELL == "bid") baseData.bid.toString() else baseData.ask.toString()
        if (price.isNotEmpty()) {
            basePrice = price
        }
        val baseAmount = baseMargin.multiplyStrings(baseData.contractSize)

        // cfd-index scales price by tickValue over tickSize, and forex-no-leverage uses neither
        // price nor leverage. For example, cfd with 1 lot, margin rate 0.01, rate 1, contractSize
        // 100 and price 2000 gives 2000.
        return when (marginMode) {
            "cfd" -> baseAmount.multiplyStrings(basePrice)
            "forex" -> baseAmount.divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
            "cfd-leverage" -> baseAmount.multiplyStrings(basePrice).divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
            "cfd-index" -> {
                baseAmount.multiplyStrings(basePrice).multiplyStrings(baseData.tickValue)
                    .divideWithScale(baseData.tickSize, DecimalConfig.DIVISION_SCALE)
            }
            "forex-no-leverage" -> baseAmount
            else -> "0.0"
        }
    }

    /**
     * 获取最大交易手数
     */
    fun getMaxTradeVolume(
        type: String,
        data: ShareProductData?,
        showType: String,
        limitPrice: String
    ): String {
        // Free margin comes from the ST or the regular account info, depending on the session
        // type.
        val freeMargin = if (UserSession.isStAccount()) {
            ShareDataManager.getStAccountInfo().freeMargin
        } else {
            ShareDataManager.getAccountInfo().freeMargin
        }

        // Every figure below is computed for one lot, so the result is usable funds divided by the
        // cost of a single lot.
        val marginTyp = if (type == "1") "bid" else "ask"
        val maxPer = "1"

        // The caller's showType fills getMarginPrice's price parameter and limitPrice fills its
        // leverage parameter.
        val margin = MarginCalculator.getMarginPrice(data, maxPer, marginTyp, showType, limitPrice)
        val payment = MarginCalculator.getMarginDetail(data, maxPer, showType, type)
        val freeMarginCurrency = freeMargin.toString()
        // Only 98% of free margin is counted as usable.
        var availableAmount = freeMarginCurrency.multiplyStrings("0.98")
        val totalFee = "0"

        if (payment.first) {
            // Since second equals third plus the rule amount, subtracting second and adding third
            // deducts only the rule amount. Zero or less returns "0".
            availableAmount = availableAmount.subtractStrings(payment.second).addStrings(payment.third)
            if (availableAmount.compareStrings("0") != 1) {
                return "0"
            }
        }

        // The per-lot cost adds second when the flag is false and third when it is true.
        val bondFee = if (!payment.first) {
            margin.addStrings(payment.second)
        } else {
            margin.addStrings(payment.third)
        }
        // A non-positive per-lot cost with positive free margin returns the product's maxVolume,
        // or "0" when data is null.
        if (bondFee.compareStrings("0") != 1 && freeMargin > 0.0) {
            return data?.maxVolume ?: totalFee
        }
        // The quotient keeps 3 decimals and the last character is dropped, so "326.667" becomes
        // "326.66". Negative results return "0".
        val volume = availableAmount.divideWithScale(bondFee, 3)
        val trimmedVolume = volume.substringOrDefault(0, volume.length - 1, volume)
        return if (trimmedVolume.compareStrings("0") != -1) trimmedVolume else totalFee
    }

    /**
     * 获取最小交易手数
     */
    fun getMinTradeVolume(
        type: String,
        data: ShareProductData?,
        showType: String,
        limitPrice: String
    ): String {
        val freeMargin = if (UserSession.isStAccount()) {
            ShareDataManager.getStAccountInfo().freeMargin
        } else {
            ShareDataManager.getAccountInfo().freeMargin
        }

        val marginTyp = if (type == "1") "bid" else "ask"
        val maxPer = "1"
        // As in getMaxTradeVolume, showType is passed as the price and limitPrice as the leverage.
        val payment = getMarginPrice(data, maxPer, marginTyp, showType, limitPrice)
        // 保证金不大于 0 时按最小步长计算
        val divisor = if (payment.compareStrings("0") != 1) MarginCalculator.getMinStep() else payment
        // For example, free margin 1000 and a per-lot margin of 49 give 980 / 49 = "20.000",
        // trimmed to "20.00".
        val volume = freeMargin.toString().multiplyStrings("0.98").divideWithScale(divisor, 3)
        val trimmedVolume = volume.substringOrDefault(0, volume.length - 1, volume)
        return if (trimmedVolume.compareStrings("0") != -1) trimmedVolume else "0"
    }

    /**
     * 获取订单类型名称
     */
    fun getOrderTypeName(types: String?): String {
        // Null, and any code outside "0" to "7", give an empty string.
        if (types == null) return ""
        var name = ""
        when (types) {
            "0" -> name = "Buy"
            "1" -> name = "Sell"
            "2" -> name = "Buy Limit"
            "3" -> name = "Sell Limit"
            "4" -> name = "Buy Stop"
            "5" -> name = "Sell Stop"
            "6" -> name = "Buy Stop Limit"
            "7" -> name = "Sell Stop Limit"
        }
        return name
    }

    /**
     * 货币转换比例
     * 直接报价时取 (bid + ask) / 2
     * @param dataBean 产品数据
     * @param currency 货币,当你要得到除报价货币外，用配置货币和目标货币，转换比例时传入
     * @return 转换比例
     */
    fun getConversionRate(dataBean: ShareProductData, currency: String? = dataBean.priceCurrency): String {
        // "--" marks a rate not yet found. Each fallback stage below runs only while the rate is
        // still "--".
        var conversionRate = "--"
        var symbolCurrency = UserSession.getCurrencyType()
        // USC accounts look up USD pairs and have the final rate multiplied by 100. USDT is looked
        // up as UST.
        val isUsc = symbolCurrency == "USC"
        if (isUsc) {
            symbolCurrency = "USD"
        }
        if ("USDT" == symbolCurrency) {
            symbolCurrency = "UST"
        }
        // A currency equal to the account currency gives 1 without scanning products. A null
        // currency never matches, so it always takes the scan.
        if (currency != symbolCurrency) {
            val isForex = "forex" == dataBean.marginMode.lowercase(Locale.getDefault())
            var substring = ""
            // For forex symbols longer than six characters, the tail after the first six is
            // appended to the direct-pair pattern. For example, "EURUSDm" gives the suffix "m".
            if (isForex && dataBean.symbol.length > 6) {
                substring = dataBean.symbol.substring(6)
            }
            val dataList = ShareDataManager.fetchShareProducts()
            // For the direct pair currency+account, the first symbol containing the pattern gives
            // the mid price (bid + ask) / 2.
            for (symbol in dataList) {
                // 货币 + 账户货币
                if (StringUtils2.contains(symbol.symbol, currency + symbolCurrency + substring)) {
                    conversionRate = (symbol.bid.toString()
                        .addStrings(symbol.ask.toString())).divideWithScale(
                        "2", DecimalConfig.DIVISION_SCALE
                    )
                    break
                }
            }
            if (conversionRate == "--") {
                // For the inverse pair account+currency, the rate is 2 / (bid + ask), the
                // reciprocal of the mid. For example, bid 1.09 and ask 1.11 give 2 / 2.2 ≈ 0.909.
                for (symbol in dataList) {
                    // 账户货币 + 货币
                    if (StringUtils2.contains(symbol.symbol, symbolCurrency + currency)) {
                        conversionRate = "2".divideWithScale(
                            (symbol.bid.toString()
                                .addStrings(symbol.ask.toString())), DecimalConfig.DIVISION_SCALE
                        )
                        break
                    }
                }
            }
            if (conversionRate == "--") {
                // {货币+USD} * {USD+账户货币}
                var option1 = "-1"
                var option2 = "-1"
                // Each option holds bid + ask, twice the mid, so the product is divided by 4.
                // Because of the else-if, a symbol matching both patterns fills only option1, and
                // later matches overwrite earlier ones.
                for (symbol in dataList) {
                    if (StringUtils2.contains(symbol.symbol, currency + "USD")) {
                        option1 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    } else if (StringUtils2.contains(symbol.symbol, "USD" + symbolCurrency)) {
                        option2 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    }
                }
                if (option1 != "-1" && option2 != "-1") {
                    conversionRate = option1.multiplyStrings(option2).divideWithScale(
                        "4", DecimalConfig.DIVISION_SCALE
                    )
                }
            }
            if (conversionRate == "--") {
                // {货币+USD} / {账户货币+USD}
                var option1 = "-1"
                var option2 = "-1"
                for (symbol in dataList) {
                    if (StringUtils2.contains(symbol.symbol, currency + "USD")) {
                        option1 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    } else if (StringUtils2.contains(symbol.symbol, symbolCurrency + "USD")) {
                        option2 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    }
                }
                if (option1 != "-1" && option2 != "-1") {
                    // In a ratio of two doubled mids the factors of 2 cancel, so no scaling is
                    // needed.
                    conversionRate = option1.divideWithScale(option2, DecimalConfig.DIVISION_SCALE)
                }
            }
            if (conversionRate == "--") {
                // 1 / ({USD+货币} * {账户货币+USD})
                var option1 = "-1"
                var option2 = "-1"
                for (symbol in dataList) {
                    if (StringUtils2.contains(symbol.symbol, "USD$currency")) {
                        option1 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    } else if (StringUtils2.contains(symbol.symbol, symbolCurrency + "USD")) {
                        option2 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    }
                }
                if (option1 != "-1" && option2 != "-1") {
                    // 4 divided by the product of two doubled mids equals 1 / (mid1 × mid2).
                    conversionRate = "4".divideWithScale(
                        option1.multiplyStrings(option2), DecimalConfig.DIVISION_SCALE
                    )
                }
            }
            if (conversionRate == "--") {
                // {USD+账户货币} / {USD+货币}
                var option1 = "-1"
                var option2 = "-1"
                for (symbol in dataList) {
                    if (StringUtils2.contains(symbol.symbol, "USD$currency")) {
                        option2 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    } else if (StringUtils2.contains(symbol.symbol, "USD$symbolCurrency")) {
                        option1 = (symbol.bid.toString()).addStrings(symbol.ask.toString())
                    }
                }
                if (option2 != "-1" && option1 != "-1") {
                    // option1 holds the USD+account pair and option2 the USD+currency pair, so the
                    // ratio gives account units per unit of currency.
                    conversionRate = option1.divideWithScale(option2, DecimalConfig.DIVISION_SCALE)
                }
            }
        } else {
            conversionRate = "1"
        }
        if (conversionRate == "--") {
            // When no route is found the rate falls back to 1, and amounts are then computed with
            // no conversion.
            conversionRate = "1"
        }

        if (isUsc) {
            conversionRate = conversionRate.multiplyStrings("100")
        }
        return conversionRate
    }

    /**
     * 获取保证金汇率金额，产品数据为空时返回 "0.00"
     */
    fun getMarginValueOrDefault(
        baseData: ShareProductData?,
        lots: String,
        isSELL: String,
        price: String
    ): String {
        // Non-null data goes through getMarginValue, which chooses the ST or legacy path.
        if (baseData == null) return "0.00"
        return getMarginValue(baseData, lots, isSELL, price)
    }

    /**
     * 计算保证金总额
     * @param  price 下单面板上传入的price
     */
    fun getMarginPrice(
        data: ShareProductData?,
        lots: String,
        tradeType: String,
        price: String,
        leverage: String,
    ): String {
        // Null data gives "0.0". Otherwise the ST flag picks calcMarginByMode or calcMarginLegacy,
        // and every argument is passed through unchanged.
        val marginPrice = if (data == null) {
            "0.0"
        } else {
            if (UserSession.isStAccount()) {
                calcMarginByMode(data, lots, tradeType, price, leverage)
            } else {
                calcMarginLegacy(data, lots, tradeType, price, leverage)
            }
        }
        return marginPrice
    }

    /**
     * 新保证金计算模式
     */
    fun calcMarginByMode(
        data: ShareProductData,
        lots: String,
        tradeType: String,
        price: String,
        leverage: String
    ): String {
        val marginMode = data.marginMode.lowercase(Locale.getDefault())
        // An empty leverage falls back to SpManager's default, but only for the leverage divisions
        // in the forex and cfd-leverage branches.
        val finalLeverage = if (leverage.isEmpty()) SpManager.getDefaultLeverage() else leverage
        val percentage = data.percentage.divideWithScale("100", DecimalConfig.DIVISION_SCALE)

        // With an explicit leverage, cfd and futures use 1/leverage as the lot multiplier instead
        // of percentage. For example, leverage 20 gives 0.05 per lot.
        val volume = lots.multiplyStrings(
            if ((marginMode == "cfd" || marginMode == "futures") && leverage.isNotEmpty()) {
                "1".divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
            } else {
                percentage
            }
        )

        val rate = getConversionRate(data, data.marginCurrency)
        val finalVolume = volume.multiplyStrings(rate)

        var finalPrice = if (tradeType == "bid") data.bid.toString() else data.ask.toString()
        if (price.isNotEmpty()) {
            finalPrice = price
        }

        return when (marginMode) {
            "cfd" -> {
                // As in getMarginValueByMode, a zero initialMargin switches to contractSize, times
                // price for cfd and cfd-leverage.
                if (data.initialMargin.compareStrings("0") == 0) {
                    finalVolume.multiplyStrings(data.contractSize).multiplyStrings(finalPrice)
                } else {
                    finalVolume.multiplyStrings(data.initialMargin)
                }
            }
            "futures" -> {
                finalVolume.multiplyStrings(data.maintMargin)
            }
            "forex" -> {
                if (data.initialMargin.compareStrings("0") == 0) {
                    finalVolume.multiplyStrings(data.contractSize).divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
                } else {
                    finalVolume.multiplyStrings(data.initialMargin).divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
                }
            }
            "cfd-leverage" -> {
                if (data.initialMargin.compareStrings("0") == 0) {
                    finalVolume.multiplyStrings(data.contractSize).multiplyStrings(finalPrice).divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
                } else {
                    finalVolume.multiplyStrings(data.initialMargin).divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
                }
            }
            else -> "0.0"
        }
    }

    /**
     * 旧保证金计算模式
     */
    fun calcMarginLegacy(
        data: ShareProductData,
        lots: String,
        tradeType: String,
        price: String,
        leverage: String
    ): String {
        val marginMode = data.marginMode.lowercase(Locale.getDefault())
        val finalLeverage = if (leverage.isEmpty()) SpManager.getDefaultLeverage() else leverage
        // An explicit leverage replaces the margin rate with 1/leverage only for cfd and
        // forex-no-leverage. Otherwise "bid" picks marginRateSell and any other side picks
        // marginRateBuy.
        val marginRate = if (leverage.isNotEmpty() && ("cfd" == marginMode || "forex-no-leverage" == marginMode)) {
            "1".divideWithScale(leverage, DecimalConfig.DIVISION_SCALE)
        } else {
            if (tradeType == "bid") data.marginRateSell else data.marginRateBuy
        }

        val currencyRate = getConversionRate(data, data.marginCurrency)
        val finalVolume = lots.multiplyStrings(marginRate).multiplyStrings(currencyRate)

        var maintMargin = data.maintMargin
        if (maintMargin.compareStrings("0") != 1) {
            maintMargin = data.initialMargin
        }

        // A positive maintMargin, or else a positive initialMargin, skips the contract-size path.
        // Only forex and cfd-leverage are then divided by leverage, and any other mode returns the
        // product.
        if (maintMargin.compareStrings("0") == 1) {
            val result = finalVolume.multiplyStrings(maintMargin)
            return if ("forex" == marginMode || "cfd-leverage" == marginMode) {
                result.divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
            } else {
                result
            }
        }

        var finalPrice = if (tradeType == "bid") data.bid.toString() else data.ask.toString()
        if (price.isNotEmpty()) {
            finalPrice = price
        }
        val volumeWithContract = finalVolume.multiplyStrings(data.contractSize)

        // Unknown modes return "0.0" here, whereas the margin branch above returns a figure for
        // any mode.
        return when (marginMode) {
            "cfd" -> volumeWithContract.multiplyStrings(finalPrice)
            "cfd-index" -> {
                volumeWithContract.multiplyStrings(finalPrice).multiplyStrings(data.tickValue)
                    .divideWithScale(data.tickSize, DecimalConfig.DIVISION_SCALE)
            }
            "forex" -> volumeWithContract.divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
            "cfd-leverage" -> volumeWithContract.multiplyStrings(finalPrice).divideWithScale(finalLeverage, DecimalConfig.DIVISION_SCALE)
            "forex-no-leverage" -> volumeWithContract
            else -> "0.0"
        }
    }

    /**
     * 手数转换 底部显示初始保证金使用
     */
    fun getRoundedVolume(
        volume: String,
        data: ShareProductData?,
        type: String,
        price: String
    ): String {
        // Without data the result is "0.01".
        var roundedVolume = "0.01"
        if (data != null) {
            val typ = if (type == "1") "bid" else "ask"
            val digits = 2
            var goldPrice = if (typ == "bid") data.bid.toString() else data.ask.toString()
            if (price.isNotEmpty()) {
                goldPrice = price
            }

            // 转换货币
            val currencyRate = getConversionRate(data)
            // Turns an amount back into lots by dividing by price, then by the conversion rate,
            // then by contractSize.
            val volumeStr = volume.divideWithScale(goldPrice, DecimalConfig.DIVISION_SCALE)
                .divideWithScale(currencyRate, DecimalConfig.DIVISION_SCALE)
                .divideWithScale(data.contractSize, DecimalConfig.DIVISION_SCALE)

            val minVolume = data.minVolume
            // Dividing by minVolume at scale 0 and multiplying back makes the lots a whole
            // multiple of minVolume before rounding to 2 digits.
            roundedVolume = volumeStr.divideStrings(minVolume, 0, 1)
                .multiplyStrings(minVolume)
                .roundToScale(digits)
        }
        return roundedVolume
    }

    /**
     * 判断是否是买入订单类型
     */
    fun isBuyOrder(type: String?): Boolean {
        // These are the even codes that getOrderTypeName names as Buy types. Null is not a buy.
        return type == "0" || type == "2" || type == "4" || type == "6"
    }

    /**
     * 判断是否是停止限价订单
     */
    fun isStopLimitOrder(type: String?): Boolean {
        return type == "6" || type == "7"
    }

    /**
     * 判断是否是 Stop / Stop Limit 类挂单
     */
    fun isPendingOrder(type: String?): Boolean {
        // Codes 4 to 7 are the Stop and Stop Limit types. Plain limit orders 2 and 3 return false.
        return type == "4" || type == "5" || type == "6" || type == "7"
    }

    /**
     * 设置样式化的价格
     * 中间部分以 16sp 显示，其余部分以 14sp 显示
     */
    fun setStyledPrice(tvPriceShow: TextView, value: String) {
        // Values of three characters or fewer are shown without spans.
        if (value.length <= 3) {
            tvPriceShow.text = value
            return
        }

        val sb = SpannableString(value)

        // offset counts the characters after the dot. With no dot, indexOf gives -1 and offset
        // equals the length, but the no-dot branch does not use it.
        val offset = value.length - (value.indexOf(".") + 1)
        // Examples: "1.2345" (offset 4) enlarges "34", "1234.56" (offset 2) enlarges "4.5", and
        // "12345" enlarges "34".
        val offsetHead: Int = if (value.contains(".")) {
            if (offset == 2) {
                value.length - 4
            } else if (offset > 2) {
                value.length - 3
            } else {
                value.length - 4
            }
        } else {
            value.length - 3
        }

        val offsetEnd: Int = if (value.contains(".") && offset == 2) {
            offsetHead + 3
        } else {
            offsetHead + 2
        }

        // Sizes are in dip, since the second argument is true: 14 for the head and tail and 16 for
        // the middle.
        val size1 = AbsoluteSizeSpan(14, true)
        sb.setSpan(size1, 0, offsetHead, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val size2 = AbsoluteSizeSpan(16, true)
        sb.setSpan(size2, offsetHead, offsetEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val size3 = AbsoluteSizeSpan(14, true)
        sb.setSpan(size3, offsetEnd, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvPriceShow.text = sb
    }
}
