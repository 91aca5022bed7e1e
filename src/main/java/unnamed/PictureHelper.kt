package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileInputStream

/**
 * The card-image screens' photo source: PictureSelector's camera or album, one image, which is
 * compressed into the cache (the screens read the picked image's compressPath).
 */
object PictureHelper {

    /** The album's thumbnails and previews, loaded with Glide. */
    private val imageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    /** Each picked image as a JPEG (quality 80) in the cache; no path when it can't be read. */
    private val compressEngine = CompressFileEngine { context, source, call ->
        source.forEachIndexed { index, uri ->
            val input = if (uri.scheme == null) FileInputStream(File(uri.toString()))
            else context.contentResolver.openInputStream(uri)
            val bitmap = runCatching { input?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
            val path = bitmap?.let {
                val out = File(context.cacheDir, "credit_${System.currentTimeMillis()}_$index.jpg")
                out.outputStream().use { o -> it.compress(Bitmap.CompressFormat.JPEG, 80, o) }
                out.absolutePath
            }
            call?.onCallback(uri.toString(), path)
        }
    }

    fun openCamera(activity: AppCompatActivity, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(compressEngine)
            .forResult(listener)
    }

    fun openAlbum(activity: AppCompatActivity, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(imageEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setCompressEngine(compressEngine)
            .forResult(listener)
    }

    /** Drops the selector's settings that a closing screen's album left behind. */
    fun release(activity: Activity) {
        if (activity.isFinishing) SelectorProviders.getInstance().destroy()
    }

    /** The closing screen fades out. */
    fun overrideExit(activity: Activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out)
    }
}
