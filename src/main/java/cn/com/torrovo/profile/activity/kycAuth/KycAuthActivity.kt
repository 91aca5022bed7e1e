/*
 * Shows the user's KYC verification level with an avatar, two status texts and a tabbed pager of
 * KycAuthFragment pages. initView fills the texts from the launch extra and builds the pager with
 * a single standard page. refreshVerificationLevel runs on every resume and on the
 * socket_kyc_level_changed bus tag, and asks the view model for fresh data. Results come back
 * through statusPlus, which can add a plus page, and through eventFlow, whose level events rewrite
 * both status texts.
 */
package cn.com.torrovo.profile.activity.kycAuth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityKycAuthenticationBinding
import unnamed.ImageLoader2
import unnamed.IndicatorType
import unnamed.UserSession
import unnamed.addPage
import unnamed.bindIndicator
import unnamed.bindPager
import unnamed.ifNull

class KycAuthActivity : BaseMvvmActivity<ActivityKycAuthenticationBinding, KycAuthViewModel>(), View.OnClickListener {

    /**
     * The intent is read only on first use, and a null extra falls back to the session's picture.
     */
    private val icon: String? by lazy {
        intent.getStringExtra("icon") ?: UserSession.getPic()
    }

    companion object {
        fun start(context: Context, icon: String? = null, VerifiedState: String? = null) {
            val intent = Intent(context, KycAuthActivity::class.java)
            intent.putExtra("icon", icon)
            intent.putExtra("VerifiedState", VerifiedState)
            context.startActivity(intent)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.statusPlus.observe(this) {
            // A non-empty statusPlus value appends a plus page after the standard one; null or
            // empty values add nothing.
            if (it.isNullOrEmpty().not()) {
                mBinding.viewPager.addPage(
                    KycAuthFragment.newInstance("plus"),
                    getString(R.string.plus)
                )
            }
        }

        lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED, and collectLatest cancels
            // unfinished handling when a newer event arrives.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { event ->
                    when (event) {
                        is DataEvent -> {
                            when (event.tag) {
                                "level" -> {
                                    // Non-Int data becomes null here and shows as partially
                                    // verified, while the count text below prints the raw data, or
                                    // "0" when it is null.
                                    mBinding.verifiedStateText.text = getVerificationText(event.data as? Int)
                                    mBinding.stateText.text = getString(R.string.x_3_standard_verification_completed, event.data.ifNull("0"))
                                }
                                else -> {}
                            }
                        }
                    }
                }
        }
    }

    fun getVerificationText(level: Int?) = getString(
        when (level) {
            // Only 0 and 3 have their own texts; for example 1, 2 or null all map to partially
            // verified.
            0 -> R.string.unverified
            3 -> R.string.verified
            else -> R.string.partially_verified
        }
    )

    // 刷新认证等级
    fun refreshVerificationLevel() {
        mViewModel.userQueryUserLevelApi()
        mViewModel.userMyVerificationCenterApi()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBinding.verifiedStateText.text = intent.getStringExtra("VerifiedState") ?: getString(R.string.unverified)
        // Until a level event arrives, the count is inferred from the label: "3" only when it
        // equals the verified string, otherwise "0", even for partially verified.
        mBinding.stateText.text = getString(R.string.x_3_standard_verification_completed, if (mBinding.verifiedStateText.text == getString(R.string.verified)) "3" else "0")

        ImageLoader2.load(this@KycAuthActivity, icon.orEmpty(), mBinding.ivIcon)

        // initViewPager
        val tabTitleList = arrayOf(getString(R.string.standard)).toMutableList()
        val fragmentList = arrayOf<Fragment>(KycAuthFragment.newInstance("standard")).toMutableList()
        val binding = mBinding
        binding.viewPager.bindPager(fragmentList, tabTitleList, supportFragmentManager, this)
        binding.tabLayout.bindIndicator(binding.viewPager, tabTitleList, IndicatorType.LINE_INDICATOR)
        binding.viewPager.run {
            // This counts only the pages that exist at bind time; a plus page added later is not
            // included in the limit.
            offscreenPageLimit = fragmentList.size
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(eventTag: String) {
        when (eventTag) {
            "socket_kyc_level_changed" -> refreshVerificationLevel()
        }
    }

    override fun onResume() {
        super.onResume()
        // The level is refreshed each time the screen returns to the foreground, including the
        // first start.
        refreshVerificationLevel()
    }
}
