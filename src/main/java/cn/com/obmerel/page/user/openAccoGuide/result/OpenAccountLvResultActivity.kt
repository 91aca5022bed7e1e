/*
 * Shows the result of the account-opening audit, with permission rows, action buttons, an ad
 * banner and a coupon card. initParam stores the "num_step_open_account" extra in the presenter,
 * and initView and refreshAuditResult read it back from there. initData asks the presenter for the
 * audit status, and the presenter answers through the OpenAccountResultView callbacks
 * refreshAuditResult, showAdsenseBanner and showTicket, which read its cached getters. Button
 * clicks are routed by comparing the label on screen with string resources, so the labels set in
 * refreshAuditResult decide where each button leads.
 */
package cn.com.obmerel.page.user.openAccoGuide.result

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.enums.EnumAccountType
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.obmerel.page.user.openAccoGuide.lv3.OpenAccoGuideLv3Activity
import unnamed.ActivityOpenAccountLvResultBinding
import unnamed.AccountActionHelper
import unnamed.AnalyticsHelper
import unnamed.AdBannerLoader
import unnamed.OpenAccountResultView
import unnamed.PageChangeListener
import unnamed.ClickHelper

/**
 * 开户结果页面
 * 显示开户审核结果，包括各账户类型的审核状态，并提供相应的操作按钮
 */
class OpenAccountLvResultActivity : 
    BaseFrameActivity<OpenAccountResultPresenter, OpenAccountResultModel>(), 
    OpenAccountResultView {
    /**
     * The binding is inflated lazily on first use in onCreate, and every later callback reuses
     * that same view tree.
     */
    private val binding by lazy { ActivityOpenAccountLvResultBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // 获取账户审核状态
        presenter.getAuditStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Halts the autoplay that start() began in showAdsenseBanner.
        binding.banner.stopPlay()
    }

    override fun initListener() {
        super.initListener()
        // 返回按钮点击事件
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Banner页面切换监听
        binding.banner.setOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the indicator dot on the banner page, and setCount in showAdsenseBanner
                // makes both the same length.
                binding.indicator.setSelectedPosition(position)
            }
        })
        
        // Banner点击事件
        binding.banner.setOnBannerClickListener { index ->
            ClickHelper.noRepeat {
                // Uses the banner index to look up the adsense entry, so a missing ticket, a
                // missing list or an out-of-range index produces a null jump definition that is
                // still passed to handleJump.
                val url = presenter
                    .getTicketData()
                    ?.getAdsenseContents()?.getOrNull(index)
                    ?.getAppJumpDefModel()
                // 根据跳转定义打开相应页面
                AccountActionHelper.handleJump(MoApplication.getContext(), url)
            }
        }
        
        // 下一步按钮点击事件 - 跳转到入金步骤1或主页面
        binding.tvNext.setOnClickListener {
            // A label that matches neither string makes the click do nothing. The demo branch
            // finishes this screen, while the deposit branch leaves it on the back stack.
            if (getString(R.string.deposit_preparation) == binding.tvNext.text.toString()) {
                openActivity(DepositStep1Activity::class.java)
                presenter.sensorsTrackClick(100)
            } else if (getString(R.string.use_demo_account) == binding.tvNext.text.toString()) {
                openActivity(MainActivity::class.java)
                presenter.sensorsTrackClick(102)
                finish()
            }
        }
        
        // 链接按钮点击事件 - 根据不同状态跳转到不同页面
        binding.tvNextLink.setOnClickListener {
            // Two different strings lead to Lv3. The Lv2 and Lv3 branches finish this screen, but
            // the deposit branch keeps it.
            if (getString(R.string.deposit_preparation) == binding.tvNextLink.text.toString()) {
                // 入金准备 - 跳转到入金步骤1
                openActivity(DepositStep1Activity::class.java)
                presenter.sensorsTrackClick(100)
            } else if (getString(R.string.complete_id_verification) == binding.tvNextLink.text.toString()) {
                // 完成ID验证 - 跳转到Lv2开户页面
                openActivity(OpenAccoGuideLv2Activity::class.java)
                AnalyticsHelper.getInstance().logEvent(
                    "register_live_lvl2_button_click",
                    mapOf("Position" to "Lvl1-complete")
                )
                presenter.sensorsTrackClick(101)
                finish()
            } else if (getString(R.string.complete_poa_verification) == binding.tvNextLink.text.toString()
                || getString(R.string.complete_proof_of_address_verification) == binding.tvNextLink.text.toString()) {
                // 完成地址证明验证 - 跳转到Lv3开户页面
                openActivity(OpenAccoGuideLv3Activity::class.java)
                AnalyticsHelper.getInstance().logEvent(
                    "register_live_lvl3_button_click",
                    mapOf("Position" to "Lvl2-complete")
                )
                finish()
            }
        }
    }

    /**
     * 处理审核状态数据
     */
    override fun refreshAuditResult() {
        // 如果是步骤1且无交易权限，跳转到Lv2开户页面
        if ("1" == presenter.getStepNum() &&
            presenter.getAccountType() == EnumAccountType.NO_PASS
        ) {
            // Step "1" with NO_PASS redirects to Lv2, and the return stops the view updates below
            // from running on a finishing activity.
            openActivity(OpenAccoGuideLv2Activity::class.java)
            finish()
            return
        }
        
        // 券码提示（审核未通过时隐藏）
        binding.tvCouponHint.visibility = if (presenter.getAccountType() != EnumAccountType.NO_PASS) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The permission panel appears only once an audit result has arrived.
        binding.layoutPermission.root.visibility = View.VISIBLE
        hideLoadDialog()
        // 显示链接按钮和下一步按钮
        binding.tvNextLink.visibility = if (!TextUtils.isEmpty(presenter.getLinkStr())) View.VISIBLE else View.GONE
        binding.tvNext.visibility = if (!TextUtils.isEmpty(presenter.getNextStr())) View.VISIBLE else View.GONE
        // 获取权限文字显示
        binding.layoutPermission.tvPermissionTitle.text = presenter.getPermissionTitle()
        binding.layoutPermission.tvPermissionContent.text = presenter.getPermissionContent()
        // 获取按钮文字显示
        binding.tvNext.text = presenter.getNextStr()
        binding.tvNextLink.text = presenter.getLinkStr()
        // 根据不同账户类型显示对应的权限状态
        when (presenter.getAccountType()) {
            EnumAccountType.TRADE -> {
                // 交易账户
                binding.layoutPermission.itemQuote.setGranted(true)
                binding.layoutPermission.itemAccount.setGranted(true)
                binding.layoutPermission.itemTrade.setGranted(true)
                binding.layoutPermission.itemWithdraw.setGranted(false).setHighlight(true)
            }

            EnumAccountType.ONLY_READ -> {
                // 只读账户
                binding.layoutPermission.itemQuote.setGranted(true)
                binding.layoutPermission.itemAccount.setGranted(true)
                binding.layoutPermission.itemTrade.setGranted(false).setHighlight(true)
                binding.layoutPermission.itemWithdraw.setGranted(false)
            }

            else -> {
                // 无权限账户
                binding.layoutPermission.itemQuote.setGranted(false).setHighlight(true)
                binding.layoutPermission.itemAccount.setGranted(false).setHighlight(true)
                binding.layoutPermission.itemTrade.setGranted(false).setHighlight(true)
                binding.layoutPermission.itemWithdraw.setGranted(false)
            }
        }
    }

    /**
     * 显示广告Banner
     */
    override fun showAdsenseBanner() {
        // If ticket data or its adsense list is null, the banner still becomes visible, but with
        // no images and an indicator count of 0.
        binding.layoutBanner.visibility = View.VISIBLE
        val ticketData = presenter.getTicketData()
        val adsenseContents = ticketData?.getAdsenseContents()
        
        // 初始化Banner图片加载器
        binding.banner.setBannerLoader(AdBannerLoader())
        binding.banner.setPlayInterval(6)
        
        // 收集所有Banner图片URL
        val listUrl = ArrayList<String>()
        // Each entry adds exactly one url, with a null url replaced by "", so banner positions
        // match adsense indexes for the click lookup.
        adsenseContents?.indices?.forEach {
            listUrl.add(adsenseContents.getOrNull(it)?.getImgUrl() ?: "")
        }
        // 设置Banner数据
        binding.banner.setImages(listUrl)
        // 设置指示器数量
        binding.indicator.setCount(listUrl.size)
        // 启动Banner
        binding.banner.start()
    }

    /**
     * 显示交易券
     */
    override fun showTicket() {
        // A null ticketData falls back to the defaults: the voucher name, an empty amount and
        // description, new_users, and "0" days.
        binding.layoutCoupon.visibility = View.VISIBLE
        // 获取券码信息
        val ticketData = presenter.getTicketData()

        // 隐藏标签
        binding.layoutTicket.tvTag.visibility = View.INVISIBLE

        // 根据券码类型显示不同的名称
        binding.layoutTicket.tvCouponType.text = getString(
            when (ticketData?.getCouponType()) {
                "1" -> R.string.deposit_coupon        // 入金券 = "Deposit Coupon"
                "3" -> R.string.cash_voucher           // 现金券 = "Cash Voucher"
                "4" -> R.string.credit_voucher         // 信用券 = "Credit Voucher"
                "5" -> R.string.trade_loss_voucher     // "Trade Loss Voucher"
                "6" -> R.string.deposit_coupon        // 入金券 = "Deposit Coupon"
                "7" -> R.string.cfd_voucher            // "cfd voucher"
                else -> R.string.voucher
            }
        )

        // 显示券码金额
        binding.layoutTicket.tvAmount.text = ticketData?.getAmountDes() ?: ""
        // 显示券码描述
        binding.layoutTicket.tvCouponDes.text = ticketData?.getCouponDes() ?: ""

        // 显示券码适用对象
        binding.layoutTicket.tvAimUser.text = getString(when (ticketData?.getAimUser()) {
            // Every value other than 1, null included, shows new_users. For example, 2 and 0 both
            // show it.
            1 -> R.string.all_users
            2 -> R.string.new_users
            else -> R.string.new_users
        })

        // The remaining-days value is placed into the x_days_remaining format, and a null value
        // shows as "0".
        binding.layoutTicket.tvRemainDays.text = getString(R.string.x_days_remaining, (ticketData?.getRemainDays() ?: "0"))
    }

    override fun initParam() {
        super.initParam()
        // A missing extra is stored as "", which matches none of the step values checked later.
        presenter.setStepNum(intent.extras?.getString("num_step_open_account") ?: "")
        // finish() does not return from this method, so the remaining setup code still runs.
        if ("-1" == presenter.getStepNum()) {
            finish()
        }

    }

    override fun initView() {
        super.initView()

        // The coupon hint joins two string resources with nothing between them.
        binding.tvCouponHint.setText(getString(R.string.this_coupon_has_been_issued_to_you) + getString(R.string.kindly_tap_on_the_review))
        binding.tvMorePromotions.setText(getString(R.string.view_more_exclusive_promotions))

        // Step "3" hides the link button at first, before any audit result has been received.
        binding.tvNextLink.visibility = if ("3" == presenter.getStepNum()) View.GONE else View.VISIBLE
    }
}
