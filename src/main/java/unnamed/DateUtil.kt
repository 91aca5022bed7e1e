package unnamed

/** The date helpers under the name the chart and message screens use. */
typealias DateUtil = DateUtils
