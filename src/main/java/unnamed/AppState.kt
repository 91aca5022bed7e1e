package unnamed

/** Whether the app is on screen, as the quote refresh beat ([EventBusHelper]) tracks it. */
object AppState {
    val isForeground: Boolean
        get() = EventBusHelper.getInstance().isForeground
}
