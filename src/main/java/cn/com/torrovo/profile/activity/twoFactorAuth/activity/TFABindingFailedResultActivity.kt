/*
 * Gives the shared failed-binding result screen its own error background, and offers a launch
 * helper that does nothing when there is no context.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.TfaFailedResultBinding

class TFABindingFailedResultActivity :
    TFABindingFailedResultActivityMain<TfaFailedResultBinding>() {
    override fun initView() {
        // The base setup runs first, and then the background is set, so this drawable replaces
        // anything the base class put there.
        super.initView()
        mBinding.errorLayout.background = ContextCompat.getDrawable(
            this,
            R.drawable.draw_shape_solid_c1fe35728_c181b2b_r8
        )
    }

    companion object {
        fun launch(
            mContext: Context?,
            errMsg: String?
        ) {
            // A null context skips the launch without any error, and a null message is sent as an
            // empty string.
            mContext?.let { TFABindingFailedResultActivityMain.start(it, errMsg.orEmpty()) }
        }
    }

}
