/*
 * Extends BaseBean with a nullable data field holding AppVersionData.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class AppVersionBean : BaseBean() {
    var data: AppVersionData? = null
}
