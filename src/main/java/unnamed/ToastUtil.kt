package unnamed

/** The toast helper under the name the presenters use (see [ToastUtils]). */
object ToastUtil {
    @JvmStatic
    fun show(message: CharSequence?) = ToastUtils.show(message)

    @JvmStatic
    fun showToast(message: CharSequence?) = ToastUtils.show(message)
}
