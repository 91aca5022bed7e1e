package unnamed

/** The time-sharing chart's hours between UTC and the chart's time (the device zone, as AppInfo gives it). */
object TimeConfig {
    val timeZoneOffset: Int
        get() = AppInfo.getTimeZoneOffset()
}
