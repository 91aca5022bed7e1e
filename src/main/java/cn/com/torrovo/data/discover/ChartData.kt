/*
 * Holds chatCode, chatContent, userId and chatId as non-null strings; Content wraps one of these.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChartData(val chatCode:String, val chatContent:String, val userId:String, val chatId:String)
