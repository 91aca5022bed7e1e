/*
 * Reuses the shared passkey-creation flow and only swaps in theme-attribute colors for the link
 * text and the page background.
 */
package cn.com.torrovo.profile.activity.passkey

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.passkey.viewmodel.PasskeyCreatingViewModel
import unnamed.ActivityPasskeyCreatingBinding
import unnamed.ContextColorUtils

class PasskeyCreatingActivity : PasskeyCreatingActivityMain<ActivityPasskeyCreatingBinding, PasskeyCreatingViewModel>() {
    /**
     * This is resolved once, on first use, from a theme attribute, and replaces the parent's fixed
     * color resource.
     */
    override val color_underline_text: Int by lazy {
        ContextColorUtils.getColor(
            this@PasskeyCreatingActivity,
            R.attr.color_c1e1e1e_cebffffff
        )
    }

    override fun initView() {
        super.initView()
        // This runs after super.initView, so the base title bar and "creating" state are set
        // before the background is tinted.
        mBinding.viewBackground.setBackgroundColor(
            ContextColorUtils.getColor(
                this,
                R.attr.color_c1fe35728_c181b2b
            )
        )
    }
}
