/*
 * Shows the failure result screen for an authenticator enable, change or disable flow. The
 * "business_type" extra, read once through the lazy busiType, picks the title and detail strings,
 * and the contact line shows the support email as a tinted link. The help button posts a help
 * event and closes the flow's other screens unless the type is the not-logged-in reset, then
 * always closes the failure screen. The link and help handlers are open so subclasses can replace
 * them.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.AppInfo
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.TfaFailedResultBinding
import unnamed.ViewUtils2

open class TFABindingFailedResultActivityMain<VB : TfaFailedResultBinding> : BaseMvvmBindingActivity<VB>() {

    /**
     * Lazy so the intent is read only when initView first uses it; a missing extra yields "",
     * which falls to the enable texts.
     */
    val busiType: String by lazy { readBusiType(this) }

    override fun registerBackPressEvent(): Boolean = true

    companion object {
        /**
         * Launches the concrete TFABindingFailedResultActivity rather than this generic base,
         * under the same key readBusiType reads.
         */
        fun start(context: Context, businessType: String) {
            val intent = Intent(context, TFABindingFailedResultActivity::class.java)
            intent.putExtra("business_type", businessType)
            context.startActivity(intent)
        }

        private fun readBusiType(activity: TFABindingFailedResultActivityMain<*>): String {
            val intent: Intent? = activity.intent
            return intent?.extras?.getString("business_type", "") ?: ""
        }
    }

    /**
     * Empty in this base, so tapping the email link does nothing unless a subclass overrides it.
     */
    protected open fun onLinkClick() {
    }

    protected open fun onHelpClick(view: View?) {
        // For "type_not_login_verify_reset" no help event is posted and the other flow screens
        // stay open; only this screen closes.
        if (busiType != "type_not_login_verify_reset") {
            // The prompt screen's onDataEvent receives this tag and treats it like a finished bind
            // through onBindSuccess.
            EventBus.getDefault().post(DataEvent("google_tfa_guide_custom_help"))
            ActivityStack.getInstance().apply {
                finishActivity(TFAVerifyingActivity::class.java)
                finishActivity(TFAVerifyActivity::class.java)
                finishActivity(TFABindingActivity::class.java)
                finishActivity(TFAUnbindingConfirmActivity::class.java)
                finishActivity(TFABindingSuccessResultActivity::class.java)
            }
        }
        ActivityStack.getInstance().finishActivity(TFABindingFailedResultActivity::class.java)
    }

    override fun initView() {

        // The not-logged-in reset shares the disable texts with unbinding, and an empty or unknown
        // type gets the same texts as "type_binding".
        mBinding.titleText.text = when (busiType) {
            "type_not_login_verify_reset",
            "type_unbinding" -> getString(R.string.disable_authenticator)

            "type_changing" -> getString(R.string.change_authenticator)

            "type_binding" -> getString(R.string.enable_authenticator)

            else -> getString(R.string.enable_authenticator)
        }

        mBinding.detailText.text = when (busiType) {
            "type_not_login_verify_reset",
            "type_unbinding" -> getString(R.string.to_disable_the_please_for_verification)

            "type_changing" -> getString(R.string.to_change_the_please_for_verification)

            "type_binding" -> getString(R.string.to_enable_the_please_for_verification)

            else -> getString(R.string.to_enable_the_please_for_verification)
        }

        mBinding.contactText.text = getString(R.string.please_send_this_x_and_as_possible, AppInfo.getSupportEmail())

        // 设置超链接及点击事件
        mBinding.contactText.set(
            AppInfo.getSupportEmail(),
            ContextColorUtils.getAttrColor(this@TFABindingFailedResultActivityMain, R.attr.color_c034854_ce35728)
        ) {
            // Delegates to the overridable hook so subclasses decide what the email link does.
            onLinkClick()
        }

        ViewUtils2.clickNoRepeat(
            mBinding.helpButton
        ) {
            // The clicked view is forwarded, though the base onHelpClick does not use it.
            onHelpClick(it)
        }

    }

}
