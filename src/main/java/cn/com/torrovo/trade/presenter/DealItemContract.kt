/*
 * Declares the model and presenter contract for deal items, with the presenter bound to
 * NetDialogHost views.
 */
package cn.com.torrovo.trade.presenter

import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.NetDialogHost

interface DealItemContract {
    interface Model : BaseModel
    abstract class Presenter : BasePresenter<Model, NetDialogHost>()
}
