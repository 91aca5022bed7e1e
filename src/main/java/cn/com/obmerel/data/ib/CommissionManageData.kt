/*
 * Middle layer holding the nullable commission summary object under obj.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class CommissionManageData{
    var obj : CommissionManageObj? = null
}
