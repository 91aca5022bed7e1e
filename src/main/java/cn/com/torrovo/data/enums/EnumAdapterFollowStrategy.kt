/*
 * Lists four fixed states: positions, pending review, rejected and history.
 */
package cn.com.torrovo.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumAdapterFollowStrategy {
    POSITIONS,
    PENDING_REVIEW,
    REJECTED,
    HISTORY,
}
