/*
 * Shows a newcomer event page with four sections (open account, deposit, trade, refer), each a
 * list whose data lives in the presenter. initView builds one adapter per section over the
 * presenter's lists, and initData asks the presenter for the event status. showNewComerEventView
 * then sets section visibility from string flags in mPresenter.wbpDataBean and refreshes the
 * adapters. Every item click goes through onEventItemClick, which can open a web page, send the
 * user to login or KYC, or ask the presenter for the MT4 account state, which comes back through
 * skipOpenAccountActivity. The adapters are nullable, so initListener attaches item listeners only
 * if initView has already created them.
 */
package cn.com.torrovo.home.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.WbpStatusData
import cn.com.torrovo.home.model.MainNewComerEventModel
import cn.com.torrovo.home.presenter.MainNewComerEventPresenter
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.login.LoginActivity
import unnamed.ActivityMainNewComerEventBinding
import unnamed.AppJumper
import unnamed.AnalyticsHelper
import unnamed.ImageLoader2
import unnamed.ListUtils
import unnamed.MainNewComerEventAdapter
import unnamed.MainNewComerEventView
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.WebUrls

class MainNewComerEventActivity : BaseFrameActivity<MainNewComerEventPresenter, MainNewComerEventModel>(), MainNewComerEventView {

    /**
     * Inflated on first access; the setContentView call in onCreate is what first touches it.
     */
    private val mBinding by lazy { inflateBinding(this@MainNewComerEventActivity) }

    fun getBinding() = mBinding

    private fun inflateBinding(activity: MainNewComerEventActivity): ActivityMainNewComerEventBinding =
        ActivityMainNewComerEventBinding.inflate(activity.layoutInflater)

    /**
     * Null until initView runs; the type codes 1 to 4 given to each adapter are the same codes
     * onEventItemClick switches on.
     */
    private var openEventAdapter: MainNewComerEventAdapter? = null
    private var depositEventAdapter: MainNewComerEventAdapter? = null
    private var tradeEventAdapter: MainNewComerEventAdapter? = null
    private var referEventAdapter: MainNewComerEventAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
    }

    @SuppressLint("WrongConstant", "ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        getBinding().tvTc.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Each adapter is built once over a presenter list; later data is shown by
        // notifyDataSetChanged in showNewComerEventView, not by creating new adapters.
        openEventAdapter = MainNewComerEventAdapter(context, mPresenter.openEventList, 1)
        depositEventAdapter = MainNewComerEventAdapter(context, mPresenter.depositEventList, 2)
        tradeEventAdapter = MainNewComerEventAdapter(context, mPresenter.tradeEventList, 3)
        referEventAdapter = MainNewComerEventAdapter(context, mPresenter.referEventList, 4)
        getBinding().rvOpen.adapter = openEventAdapter
        getBinding().rvDeposit.adapter = depositEventAdapter
        getBinding().rvTrade.adapter = tradeEventAdapter
        getBinding().rvRefer.adapter = referEventAdapter
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    override fun showNewComerEventView() {
        // A section is visible only when its isShow is exactly "1"; a null bean, a missing section
        // or any other string hides it.
        getBinding().clTime.visibility = if ("1" == mPresenter.wbpDataBean?.timeLimitActivity?.isShow) View.VISIBLE else View.GONE
        val newerGiftActivity = mPresenter.wbpDataBean?.newerGiftActivity
        getBinding().llOpen.visibility = if ("1" == newerGiftActivity?.openAccountActivities?.isShow) View.VISIBLE else View.GONE
        getBinding().llDeposit.visibility = if ("1" == newerGiftActivity?.depositActivities?.isShow) View.VISIBLE else View.GONE
        getBinding().llTrade.visibility = if ("1" == newerGiftActivity?.tradeActivities?.isShow) View.VISIBLE else View.GONE
        getBinding().llRefer.visibility = if ("1" == newerGiftActivity?.referActivities?.isShow) View.VISIBLE else View.GONE
        // The "together" label needs both isShow "1" and isJoinTogether "0"; for example isShow
        // "1" with a null isJoinTogether leaves it hidden.
        getBinding().tvOpenTogether.visibility = if ("1" == newerGiftActivity?.openAccountActivities?.isShow && "0" == newerGiftActivity.openAccountActivities?.isJoinTogether) View.VISIBLE else View.GONE
        getBinding().tvDepositTogether.visibility = if ("1" == newerGiftActivity?.depositActivities?.isShow && "0" == newerGiftActivity.depositActivities?.isJoinTogether) View.VISIBLE else View.GONE
        getBinding().tvTradeTogether.visibility = if ("1" == newerGiftActivity?.tradeActivities?.isShow && "0" == newerGiftActivity.tradeActivities?.isJoinTogether) View.VISIBLE else View.GONE
        getBinding().tvReferTogether.visibility = if ("1" == newerGiftActivity?.referActivities?.isShow && "0" == newerGiftActivity.referActivities?.isJoinTogether) View.VISIBLE else View.GONE
        // If there is no background image, an empty string is passed instead of null.
        ImageLoader2.load(context, newerGiftActivity?.backgroundImage ?: "", getBinding().ivTopLogo)
        openEventAdapter?.notifyDataSetChanged()
        depositEventAdapter?.notifyDataSetChanged()
        tradeEventAdapter?.notifyDataSetChanged()
        referEventAdapter?.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        // Starts the status request; showNewComerEventView reads its result from
        // mPresenter.wbpDataBean.
        mPresenter.newerGiftActivityGetWBPStatusApi()
    }

    override fun initListener() {
        super.initListener()
        // Back and terms clicks are handled by this activity's onClick.
        getBinding().ifvBack.setOnClickListener(this)
        getBinding().tvTc.setOnClickListener(this)
        // All four listeners forward to the same handler; the adapter supplies its own type code,
        // so one method can pick the right list.
        openEventAdapter?.setOnItemClickListener(object : MainNewComerEventAdapter.OnItemClickListener {
            override fun eventClickListener(
                position: Int,
                typePosition: Int
            ) {
                onEventItemClick(position, typePosition)
            }
        })
        depositEventAdapter?.setOnItemClickListener(object : MainNewComerEventAdapter.OnItemClickListener {
            override fun eventClickListener(
                position: Int,
                typePosition: Int
            ) {
                onEventItemClick(position, typePosition)
            }
        })
        tradeEventAdapter?.setOnItemClickListener(object : MainNewComerEventAdapter.OnItemClickListener {
            override fun eventClickListener(
                position: Int,
                typePosition: Int
            ) {
                onEventItemClick(position, typePosition)
            }
        })
        referEventAdapter?.setOnItemClickListener(object : MainNewComerEventAdapter.OnItemClickListener {
            override fun eventClickListener(
                position: Int,
                typePosition: Int
            ) {
                onEventItemClick(position, typePosition)
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ifvBack -> {
                finish()
            }

            R.id.tvTc -> {
                // Opens the terms page; if the status data has not loaded yet, the url is an empty
                // string.
                openActivity(HtmlActivity::class.java, Bundle().apply {
                    putInt("tradeType", 3)
                    putString("title", getString(R.string.tcs_event_newcomer) )
                    val url = mPresenter.wbpDataBean?.newerGiftActivity?.tcLink ?: ""
                    putString("url", url)
                })
            }

        }

    }

    private fun onEventItemClick(
        position: Int,
        typePosition: Int,
    ){
        // Type codes 1 to 3 pick their own lists, and any other code falls through to the refer
        // list. If no item is found, beanActivity stays null and the linkType and activityUrl
        // checks below fail.
        var beanActivity: WbpStatusData.Activity? = null
        when(typePosition){
            1 -> {
                beanActivity = ListUtils.getOrNull(mPresenter.openEventList, position)
            }
            2 -> {
                beanActivity = ListUtils.getOrNull(mPresenter.depositEventList, position)
            }
            3 -> {
                beanActivity = ListUtils.getOrNull(mPresenter.tradeEventList, position)
            }
            else -> {
                beanActivity = ListUtils.getOrNull(mPresenter.referEventList, position)
            }
        }

        // Items with linkType "2" open their own activityUrl before the login check, so they work
        // for logged-out users. The page view is logged and the page closes.
        if ("2" == beanActivity?.linkType) {
            openActivity(HtmlActivity::class.java, Bundle().apply {
                putInt("tradeType", 3)
                putString("title", beanActivity?.textContent ?: "")
                putString("url", beanActivity?.activityUrl ?: "")
            })
            val bundle = Bundle()
            bundle.putString("Position", "Welcome Bundle")
            bundle.putString("Eligibility", "-")
            AnalyticsHelper.logEventWithParams("promo_referral_bonus_page_view", bundle)
            finish()
            return
        }

        // Every other route needs a logged-in user. Logged-out users go to login and this page
        // closes.
        if (!UserSession.isLogin()) {
            openActivity(LoginActivity::class.java)
            finish()
            return
        }
        val newerGiftActivity = mPresenter.wbpDataBean?.newerGiftActivity
        //开户是否进行中
        if ("0" == newerGiftActivity?.openAccountActivities?.isDone) {
            // While account opening is not done ("0"), any item in any section leads to the
            // account flow. Special accounts go to KYC; others query the MT4 state, and
            // beanActivity is passed along to skipOpenAccountActivity. The page stays open here.
            if (SpManager.isSpecialAccount()) {
                AppJumper.openAccountToKyc(context)
            } else {
                mPresenter.queryMT4AccountState(beanActivity)
            }
            return
        }

        val activityUrl = beanActivity?.activityUrl
        // activityUrl is compared as a code here, not used as a link: "3" opens the event page.
        if ("3" == activityUrl) {
            NewHtmlActivity.startPage(this, WebUrls.eventUrl())
            finish()
            return
        }
        // For code "4", a deposit that is not done leads to the event page. If the deposit is done
        // but the trade isDone is "0", the next check only closes the page. If both are done,
        // control falls through to the terms page below.
        if ("4" == activityUrl) {
            if ("0" == newerGiftActivity?.depositActivities?.isDone) {
                NewHtmlActivity.startPage(this, WebUrls.eventUrl())
                finish()
                return
            }
        }
        if ("4" == activityUrl) {
            if ("0" == newerGiftActivity?.tradeActivities?.isDone) {
                finish()
                return
            }
        }
        // Default route for all remaining cases: open the terms page, log the same page-view event
        // as the linkType "2" route, then close.
        openActivity(HtmlActivity::class.java, Bundle().apply {
            putInt("tradeType", 3)
            putString("title", getString(R.string.tcs_event_newcomer) )
            val tcLinkUrl = mPresenter.wbpDataBean?.newerGiftActivity?.tcLink ?: ""
            putString("url", tcLinkUrl)
        })
        val bundle = Bundle()
        bundle.putString("Position", "Welcome Bundle")
        bundle.putString("Eligibility", "-")
        AnalyticsHelper.logEventWithParams("promo_referral_bonus_page_view", bundle)
        finish()
    }

    override fun skipOpenAccountActivity(
        objData: MT4AccountTypeObj?, data: WbpStatusData.Activity?,
    ) {
        // Only an account with applyTpe 7 clicked from an item with activityUrl "1" stays on this
        // page. Status 5 opens the terms page; any other status shows a toast, and the page stays
        // open in both cases.
        if (objData != null && objData.applyTpe == 7 && "1" == data?.activityUrl) {
            if (objData.status == 5) {
                val bundle = Bundle()
                bundle.putInt("tradeType", 3)
                bundle.putString("title", getString(R.string.tcs_event_newcomer))
                val url = mPresenter.wbpDataBean?.newerGiftActivity?.tcLink ?: ""
                bundle.putString("url", url)
                openActivity(HtmlActivity::class.java, bundle)
            } else {
                ToastUtils.show(getString(R.string.you_have_an_existing_processed))
            }
        } else {
            // Every other case opens the account guide when objData is present, then closes the
            // page; with a null objData the page simply closes.
            objData?.let {
                AppJumper.openAccountGuide(this, it)
            }
            finish()
        }

    }

}
