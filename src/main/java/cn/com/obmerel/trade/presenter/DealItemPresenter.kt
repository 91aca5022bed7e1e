/*
 * Concrete DealItemContract presenter that adds nothing to its abstract base.
 */
package cn.com.obmerel.trade.presenter

class DealItemPresenter : DealItemContract.Presenter() {

}
