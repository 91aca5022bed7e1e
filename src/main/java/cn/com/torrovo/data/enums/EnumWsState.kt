package cn.com.torrovo.data.enums

import androidx.annotation.Keep

/**
 * 连接状态
 */
@Keep
enum class EnumWsState {
    /**
     * 连接成功
     */
    CONNECT_SUCCESS,

    /**
     * 链接失败
     */
    CONNECT_FAIL,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 重置
     */
    RESET,

    /**
     * 断开连接
     */
    BREAK
}
