/*
 * Concrete deal-item presenter; it adds nothing beyond the contract's base presenter.
 */
package cn.com.torrovo.trade.presenter

class DealItemPresenter : DealItemContract.Presenter() {
}
