package unnamed

/** The toast helper under the name the presenters use (see [ToastUtils]). */
object ToastUtil {

}
