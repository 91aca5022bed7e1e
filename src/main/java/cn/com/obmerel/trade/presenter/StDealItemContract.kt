/*
 * Declares a presenter and model contract for deal items that has no methods.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BasePresenter

interface StDealItemContract {
    abstract class Presenter : BasePresenter() {
    }
    interface Model : BaseModel {
    }
}
