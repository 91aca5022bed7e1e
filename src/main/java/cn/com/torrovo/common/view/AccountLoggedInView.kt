/*
 * A variant of the logged-in account board that overrides ce35728 with R.color.cff8e5c, resolved
 * lazily so the color lookup runs once per view.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class AccountLoggedInView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AccountLoggedInViewMain(context, attrs, defStyleAttr) {

    companion object {
        private fun resolveTintColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.cff8e5c)
        }
    }

    private val tintColor by lazy { Companion.resolveTintColor(context)  }

    override val ce35728: Int
        get() = tintColor

}
