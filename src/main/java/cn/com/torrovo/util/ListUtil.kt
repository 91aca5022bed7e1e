package cn.com.torrovo.util

/** The list helpers under the name the message and contact screens import. */
typealias ListUtil = unnamed.ListUtils
