/*
 * Declares the signal screen contract: one Model interface of network calls that return
 * Disposables, and three abstract presenters for investing data, personal-info editing and chart
 * projection. Presenters extend BasePresenter and call the Model with a BaseObserver that receives
 * the result. The returned Disposable lets the caller cancel the request.
 */
package cn.com.obmerel.signals.stSignal.presenter

import okhttp3.MultipartBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface StSignalContract {


    /**
     * Each method takes the observer that will receive the response and returns the subscription
     * handle.
     */
    interface Model : BaseModel {

        fun queryPersonalInfo(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable

        fun updatePersonalInfo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable



        /**
         * The picture is sent as a multipart part next to the same text field map.
         */
        fun updatePersonalInfo(file: MultipartBody.Part,map: HashMap<String, Any>,baseObserver: BaseObserver): Disposable

        fun unBindFacebook(userId:String,loginType:Int,baseObserver: BaseObserver): Disposable

        fun stTradeListOrderStToken(stToken: String, orderType: String, page: String, baseObserver: BaseObserver): Disposable

        fun chartProjection(accountId: String, token: String, baseObserver: BaseObserver): Disposable


    }

    /**
     * Has a single entry point that loads investing data.
     */
    abstract class StSignalInvestPresenter : BasePresenter() {

        abstract fun getInvestData()
    }

    /**
     * Holds the profile actions: load, unbind a social login, and edit fields with or without a
     * picture.
     */
    abstract class StSignalInfoPresenter : BasePresenter() {

        abstract fun queryPersonalInfo()

        abstract fun unBindFacebook(userId:String,loginType:Int)

        /**
         * Every argument defaults to null, so a caller can name only the fields it changes.
         */
        abstract fun updatePersonalInfo(picPath: String? = null, userNick: String? = null, sex: String?=null, country:String?=null,userAddr1:String?=null,userAddr2:String?=null,userAddr3:String?=null,userBirthday:String?= null,signContent:String ?= null,countryId:String ?= null,provinceId:String ?= null,cityId:String?=null)

    }

    abstract class ProjectionPresenter : BasePresenter() {

        /**
         * The caller passes only accountId; any token comes from the implementation.
         */
        abstract fun chartProjection(accountId: String)
    }

}
