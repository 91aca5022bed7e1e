package unnamed

/** Shows this text as a short toast (the server's message of a refused request, a hint). */
fun String?.showShortToast() = ToastUtils.show(this)

/** [showShortToast] under the name the deposit screens use. */
fun String?.toShortToastUtils() = showShortToast()
