/*
 * Declares the economic calendar detail contract. finCalendarDetail and the one-argument
 * finCalendarChartData return se5 values that the presenter chains, while the remind calls and the
 * observer overload of finCalendarChartData take a BaseObserver and return sy1. Presenter methods
 * take no arguments, so implementations read their own fields.
 */
package cn.com.obmerel.home.presenter

import cn.com.obmerel.data.discover.ChartCalendarBean
import cn.com.obmerel.data.discover.EconomicCalendarBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.se5
import unnamed.sy1

interface EconomicCalendarContract {
     interface Model : BaseModel {
         /**
          * 请求经济日历详情
          */
         fun finCalendarDetail(map:HashMap<String,Any>): se5<EconomicCalendarBean>

         /**
          * 设置提醒
          */
         fun setUpRemind(map: HashMap<String, Any>, observer: BaseObserver):sy1

         /**
          * 取消提醒
          */
         fun cancelRemind(map: HashMap<String, Any>, observer: BaseObserver):sy1

         /**
          * 请求图表
          */
         fun finCalendarChartData(map: HashMap<String, Any>):se5<ChartCalendarBean>

         /**
          * 请求图表
          */
         fun finCalendarChartData(map: HashMap<String, Any>, observer: BaseObserver):sy1
     }

    abstract class Presenter:BasePresenter(){
        abstract fun finCalendarDetail()

        /**
         * The implementation chooses setUpRemind or cancelRemind from its stored remind state.
         */
        abstract fun checkFollow()

        abstract fun setUpRemind()

        abstract fun cancelRemind()

        abstract fun finCalendarChartData()
    }
}
