/*
 * Holds one optional String, obj, which defaults to null.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataObjStringData(val obj: String? = null)
