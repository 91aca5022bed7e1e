package unnamed

import cn.com.torrovo.data.init.InAppBean.InAppData

/**
 * Process-wide state of the app's promotions: whether the advertising id has been read and stored
 * (GoogleAdIdInitTask), and the in-app messages the main screen fetched for the trade pages.
 */
object AdIdConfig {
    private var loaded = false

    @JvmStatic
    fun setLoaded(value: Boolean) {
        loaded = value
    }

    private var inAppData: List<InAppData>? = null

    @JvmStatic
    fun setInAppData(data: List<InAppData>?) {
        inAppData = data
    }

    /**
     * The message the trade pages show: the first the server sent.
     */
    @JvmStatic
    fun getInAppData(): InAppData? = inAppData?.firstOrNull()
}
