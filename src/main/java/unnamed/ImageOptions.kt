package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The options of the start screen's picture, which is fetched ahead and shown from the disk cache. */
object ImageOptions {
    @JvmField
    val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

    @JvmField
    val DEFAULT: RequestOptions = options
}
