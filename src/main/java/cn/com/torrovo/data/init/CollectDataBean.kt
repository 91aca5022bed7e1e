/*
 * Extends BaseBean with a nullable data payload of type CollectDataData.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class CollectDataBean(
    val data: CollectDataData?,
): BaseBean()
