/*
 * Declares the contract for the messages screen: a Model with two read-status calls that take a
 * parameter map and an optional observer, and a Presenter with matching no-argument methods.
 */
package cn.com.obmerel.page.msg.activity.msg

import cn.com.obmerel.data.BaseBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

class MsgContract {
    interface Model : BaseModel {
        fun updateSystemRead(map: HashMap<String, Any>, observer: BaseObserver<BaseBean>?)
        fun updateOtherRead(map: HashMap<String, Any>, observer: BaseObserver<BaseBean>?)
    }

    abstract class Presenter : BasePresenter<Model>() {
        abstract fun updateSystemRead()
        abstract fun updateOtherRead()
    }
}
