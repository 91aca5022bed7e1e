package unnamed

/** Under the name the funds, chart and message screens import from here. */
typealias TimeZoneUtil = cn.com.torrovo.util.TimeZoneUtil
