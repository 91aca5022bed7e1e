package unnamed

import cn.com.torrovo.trade.view.TradeAccountInfoViewMain

// The account panel's values under the property names its presenters write and read them by.

var TradeAccountInfoViewMain.equityText: String
    get() = getEquityText()
    set(value) = setEquityText(value)

var TradeAccountInfoViewMain.floatingPnLText: String
    get() = getFloatingPnLText()
    set(value) = setFloatingPnLText(value)

var TradeAccountInfoViewMain.marginLevelText: String
    get() = getMarginLevelText()
    set(value) = setMarginLevelText(value)

var TradeAccountInfoViewMain.creditText: String
    get() = getCreditText()
    set(value) = setCreditText(value)

var TradeAccountInfoViewMain.marginAndFreeMarginText: String
    get() = getMarginAndFreeMarginText()
    set(value) = setMarginAndFreeMarginText(value)

var TradeAccountInfoViewMain.balanceText: String
    get() = getBalanceText()
    set(value) = setBalanceText(value)

fun TradeAccountInfoViewMain.applyVisibility(visible: Boolean) = AccountInfoFormatter.applyVisibility(this, visible)
