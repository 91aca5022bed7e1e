/*
 * Holds the text for an account type tip: a title, three tips and an optional styled label, all
 * defaulting to null.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class AccountTypeTipBean(
    val title: String? = null,
    val tip1: String? = null,
    val tip2: String? = null,
    val tip3: String? = null,
    val labelBgRes: Int? = null,
    val labelStr: String? = null,
    val labelStrColor: Int? = null
)
