/*
 * Declares the calendar list screen's contract: a model that runs list and remind requests from a
 * parameter map and reports back to a BaseObserver, and a presenter whose methods build those
 * maps.
 */
package cn.com.obmerel.home.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface CalendarContract {
     interface Model : BaseModel {
         /**
          * 请求市场动态数据
          */
         fun queryCalendarList(map: HashMap<String, Any>, observer: BaseObserver)

         fun setUpRemind(map:HashMap<String,Any>,observer: BaseObserver)

         fun cancelRemind(map:HashMap<String,Any>,observer: BaseObserver)
     }

    abstract class Presenter:BasePresenter(){
        abstract fun queryCalendarList()

        abstract fun setUpRemind(dataId:Int,position:Int)

        abstract fun cancelRemind(dataId:Int,position:Int)
    }
}
