package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.common.application.VauApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * Loads pictures into views with Glide. The first argument is whatever the caller has at hand
 * (a context, an activity, a fragment or a view); the model is a URL, a file path, a Uri or a
 * drawable resource. A finished activity or a missing view loads nothing.
 */
object ImageLoader2 {

    private fun manager(from: Any?): RequestManager? = when (from) {
        is Fragment -> if (from.isAdded) Glide.with(from) else null
        is Activity -> if (from.isFinishing || from.isDestroyed) null
            else if (from is FragmentActivity) Glide.with(from) else Glide.with(from as Activity)
        is View -> Glide.with(from)
        is Context -> Glide.with(from)
        else -> null
    }

    @JvmStatic
    @JvmOverloads
    fun load(from: Any?, model: Any?, view: ImageView?, options: RequestOptions? = null) {
        view ?: return
        val request = (manager(from) ?: manager(view) ?: return).load(model)
        (if (options != null) request.apply(options) else request).into(view)
    }

    /** With [placeholder] shown while loading and when the load fails. */
    @JvmStatic
    fun load(from: Any?, model: Any?, view: ImageView?, placeholder: Int) =
        load(from, model, view, placeholder, placeholder)

    @JvmStatic
    fun load(from: Any?, model: Any?, view: ImageView?, placeholder: Int, error: Int) =
        load(from, model, view, RequestOptions().placeholder(placeholder).error(error))

    /** Cut to a circle, with [placeholder] while loading and on failure. */
    @JvmStatic
    fun loadCircle(from: Any?, model: Any?, view: ImageView?, placeholder: Int) =
        load(from, model, view, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))

    /** Fetches [url] into Glide's caches so a later load shows it at once. */
    @JvmStatic
    fun preload(url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(VauApplication.context).load(url).preload()
    }
}
