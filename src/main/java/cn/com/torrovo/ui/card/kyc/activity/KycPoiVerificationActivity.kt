/*
 * Runs the proof-of-identity KYC flow as a three-page wizard in a ViewPager2 that the user cannot
 * swipe. initParam copies the extras written by createIntent into the view model. initData asks
 * for earlier proofs and form data, and initView binds the pages and jumps to the requested index.
 * The view model's nextLiveData moves forward one page, while back presses and the title back icon
 * step back or, on the first page, open the exit popup. When submitStateResultLiveData fires, the
 * activity opens KycResultActivity with a POI-typed result and finishes.
 */
package cn.com.torrovo.ui.card.kyc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.data.kyc.KycResultBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.card.kyc.fragment.KycPoiVerificationApplicantFragment
import cn.com.torrovo.ui.card.kyc.fragment.KycPoiVerificationDocumentFragment
import cn.com.torrovo.ui.card.kyc.fragment.KycPoiVerificationUploadFragment
import cn.com.torrovo.ui.card.kyc.vm.KycPoiVerificationViewModel
import cn.com.torrovo.util.KeyboardUtil
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.KycExitPopup
import unnamed.KycPoiVerificationBinding
import unnamed.Logger8
import unnamed.TabLayoutPagerBinder

class KycPoiVerificationActivity : BaseMvvmActivity<KycPoiVerificationBinding, KycPoiVerificationViewModel>() {

    /**
     * Resolved on first use from a theme attribute, so it needs the activity context; it serves
     * only as the highlight colour passed to the exit popup.
     */
    private val colorLazy = lazy {
        ContextColorUtils.getAttrColor(
            this,
            R.attr.color_c1e1e1e_cffffff
        )
    }
    private val color get() = colorLazy.value

    /**
     * Page order matters: index 0 is the applicant page, 1 the document page and 2 the upload
     * page, and KycResultActivity reopens this flow at index 1 after a rejection.
     */
    private val fragmentsLazy = lazy {
        CollectionUtils.listOf(
            KycPoiVerificationApplicantFragment.newInstance(),
            KycPoiVerificationDocumentFragment.newInstance(),
            KycPoiVerificationUploadFragment.create()
        )
    }
    val fragments get() = fragmentsLazy.value

    override fun createObserver() {
        // Moves forward one page, clamped to the last index: with 3 pages and current item 2,
        // nextIndex 3 becomes 2, so the upload page stays put. Nothing happens if the pager has no
        // adapter yet.
        mViewModel.nextLiveData.observe(this) {
            mBinding.viewPager.adapter?.let {
                val size = it.itemCount
                val currentItem = mBinding.viewPager.currentItem
                Logger8.log("KycPoiVerificationActivity", "size:$size, currentItem:$currentItem")
                KeyboardUtil.hideSoftInput(window)
                var nextIndex = currentItem + 1
                if (nextIndex >= size) {
                    nextIndex = size - 1
                }
                mBinding.viewPager.setCurrentItem(nextIndex)
            }
        }
        mViewModel.submitStateResultLiveData.observe(this) {
            Logger8.log("KycPoiVerificationActivity", "进入poi 进结果页")
            // Posts a plain string event on the default EventBus so that subscribers for that
            // string can reload verification state; status and notes become null when the response
            // or its walletPoi is null.
            EventBus.getDefault().post("kyc_verification_state_refresh")
            val status = it?.walletPoi?.status
            var errorMsg = it?.walletPoi?.processedNotes
            var data = mViewModel.cardBean
            val kycResultBean = KycResultBean(
                KycResultActivity.KYC_TYPE_POI,
                status,
                data,
                errorMsg
            )
            // The result page receives no cardLevel, cardId or fromPage, so they take start's
            // empty-string defaults; finishing here keeps back navigation from returning to the
            // finished form.
            KycResultActivity.start(
                this@KycPoiVerificationActivity,
                kycResultBean
            )
            finish()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Missing extras fall back to index 0 and to a null card level and bean.
        mViewModel.jumpIndex = intent?.getIntExtra(KEY_JUMP_INDEX, 0) ?: 0
        mViewModel.cardLevel = intent?.getStringExtra(KEY_CARD_INFO)
        mViewModel.cardBean = intent?.getParcelableExtra(KEY_CARD_DATA)
    }

    override fun initData() {
        mViewModel.requestGetAllLastProof(false)
        mViewModel.requestGetDataApi()
    }

    override fun initView() {
        mBinding.apply {
            TabLayoutPagerBinder.bindPager(
                viewPager,
                fragments,
                arrayListOf(),
                supportFragmentManager,
                this@KycPoiVerificationActivity
            )

            // The limit equals the page count, so all three pages stay alive while off screen and
            // what was entered on earlier pages is kept.
            viewPager.setOffscreenPageLimit(fragments.size)
            // With swiping off, pages change only through nextLiveData, the back handlers and the
            // initial jumpIndex.
            viewPager.setUserInputEnabled(false)
            // Runs after bindPager so the adapter already exists when the start page is chosen.
            viewPager.setCurrentItem(mViewModel.jumpIndex)
        }
    }

    private fun navigateBackToPreviousFragment() {
        val currentPosition = mBinding.viewPager.currentItem
        if (currentPosition == 0) {
            showExitDialog()
        } else {
            mBinding.viewPager.setCurrentItem(currentPosition - 1)
        }
    }

    override fun initListener() {
        mBinding.apply {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewPager.adapter?.let {
                        val size = it.itemCount
                        // Worked example with 3 pages: integer division gives 100 / 3 = 33, so
                        // page 0 shows 33 and page 1 shows 66. The last page is forced to 100
                        // because 33 * 3 would stop at 99.
                        progressBar.progress = if (position == size - 1) {
                            // 最后一页强制到 100
                            100
                        } else {
                            // 动态计算当前页对应的进度
                            (100 / size) * (position + 1)
                        }
                    }
                }
            })
            titleBar.setStartBackIconClickListener {
                navigateBackToPreviousFragment()
            }
            titleBar.setEndIcon1ClickListener {
                openActivity(HelpCenterActivity::class.java)
            }
            titleBar.setEndIconClickListener {
                showExitDialog()
            }
        }
    }

    /**
     * The system back press behaves like the title back icon, so the user never leaves straight
     * from a later page.
     */
    override fun handleBackPressEvent() {
        navigateBackToPreviousFragment()
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    /**
     * 退出申请弹窗
     */
    private fun showExitDialog() {
        val cardLevelStr = getString(R.string.applying_for_new_card)
        // Builds the bonus text from the card bean, with the theme colour from colorLazy as its
        // highlight.
        val (bonusValue, formattedValue) = KycExitPopup.buildBonusText(
            context = this,
            bonusBean = mViewModel.cardBean,
            highlightColor = color
        )

        val exitData = KycExitDataBean(
            cardLevel = mViewModel.cardLevel,
            isPoi = true,
            isUpgrade = false,
            title = cardLevelStr,
            content1 = bonusValue,
            content2 = formattedValue
        )

        // Only the platinumCancle callback closes the page; it reports RESULT_OK to a caller that
        // started this for a result.
        KycExitPopup.show(
            exitDataBean = exitData,
            activity = this,
            platinumCancle = {
                setResult(RESULT_OK)
                finish()
            }
        )
    }

    companion object {
        private const val KEY_JUMP_INDEX = "key_jump_index"
        private const val KEY_CARD_INFO = "key_card_info"
        private const val KEY_CARD_DATA = "key_card_data"

        /**
         * Returns without starting anything when context is null.
         */
        fun start(context: Context?, jumpIndex: Int = 0, cardLevel: String?, cardBean: OpenCardBean?) {
            val intent = createIntent(context ?: return, jumpIndex, cardLevel, cardBean)
            context.startActivity(intent)
        }

        /**
         * The three extra keys here must match those read in initParam.
         */
        fun createIntent(
            context: Context,
            jumpIndex: Int = 0,
            cardLevel: String?,
            cardBean: OpenCardBean?
        ): Intent = Intent(context, KycPoiVerificationActivity::class.java).apply {
            putExtra(KEY_JUMP_INDEX, jumpIndex)
            putExtra(KEY_CARD_INFO, cardLevel)
            putExtra(KEY_CARD_DATA, cardBean)
        }
    }
}
