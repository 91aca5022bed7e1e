/*
 * A presenter for deal items with no behaviour beyond its base class.
 */
package cn.com.obmerel.trade.presenter

class StDealItemPresenter : StDealItemContract.Presenter() {
}
