package unnamed

/**
 * Base of the helpers a screen splits its work into (title, positions, charts...): each one follows
 * the screen's lifecycle once the screen adds it with lifecycle.addObserver(helper), from onCreate
 * to onDestroy, and as one of the screen's parts ([BaseFragment2]) answers its refresh calls.
 */
abstract class BaseController : BaseFragment2
