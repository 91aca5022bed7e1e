/*
 * Declares a class-only marker annotation that is kept in source and is gone at runtime.
 */
package cn.com.torrovo.startup.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class StartTaskAutoRegister
