/*
 * Fetches the splash image for the next launch: on creation it asks the server for an image sized
 * for the screen's shape. On success it stores the URL in SpManager, where the splash screens read
 * it, and preloads it through Glide. An empty result clears the stored URL, so the splash falls
 * back to its default.
 */
package cn.com.torrovo.page.start

import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import com.bumptech.glide.Glide
import unnamed.ApiClient
import unnamed.DimensionUtils
import unnamed.ImageOptions
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.requestNet

class SplashViewModel : BaseViewModel() {

    init {
        imgQuery()
    }

    fun imgQuery() {
        requestNet(
            {
                // Picks the image variant that fits the screen's aspect ratio
                val aspectRatio = DimensionUtils.getScreenHeight().toFloat() / DimensionUtils.getScreenWidth()
                // For 2400x1080, aspectRatio ≈ 2.22 gives 4. For 1920x1080, aspectRatio ≈ 1.78 gives 2. Only an exact
                // 2.0 ratio gives 3.
                val model = if (aspectRatio < 2) 2 else if (aspectRatio == 2F) 3 else 4

                // The request carries image type 0, the chosen fit model and the current user id.
                val map: HashMap<String, Any> = HashMap()
                map["imgType"] = 0
                map["fitModel"] = model
                map["userId"] = UserSession.getUserId()

                ApiClient.apiService().queryImg(map)
            },
            { response->
                if (response.isSuccess()) {
                    val url = StringUtils.ifNull(response.data?.obj?.imgUrl)
                    if (url.isNotEmpty()) {
                        SpManager.setAppStartUpImageUrl(url)
                        // Preloads with the same ImageOptions.options that the splash screens pass
                        // when loading this URL.
                        Glide.with(VauApplication.context).load(url)
                            .apply(ImageOptions.options)
                            .preload()
                    } else {
                        SpManager.setAppStartUpImageUrl("")
                    }
                }
            })
    }
}
