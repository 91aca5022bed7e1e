/*
 * Defines an internal RuntimeException that carries only a message and is kept by @Keep.
 */
package cn.com.torrovo.util

import androidx.annotation.Keep

@Keep
internal class LowDeviceException(msg: String) : RuntimeException(msg)
