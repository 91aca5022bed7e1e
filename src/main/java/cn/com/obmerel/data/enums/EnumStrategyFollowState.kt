/*
 * Four strategy follow states, from open and history to pending review or rejected.
 */
package cn.com.obmerel.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumStrategyFollowState {
    OPEN,
    HISTORY,
    PENDING_REVIEW,
    REJECTED,
}
