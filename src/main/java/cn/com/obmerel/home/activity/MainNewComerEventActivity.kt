/*
 * Shows a newcomer promotion screen whose four sections (open account, deposit, trade, refer) are
 * driven by status data held in the presenter. setupTheme asks the presenter to fetch that data,
 * refreshView reads it back to toggle each section and reload the four lists, and each list's
 * adapter reports item taps with a type code from 1 to 4. handleEventClick turns a tap into one
 * navigation: an HTML page, login, an account-state query whose answer arrives in onAccountStatus,
 * the deposit flow, or the terms page. Most paths close this screen afterwards.
 */
package cn.com.obmerel.home.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.MT4AccountTypeObj
import cn.com.obmerel.data.discover.WbpStatusData
import cn.com.obmerel.home.model.MainNewComerEventModel
import cn.com.obmerel.home.presenter.MainNewComerEventPresenter
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.user.login.LoginActivity
import unnamed.AccountActionHelper
import unnamed.AccountPrefs
import unnamed.SensorsTracker
import unnamed.ImageLoader2
import unnamed.MainNewComerEventBinding
import unnamed.NewComerEventView
import unnamed.EventAdapter
import unnamed.ToastUtils

class MainNewComerEventActivity : BaseFrameActivity<MainNewComerEventPresenter, MainNewComerEventModel>(), NewComerEventView {
    
    /**
     * Inflated on first access; setContentView in onCreate touches it, so every later use shares
     * that same view tree.
     */
    private val binding by lazy { MainNewComerEventBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
    
    override fun setupTheme() {
        super.setupTheme()
        // refreshView reads only presenter state, so the sections stay hidden until this request
        // has filled wbpDataBean.
        mPresenter.getWBPStatus()
    }
    
    override fun initViews() {
        super.initViews()
        // 设置状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        
        // Assigning rather than or-ing leaves the underline flag as the only paint flag on this
        // text.
        binding.tvTc.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        
        binding.rvRefer.layoutManager = LinearLayoutManager(context)
        binding.rvOpen.layoutManager = LinearLayoutManager(context)
        binding.rvTrade.layoutManager = LinearLayoutManager(context)
        binding.rvDeposit.layoutManager = LinearLayoutManager(context)
        
        // The type codes given here come back in each click callback, and handleEventClick maps
        // them to lists by the same numbers, so a code changed here must be changed there too.
        openAdapter = EventAdapter(context, mPresenter.openEventList, 1)
        depositAdapter = EventAdapter(context, mPresenter.depositEventList, 2)
        tradeAdapter = EventAdapter(context, mPresenter.tradeEventList, 3)
        referAdapter = EventAdapter(context, mPresenter.referEventList, 4)

        binding.rvRefer.adapter = referAdapter
        binding.rvOpen.adapter = openAdapter
        binding.rvTrade.adapter = tradeAdapter
        binding.rvDeposit.adapter = depositAdapter
    }
    
    override fun initListener() {
        super.initListener()
        binding.ifvBack.setOnClickListener(this)
        binding.tvTc.setOnClickListener(this)
        // If initListener ran before initViews, these ?. calls would skip and no item taps would
        // be handled.
        openAdapter?.setOnItemClickListener() { position, type ->
            handleEventClick(position, type)
        }
        depositAdapter?.setOnItemClickListener() { position, type ->
            handleEventClick(position, type)
        }
        tradeAdapter?.setOnItemClickListener() { position, type ->
            handleEventClick(position, type)
        }
        referAdapter?.setOnItemClickListener() { position, type ->
            handleEventClick(position, type)
        }
    }

    /**
     * Set in initViews; null until then.
     */
    private var openAdapter: EventAdapter? = null
    private var depositAdapter: EventAdapter? = null
    private var tradeAdapter: EventAdapter? = null
    private var referAdapter: EventAdapter? = null

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.ifvBack -> finish()
            R.id.tvTc -> {
                val bundle = Bundle()
                bundle.putInt("tradeType", 3)
                bundle.putString("title", getString(R.string.tcs_event_newcomer))
                bundle.putString("url", mPresenter.wbpDataBean?.newerGiftActivity?.tcLink.orEmpty())
                startActivity(HtmlActivity::class.java, bundle)
            }
        }
    }
    
    override fun refreshView() {
        // Only the exact string "1" shows a section; "0", any other value or missing data hides it
        // with GONE.
        binding.ctlTimeLimitedPromo.isVisible = "1" == mPresenter.wbpDataBean?.timeLimitActivity?.isShow
        
        val newComerEvent = mPresenter.wbpDataBean?.newerGiftActivity
        binding.ctlOpenAccount.isVisible = "1" == newComerEvent?.openAccountActivities?.isShow
        binding.ctlDeposit.isVisible = "1" == newComerEvent?.depositActivities?.isShow
        binding.ctlTrade.isVisible = "1" == newComerEvent?.tradeActivities?.isShow
        binding.ctlRefer.isVisible = "1" == newComerEvent?.referActivities?.isShow
        
        // The info line needs both flags: isShow "1" with isJoinTogether "1" shows the section but
        // hides its info line.
        binding.tvOpenAccountInfo.isVisible = "1" == newComerEvent?.openAccountActivities?.isShow && "0" == newComerEvent?.openAccountActivities?.isJoinTogether
        binding.tvDepositInfo.isVisible = "1" == newComerEvent?.depositActivities?.isShow && "0" == newComerEvent?.depositActivities?.isJoinTogether
        binding.tvTradeInfo.isVisible = "1" == newComerEvent?.tradeActivities?.isShow && "0" == newComerEvent?.tradeActivities?.isJoinTogether
        binding.tvReferInfo.isVisible = "1" == newComerEvent?.referActivities?.isShow && "0" == newComerEvent?.referActivities?.isJoinTogether
        val bg = newComerEvent?.backgroundImage.orEmpty()
        ImageLoader2.load(
            context,
            bg,
            binding.ivBackground
        )

        // All four are refreshed because every list may have changed with the new status data.
        openAdapter?.notifyDataSetChanged()
        depositAdapter?.notifyDataSetChanged()
        tradeAdapter?.notifyDataSetChanged()
        referAdapter?.notifyDataSetChanged()
    }

    /**
     * Checks run in a fixed order (HTML link, login, open-account state, activityUrl codes), and
     * the first match navigates and returns.
     */
    private fun handleEventClick(position: Int, eventType: Int) {
        // Any code other than 1 to 3 falls to the refer list; getOrNull makes an out-of-range
        // position give a null event.
        val event = when (eventType) {
            1 -> mPresenter.openEventList.getOrNull(position)
            2 -> mPresenter.depositEventList.getOrNull(position)
            3 -> mPresenter.tradeEventList.getOrNull(position)
            else -> mPresenter.referEventList.getOrNull(position)
        }
        // An HTML-link event opens its own URL before the login check, so it works even when
        // logged out.
        val isHtmlLink = "2" == event?.linkType
        val newComerEvent = mPresenter.wbpDataBean?.newerGiftActivity
        if (isHtmlLink) {
            val bundle = Bundle()
            bundle.putInt("tradeType", 3)
            bundle.putString("title", event?.textContent.orEmpty())
            bundle.putString("url", event?.activityUrl.orEmpty())
            startActivity(HtmlActivity::class.java, bundle)
            SensorsTracker.getInstance().trackEvent("promo_referral_bonus_page_view",
                Bundle().apply {
                    this.putString("Position", "Welcome Bundle")
                    this.putString("Eligibility", "-")
                }
            )
            // Closing after navigating keeps this screen out of the back stack.
            finish()
            return
        }
        if (!AccountPrefs.isLogin()) {
            startActivity(LoginActivity::class.java)
            finish()
            return
        }
        // While open-account isDone is "0", the screen stays open and the query is handed the
        // tapped event; onAccountStatus takes that kind of activity and decides the outcome.
        if ("0" == newComerEvent?.openAccountActivities?.isDone) {
            // 查询用户开户的真实类型
            mPresenter.queryMT4AccountState(event)
            return
        }
        // Here activityUrl is compared as a code: "3" always goes to deposit, "4" only while
        // deposit isDone is "0", otherwise it falls through.
        when (event?.activityUrl) {
            "3" -> {
                startActivity(DepositStep1Activity::class.java)
                finish()
                return
            }
            "4" -> {
                if ("0" == newComerEvent?.depositActivities?.isDone) {
                    startActivity(DepositStep1Activity::class.java)
                    finish()
                    return
                }
            }
        }

        // For "4" with deposit done, trade isDone "0" just closes: deposit "1" and trade "0"
        // finish with no new screen.
        when (event?.activityUrl) {
            "4" -> {
                if ("0" == newComerEvent?.tradeActivities?.isDone) {
                    finish()
                    return
                }
            }
        }
        // Every remaining case ends on the terms page built from tcLink, the same one the tvTc
        // click opens.
        val bundle = Bundle()
        bundle.putInt("tradeType", 3)
        bundle.putString("title", getString(R.string.tcs_event_newcomer))
        bundle.putString("url", mPresenter.wbpDataBean?.newerGiftActivity?.tcLink.orEmpty())
        startActivity(HtmlActivity::class.java, bundle)
        SensorsTracker.getInstance().trackEvent("promo_referral_bonus_page_view",
            Bundle().apply {
                this.putString("Position", "Welcome Bundle")
                this.putString("Eligibility", "-")
            }
        )
        finish()
    }

    override fun onAccountStatus(
        typeObj: MT4AccountTypeObj?,
        event: WbpStatusData.Activity?
    ) {
        // This branch needs a non-null type with applyTpe 7 and an event whose activityUrl is "1";
        // it never calls finish, so the screen stays open.
        if (typeObj != null && typeObj.applyTpe == 7 && "1" == event?.activityUrl) {
            // Status 5 opens the terms page; any other status only shows a toast.
            if (typeObj.status == 5) {
                val bundle = Bundle()
                bundle.putInt("tradeType", 3)
                bundle.putString("title", getString(R.string.tcs_event_newcomer))
                bundle.putString("url", mPresenter.wbpDataBean?.newerGiftActivity?.tcLink.orEmpty())
                startActivity(HtmlActivity::class.java, bundle)
            } else {
                ToastUtils.show(getString(R.string.you_have_an_existing_processed))            }
        } else {
            // In every other case the type, if present, goes to AccountActionHelper; a null type
            // just closes the screen.
            if (typeObj != null) {
                AccountActionHelper.handleAccountType(this@MainNewComerEventActivity, typeObj)
            }
            finish()
        }
    }
}
