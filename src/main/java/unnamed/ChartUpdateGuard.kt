package unnamed

/** Holds the live update of the chart's last bar while the app is in the background. */
object ChartUpdateGuard {
    fun isBlocked(): Boolean = !AppState.isForeground
}
