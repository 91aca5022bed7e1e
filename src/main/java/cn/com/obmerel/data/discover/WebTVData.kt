/*
 * Holds a nullable list of WebTVObj under obj, with no default value.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class WebTVData(
    var obj: List<WebTVObj>?
)
