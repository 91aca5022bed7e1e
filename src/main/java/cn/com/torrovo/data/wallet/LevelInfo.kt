/*
 * Plain holder of level code, pass flag, status with description and two submission flags; each
 * field is nullable and defaults to null.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class LevelInfo(
    val levelCode: String? = null,
    val passFlag: Boolean? = null,
    val levelStatus: Int? = null,
    val levelStatusDesc: String? = null,
    val submitBasicInfo: Boolean? = null,
    val submitPoiInfoFlag: Boolean? = null
)
