/*
 * Declares the contract between the signal screens' presenters and their data source. Model lists
 * the network calls; each takes the observer that will get the reply and returns a Disposable for
 * it. StSignalInfoPresenter drives the personal-info and Telegram binding screen through StView,
 * and ProjectionPresenter fetches a signal's projection chart for ProjectionView. Both presenters
 * are typed on the same Model, so one Model implementation serves both.
 */
package cn.com.torrovo.signals.stsignal.presenter

import io.reactivex.disposables.Disposable
import cn.com.torrovo.data.account.ProjectionObj
import okhttp3.MultipartBody
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.StView

interface StSignalContract {
    interface Model : BaseModel {
        fun queryPersonalInfo(map:HashMap<String,String>,observer: ApiObserver<*>):Disposable
        fun updatePersonalInfo(map:HashMap<String,Any>,observer: ApiObserver<*>):Disposable

        /**
         * Overload for a profile change that also uploads a picture as a multipart part.
         */
        fun updatePersonalInfo(part: MultipartBody.Part,map:HashMap<String,Any>,observer: ApiObserver<*>):Disposable
        fun telegramGetBotId(observer: ApiObserver<*>):Disposable
        fun telegramBinding(map:HashMap<String,Any>,observer: ApiObserver<*>):Disposable
        fun telegramUnbinding(map:HashMap<String,Any>,observer: ApiObserver<*>):Disposable

        /** The projection chart of the signal [accountId]; [token] names the user who asks. */
        fun chartProjection(accountId: String, token: String, observer: BaseObserver<*>): Disposable
    }
    abstract class StSignalInfoPresenter: BasePresenter<Model, StView>() {
        abstract fun queryPersonalInfo()
        abstract fun telegramGetBotId()
        abstract fun telegramBinding()
        abstract fun telegramUnbinding()
        /**
         * Every field defaults to null so callers pass only what they change; the implementation
         * leaves empty values out of the request.
         */
        abstract fun updatePersonalInfo(path:String? = null,userNick:String? = null,level:String? = null,country:String? = null,userAddr1:String? = null,
                                        userAddr2:String? = null,userAddr3:String? = null,userBirthday:String? = null,signContent:String? = null,countryId:String? = null,
                                        provinceId:String? = null,cityId:String? = null)
    }

    /** The view of a signal's projection chart. */
    interface ProjectionView : BaseView {
        fun showProjection(data: ProjectionObj)
    }

    abstract class ProjectionPresenter : BasePresenter<Model, ProjectionView>() {
        /**
         * Takes only the signal id; the implementation must supply the token and observer that
         * Model.chartProjection also needs.
         */
        abstract fun chartProjection(signalId: String)
    }
}
