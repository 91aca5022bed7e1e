/*
 * Marker contract: Model adds nothing to BaseModel and Presenter nothing to BasePresenter.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BasePresenter

interface DealItemContract {

    interface Model: BaseModel {

    }

    abstract class Presenter : BasePresenter() {

    }
}
