/*
 * Shows the page that follows a submitted card application, as either a new-card confirmation or
 * an upgrade offer. The choice depends on whether an upgrade level was passed in. launch packs two
 * level strings and an optional CardCoverBean into the intent. initParam copies them into the view
 * model, whose fields every later step reads. A RecyclerView shows the view model's permission
 * list under a header from cardInfoBinding. refreshPermissionList rebuilds that list on first
 * layout and on each cardDataListLiveData emission, and picks the new-card or upgrade styling. The
 * confirm button either closes this page and OpenCardActivity, or asks the view model where to go
 * next and acts on its answer in createObserver.
 */
package cn.com.torrovo.ui.card.open.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.card.CardCoverBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.open.vm.OpenCardResultViewModel

import kotlin.Pair

import unnamed.ActivityStack
import unnamed.AppInfo
import unnamed.CardDataTracker
import unnamed.CardInfoBinding
import org.greenrobot.eventbus.EventBus
import unnamed.GridSpacingItemDecoration2
import unnamed.KycExitPopup
import unnamed.Logger8
import unnamed.OpenCardResultBinding
import unnamed.PermissionAdapter
import unnamed.dp
import unnamed.getColorAttr

class OpenCardResultActivity : BaseMvvmActivity<OpenCardResultBinding, OpenCardResultViewModel>() {

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the anonymous scroll listener added in initListener, which holds a reference to
        // this activity.
        mBinding.rcvPermissions.clearOnScrollListeners()
    }

    companion object {
        const val KEY_CURRENT_CARD_LEVEL = "key_current_card_level"
        const val KEY_UPGRADE_CARD_LEVEL = "key_upgrade_card_level"
        const val KEY_OPEN_CARD_DATA = "key_open_card_data"

        /**
         * 启动卡状态展示页面。
         * @param upgradeCardLevel 当前需要升级到的等级。
         */
        fun launch(context: Context, currentCardLevel: String, upgradeCardLevel: String, data: CardCoverBean? = null) {
            // A null data is stored as a null extra, so initParam reads back null for it.
            context.startActivity(
                Intent(context, OpenCardResultActivity::class.java)
                    .putExtras(
                        bundleOf(
                            KEY_CURRENT_CARD_LEVEL to currentCardLevel,
                            KEY_UPGRADE_CARD_LEVEL to upgradeCardLevel,
                            KEY_OPEN_CARD_DATA to data
                        )
                    )
            )
        }
    }


    override fun initParam(savedInstanceState: Bundle?) {
        // Missing extras become empty strings; an empty upgradeCardLevel is what selects the
        // new-card path in refreshPermissionList, the confirm click and the tracking code.
        mViewModel.currentCardLevel = intent.getStringExtra(KEY_CURRENT_CARD_LEVEL) ?: ""
        mViewModel.upgradeCardLevel = intent.getStringExtra(KEY_UPGRADE_CARD_LEVEL) ?: ""
        val cardBean: CardCoverBean? = intent.getParcelableExtra(KEY_OPEN_CARD_DATA)
        // The optional bean goes to the view model before any list is built. initData later
        // requests the card list only if the view model's cardCoverBean is still null.
        mViewModel.initPermissionData(cardBean)

        val cardLevel: String = mViewModel.currentCardLevel
        val upCardLevel: String = mViewModel.upgradeCardLevel
        Logger8.log("OpenCardResultActivity", "cardBean:$cardBean, cardLevel:$cardLevel, upCardLevel:$upCardLevel")
    }



    /**
     * Resolved from a theme attribute, so it differs between light and dark themes; darkTextColor
     * is a fixed color used when updateGradientText falls back to plain text in the light theme.
     */
    private val themeTextColor by lazy {
        this.getColorAttr(R.attr.color_c1e1e1e_cffffff)
    }

    private val darkTextColor by lazy {
        ContextCompat.getColor(this, R.color.c1e1e1e)
    }

    /**
     * Two-stop gradients from a tint to white for updateGradientText; with positions left null,
     * LinearGradient spreads the stops evenly across the text width.
     */
    val goldGradientColors by lazy {
        intArrayOf(
            this.getColor(R.color.cffcb77),
            this.getColor(R.color.cffffff)
        )
    }

    val blueGradientColors by lazy {
        intArrayOf(
            this.getColor(R.color.cb6bdcf),
            this.getColor(R.color.cffffff),
        )
    }
    /**
     * Inflated against rcvPermissions for layout params but not attached, so the adapter can own
     * it as its header.
     */
    val cardInfoBinding by lazy {
        CardInfoBinding.inflate(layoutInflater, mBinding.rcvPermissions, false)
    }

    /**
     * Single instances are kept so the setup methods can remove and re-add the same object, which
     * keeps repeated refreshes from stacking spacing.
     */
    val largeSpaceDecoration by lazy {
        GridSpacingItemDecoration2(2, 24.dp, 0, 1)
    }

    val smallSpaceDecoration by lazy {
        GridSpacingItemDecoration2(2, 12.dp, 0, 1)
    }

    val permissionAdapter by lazy {
        // The header is attached once, when the adapter is first created, not on every refresh.
        PermissionAdapter().apply {
            addHeaderView(cardInfoBinding.root, orientation = LinearLayout.VERTICAL)
        }
    }

    val gridLayoutManager by lazy {
        GridLayoutManager(
            this, 2
        )
    }

    /***
     * 展示申请提交成功的提示信息
     */
    fun updateSuccessMessage() {
        // The black diamond name is used only for current level "3" with no upgrade. For example,
        // current "3" and upgrade "" gives black diamond, while current "3" and upgrade "3" gives
        // platinum.
        val cardTypeDisplay = if (mViewModel.currentCardLevel == "3" && mViewModel.upgradeCardLevel.isEmpty()) {
            getString(R.string.black_diamond_card)
        } else {
            getString(R.string.platinum_card)
        }



        // The day count is passed as "7" and then found again with indexOf, so the first "7" in
        // the formatted text gets a one-character highlight.
        val show = getString(R.string.the_x_application_business_days, cardTypeDisplay, "7")
        val spannable = SpannableString(show)
        val cardTypeStart = show.indexOf(cardTypeDisplay)
        // Span ends are exclusive, so start plus length covers exactly the card name.
        val cardTypeEnd = cardTypeDisplay.length + cardTypeStart
        val dayStart = show.indexOf("7")
        val highlightColor = this.getColorAttr(R.attr.color_c1e1e1e_cffffff)
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            cardTypeStart, cardTypeEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            dayStart, dayStart + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        cardInfoBinding.tvSubmitSuccessTip.text = spannable
    }


    override fun initView() {
        // The end icon opens the help center, and the back icon is hidden.
        mBinding.vTitle.
        setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
            .setStartBackIconVisible(false)


        mBinding.tvMaybeLater.text = SpannedString(SpannableStringBuilder().apply {
            val underlineSpan = UnderlineSpan()
            // The builder is empty here, so start is 0 and the underline covers the whole "maybe
            // later" text; SpannedString then makes an immutable copy for the TextView.
            val start = this.length
            this.append(this@OpenCardResultActivity.getString(R.string.maybe_later))
            this.setSpan(underlineSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })

        mBinding.rcvPermissions.apply {
            layoutManager = gridLayoutManager
            adapter = permissionAdapter
        }

        // The first pass uses whatever permission data initParam produced; a later card-list
        // result triggers this again through the observer.
        refreshPermissionList()
    }


    private fun updateTitleBarAlpha(scrollY: Int) {
        // The background fades in over the first 300 pixels of scroll. For example, a scrollY of
        // 150 gives 0.5 × 255 = 127.5, truncated to 127. Any scrollY of 300 or more stays at 255.
        // The color is white in the light theme and black otherwise.
        val alpha = (255 * (scrollY.toFloat() / 300).coerceAtMost(1f)).toInt()
        val startColor = if (AppInfo.isLightTheme()) {
            Color.argb(alpha, 255, 255, 255)
        } else {
            Color.argb(alpha, 0, 0, 0)
        }
        Logger8.log("OpenCardResultActivity", "updateTitleBarAlpha scrollY:$scrollY, alpha:$alpha")
        mBinding.vTitle.setBackgroundColor(startColor)
    }

    override fun initListener() {
        mBinding.tvSubmitConfirm.setOnClickListener {
            // For an upgrade, the decision waits for poaSumsubJumpLiveData in createObserver. For
            // a new card, the click closes both this page and OpenCardActivity.
            if (mViewModel.upgradeCardLevel.isNotEmpty()) {
                mViewModel.requestPoaSumsubJump()
            } else {
                ActivityStack.getInstance().finishActivity(OpenCardActivity::class.java)
                this.finish()
            }
        }

        mBinding.tvMaybeLater.setOnClickListener {
            ActivityStack.getInstance().finishActivity(OpenCardActivity::class.java)
            this.finish()
        }


        mBinding.rcvPermissions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list's absolute offset is read instead of summing dy, so the alpha matches
                // the real position after any scroll.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                updateTitleBarAlpha(scrollY)
            }
        })
    }


    override fun initData() {
        // Posted on every initData call, tagged with this activity's name.
        EventBus.getDefault().post(DataEvent("notice_card_success", Pair("OpenCardResultActivity", "")))

        if (mViewModel.cardCoverBean == null) {
            mViewModel.requestCardListData()
        }
        // This follows the same rule as updateSuccessMessage: "3" only for a black diamond
        // applicant with no upgrade, "2" otherwise.
        var wctCardType = if (mViewModel.currentCardLevel == "3" && mViewModel.upgradeCardLevel.isEmpty()) {
            "3"
        } else {
            "2"
        }
        //神策埋点
        CardDataTracker.track(
            "CardApplySubmitSuccessPage_View",
            "card_type" to CardDataTracker.getCardLevelName(wctCardType)
        )
    }



    override fun createObserver() {
        // Every emission re-sets the list, span count, decorations and texts.
        mViewModel.cardDataListLiveData.observe(this) { refreshPermissionList() }
        mViewModel.poaSumsubJumpLiveData.observe(this) { jumpPoaSumsub ->
            Logger8.log("OpenCardResultActivity", "判断是否跳转poa sumsub: $jumpPoaSumsub")
            if(jumpPoaSumsub){
                // For current level "3", the subtitle colors the black diamond name and the tip is
                // empty. For other levels, the subtitle and tip come from the bonus text pair
                // built from the view model's original bean.
                val (title, subtitle, tip) = if (mViewModel.currentCardLevel == "3") {
                    // 钻石卡
                    Triple(
                        getString(R.string.applying_for_new_card),
                        buildColoredText(
                            getString(R.string.complete_the_address_the_x, getString(R.string.black_diamond_card)),
                            getString(R.string.black_diamond_card)
                        ),
                        ""
                    )
                } else {
                    // 默认配置（白金卡）
                    val bonusText = KycExitPopup.buildBonusText(
                        this,
                        mViewModel.cardCoverBean?.originalBean,
                        themeTextColor
                    )
                    Triple(getString(R.string.applying_for_new_card), bonusText.first, bonusText.second)
                }
                SumsubPromptActivity.launch(this
                    , "3",
                    kycExitDataBean = KycExitDataBean(
                        mViewModel.cardCoverBean?.level,
                        false,
                        true,
                        title,
                        subtitle,
                        tip
                    )
                )
            }else{
                // When no Sumsub jump is needed, the flow goes on to POA verification, and this
                // page is closed.
                KycPoaVerificationActivity.launch(this, cardLevel = mViewModel.currentCardLevel, fromPage =
                    "from_page_lite_open_card",bean = mViewModel.cardCoverBean?.originalBean)
                this.finish()
            }
        }
    }

    fun refreshPermissionList() {
        permissionAdapter.setList(mViewModel.permissionDataList)
        // The list uses one column when it has zero or one item, and two columns otherwise.
        gridLayoutManager.spanCount = if (mViewModel.permissionDataList.size > 1) 2 else 1


        //如果没有传递进来升级卡等级，则认为是非升级卡，否则是升级卡。
        if (mViewModel.upgradeCardLevel.isEmpty()) {
            setupNewCardView()
        } else {
            setupUpgradeView()
        }
    }



    /**
     * Only the first occurrence of subStr within content is colored. The rest is left with its default color.
     */
    private fun buildColoredText(content: String, subStr: String): SpannedString {
        val spannableStringBuilder = SpannableStringBuilder().apply {
            this.append(content)
            val colorSpan = ForegroundColorSpan(themeTextColor)
            val start = content.indexOf(subStr)
            // When subStr is absent, indexOf returns -1 and no span is set. For example, content
            // "Apply X now" with subStr "X" gets a span over index 6 to 7.
            if (start >= 0) {
                this.setSpan(colorSpan, start, start + subStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return SpannedString(spannableStringBuilder)
    }



    /***
     * 申请新卡成功后的提示
     */
    fun setupNewCardView() {
        // Remove-then-add keeps exactly one copy of this decoration across repeated refreshes.
        mBinding.rcvPermissions.removeItemDecoration(smallSpaceDecoration)
        mBinding.rcvPermissions.addItemDecoration(smallSpaceDecoration)

        // With no upgrade level, confirm is the only button, and it finishes the flow.
        mBinding.tvMaybeLater.visibility = View.GONE

        mBinding.tvSubmitConfirm.text = getString(R.string.confirm)

        cardInfoBinding.tvNeedUpgradeText.text = getString(R.string.explore_card_benefits)
        updateSuccessMessage()
    }


    fun setupUpgradeView() {
        mBinding.rcvPermissions.removeItemDecoration(largeSpaceDecoration)
        mBinding.rcvPermissions.addItemDecoration(largeSpaceDecoration)

        mBinding.tvSubmitConfirm.text = getString(R.string.upgrade_limit)

        mBinding.tvMaybeLater.visibility = View.VISIBLE
        cardInfoBinding.upgradeItem.root.visibility = View.VISIBLE

        cardInfoBinding.tvNeedUpgradeText.text = getString(R.string.explore_card_benefits)

        // Upgrade level "3" gets gold black diamond styling, and any other non-empty level gets
        // the blue platinum styling.
        if (mViewModel.upgradeCardLevel == "3") {

            val blackDiamond = cardInfoBinding.upgradeItem

            blackDiamond.apply {
                root.setBackgroundResource(R.drawable.shape_rect_gradient_start_c1affcb77_end_transparent_tr10_tl10)

                tvTitle.text = getString(R.string.upgrade_to_black_diamond_card)
                tvContent.text = getString(R.string.you_can_continue_diamond_card)
                tvTag.text = "VIP Virtual"
                ivCard.setImageResource(com.brand.config.R.drawable.img_card_main_vip_no_shadow)

                // Must run after the title text is set, because the gradient width is measured
                // from the current text.
                tvTitle.updateGradientText(goldGradientColors)
            }

            mBinding.tvSubmitConfirm.setBackgroundResource(R.drawable.draw_shape_rect_gradient_start_c1e1e1e_cffcb77_end_c1e1e1e_cffffff_r100)
            cardInfoBinding.tvNeedUpgradeText.updateGradientText(goldGradientColors)
        } else {
            val platinumCard = cardInfoBinding.upgradeItem

            platinumCard.apply {
                root.setBackgroundResource(R.drawable.shape_rect_gradient_start_c1aa8b4f8_end_transparent_tr10_tl10)

                tvTitle.text = getString(R.string.upgrade_limit)
                tvContent.text = getString(R.string.you_can_continue_security_protection)
                ivCard.setImageResource(com.brand.config.R.drawable.img_card_main_lite_no_shadow)
                tvTag.text = "Virtual"

                tvTitle.updateGradientText(blueGradientColors)
            }

            mBinding.tvSubmitConfirm.setBackgroundResource(R.drawable.draw_shape_rect_gradient_start_c1e1e1e_cb6bdcf_end_c1e1e1e_cffffff_r100)
            cardInfoBinding.tvNeedUpgradeText.updateGradientText(blueGradientColors)
        }

        // The new-card tip is hidden only on the upgrade path.
        cardInfoBinding.viewNewCardTip.visibility = View.GONE

        updateSuccessMessage()
    }

    /**
     * 应用渐变色到 TextView 的文本
     */
    private fun TextView.updateGradientText(colors: IntArray, positions: FloatArray? = null) {
        // In the light theme the text becomes solid darkTextColor, and no shader is set.
        if (AppInfo.isLightTheme()){
            this.setTextColor(darkTextColor)
            return
        } else {
            // The gradient spans from x 0 to the measured text width, so the colors stretch across
            // exactly the text. CLAMP repeats the end colors beyond that width.
            val textLength = this.paint.measureText(this.text.toString())
            Logger8.log("OpenCardResultActivity", "textLength:$textLength")
            this.paint.shader = LinearGradient(
                0f, 0f,
                textLength, 0f,
                colors,
                positions,
                Shader.TileMode.CLAMP
            )

            // Forces a redraw, because changing the paint's shader does not by itself repaint the
            // view.
            this.invalidate()
        }

    }
}
