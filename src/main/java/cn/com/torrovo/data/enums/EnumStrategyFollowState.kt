package cn.com.torrovo.data.enums

import androidx.annotation.Keep

/**
 * 策略订阅状态
 */
@Keep
enum class EnumStrategyFollowState {

    /**
     * 跟随的开仓单
     */
    OPEN,

    /**
     * 跟随的历史单
     */
    HISTORY,

    /**
     * 待审核
     */
    PENDING_REVIEW,

    /**
     * 被拒绝
     */
    REJECTED
}
