package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import cn.com.torrovo.util.KeyboardUtil

/** What the card-image upload needs around its requests: the keyboard put away, the photo permissions. */
object UploadHelper {

    /** Puts the keyboard away before a request starts. */
    fun prepare(context: Context?) {
        KeyboardUtil.hideSoftInput(context as? Activity)
    }

    /** Taking or picking a photo: the camera and the images on the device. */
    fun permission(): Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
