/*
 * Builds request maps for the calendar list and for reminder toggles from its own filter fields
 * and the login state, passes them to the model with an inline BaseObserver, and reports results
 * to CalendarView. Each method does nothing when mView or mModel is null, so it has to be called
 * after both are attached. Every subscription is handed to mRxManager. The view changes only when
 * a reply's resultCode equals "00000000".
 */
package cn.com.obmerel.home.presenter

import android.text.TextUtils
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.CalendarBean
import unnamed.AccountPrefs
import unnamed.BaseObserver
import unnamed.CalendarView
import unnamed.DateUtils
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class CalendarPresenter:CalendarContract.Presenter() {
    /**
     * Computed once when the presenter is created, so it keeps that date until a caller reassigns
     * it; it is sent as queryDate on every list request.
     */
    var queryDate = DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd")
    var importance = "all"
    var areaCode = "all"
    var timeZone = 8
    /**
     * Also captured only at construction and not refreshed per query, so an old presenter keeps
     * sending its creation time as currentTime.
     */
    var currentTime = DateUtils.formatDate(System.currentTimeMillis(),"HH:mm:ss")
    override fun queryCalendarList() {
        if (null!=mView && null!=mModel){
            var map = HashMap<String,Any>()
            if (AccountPrefs.isLogin()){
                map.put("userToken", AccountPrefs.getToken())
            }
            map.put("queryDate",queryDate)
            // A null or empty areaCode leaves the key out of the map, while importance below is
            // always sent.
            if (!TextUtils.isEmpty(areaCode)){
                map.put("areaCode",areaCode)
            }
            map.put("importance",importance)
            map.put("timeZone",TimeZoneUtils.getTimeZone())
            map.put("currentTime",currentTime)
            // This local value shadows the field as a non-null CalendarContract.Model; the cast
            // throws if the model is some other type.
            var mModel = (mModel as CalendarContract.Model)
            mModel.queryCalendarList(map,object :BaseObserver(){
                override fun onNext(result: Any?) {
                    handleResult(result as CalendarBean?)
                }
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                private fun  handleResult( result: CalendarBean?){
                    // A null result also takes the else branch, where the toast gets a null
                    // msgInfo.
                    if ("00000000"==result?.resultCode){
                        (mView as CalendarView).showCalendarList(result.data.obj.finIndexs)
                    }else{
                        ToastUtils.show(result?.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    override fun setUpRemind(dataId: Int,position: Int) {
        if (null!=mView && null!=mModel){
            var map = HashMap<String,Any>()
            var userInfo = UserManager.getInstance().userInfo
            // The userToken key is always present, with a default in place of a null token; here
            // the token comes from UserManager, not from AccountPrefs as in the list query.
            map.put("userToken",userInfo.token ?: "")
            map.put("dataId",dataId)
            var mModel = (mModel as CalendarContract.Model)
            mModel.setUpRemind(map,object :BaseObserver(){
                override fun onNext(result: Any?) {
                    handleResult(result as BaseBean?)
                }
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                private fun  handleResult( result: BaseBean?){
                    // The message is toasted before the code check, so the user sees it on both
                    // success and failure.
                    ToastUtils.show(result?.msgInfo)
                    // Only a matching code updates the row; position is passed back unchanged so
                    // the view can update that item, with 1 here and 0 in cancelRemind.
                    if ("00000000"!=result?.resultCode){
                        return
                    }
                    //修改为已开启
                    (mView as CalendarView).onRemindChanged(position,1)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    /**
     * Works like setUpRemind with the same map, toast and code check; only the model call and the
     * state passed to onRemindChanged (0) differ.
     */
    override fun cancelRemind(dataId: Int,position: Int) {
        if (null!=mView && null!=mModel){
            var map = HashMap<String,Any>()
            var userInfo = UserManager.getInstance().userInfo
            map.put("userToken",userInfo.token ?: "")
            map.put("dataId",dataId)
            var mModel = (mModel as CalendarContract.Model)
            mModel.cancelRemind(map,object :BaseObserver(){
                override fun onNext(result: Any?) {
                    handleResult(result as BaseBean?)
                }
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                private fun  handleResult( result: BaseBean?){
                    ToastUtils.show(result?.msgInfo)
                    if ("00000000"!=result?.resultCode){
                        return
                    }
                    //修改为未开启
                    (mView as CalendarView).onRemindChanged(position,0)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }
}
