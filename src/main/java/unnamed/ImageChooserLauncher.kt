package unnamed

import android.net.Uri

/**
 * A picker registered by [ImagePickerHelper]: the camera one writes into the Uri it is given,
 * the gallery one takes none.
 */
class ImageChooserLauncher(private val start: (Uri?) -> Unit) {

    fun launch(uri: Uri? = null) = start(uri)
}
