/*
 * Single-field wrapper that nests AppVersionObj under obj; null until assigned.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class AppVersionData {
    var obj: AppVersionObj? = null
}
