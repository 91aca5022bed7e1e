package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Base of the helpers a screen splits its work into (title, positions, charts...): each one follows
 * the screen's lifecycle once the screen adds it with lifecycle.addObserver(helper), from onCreate
 * to onDestroy.
 */
abstract class BaseController : DefaultLifecycleObserver
