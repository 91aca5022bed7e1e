/*
 * Carries optional account type tip text: a title, three tip lines, and a label with a drawable
 * background resource.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class AccountTypeTipBean(
    val title: String? = null,
    val tip1: String? = null,
    val tip2: String? = null,
    val tip3: String? = null,
    @DrawableRes val labelBgRes: Int? = null,
    val labelStr: String? = null,
)
