/*
 * Declares the system-message contract: the presenter takes token, creation time and page type,
 * while the model takes a parameter map and an observer.
 */
package cn.com.obmerel.page.msg.fragment.system

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface SystemMsgContract {

    interface View

    abstract class Presenter: BasePresenter<View, Model>() {

        abstract fun querySystemMsg(token : String?, createTime : String?, pageType : Int)
    }

    interface Model: BaseModel {

        fun querySystemMsg(paramMap : HashMap<String, Any>, baseObserver: BaseObserver)
    }
}
