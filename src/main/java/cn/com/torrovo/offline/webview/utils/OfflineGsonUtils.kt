/*
 * Parses JSON into untyped Gson values, such as maps, lists and strings, with a new Gson on each
 * call.
 */
package cn.com.torrovo.offline.webview.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object OfflineGsonUtils {

    // 通过匿名 TypeToken 获取目标类型后解析 JSON
    fun fromJson(json: String?): Any? =
        Gson().fromJson(json, object : TypeToken<Any>() {}.type)
}
