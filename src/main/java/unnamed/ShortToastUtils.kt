package unnamed

/** The toast helper under the name the newer screens use (see [ToastUtils]). */
typealias ShortToastUtils = ToastUtils
