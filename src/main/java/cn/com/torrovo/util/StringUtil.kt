package cn.com.torrovo.util

/** The text checks under the name the message screens import. */
typealias StringUtil = unnamed.StringUtil
