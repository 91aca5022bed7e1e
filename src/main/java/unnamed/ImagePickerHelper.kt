package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Registers the gallery and camera pickers of the upload screens. Both must be registered while
 * the activity or fragment is being built (property initialisers), as AndroidX requires. The
 * camera reports only whether the capture succeeded: the caller keeps the Uri it launched with.
 */
object ImagePickerHelper {

    /** The gallery picker: [onPicked] gets the chosen image; nothing is called when the user backs out. */
    fun registerGalleryLauncher(caller: ActivityResultCaller, onPicked: (Uri) -> Unit): ImageChooserLauncher {
        val launcher = caller.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) onPicked(uri)
        }
        return ImageChooserLauncher { launcher.launch("image/*") }
    }

    /** The camera: it writes the photo into the Uri given to launch; a null Uri fails at once. */
    fun registerCameraLauncher(caller: ActivityResultCaller, onResult: (Boolean) -> Unit): ImageChooserLauncher {
        val launcher = caller.registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            onResult(success)
        }
        return ImageChooserLauncher { uri -> if (uri != null) launcher.launch(uri) else onResult(false) }
    }

    fun launchGallery(launcher: ImageChooserLauncher) = launcher.launch()

    fun launchPickImage(launcher: ImageChooserLauncher) = launcher.launch()

    fun launchPhotoPicker(launcher: ImageChooserLauncher) = launcher.launch()

    fun launchPicker(launcher: ImageChooserLauncher) = launcher.launch()

    fun openGallery(launcher: ImageChooserLauncher) = launcher.launch()

    /**
     * A new entry in the device's pictures for the camera to write into; null when the media store
     * refuses it.
     */
    fun createImageUri(context: Context): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        return runCatching {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }.getOrNull()
    }

    fun createImageUri(fragment: Fragment): Uri? = createImageUri(fragment.requireContext())

}
