/*
 * Four singleton states form a closed hierarchy, so a when over them needs no else branch.
 */
package cn.com.torrovo.trade.view

sealed class TradeSelectionState {

    data object NoTradingSelected : TradeSelectionState()

    data object NoTradingUnSelected : TradeSelectionState()

    data object Selected : TradeSelectionState()

    data object UnSelected : TradeSelectionState()
}
