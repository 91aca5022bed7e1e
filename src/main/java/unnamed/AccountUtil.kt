package unnamed

/** Under the name the funds, chart and message screens import from here. */
typealias AccountUtil = cn.com.torrovo.util.AccountUtil
