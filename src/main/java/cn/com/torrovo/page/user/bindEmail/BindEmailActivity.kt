/*
 * Specialises the bind-email screen with its own drawable and input styling. The overridden
 * drawable property reads a lazily cached getter, so the resource id is resolved once. initView
 * applies the backgrounds and the themed end icon after the base setup has run.
 */
package cn.com.torrovo.page.user.bindEmail

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.LazyFactory

class BindEmailActivity : BindEmailActivityMain<BindEmailPresenter, BindEmailModel>() {
    /**
     * The getter runs only on the first read of the overridden property, and later reads reuse the
     * stored id.
     */
    private val shapeDrawableRes = LazyFactory.create { getDraw_shape_c1f1e1e1e_c1fffffff_r20() }

    @DrawableRes
    fun getDraw_shape_c1f1e1e1e_c1fffffff_r20(): Int =
        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100


    override val draw_shape_c0a1e1e1e_c0affffff_r100: Int
        get() = shapeDrawableRes.value

    override fun initView() {
        // The base initView runs first, so the assignments below are applied after anything it
        // sets on these views.
        super.initView()
        mBinding.run {
            shapeBackgroundView.background =
                ContextCompat.getDrawable(context, draw_shape_c0a1e1e1e_c0affffff_r100)
            inputLayout.setBackgroundResource(R.drawable.select_login_et_bg)
            secondInputLayout.setBackgroundResource(R.drawable.select_login_et_bg)
            // The end icon comes from the theme attribute icon1Cs at runtime, so it follows the
            // current theme rather than a fixed drawable.
            iconInputView.setEndIconResource(
                ContextColorUtils.getAttrResId(
                    context, R.attr.icon1Cs
                )
            )
        }
    }
}
