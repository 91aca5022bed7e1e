/*
 * Response bean carrying an optional DataOfInt under data, plus the BaseBean fields.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataOfIntBean(val data: DataOfInt? = null): BaseBean()
