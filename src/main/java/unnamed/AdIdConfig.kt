package unnamed

import cn.com.torrovo.data.init.InAppBean.InAppData

/**
 * Process-wide state of the app's promotions: whether the advertising id has been read and stored
 * (GoogleAdIdInitTask), and the in-app message the main screen fetched for the trade pages.
 */
object AdIdConfig {
    private var loaded = false

    @JvmStatic
    fun setLoaded(value: Boolean) {
        loaded = value
    }

    private var inAppData: InAppData? = null

    @JvmStatic
    fun setInAppData(data: InAppData?) {
        inAppData = data
    }

    @JvmStatic
    fun getInAppData(): InAppData? = inAppData
}
