/*
 * Holds a user record from the socket that carries only a leverage string.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketUserRecord (val leverage: String)
