/*
 * Shows the result page after an account-opening step and steers the user towards the next step.
 * initParam reads the step number from the intent and closes the page at once for "-1". initData
 * asks the presenter for the audit status. The view callbacks initAccountView, initCouponView and
 * initEventsView then fill the page from presenter data. initAccountView sets the texts and the
 * pass state of four check items by account type. It may instead send a level-one user who has not
 * passed straight to the level-two check. The bottom buttons act on their current label text, so
 * each click branches by comparing that text with string resources.
 */
package cn.com.torrovo.page.user.openAccoGuide.result

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.EventsTicketData
import cn.com.torrovo.data.enums.EnumAccountType
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.OpenAccountLvResultBinding
import unnamed.OpenAccountResultView
import unnamed.SimplePageChangeListener
import unnamed.StringUtils
import unnamed.ViewUtils2
import unnamed.WebUrls

/**
 * 开户结果页
 */
class OpenAccountLvResultActivity :
    BaseFrameActivity<OpenAccountResultPresenter, OpenAccountResultModel>(), OpenAccountResultView {

    private val binding: OpenAccountLvResultBinding by lazy { OpenAccountLvResultBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * The lint warning is suppressed because the texts below are built by joining strings.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        binding.lavTvContent2.text =
            getString(R.string.this_coupon_has_been_issued_to_you) + getString(R.string.kindly_tap_on_the_review)
        binding.lavTvMorePromotions.text = getString(R.string.view_more_exclusive_promotions) + "!"
        // On step "3" the link is hidden here; initAccountView later sets its visibility again
        // from linkStr.
        binding.lavTvLink.visibility = if ("3" == mPresenter.stepNum) View.GONE else View.VISIBLE

        // 初始化 banner 图
        binding.lavBanner.setAdapter(object : BannerImageAdapter<String?>(emptyList()) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: String?,
                position: Int,
                size: Int
            ) {
                loadBannerImage(holder, data, position, size)
            }

            private fun loadBannerImage(
                holder: BannerImageHolder?,
                data: String?, position: Int, size: Int
            ) {
                // The placeholder shape is shown while an image loads and also when loading fails.
                val options = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
                ImageLoader2.load(this@OpenAccountLvResultActivity, data, holder?.imageView, options)
            }
        })
            .setScrollTime(1500)
            .addBannerLifecycleObserver(this)
    }

    override fun initParam() {
        super.initParam()
        // A missing extra becomes an empty step, which matches none of the step checks.
        mPresenter.stepNum = intent.extras?.getString("num_step_open_account") ?: ""
        if ("-1" == mPresenter.stepNum) {
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.lavIvClose.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.lavBanner.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the indicator dot in step with the page the banner is showing.
                binding.lavBannerIndicator.changeIndicator(position)
            }
        })
        binding.lavBanner.setOnBannerListener { data, position ->
            run {
                ViewUtils2.runDelayed {
                    // The jump runs after a delay; getOrNull turns a position with no matching
                    // content into a null jump model instead of throwing.
                    AppJumper.dispatchPush(
                        VauApplication.appContext(),
                        mPresenter.ticketData?.adsenseContents?.getOrNull(position)?.appJumpDefModel
                    )
                }
            }
        }
        binding.lavTvNext.setOnClickListener {
            // The action depends on the button's label: "deposit preparation" opens the deposit
            // web page and is tracked as 100, and "use demo account" opens the main screen, is
            // tracked as 102, and closes this page. Any other label only records the click.
            if (getString(R.string.deposit_preparation) == binding.lavTvNext.text.toString()) {
                NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                mPresenter.sensorsTrackClick(100)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (getString(R.string.use_demo_account) == binding.lavTvNext.text.toString()) {
                openActivity(MainActivity::class.java)
                mPresenter.sensorsTrackClick(102)
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.lavTvLink.setOnClickListener {
            // Only the "complete ID verification" label acts; it opens the level "2" check, and
            // that call's callback logs the event, tracks 101 and closes this page.
            if (getString(R.string.complete_id_verification) == binding.lavTvLink.text.toString()) {

                SumSubJumpHelper.jumpToNextLevel(this, "2") {
                    AnalyticsHelper.logEventWithMap(
                        "register_live_lvl2_button_click", mapOf(
                            "Position" to "Lvl1-complete"
                        )
                    )
                    mPresenter.sensorsTrackClick(101)
                    finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.getAuditStatus()
    }

    override fun initAccountView() {
        val userState = mPresenter.accountType
        // LV1 状态
        if ("1" == mPresenter.stepNum && userState == EnumAccountType.NO_PASS) {
            SumSubJumpHelper.jumpToNextLevel(this, "2") {
                finish()
            }
            return
        }
        // The coupon message is shown for every account type except NO_PASS.
        binding.lavTvContent2.visibility = if (userState != EnumAccountType.NO_PASS) View.VISIBLE else View.GONE
        binding.lavBottomLayout.root.visibility = View.VISIBLE
        hideNetDialog()
        binding.lavTvLink.visibility = if (!TextUtils.isEmpty(mPresenter.linkStr)) View.VISIBLE else View.GONE
        binding.lavTvNext.visibility = if (!TextUtils.isEmpty(mPresenter.nextStr)) View.VISIBLE else View.GONE
        binding.lavBottomLayout.tvCommon.text = mPresenter.permissionTitle
        binding.lavBottomLayout.tvHint.text = mPresenter.permissionContent
        binding.lavTvNext.text = mPresenter.nextStr
        binding.lavTvLink.text = mPresenter.linkStr
        // TRADE marks the first three items passed and leaves POA pending with a hint. ONLY_READ
        // marks two passed and leaves AO pending with a hint. Any other type marks none passed and
        // shows hints on the first three.
        when (userState) {
            EnumAccountType.TRADE -> {
                binding.lavBottomLayout.giaCl.setPassState(true)
                binding.lavBottomLayout.jumioCl.setPassState(true)
                binding.lavBottomLayout.aoCl.setPassState(true)
                binding.lavBottomLayout.poaCl.setPassState(false).initShowHint(true)
            }
            EnumAccountType.ONLY_READ -> {
                binding.lavBottomLayout.giaCl.setPassState(true)
                binding.lavBottomLayout.jumioCl.setPassState(true)
                binding.lavBottomLayout.aoCl.setPassState(false).initShowHint(true)
                binding.lavBottomLayout.poaCl.setPassState(false)
            }
            else -> {
                binding.lavBottomLayout.giaCl.setPassState(false).initShowHint(true)
                binding.lavBottomLayout.jumioCl.setPassState(false).initShowHint(true)
                binding.lavBottomLayout.aoCl.setPassState(false).initShowHint(true)
                binding.lavBottomLayout.poaCl.setPassState(false)
            }
        }
    }

    override fun initCouponView() {
        binding.lavRlLvCoupons.visibility = View.VISIBLE
        val eventData = mPresenter.ticketData
        binding.lavLvCoupons.lcCouponLv.visibility = View.INVISIBLE
        // 优惠券样式
        binding.lavLvCoupons.lcTvTitle.text = this.getString(
            when (eventData?.couponType) {
                "1" -> R.string.deposit_coupon
                "3" -> R.string.cash_voucher
                "4" -> R.string.credit_voucher
                "5" -> R.string.trade_loss_voucher
                "6" -> R.string.deposit_coupon
                "7" -> R.string.cfd_voucher
                else -> R.string.voucher
            }
        )
        binding.lavLvCoupons.lcTvNum1.text = eventData?.amountDes ?: ""
        binding.lavLvCoupons.lcTvNum2.text = eventData?.couponDes ?: ""
        // 适用用户：全部用户/新用户
        binding.lavLvCoupons.lcTvCommon.text = this.getString(
            if (eventData?.aimUser == 1) R.string.all_users else R.string.new_users
        )
        // 剩余天数
        binding.lavLvCoupons.lcTvWaitingDays.text =
            this.getString(R.string.x_days_remaining, StringUtils.orDefault(eventData?.remainDays).toString())
        // A null remainDays counts as 0, so it is highlighted too; for example, 2 days gets the
        // colour ce35728, while 5 keeps the default colour.
        if ((eventData?.remainDays ?: 0) <= 3) {
            binding.lavLvCoupons.lcTvWaitingDays.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ce35728
                )
            )
        }
    }

    override fun initEventsView() {
        binding.lavEvents.visibility = View.VISIBLE
        val eventData = mPresenter.ticketData
        val contents: List<EventsTicketData.AdsenseContent>? = eventData?.adsenseContents
        val urls: MutableList<String> = ArrayList()
        if (contents != null) {
            for (i in contents.indices) {
                val content = contents.getOrNull(i)
                // A missing imgUrl still adds an empty entry, so banner positions stay aligned
                // with adsenseContents indexes and the click handler opens the matching content.
                val url: String = content?.imgUrl ?: ""
                urls.add(url)
            }
        }
        binding.lavBanner.setDatas(urls)
        // The indicator gets one dot per url, the same count as the banner pages.
        binding.lavBannerIndicator.initIndicatorCount(urls.size)
        binding.lavBanner.start()
    }
}
