/*
 * Fetches AppsFlyer point data with the session token and sends it to the analytics helper through
 * PointsObserver. The observer's disposable goes into the shared pointsBus only on error, and
 * getPointsBus exposes that container to Java as a static.
 */
package unnamed

import cn.com.torrovo.data.msg.AppsFlyerPointBean
import io.reactivex.disposables.CompositeDisposable

object AppsFlyerManager {
    private val pointsBus = CompositeDisposable()

    @JvmStatic
    fun getPointsBus(): CompositeDisposable = pointsBus

    fun requestPoints() {
        val call = ApiClient.appApiService().getAppsFlyerPoint(UserSession.getToken())
        HttpHelper.subscribe(call, PointsObserver())
    }

    /**
     * Passes the AppsFlyer point params to the analytics helper when the request succeeds.
     */
    class PointsObserver : BaseObserver<Any?>() {
        public override fun onNext(bean: Any?) {
            // A null response, or any result code other than "V00000", returns early without
            // touching analytics.
            val pointBean = bean as AppsFlyerPointBean?
            if ("V00000" != pointBean?.resultCode) {
                return
            }

            AnalyticsHelper.setPointParam(pointBean?.data?.Base)
        }

        public override fun onError(e: Throwable) {
            val handle = getDisposable()
            pointsBus.add(handle)
        }
    }
}
