package cn.com.torrovo.util

/** The session under the name the message screens import. */
typealias UserInfo = unnamed.UserSession
