/*
 * Wraps the nullable paged commission details object under obj.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsData{
    var obj : IBCommissionDetailsObj? = null
}
