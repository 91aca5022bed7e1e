/*
 * Shows a titled full-screen preview of one image, with the title and image source read from the
 * launching intent's extras. The view binding is built lazily on first access of `binding` and set
 * as the content view in onCreate.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import android.net.Uri
import android.os.Bundle
import cn.com.torrovo.common.base.activity.BaseActivity
import unnamed.ImageLoader2
import unnamed.Lazy
import unnamed.LazyFactory
import unnamed.OpenUploadPreviewBinding
import unnamed.StringUtils

class OpenUoloadPreviewActivity : BaseActivity() {

    /**
     * Deferred so the layout inflater is only used once the activity exists.
     */
    private val bindingDelegate: Lazy<OpenUploadPreviewBinding> = LazyFactory.create { createBinding(this) }

    val binding: OpenUploadPreviewBinding
        get() = bindingDelegate.value

    companion object {
        private fun createBinding(activity: OpenUoloadPreviewActivity): OpenUploadPreviewBinding {
            return OpenUploadPreviewBinding.inflate(activity.layoutInflater);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root);
    }

    override fun initParam() {
        super.initParam()
        // Both keys default to an empty string, and StringUtils.nonNull guards against the extras
        // bundle itself being absent.
        var title = StringUtils.nonNull(intent.extras?.getString("title", ""))
        binding.headerBar.setTitleText(title)

        var path = StringUtils.nonNull(intent.extras?.getString("path", ""))
        if (path.isNotEmpty()) {
            ImageLoader2.load(this, path, binding.ivPreview)
        }
        // When both a path and a uri are supplied, the uri load is issued second into the same
        // view.
        var uri = intent.extras?.getParcelable<Uri>("uri")
        uri?.let {
            ImageLoader2.load(this, it, binding.ivPreview)
        }
    }

}
