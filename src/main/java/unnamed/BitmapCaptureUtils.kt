package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.provider.MediaStore
import android.view.View

/** 截图与存图：把 View 画成图片，把图片存进系统相册。 */
object BitmapCaptureUtils {

    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** 以 PNG 存入相册（Pictures），返回图片的 Uri；失败时为 null。 */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?): Uri? {
        bitmap ?: return null
        val resolver = AppContext.getContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return null
        return try {
            val saved = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
            if (saved) uri else { resolver.delete(uri, null, null); null }
        } catch (e: Exception) {
            e.printStackTrace()
            resolver.delete(uri, null, null)
            null
        }
    }

    /** The image in [base64] (PNG or JPEG bytes), or null when it is not one. */
    @JvmStatic
    fun decodeBase64(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Downloads [url] into the app's cache and hands the file (null on failure) to [onResult] on the main thread. */
    @JvmStatic
    fun downloadImage(context: Context, url: String, onResult: (java.io.File?) -> Unit) {
        val cacheDir = context.applicationContext.cacheDir
        Thread {
            val file = try {
                val name = Uri.parse(url).lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() && it != "." && it != ".." } ?: "download_${System.currentTimeMillis()}"
                val target = java.io.File(cacheDir, name)
                okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) null
                    else target.also { out -> body.byteStream().use { input -> out.outputStream().use { input.copyTo(it) } } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            Handler(Looper.getMainLooper()).post { onResult(file) }
        }.start()
    }
}
