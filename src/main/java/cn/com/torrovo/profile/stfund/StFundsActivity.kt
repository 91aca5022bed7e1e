/*
 * Finishes the funds screen's setup on top of the shared base. After the base initView has wired
 * the tabs and clicks, it restyles the withdraw button and the account label. It shows the
 * copy-trading account id only for ST accounts. Drawables and the text colour come from lazy
 * holders, each resolved once on first read.
 */
package cn.com.torrovo.profile.stfund

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.profile.viewmodel.StFundsViewModel
import unnamed.ActivityStFundsBinding
import unnamed.ContextColorUtils
import unnamed.UserSession

class StFundsActivity : StFundsActivityMain<ActivityStFundsBinding, StFundsViewModel>() {

    override fun initView() {
        // Runs first so the base tab and click setup happens before the styling below.
        super.initView()
        val binding = mBinding
        binding.tvWithdraw.background = getDarkBackground()
        binding.tvWithdraw.setTextColor(getColor_c1e1e1e_cebffffff())
        binding.tvAccountLabel.background = getLightBackground()
        binding.tvAccountId.text = "Copy Trading " + UserSession.getAccountId()
        // Non-ST sessions hide the row with GONE, so it takes no space even though its text was
        // still set.
        binding.tvAccountId.visibility = if (UserSession.isStAccount()) View.VISIBLE else View.GONE
    }

    /**
     * The holder is created with the Activity but evaluated on first read, so the Context lookup
     * waits until initView and runs only once.
     */
    private val lightBackground: Lazy<Drawable?> = lazy {
        createLightDrawable()
    }

    private val darkBackground: Lazy<Drawable?> = lazy {
        createDarkDrawable()
    }

    private val textColor: Lazy<Int> = lazy {
        createTextColor()
    }

    private fun createLightDrawable(): Drawable? {
        return ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
    }

    private fun createDarkDrawable(): Drawable? {
        return ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
    }

    private fun createTextColor(): Int {
        return ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)
    }

    private fun getLightBackground(): Drawable? = lightBackground.value

    private fun getDarkBackground(): Drawable? = darkBackground.value

    private fun getColor_c1e1e1e_cebffffff(): Int = textColor.value
}
