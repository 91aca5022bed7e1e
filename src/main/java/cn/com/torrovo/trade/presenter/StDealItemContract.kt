/*
 * Contract pairing an empty Model with an abstract Presenter whose view is NetDialogHost.
 */
package cn.com.torrovo.trade.presenter

import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.NetDialogHost

interface StDealItemContract {

    interface Model : BaseModel {

    }

    abstract class Presenter : BasePresenter<Model, NetDialogHost>()
}
