/*
 * Wraps nullable ImgAdvertInfoData; data defaults to null when omitted.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ImgAdvertInfoBean(
    val data: ImgAdvertInfoData? = null
): BaseBean()
