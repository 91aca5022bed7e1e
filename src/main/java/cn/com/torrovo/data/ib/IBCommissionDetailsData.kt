/*
 * Wraps a single nullable IBCommissionDetailsObj page of commission details.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsData {
    var obj: IBCommissionDetailsObj? = null
}
