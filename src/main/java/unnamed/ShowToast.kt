package unnamed

/** Shows [message] as a short toast ([ToastUtils.show]); an empty message shows nothing. */
fun showToast(message: CharSequence?) = ToastUtils.show(message)

/** This text as a short toast, as the view models call it (`it.message().showToast()`). */
@JvmName("showToastOf")
fun CharSequence?.showToast() = ToastUtils.show(this)

/** [showToast] under the name the card view models call (`it.message().toast()`). */
@JvmName("toastOf")
fun CharSequence?.toast() = ToastUtils.show(this)
