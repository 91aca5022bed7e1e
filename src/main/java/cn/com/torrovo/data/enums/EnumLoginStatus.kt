/*
 * Login states: never logged in, logged in, or logged in on a demo, live or virtual account.
 */
package cn.com.torrovo.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumLoginStatus {
    /**
     * 从未登录
     */
    NEVER,
    /**
     * 已登录
     */
    LOGGED_IN,

    /**
     * 登录的演示账号
     */
    LOGIN_DEMO,
    /**
     * 登录的真实账号
     */
    LOGIN_LIVE,

    /**
     * 登录虚拟账号
     */
    LOGIN_VIRTUAL_ACCOUNT
}
