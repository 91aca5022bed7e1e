/*
 * Wraps a nullable, mutable list of newsletter items under obj.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
class NewsLetterDataBean(
    val obj: MutableList<NewsLetterObjData>?,
)
