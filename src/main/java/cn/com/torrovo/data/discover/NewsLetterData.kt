/*
 * Response extending BaseBean with a nullable newsletter payload under data.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NewsLetterData(
    val data: NewsLetterDataBean?
) : BaseBean()
