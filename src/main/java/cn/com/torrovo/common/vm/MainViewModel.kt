package cn.com.torrovo.common.vm

import cn.com.torrovo.data.init.ImgAdvertInfoObj
import unnamed.L62

class MainViewModel : MainViewModelMain() {
    val bannerData = L62<ImgAdvertInfoObj?>()
    /**
     * Null is accepted and forwarded unchanged to bannerData.
     */
    fun setBannerData(bannerData: ImgAdvertInfoObj?) {
        this.bannerData.p(bannerData)
    }
}
