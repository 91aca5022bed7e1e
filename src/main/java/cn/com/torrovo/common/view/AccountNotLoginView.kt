/*
 * Shows a not-logged-in panel whose combined sign-up/log-in label and separate login link call
 * host callbacks, with each tap also reported to Sensors analytics. setStatus switches between two
 * layouts. EnumLoginStatus.NEVER shows the layoutNeverLogin block and hides the scrolling strip
 * and its background. Any other value, null included, does the reverse: it loads three localized
 * selling points into tvScroll and starts it scrolling.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumLoginStatus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ViewAccountNotLoginBinding
import unnamed.ifNull

class AccountNotLoginView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mBinding: ViewAccountNotLoginBinding? = null

    var onRegisterCallback: (() -> Unit)? = null
    var onLoginCallback: (() -> Unit)? = null

    init {
        mBinding = ViewAccountNotLoginBinding.inflate(LayoutInflater.from(context), this)
        // Joins two localized strings with " / " into one label; tapping it fires
        // onRegisterCallback, not the login callback.
        this.mBinding?.tvSignUpLogIn?.text =
            getLocalizedText(R.string.sign_up) + " / " + getLocalizedText(R.string.log_in)
        this.mBinding?.tvSignUpLogIn?.setOnClickListener {
            onRegisterCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        this.mBinding?.tvLogin?.setOnClickListener {
            onLoginCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Reads a string resource through the view's context; ifNull keeps the return type a non-null
     * String.
     */
    private fun getLocalizedText(resId: Int): String {
        return context?.getString(resId).ifNull()
    }

    fun setStatus(state: EnumLoginStatus?) {
        // Only an exact NEVER takes this branch; null and every other status fall to the scrolling
        // layout.
        if (state == EnumLoginStatus.NEVER) {
            mBinding?.tvScroll?.visibility = View.GONE
            mBinding?.viewScrollBg?.visibility = View.GONE
            mBinding?.layoutNeverLogin?.visibility = View.VISIBLE
        } else {
            mBinding?.tvScroll?.visibility = View.VISIBLE
            mBinding?.viewScrollBg?.visibility = View.VISIBLE
            mBinding?.layoutNeverLogin?.visibility = View.GONE
            // The list is rebuilt on every call, so repeated setStatus calls reload the same three
            // items before scrolling restarts.
            mBinding?.tvScroll?.setList(
                arrayListOf(
                    getLocalizedText(R.string.more_than_1000_assets),
                    getLocalizedText(R.string._24_5_customer_support),
                    getLocalizedText(R.string.all_in_one_trading)
                )
            )
            mBinding?.tvScroll?.startScroll()
        }
    }

}
