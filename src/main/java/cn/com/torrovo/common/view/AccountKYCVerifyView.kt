/*
 * A LinearLayout that shows the next KYC verification step the user should complete, with a
 * localized description below it. setKycVerifyState turns the guidance level into a "complete X"
 * title through getLevelText. Taps on the text and on the icon both go to one callback set by the
 * host, which is read at tap time, so it can be set before or after state updates.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.com.torrovo.R
import cn.com.torrovo.data.account.KycVerifyLevelGuidance
import unnamed.ViewAccountKycVerifyBinding
import unnamed.click
import unnamed.ifNull
import unnamed.toIntOrDefault

class AccountKYCVerifyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: ViewAccountKycVerifyBinding? = ViewAccountKycVerifyBinding.inflate(LayoutInflater.from(context), this)
    private var verifyCallback: (() -> Unit)? = null

    init {
        binding?.run {
            // Both targets call the same callback, and while it is null a tap does nothing.
            verifyText?.click(action = ::onVerifyTextClick)
            verifyIcon?.click(action = ::onVerifyIconClick)
        }
    }

    private fun onVerifyTextClick(view: View) { verifyCallback?.invoke() }

    private fun onVerifyIconClick(view: View) { verifyCallback?.invoke() }

    /**
     * Any level other than 1, 2, 3, 11 or 12 falls back to the personal details text. For example,
     * level 2 puts the identity_verification string into the complete_x template.
     */
    fun getLevelText(levelStatus: Int) : String {
        return when (levelStatus) {
            1 -> context.getString(R.string.personal_details_verification)
            2 -> context.getString(R.string.identity_verification)
            3 -> context.getString(R.string.residency_address_verification)
            11 -> context.getString(R.string.bank_transfer_verification)
            12 -> context.getString(R.string.face_verification)
            else -> context.getString(R.string.personal_details_verification)
        }.let {
            context.getString(R.string.complete_x, it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setKycVerifyState(guidance: KycVerifyLevelGuidance?) {
        // A null guidance is still passed to the helpers rather than skipped, so both labels are
        // always rewritten when the binding exists.
        binding?.levelText?.text = getLevelText(guidance?.level.toIntOrDefault())
        binding?.descText?.text = guidance?.i18nLevelDesc.ifNull()
    }

    fun setOnVerifyCallback(callback: (() -> Unit)?) {
        this.verifyCallback = callback
    }
}
