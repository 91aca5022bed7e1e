/*
 * Pairs an id with a resource and optional text, and both numbers default to -1.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class DrawingBean(var id: Int = -1, val res: Int = -1, val text: String? = null)
