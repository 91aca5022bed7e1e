/*
 * Five connection states, from connecting through success or failure to reset and break.
 */
package cn.com.obmerel.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumWsState{
    CONNECT_SUCCESS,
    CONNECT_FAIL,
    CONNECTING,
    RESET,
    BREAK
}
