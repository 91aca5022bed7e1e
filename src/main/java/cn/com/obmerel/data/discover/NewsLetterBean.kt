/*
 * Extends BaseBean with a nullable NewsLetterDataBean, so callers must null-check data.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class NewsLetterBean(val data: NewsLetterDataBean?) : BaseBean()
