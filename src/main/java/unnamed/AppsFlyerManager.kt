package unnamed

import cn.com.torrovo.data.msg.AppsFlyerPointBean

object AppsFlyerManager {
    private val pointsBus = RequestHandleSet()

    @JvmStatic
    fun getPointsBus(): RequestHandleSet = pointsBus

    fun requestPoints() {
        val call = RetrofitClient.getService().getAppsFlyerPoint(UserSession.getLoginToken())
        RxSubscribeUtil.subscribe(call, PointsObserver())
    }

    /**
     * Passes the AppsFlyer point params to the analytics helper when the request succeeds.
     */
    class PointsObserver : BaseObserver() {
        public override fun onNext(bean: Any?) {
            // A null bean or any result code other than "V00000" leaves the point params unset.
            val pointBean = bean as AppsFlyerPointBean?
            if ("V00000" != pointBean?.resultCode) {
                return
            }

            AnalyticsHelper.setPointParam(pointBean?.data?.base)
        }

        public override fun onError(handle: RequestHandle) {
            // Failed request handles are collected in pointsBus, which callers reach through
            // getPointsBus.
            pointsBus.add(handle)
        }
    }
}
