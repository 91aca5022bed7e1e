/*
 * Adds banner advert LiveData to the main view model, set with postValue so any thread may call
 * it.
 */
package cn.com.torrovo.common.vm

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.data.init.ImgAdvertInfoObj

class MainViewModel : MainViewModelMain() {
    val bannerData = MutableLiveData<ImgAdvertInfoObj?>()
    fun setBannerData(bannerData: ImgAdvertInfoObj?) {
        this.bannerData.postValue(bannerData)
    }
}
