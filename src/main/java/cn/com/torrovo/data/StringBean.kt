/*
 * Response bean with nullable data and obj strings plus the BaseBean fields; both must be passed.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class StringBean(val data: String?, val obj: String?): BaseBean()
