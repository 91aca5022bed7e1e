/*
 * Response extending BaseBean whose nullable data holds the followed strategy details.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class StFollowStrategyBean(
        var data: StFollowStrategyData?
        ): BaseBean()
