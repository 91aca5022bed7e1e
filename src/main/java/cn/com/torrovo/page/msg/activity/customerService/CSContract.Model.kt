/*
 * The model sends the consult request from a parameter map through a callback, and the presenter
 * must implement initDepartment.
 */
package cn.com.torrovo.page.msg.activity.customerService

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.za2

interface CSContract {

    interface Model : BaseModel {

        fun getCSConsult(map: HashMap<String, Any>, baseObserver: ApiCallback): za2

    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {

        abstract fun initDepartment()

    }

}
