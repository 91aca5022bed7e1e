/*
 * Saves a bitmap through BitmapCaptureUtils.saveBitmap, then shares it through a send chooser,
 * announces it to the gallery, or sends it to the Facebook app. Every path shows a save-failed
 * toast and stops when saving returns no Uri. saveAndShare blocks the calling thread, and
 * saveImageToGallery saves on the IO dispatcher and shows its toasts on Main. shareToFacebook runs
 * entirely on the caller's thread.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import cn.com.torrovo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ShareHelper {
    /**
     * 分享
     */
    fun saveAndShare(context: Context, shareStr: String?, bitmap: Bitmap) {
        // runBlocking holds the calling thread until the save and the launch finish;
        // return@runBlocking leaves the block early.
        runBlocking {
            val uri = BitmapCaptureUtils.saveBitmap(bitmap)
            if (uri == null) {
                ToastUtils.show(context.getString(R.string.save_failed))
                return@runBlocking
            }
            // The caption goes to the clipboard, not into the intent, and is skipped when null or
            // blank.
            if (!shareStr.isNullOrBlank()) {
                ClipboardUtil.copyText(shareStr, context.getString(R.string.copied_successfully))
            }
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the saved image's Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val shareIntent = Intent.createChooser(intent, context.getString(R.string.share))
            // Returns silently when no activity can handle the chooser.
            if (shareIntent.resolveActivity(context.packageManager) == null) return@runBlocking
            context.startActivity(shareIntent)
        }
    }

    /**
     * 保存图片 存入相册
     */
    fun saveImageToGallery(
        context: Context,
        bitmap: Bitmap
    ) {
        // Saving runs on the IO dispatcher, and the method returns before it finishes.
        CoroutineScope(Dispatchers.IO).launch { // IO线程
            val uri = BitmapCaptureUtils.saveBitmap(bitmap)
            withContext(Dispatchers.Main) { // Main线程
                if (uri == null) {
                    ToastUtils.show(context.getString(R.string.save_failed))
                } else {
                    ToastUtils.show(context.getString(R.string.image_saved))
                    // 刷新相册并同步至图库
                    scanMediaFile(context, uri)
                }
            }
        }
    }

    fun shareToFacebook(context: Context, bitmap: Bitmap) {
        val text = context.getString(R.string.share)

        val imageUri = BitmapCaptureUtils.saveBitmap(bitmap) ?: run {
            ToastUtils.show(context.getString(R.string.save_failed))
            return
        }

        val intent = Intent("android.intent.action.SEND").apply {
            putExtra("android.intent.extra.STREAM", imageUri)
            setType("image/*")
            // The package limits the chooser to activities of that one app.
            setPackage("com.facebook.katana")
        }
        context.startActivity(Intent.createChooser(intent, text))
    }


    /**
     * 向 图库 广播有关于图片的 变化
     */
    private fun scanMediaFile(context: Context, uri: Uri) {
        try {
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.data = uri
            context.sendBroadcast(scannerIntent)
        } catch (e: Exception) {
            // Failures are logged rather than rethrown; by this point the saved-image toast has
            // already been shown.
            AnalyticsHelper.logError(Exception("BroadCast: Uri:$uri Exception:${e.message}"))
        }
    }
}
