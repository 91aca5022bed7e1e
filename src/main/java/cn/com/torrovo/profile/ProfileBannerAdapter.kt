/*
 * Binds each banner URL to its holder's image view. onBindView passes everything to
 * loadBannerImage, which sets FIT_XY scaling (stretching the image to the view) and hands the URL
 * to ImageLoader2 with Glide options that use one placeholder shape both while loading and on
 * error.
 */
package cn.com.torrovo.profile

import android.widget.ImageView
import cn.com.torrovo.R
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import unnamed.ImageLoader2

/**
 * 轮播图适配器
 */
class ProfileBannerAdapter(private val main: ProfileFragmentMain<*, *>, list: List<String>):
    BannerImageAdapter<String>(list) {

    override fun onBindView(
        holder: BannerImageHolder?,
        url: String?,
        position: Int,
        size: Int
    ) {
        loadBannerImage(holder, url, position, size)
    }

    private fun loadBannerImage(
        holder: BannerImageHolder?,
        url: String?,
        position: Int,
        size: Int
    ) {
        // 轮播底图
        val placeholderRes = R.drawable.shape_placeholder
        val errorRes = R.drawable.shape_placeholder
        val options = RequestOptions()
            .placeholder(placeholderRes)
            .error(errorRes)

        holder?.imageView?.scaleType = ImageView.ScaleType.FIT_XY
        // requireContext throws when the fragment is detached, so binding relies on an attached
        // fragment.
        ImageLoader2.load(main.requireContext(), url, holder?.imageView, options)
    }
}
