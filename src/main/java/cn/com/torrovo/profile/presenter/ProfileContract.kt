/*
 * Declares the model and presenter pair for the profile screen. Each model request takes a
 * parameter map or token plus an ApiCallback, and most return the Disposable so the caller can
 * track the request. The presenter binds that model to ProfileView through BasePresenter, and its
 * implementation drives the screen's loading.
 */
package cn.com.torrovo.profile.presenter

import cn.com.torrovo.data.account.AccountHomeBaseData
import cn.com.torrovo.data.account.AccountHomeOtherData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.ProfileView
import java.util.HashMap

interface ProfileContract {
    interface Model : BaseModel {
        fun accountHomeBase(params: HashMap<String, Any>, callback: ApiCallback<AccountHomeBaseData>): Disposable
        fun accountHomeOther(params: HashMap<String, Any>, callback: ApiCallback<AccountHomeOtherData>): Disposable
        fun twoFactorStatus(token: String, callback: ApiCallback<SecurityStatusData>): Disposable
        /**
         * Unlike the other requests, this one returns no Disposable, so the caller relies on the
         * callback's onSubscribe to track it.
         */
        fun queryUserIsProclient(param: HashMap<String, Any>, callback: ApiCallback<QueryUserIsProclientData>)
    }

    abstract class Presenter : BasePresenter<Model, ProfileView>() {
        abstract fun accountHomeBase(showLoading: Boolean)
        abstract fun accountHomeOther()
        abstract fun checkSecurityStatus()
        abstract fun eventsAddClicksCount(eventId: String)
        abstract fun queryMyHome(showLoading: Boolean)
        abstract fun queryUserIsProclient()
    }
}
