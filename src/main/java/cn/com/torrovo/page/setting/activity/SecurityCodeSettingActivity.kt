/*
 * After the base setup, gives confirmView a rounded shape drawable tinted with a color resource.
 */
package cn.com.torrovo.page.setting.activity

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class SecurityCodeSettingActivity : SecurityCodeSettingActivityMain() {

    /**
     * Resolved lazily, on the first call of the overridden color getter, when the activity context
     * is ready.
     */
    private val accentColorValue by lazy { resolveAccentColor(this) }

    override fun initView() {
        super.initView()
        with(mBinding.confirmView) {
            background = ContextCompat.getDrawable(this@SecurityCodeSettingActivity, R.drawable.shape_ce35728_r100)
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this@SecurityCodeSettingActivity, R.color.c1fe35728)
            )
        }
    }

    /**
     * Replaces the base class's color with accentColorValue.
     */
    override fun getColor_c1e1e1e_cebffffff(): Int = accentColorValue

    companion object {
        val resolveAccentColor: (SecurityCodeSettingActivity) -> Int = { activity ->
            ContextCompat.getColor(activity, R.color.c034854)
        }
    }
}
