/*
 * Wraps an optional list of CSContactusObj entries, null until set.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSContactusData(
) {
    var obj: List<CSContactusObj>? = null
}
