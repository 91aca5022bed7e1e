/*
 * Holds one strategy's display and identity fields as nullable strings, each defaulting to null,
 * so an empty bean is valid.
 */
package cn.com.torrovo.data.strategy

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, letting instances travel in Android bundles.
 */
@Keep
@Parcelize
data class StTopBean(
    var avatar: String? = null,
    var strategyName: String? = null,
    var nickname: String? = null,
    var strategyId: String? = null,
    var clickedStrategyId: String? = null,
    var clickedUserId:String? = null,
    var threeMonthRR: String? = null,
    var copiers: String? = null,
    var stUserId: String? = null
): Parcelable
