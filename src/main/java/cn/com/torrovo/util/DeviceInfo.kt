package cn.com.torrovo.util

/** The app and device facts under the name the message and setting screens import. */
typealias DeviceInfo = unnamed.AppInfo
