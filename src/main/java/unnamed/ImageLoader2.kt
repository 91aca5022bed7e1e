package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads network images into views with Glide. */
object ImageLoader2 {

    /**
     * Loads [url] into [imageView] with the placeholder and error art of [options]. Nothing happens
     * without a view, or for a context whose activity is already gone.
     */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView?, options: ImageRequestOptions? = null) {
        if (context == null || imageView == null) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        var request = RequestOptions()
        options?.let {
            if (it.placeholderRes != 0) request = request.placeholder(it.placeholderRes)
            if (it.errorRes != 0) request = request.error(it.errorRes)
        }
        Glide.with(context).load(url).apply(request).into(imageView)
    }
}
