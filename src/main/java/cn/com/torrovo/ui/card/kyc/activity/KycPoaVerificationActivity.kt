/*
 * Runs a three-step proof-of-address flow in a ViewPager2 whose swiping is turned off, so pages
 * change only in code. initParam copies the intent extras into the view model before the first
 * requests go out. A nextLiveData emission moves one page forward. Back moves one page back, or
 * opens the exit popup on the first page. The proof result observer sends status "3" to
 * KycResultActivity. Other results go to the open-card result screen, or, for an upgrade, to a
 * further request whose LiveData later opens the upgrade result screen.
 */
package cn.com.torrovo.ui.card.kyc.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.data.kyc.KycResultBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.card.kyc.fragment.KycPoaVerificationApplicantFragment
import cn.com.torrovo.ui.card.kyc.fragment.KycPoaVerificationDocumentFragment
import cn.com.torrovo.ui.card.kyc.fragment.KycPoaVerificationUploadFragment
import cn.com.torrovo.ui.card.kyc.vm.KycPoaVerificationViewModel
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import cn.com.torrovo.ui.card.open.activity.UpgradeCardResultActivity
import cn.com.torrovo.ui.card.utils.CardKycRequestHelper
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.KycExitPopup
import unnamed.KycPoaVerificationBinding
import unnamed.Logger8
import unnamed.bindPager

class KycPoaVerificationActivity :
    BaseMvvmActivity<KycPoaVerificationBinding, KycPoaVerificationViewModel>() {

    /**
     * Resolved from a theme attribute on first access, which comes after the activity has a theme;
     * it colours the appended text in buildColoredText and the bonus text in the exit popup.
     */
    val themeColor: Int by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cffffff) }
    /**
     * List order fixes the page indices (0 applicant, 1 document, 2 upload), which jumpIndex, the
     * progress bar and back navigation all count on.
     */
    val fragments: List<Fragment> by lazy {
        listOf(
            KycPoaVerificationApplicantFragment.newInstance(),
            KycPoaVerificationDocumentFragment.newInstance(),
            KycPoaVerificationUploadFragment.newInstance()
        )
    }

    companion object {
        const val FROM_PAGE_OPEN_CARD = "from_page_open_card" //来自开卡
        const val FROM_PAGE_UPGRADE_CARD = "from_page_upgrade_card" //来自升级卡
        const val FROM_PAGE_LITE_OPEN_CARD = "from_page_lite_open_card" //来自lite提交开卡

        /**
         * Puts the same five extras as launch but returns the Intent instead of starting it; the
         * keys must match the ones read in initParam.
         */
        fun createIntent(
            context: Context,
            index: Int = 0,
            cardLevel: String?,
            fromPage: String?,
            cardId: String = "",
            bean: OpenCardBean? = null
        ): Intent {
            return Intent(context, KycPoaVerificationActivity::class.java).apply {
                putExtra("key_jump_index", index)
                putExtra("key_card_level", cardLevel)
                putExtra("key_from_page", fromPage)
                putExtra("key_card_id", cardId)
                putExtra("key_card_data", bean)
            }
        }

        fun launch(
            context: Context?,
            index: Int = 0,
            cardLevel: String?,
            fromPage: String?,
            cardId: String = "",
            bean: OpenCardBean? = null
        ) {
            // A null context makes launch a silent no-op.
            context ?: return
            val intent = Intent(context, KycPoaVerificationActivity::class.java).apply {
                putExtra("key_jump_index", index)
                putExtra("key_card_level", cardLevel)
                putExtra("key_from_page", fromPage)
                putExtra("key_card_id", cardId)
                putExtra("key_card_data", bean)
            }
            context.startActivity(intent)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Falls back to the first page when the intent or the extra is missing.
        mViewModel.jumpIndex = intent?.getIntExtra("key_jump_index", 0) ?: 0
        mViewModel.cardLevel = intent?.getStringExtra("key_card_level")
        mViewModel.cardId = intent?.getStringExtra("key_card_id")
        mViewModel.fromPage = intent?.getStringExtra("key_from_page")
        mViewModel.cardBean = intent?.getParcelableExtra<OpenCardBean>("key_card_data")
        // Both requests are issued only after every extra is stored, so the view model already
        // holds these values when they start.
        mViewModel.requestGetData()
        mViewModel.requestLastIdentifiyProof2Api()
    }

    override fun initView() {
        with(mBinding) {
            viewPager.bindPager(
                fragments,
                arrayListOf(),
                supportFragmentManager,
                this@KycPoaVerificationActivity
            )
            // A limit equal to the page count keeps all three pages created while the user moves
            // between them.
            viewPager.offscreenPageLimit = fragments.size
            // With swiping off, the page changes only through nextLiveData and
            // navigateToPreviousPage.
            viewPager.isUserInputEnabled = false
            viewPager.currentItem = mViewModel.jumpIndex
        }
    }

    override fun initListener() {
        mBinding.apply {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // 更新当前页面的进度
                    val nextPageCount = mBinding.viewPager.adapter?.itemCount ?: return
                    // With 3 pages, 100 / 3 is 33 in integer division, so pages 0 and 1 show 33
                    // and 66; the last page is forced to 100 because 33 * 3 would give only 99.
                    val proportion = if (position == nextPageCount - 1) 100 else {
                        100 / nextPageCount * (position + 1)
                    }
                    mBinding.progressBar.setProgress(proportion)
                }
            })

            headerBar.setStartBackIconClickListener {
                navigateToPreviousPage()
            }

            headerBar.setEndIcon1ClickListener {//帮助
                openActivity(HelpCenterActivity::class.java)
            }

            headerBar.setEndIconClickListener {
                showExitDialog()
            }
        }
    }

    override fun createObserver() {
        mViewModel.nextLiveData.observe(this) {
            mBinding.viewPager.adapter?.apply {
                val size = itemCount
                val currentItem = mBinding.viewPager.currentItem
                Logger8.d("KycPoaVerificationActivity", "size:$size, currentItem:${currentItem}")
                // Clamps to the last index: on page 2 of 3, the candidate 3 is not below 3, so the
                // pager stays on 2 instead of going out of range.
                val nextItem = (currentItem + 1).takeIf { it < size } ?: (size - 1)
                mBinding.viewPager.setCurrentItem(nextItem)
            }
        }

        //跳转处理
        mViewModel.poaProofResultLiveData.observe(this) {
            Logger8.d("KycPoaVerificationActivity", "进入poa 认证结果页")
            // Posted on every result, before any branch, so listeners refresh whichever screen
            // follows.
            EventBus.getDefault().post("kyc_verification_state_refresh")
            // Only status "3" opens KycResultActivity; any other status, including a null result,
            // falls through to the card result paths.
            if (it?.status == "3") {
                val bean =
                    KycResultBean("kyc_type_poa", it.status ?: "4", mViewModel.cardBean)
                KycResultActivity.start(this, bean, mViewModel.cardLevel, mViewModel.cardId, mViewModel.fromPage.orEmpty())
                finish()
            } else {
                if (mViewModel.fromPage == FROM_PAGE_UPGRADE_CARD) {
                    // The activity stays open here until queryCardUpgradeResultLiveData emits and
                    // the observer below finishes it.
                    mViewModel.requestQueryCardUpgradeResult()
                } else {//开卡跳转
                    OpenCardResultActivity.launch(this, mViewModel.cardLevel.orEmpty(), "")
                    finish()
                }
            }
        }

        //升级卡结果
        mViewModel.queryCardUpgradeResultLiveData.observe(this) {
            // Passes the upgrade query result straight to the result screen, then closes this
            // flow.
            UpgradeCardResultActivity.start(this, it)
            finish()
        }
    }

    /**
     * The system back key does the same as the header back icon.
     */
    override fun handleBackPressEvent() {
        navigateToPreviousPage()
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    /**
     * 返回上一页
     */
    fun navigateToPreviousPage() {
        // On the first page, back asks before leaving the flow; on later pages it only steps back
        // one page.
        when (val currentItem = mBinding.viewPager.currentItem) {
            0 -> {
                showExitDialog()
            }

            else -> {
                mBinding.viewPager.setCurrentItem(currentItem - 1)
            }
        }
    }

    /**
     * 显示退出Dialog
     */
    fun showExitDialog() {
        // Card level "3" is the only level that gets the coloured title in the open-card branch.
        val isBlackCard = mViewModel.cardLevel == "3"

        // The upgrade and lite open-card sources share the upgrade wording; all other sources,
        // including null, get the new-card wording.
        val chartOptionItem =
            if (mViewModel.fromPage == FROM_PAGE_UPGRADE_CARD || mViewModel.fromPage == FROM_PAGE_LITE_OPEN_CARD) {
                Triple(
                    getString(R.string.applying_for_upgrade_card),
                    getString(R.string.please_by_submit_address_verification),
                    getString(R.string.enjoy_higher_spending_security_guarantee)
                )
            } else {
                //KYC退出 - 开卡
                if (isBlackCard) {
                    val title = buildColoredText(
                        getString(R.string.complete_the_address_the_x, getString(R.string.black_diamond_card)),
                        getString(R.string.black_diamond_card),
                    )
                    // This case has no subtitle, so the popup gets an empty third text.
                    val subTitle = ""
                    Triple(
                        getString(R.string.applying_for_new_card),
                        title,
                        subTitle
                    )
                } else {
                    // Returns a pair whose first and second parts become the popup's content and
                    // sub-content.
                    val bonusText = KycExitPopup.buildBonusText(
                        this@KycPoaVerificationActivity,
                        mViewModel.cardBean,
                        themeColor
                    )
                    Triple(
                        getString(R.string.applying_for_new_card),
                        bonusText.first,
                        bonusText.second
                    )
                }
            }
        val (title, content, subContent) = chartOptionItem
        // The third argument is true for the same two sources that picked the upgrade wording
        // above; the second is always false here.
        val bean = KycExitDataBean(
            mViewModel.cardLevel,
            false,
            mViewModel.fromPage == FROM_PAGE_UPGRADE_CARD || mViewModel.fromPage == FROM_PAGE_LITE_OPEN_CARD,
            title,
            content,
            subContent
        )
        KycExitPopup.show(
            bean, this@KycPoaVerificationActivity,
            platinumCancle = {
                setResult(Activity.RESULT_OK)
                finish()
            },
            bonusToolsVisible = {
                if (mViewModel.fromPage == FROM_PAGE_OPEN_CARD) { //开卡
                    // This callback starts the address check only when the flow came from the
                    // open-card source; for other sources it does nothing.
                    CardKycRequestHelper.startAddressCheck(this@KycPoaVerificationActivity, mViewModel.cardLevel)
                }
            }
        )
    }

    /**
     * 在content后追加主题色的subStr
     */
    fun buildColoredText(content: String, subStr: String): SpannedString {
        // The span starts where content ends, so only subStr is coloured. For example, content "Go
        // " and subStr "Card" gives a span from 3 to 7.
        val buildText = SpannableStringBuilder()
        buildText.append(content)
        val span = ForegroundColorSpan(themeColor)
        val start = buildText.length
        buildText.append(subStr)
        // SPAN_INCLUSIVE_EXCLUSIVE would also colour text inserted at the span's start, but the
        // builder is not changed after this.
        buildText.setSpan(span, start, buildText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The result is an immutable copy, so later changes to the builder cannot reach the text
        // handed to the popup.
        return SpannedString(buildText)
    }
}
