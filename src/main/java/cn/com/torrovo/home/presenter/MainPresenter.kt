/*
 * Refreshes the home banner and contact info each time the promo tab is shown. The banner request
 * is built from the session, and the view model receives the banner object or null.
 */
package cn.com.torrovo.home.presenter

import cn.com.torrovo.data.init.ImgAdvertInfoBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.UserSession

class MainPresenter : MainPresenterMain() {

    private fun refreshBaseInfo() {
        // 获取首页轮播图
        imgAdvertInfoApi()
        consultContactus()
    }

    fun imgAdvertInfoApi() {
        val isLogin = UserSession.isLogin()
        // `imgType` is 11 for a logged-in user and 21 otherwise, and `fitModel` is always 0.
        val map = hashMapOf<String, Any>(
            "userId" to UserSession.getUserId(),
            "token" to UserSession.getToken(),
            "mt4AccountId" to UserSession.getAccountId(),
            "imgType" to if (isLogin) 11 else 21,
            "fitModel" to 0
        )
        mModel?.imgAdvertInfoApi(map, object : BaseObserver<ImgAdvertInfoBean?>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: ImgAdvertInfoBean?) {
                // Null is passed unless `resultCode` is "00000000" and `eventsList` has at least
                // one entry, so a successful response with an empty list still yields null.
                viewModel?.setBannerData(
                    if ("00000000" == bean?.resultCode && (bean?.data?.obj?.eventsList.isNullOrEmpty()).not()) bean?.data?.obj else null)
            }
        })
    }

    override fun promoTab() {
        super.promoTab()
        // The base tab handling runs before the refresh.
        refreshBaseInfo()
    }
}
