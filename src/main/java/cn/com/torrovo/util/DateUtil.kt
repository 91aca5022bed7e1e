package cn.com.torrovo.util

/** The date helpers under the name the message, chart and commission screens import. */
typealias DateUtil = unnamed.DateUtils
