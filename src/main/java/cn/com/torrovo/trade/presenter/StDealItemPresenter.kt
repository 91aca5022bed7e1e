/*
 * Concrete presenter for the deal item contract, adding nothing to its base.
 */
package cn.com.torrovo.trade.presenter

class StDealItemPresenter : StDealItemContract.Presenter() {

}
