/*
 * Defines a Unit annotation whose SOURCE retention keeps it out of compiled classes.
 */
package cn.com.torrovo.offline.webview.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object MemoryConstants {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Unit // 定义 Unit 注解

}
