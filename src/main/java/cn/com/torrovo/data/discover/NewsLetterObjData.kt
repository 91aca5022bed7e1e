/*
 * One newsletter item with image, titles, content link, dates, counts and related product, all
 * nullable; only img is mutable.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson also accepts pubDate, pubTime and relateItem as keys for date, time and product.
 */
@Keep
class NewsLetterObjData(
    val id: String?,
    var img: String?,
    val title: String?,
    val subtitle: String?,
    val contentUrl: String?,
    @SerializedName(value = "date", alternate = ["pubDate"])
    val date: String?,
    val views: String?,
    val createTime: Long?,
    val intro: String?,
    val trend: Int?,
    @SerializedName(value = "time", alternate = ["pubTime"])
    val time: String?,
    val comments: Int?,
    @SerializedName(value = "product", alternate = ["relateItem"])
    val product: String?
)
