/*
 * Three copier review states, each paired with an identical string value.
 */
package cn.com.obmerel.signals.stSignal.center.bean

import androidx.annotation.Keep

@Keep
enum class CopierReviewType(val value: String) {
    PENDING("PENDING"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED")
}
