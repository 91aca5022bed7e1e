/*
 * Declares a presenter and model contract for managing symbols that has no methods.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BasePresenter

interface StManageSymbolsContract {
    abstract class Presenter : BasePresenter() {
    }

    interface Model : BaseModel {
    }
}
