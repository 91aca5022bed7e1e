/*
 * Splash screen variant that shows only the full-screen image and never the animated logo, then
 * shows the skip control; timing and navigation come from SplashActivityMain.
 */
package cn.com.torrovo.page.start

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import unnamed.ActivitySplashBinding
import unnamed.ImageLoader2
import unnamed.ImageOptions

class SplashActivity : SplashActivityMain<ActivitySplashBinding,SplashViewModel>() {

    override fun initView() {
        mBinding.root.fitsSystemWindows = false
        mBinding.ivLogo.visibility = View.GONE
        val url = SpManager.getAppStartUpImageUrl("")
        ImageLoader2.load(
            mBinding.ivSplash,
            url.ifEmpty { R.drawable.img_splash_mclaren },
            mBinding.ivSplash,
            ImageOptions.options
        )
        mBinding.skipView.visibility = View.VISIBLE
    }
}
