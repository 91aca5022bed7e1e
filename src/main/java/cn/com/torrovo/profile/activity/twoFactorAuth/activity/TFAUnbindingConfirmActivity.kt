/*
 * Shows the confirmation step before two-factor authentication is switched off. start() puts a
 * business number and a source id into the intent, initParam copies both into the
 * TFAChangeViewModel, and the confirm button calls businessGoogleSecretUnbindApi on that view
 * model. When the view model's unbindTFASuccessNotify emits, the page broadcasts an EventBus
 * result and opens the result page. The page also draws under the system bars and pads its root
 * view so the buttons stay above the navigation bar.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAChangeViewModel
import unnamed.ActivityTfaUnbindingConfirmBinding
import org.greenrobot.eventbus.EventBus
import unnamed.LottieRawResHelper
import unnamed.ViewUtils2
import unnamed.WindowUtils

/**
 * 关闭 Google 双重验证前的确认页。
 */
class TFAUnbindingConfirmActivity : BaseMvvmActivity<ActivityTfaUnbindingConfirmBinding, TFAChangeViewModel>() {

    /**
     * 解绑成功后通知其他页面，并跳转到解绑结果页。
     */
    override fun createObserver() {
        super.createObserver()
        // This fires after the unbind call started by the confirm button reports success. It posts
        // "google_tfa_unbind_result" with true, then opens the shared result page in
        // "type_unbinding" mode.
        mViewModel.unbindTFASuccessNotify.observe(this) {
            EventBus.getDefault().post(DataEvent("google_tfa_unbind_result", true))
            TFABindingSuccessResultActivity.start(this, "type_unbinding")
        }
    }

    /**
     * 让内容延伸到系统栏区域，并手动给根布局底部加上系统栏高度的 padding。
     */
    fun setupWindowInsets() {
        // Once the decor stops fitting system windows, content would sit behind the navigation bar
        // unless the listener below adds padding.
        WindowUtils.setDecorFitsSystemWindows(window, false)

        val rootView = mBinding.root
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Top padding is forced to 0 and only the bottom uses the bar height. For example, a
            // 48px navigation bar gives a bottom padding of 48 and a top padding of 0.
            view.setPadding(view.paddingLeft, 0, view.paddingRight, navigationBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /**
     * 从跳转参数中恢复本次解绑流程依赖的上下文。
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Bundle.getString returns "" when the key is missing or mapped to null. If there are no
        // extras at all, the safe call stores null instead.
        mViewModel.unbindBusinessNo = intent?.extras?.getString(PARAM_BIND_BUSINESS_NO, "")
        mViewModel.unbindSrcId = intent?.extras?.getString("param_bind_src_id", "")
    }

    /**
     * 这个页面的交互很简单，就两件事：
     * 1. 确认按钮：直接发起解绑。
     * 2. 取消按钮：关闭确认页。
     */
    override fun initView() {
        setupWindowInsets()

        mBinding.lottieView.background = null
        // Any running animation is stopped before the raw resource is swapped, so the warning
        // animation plays from its start.
        mBinding.lottieView.cancelAnimation()
        LottieRawResHelper.setAnimationFor(mBinding.lottieView, R.raw.lottie_dialog_warning)
        mBinding.lottieView.playAnimation()
        mBinding.lottieView.visibility = View.VISIBLE
        mBinding.contentLayout.visibility = View.VISIBLE

        ViewUtils2.clickNoRepeat(mBinding.confirmButton) {
            mViewModel.businessGoogleSecretUnbindApi()
        }

        ViewUtils2.clickNoRepeat(mBinding.cancelButton) {
            // Cancel only closes this page. No event is posted and the view model is left
            // untouched.
            finish()
        }
    }

    override fun registerBackPressEvent(): Boolean = true

    /**
     * 启动这个确认页。
     */
    companion object {
        private const val PARAM_BIND_BUSINESS_NO = "param_bind_business_no"

        /**
         * Either argument may be null. initParam then reads it back as "".
         */
        fun start(context: Context, unbindBusinessNo: String?, unbindSrcId: String?) {
            val intent = Intent(context, TFAUnbindingConfirmActivity::class.java)
            intent.putExtra(PARAM_BIND_BUSINESS_NO, unbindBusinessNo)
            intent.putExtra("param_bind_src_id", unbindSrcId)
            context.startActivity(intent)
        }
    }
}
