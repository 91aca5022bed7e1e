package unnamed

/** The date helpers under the name the chart, month picker and account-opening screens use. */
typealias DateFormatHelper = DateUtils
