package com.quavalor.hrouter.annotation

/**
 * **desc**: 路由注解
 * @property url String 路由地址，与路由地址关联
 * @property name String 可选，目标页面标示说明。
 * @property desc String 可选，目标页面标示说明。
 */

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Route(
    val url: String,
    val name: String = "",
    val desc: String = ""
)
