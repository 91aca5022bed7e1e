/*
 * BaseBean with a name and a mutable checked state; @Keep stops shrinkers removing or renaming it.
 */
package cn.com.torrovo.signals.stsignal

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class SelectDataBean(var name: String, var isCheck: Boolean) : BaseBean()
