package unnamed

/** The app's one router: opens the page a push, banner or in-app message names. */
object AppJumper : PushRouter()
