/*
 * Handles the activity's item styling for left-to-right and Arabic layouts by picking which
 * compound drawable of a TextView to recolour. It tints that drawable and the text with one of two
 * theme colours, chosen by whether the item passed. Both colours and the locale check are resolved
 * lazily once per activity instance.
 */
package cn.com.torrovo.profile.activity.authentication

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import cn.com.torrovo.R
import unnamed.ActivityAuthenticationBinding
import unnamed.ContextColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.LocaleUtil

class AuthenticationActivity : AuthenticationActivityMain<ActivityAuthenticationBinding, AuthViewModel>() {

    /**
     * Both "ar" and "ara" count as Arabic. The check is computed on first access only, so a later
     * locale change is not seen by this instance.
     */
    val isArabic: Boolean by lazy {
        val locale = LocaleUtil.getCurrentLocale(this@AuthenticationActivity)
        locale.language == "ar" || locale.language == "ara"
    }

    private val color_c1e1e1e_cebffffff by lazy {
        ContextColorUtils.getColor(this@AuthenticationActivity, R.attr.color_c1e1e1e_cebffffff)
    }
    private val color_c731e1e1e_c61ffffff by lazy {
        ContextColorUtils.getColor(this@AuthenticationActivity, R.attr.color_c731e1e1e_c61ffffff)
    }

    override fun changeTextViewLeftDrawAndColor(tv: TextView, isPass: Boolean) {
        // In compoundDrawables, index 0 is the left slot and 2 the right, so an Arabic locale
        // reads and rewrites the right-hand drawable instead.
        val drawableIndex = if (isArabic) 2 else 0
        val leftDrawable = tv.compoundDrawables[drawableIndex]

        if (isPass) {
            // mutate keeps the tint from spreading to other users of the same drawable resource.
            // setCompoundDrawablesWithIntrinsicBounds also clears the other three slots. If the
            // chosen slot is empty, the drawable step is skipped but the text colour below still
            // applies.
            leftDrawable?.mutate()?.let { mutated ->
                val wrappedDrawable = DrawableCompat.wrap(mutated)
                TextViewCompat.setCompoundDrawableTintList(tv, ColorStateList.valueOf(color_c1e1e1e_cebffffff))
                if (isArabic) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null)
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
                }
            }
            tv.setTextColor(color_c1e1e1e_cebffffff)
        } else {
            leftDrawable?.mutate()?.let { mutated ->
                val wrappedDrawable = DrawableCompat.wrap(mutated)
                TextViewCompat.setCompoundDrawableTintList(tv, ColorStateList.valueOf(color_c731e1e1e_c61ffffff))
                if (isArabic) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null)
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
                }
            }
            tv.setTextColor(color_c731e1e1e_c61ffffff)
        }
    }
}
