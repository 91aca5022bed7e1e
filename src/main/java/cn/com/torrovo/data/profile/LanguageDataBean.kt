/*
 * Wraps the nullable language list object carried in an obj field.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class LanguageDataBean(val obj: LanguageObjBean?)
