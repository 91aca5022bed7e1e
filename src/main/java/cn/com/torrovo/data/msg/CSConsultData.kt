/*
 * Wraps a single optional CSConsultObj, which stays null until assigned.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSConsultData(
) {
    var obj: CSConsultObj? = null
}
