/*
 * Shows an image under a title, both taken from intent extras: "title" fills the header, a
 * non-empty "path" and a non-null "uri" each load into the same ImageView, and the back icon
 * closes the screen.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv2

import android.net.Uri
import android.os.Bundle
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivityOpenUploadPreviewBinding
import unnamed.ImageLoadHelper
import unnamed.StringHelper

class OpenUoloadPreviewActivity : BaseActivity() {
    private val binding by lazy { ActivityOpenUploadPreviewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

    }

    override fun initParam() {
        super.initParam()

        binding.layoutTitle.tvTitle.text = StringHelper.ifNull(intent.extras?.getString("title", ""))

        val path = StringHelper.ifNull(intent.extras?.getString("path", ""))
        if (path.isNotEmpty()) {
            ImageLoadHelper.loadImage(this, path, binding.ivPreview)
        }

        // When both extras are present, the uri load is started second, into the same view as the
        // path load.
        val uri = intent.extras?.getParcelable<Uri?>("uri")
        if (uri != null) {
            ImageLoadHelper.loadImageUri(this, uri, binding.ivPreview)
        }

        binding.layoutTitle.ivLeft.setOnClickListener {
            finish()
        }
    }

}
