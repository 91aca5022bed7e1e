/*
 * Holds NewsLetterObjData items under obj, a nullable list that callers must handle.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class NewsLetterDataBean(val obj: List<NewsLetterObjData>?)
