/*
 * Runs one step of opening a live account, where the user picks a trading platform, an account
 * type and a currency. The presenter owns the three data lists and the three selected indices. The
 * activity hands those same list objects to three adapters, so later refreshes only need to redraw
 * and reapply the stored indices. Choosing a platform resets the type and currency indices to 0,
 * and choosing a type resets only the currency, before presenter.initAdapterData runs. Back
 * navigation either reopens the previous step, picked by the stored "supervise_num" value, or
 * closes the whole chain of account-opening screens.
 */
package cn.com.obmerel.page.user.openAccountThird

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.SelectMt4ConfirmPopup
import cn.com.obmerel.common.view.popup.bean.AccountTypeTipBean
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.obmerel.page.user.openAccountSecondOther.OpenAccountSecondSecondActivity

import java.util.Locale

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.AccountTypeTipAdapter
import unnamed.ActivityStack
import unnamed.EmailEventManager
import unnamed.OpenAccountPlatformAdapter
import unnamed.OpenAccountThirdBinding
import unnamed.SpUtils
import unnamed.ha2
import unnamed.pm8

/**
 * Implements OpenAccountFirstView, so the overridden hooks such as refreshAdapters and
 * onRealAccountChanged are where presenter results reach the screen.
 */
class OpenAccountThirdActivity : BaseFrameActivity<OpenAccountThirdPresenter, OpenAccountCacheModel>(), OpenAccountFirstView {


    /**
     * All three adapters are created in initViews, and every later use goes through ?., so any
     * call made before then is skipped instead of failing.
     */
    private var platformAdapter: OpenAccountPlatformAdapter? = null
    private var accountTypeAdapter: AccountTypeAdapter? = null
    private var currencyAdapter: CurrencyAdapter? = null
    /**
     * One popup serves both the glossary and the platform tips, so its title and adapter are set
     * again before each showing.
     */
    private val bottomSelectPopup by lazy {
        BottomSelectPopup.build(this@OpenAccountThirdActivity)
    }
    private val mt4ConfirmPopup by lazy {
        SelectMt4ConfirmPopup.build(this@OpenAccountThirdActivity)
    }
    /**
     * Built once, on first use, with two fixed entries taken from string resources; the second
     * entry's commission text receives 3 as its format argument.
     */
    private val directTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            SpUtils.getString("supervise_num", "")
            setDataArray(
                mutableListOf(
                    AccountTypeTipBean(
                        getString(R.string.direct_stp_account),
                        getString(R.string.spreads_from),
                        getString(R.string.trade_with_commissions),
                        getString(R.string.up_to_leverage),
                    ),
                    AccountTypeTipBean(
                        getString(R.string.prime_ecn_account),
                        getString(R.string.spreads_from2),
                        getString(R.string.trade_with_x_commissions_side, 3),
                        getString(R.string.up_to_leverage),
                    ),
                )
            )
        }
    }
    /**
     * Evaluated on the first platform-tip tap and then kept, so its entries match the platform
     * list as it was at that moment. Entries follow the order of the platform list. Names other
     * than mt5, mts and mt4 add nothing: a list of [MT4, MT5] gives "PLATFORM 4th" and then
     * "PLATFORM 5th".
     */
    private val platformTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val dataList = arrayListOf<AccountTypeTipBean>()
            mPresenter.getPlatFormDataList().forEach { 
                if ("mt5" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
                    dataList.add(AccountTypeTipBean("PLATFORM 5th",
                        getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                        getString(R.string.covers_a_wider_etfs_and_more),
                        getString(R.string.flexible_trading_options_indicators_and_timeframes),
                        R.drawable.shape_c3eadff_r45,
                        getString(R.string.recommended)
                    ))
                }

                if ("mts" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
                    dataList.add(AccountTypeTipBean("Copy Trading",
                        getString(R.string.save_time_studying_perfect_of_traders),
                        getString(R.string.earn_up_to_ideal_their_capital),
                        null,
                        R.drawable.shape_c034854_r45,
                        getString(R.string.popular)
                    ))
                }

                if ("mt4" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
                    // The mt4 entry uses the shorter constructor, with no drawable and no badge
                    // text.
                    dataList.add(AccountTypeTipBean("PLATFORM 4th",
                        getString(R.string.fewer_built_in_features),
                        getString(R.string.limited_product_diversity),
                    ))
                }
            }
            setDataList(dataList)
        }
    }
    private val binding by lazy {
        OpenAccountThirdBinding.inflate(layoutInflater)
    }
    /**
     * Stores the index and highlights the row first. It then decides which recycler shows account
     * types: "mts" shows the linear list, and any other name shows the two-column grid. That
     * includes an out-of-range index, where getOrNull gives null. Both recyclers share
     * accountTypeAdapter, so only the visible one matters.
     */
    private fun selectPlatformIndex(methodIndex: Int) {
        val presenter = mPresenter
        presenter.setPlatFormIndex(methodIndex)
        platformAdapter?.select(methodIndex)
        val platFormData = presenter.getPlatFormDataList().getOrNull(methodIndex)
        if ("mts" == platFormData?.getPlatFormName()?.lowercase(Locale.getDefault())) {
            binding.rvCopyTradingAccountType.visibility = View.VISIBLE
            binding.rvAccountType.visibility = View.GONE
        } else {
            binding.rvCopyTradingAccountType.visibility = View.GONE
            binding.rvAccountType.visibility = View.VISIBLE
        }

        // Type and currency go back to 0 because the old indices may not exist in the new
        // platform's lists. initAdapterData is called last, after all three indices are stored.
        presenter.setAccountTypeIndex(0)
        accountTypeAdapter?.select(presenter.getAccountTypeIndex())

        presenter.setAccountCurrencyIndex(0)
        currencyAdapter?.select(presenter.getAccountCurrencyIndex())


        presenter.initAdapterData()
    }


    override fun showMessage(s: String?) {
        super.showMessage(s)
    }
    override fun showWarning(s: String?) {
        super.showWarning(s)
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        with(mPresenter) {
            // When the intent or its extras are null, the elvis gives 0. The value is sent back on
            // backward navigation, so the entry source survives leaving this step.
            val from = intent?.extras?.getInt("souce_open_acount") ?: 0
            setFrom(from)
        }
    }
    override fun initViews() {
        super.initViews()
        with(binding.titleBar) {
            ivLeftBack.visibility = View.VISIBLE
            tvTitle.text = getString(R.string.open_live_account)
        }

        // The adapters hold the presenter's own list instances. notifyDataSetChanged therefore
        // shows new data only while the presenter changes these lists in place rather than
        // replacing them.
        platformAdapter = OpenAccountPlatformAdapter(this, mPresenter.getPlatFormDataList())
        binding.rvPlatform.adapter = platformAdapter

        // An account type numbered 99 spans both columns, and every other type takes one. For
        // example, types [1, 2, 99] lay out as 1 and 2 on one row, then 99 alone on the next.
        binding.rvAccountType.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val obj = mPresenter.getAccountTypeDataList().getOrNull(position)
                    return if (obj?.getAccountTypeNum() == 99) 2 else 1
                }
            }
        }
        accountTypeAdapter = AccountTypeAdapter(this, mPresenter.getAccountTypeDataList()).apply {
            binding.rvAccountType.adapter = this
        }

        // The same adapter instance is attached here too; selectPlatformIndex keeps exactly one of
        // the two recyclers visible.
        binding.rvCopyTradingAccountType.layoutManager = LinearLayoutManager(this@OpenAccountThirdActivity)
        binding.rvCopyTradingAccountType.adapter = accountTypeAdapter

        binding.rvCurrency.layoutManager = GridLayoutManager(this, 4)
        currencyAdapter = CurrencyAdapter(this, mPresenter.getAccountCurrencyDataList()).apply {
            binding.rvCurrency.adapter = this
        }

        // 开户埋点
        trackIdentityView()
    }

    // -------------------------------------- request ---------------------------------------------
    override fun loadAccountTypes() {
        super.loadAccountTypes()
        // After the base load, the presenter fetches the platforms, account types and currencies
        // that fill the shared lists.
        mPresenter.getPlatFormAccountTypeCurrency()
    }
    override fun refreshAdapters() {
        with(mPresenter) {
            // The platform picker is shown only when there is more than one platform. With one or
            // none, the visibility of layoutPlatform is left unchanged.
            if (getPlatFormDataList().size > 1) {
                platformAdapter?.notifyDataSetChanged()
                binding.layoutPlatform.visibility = View.VISIBLE
            }
            accountTypeAdapter?.notifyDataSetChanged()
            currencyAdapter?.notifyDataSetChanged()
        }
    }

    // ---------------------------------------- click ---------------------------------------------
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeftBack -> {
                finishAndNavigateBack()
            }
            // Closes the four earlier account-opening screens and then this one, which ends the
            // flow instead of stepping back.
            R.id.ivBack -> {
                ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondSecondActivity::class.java)
                finish()
            }
            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }
            R.id.tvAccountTypeTip -> {
                showAccountTypeTip()
            }
            // The popup opens only when the tip list built at first use has at least one entry.
            R.id.tvAccountPlatform -> {
                if (platformTipAdapter.getData().isNotEmpty()) {
                    bottomSelectPopup?.setTitle(getString(R.string.platform))
                    bottomSelectPopup?.setAdapter(this.platformTipAdapter)
                    bottomSelectPopup?.K()
                }
            }
            R.id.tvNext -> {
                mPresenter.saveRealInfo()
                // 开户埋点
                trackIdentityNextClick()
            }
        }
    }

    /**
     * Finishes first, then looks at the current activity. When "supervise_num" is "1" the previous
     * step is OpenAccountSecondActivity; for any other stored value, including the default "", it
     * is OpenAccountSecondSecondActivity. That step is opened only when it is not already current,
     * which avoids stacking a duplicate, and it receives the same entry source this screen was
     * given.
     */
    fun finishAndNavigateBack() {
        finish()
        val activityStack = ActivityStack.getInstance().currentActivity()
        if (SpUtils.getString("supervise_num", "") == "1") {
            if (activityStack !is OpenAccountSecondActivity) {
                val extras = Bundle()
                extras.putInt("souce_open_acount", mPresenter.isFrom())
                openActivityWithBundle(OpenAccountSecondActivity::class.java, extras)
            }
        } else {
            if (activityStack !is OpenAccountSecondSecondActivity) {
                val extras = Bundle()
                extras.putInt("souce_open_acount", mPresenter.isFrom())
                openActivityWithBundle(OpenAccountSecondSecondActivity::class.java, extras)
            }
        }

    }

    fun showAccountTypeTip() {
        bottomSelectPopup?.setTitle(getString(R.string.glossary))
        bottomSelectPopup?.setAdapter(this.directTipAdapter)
        bottomSelectPopup?.K()
    }

    // ------------------------------------- eventbus ---------------------------------------------
    @pm8(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
    }
    override fun bindListeners() {
        super.bindListeners()

        binding.titleBar.ivLeftBack.setOnClickListener(this)
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.tvAccountPlatform.setOnClickListener(this)
        binding.tvAccountTypeTip.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)

        platformAdapter?.setOnItemClickListener(object : OpenAccountPlatformAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                this@OpenAccountThirdActivity.selectPlatformIndex(position)
                val platFormName = this@OpenAccountThirdActivity.mPresenter.getPlatFormDataList().getOrNull(position)?.getPlatFormName()

                // The MT4 selection is already applied when the confirmation appears, and the
                // popup's platform 5 choice can then switch it away.
                if ("mt4".equals(platFormName, ignoreCase = true)) {
                    this@OpenAccountThirdActivity.showMt4Confirm()
                }
            }
        })

        accountTypeAdapter?.setOnItemClickListener(object : AccountTypeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val presenter = this@OpenAccountThirdActivity.mPresenter
                // Only the currency is reset here; the platform selection stays as it is.
                presenter.setAccountTypeIndex(position)

                presenter.setAccountCurrencyIndex(0)
                currencyAdapter?.select(presenter.getAccountCurrencyIndex())

                presenter.initAdapterData()
            }
        })

        currencyAdapter?.setOnItemClickListener(object : CurrencyAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Unlike the other two handlers, this one calls neither select nor
                // initAdapterData. It only stores the index and redraws the whole list.
                this@OpenAccountThirdActivity.mPresenter.setAccountCurrencyIndex(position)
                this@OpenAccountThirdActivity.currencyAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onRealAccountInfo(symbol: String?, platform: String?, type: String?, currency: Int, realAccountCacheObj: RealAccountCacheObj?) {

    }

    /**
     * Reapplies all three stored indices to their adapters and redraws, so choices held by the
     * presenter show up again. For any "supervise_num" other than "1" the step view becomes step 5
     * of 6; otherwise it is left unchanged.
     */
    override fun onRealAccountChanged(realAccountCacheObj: RealAccountCacheObj?) {
        val presenter = mPresenter
        platformAdapter?.select(presenter.getPlatFormIndex())
        platformAdapter?.notifyDataSetChanged()
        accountTypeAdapter?.select(presenter.getAccountTypeIndex())
        accountTypeAdapter?.notifyDataSetChanged()
        currencyAdapter?.select(presenter.getAccountCurrencyIndex())
        currencyAdapter?.notifyDataSetChanged()
        presenter.initAdapterData()

        if (SpUtils.getString("supervise_num", "") != "1") {
            binding.stepView.setStepNum(5)
            binding.stepView.setStepNumTotal(6)
        }
    }

    /**
     * The popup is shown first, and both click handlers are attached again on every call. Choosing
     * platform 5 selects the first mt5 entry, so [MT4, MT5] gives index 1 and also resets type and
     * currency. Choosing platform 4 keeps the current MT4 selection.
     */
    private fun showMt4Confirm() {
        mt4ConfirmPopup?.K()
        mt4ConfirmPopup?.setOnPlatform5Click {
            // falls back to the first platform when no MT5 entry exists
            val index = mPresenter.getPlatFormDataList().indexOfFirst {
                "mt5".equals(it.getPlatFormName(), ignoreCase = true)
            }.coerceAtLeast(0)
            selectPlatformIndex(index)
            mt4ConfirmPopup?.p()
        }
        mt4ConfirmPopup?.setOnPlatform4Click {
            mt4ConfirmPopup?.p()
        }
    }

    /**
     * Records a page-view event with a fixed identity level and no step.
     */
    private fun trackIdentityView() {
        val jsonObject = JSONObject().apply {
            put("identity_level","ASIC")
        }
        EmailEventManager.track("OpenIdentityPage_View", jsonObject)
    }
    private fun trackIdentityNextClick() {
        val jsonObject = JSONObject().apply {
            put("identity_level", "ASIC")
            put("identity_step", "")
            // The button name joins the identity level and "Next" with a hyphen.
            put("button_name", "ASIC" + "-" + "Next")
        }
        EmailEventManager.track("OpenIdentityPage_Click", jsonObject)
    }

    /**
     * After the base refresh, passes the fixed key "refresh_open_account_guide" to ha2.c().l.
     */
    override fun refreshGuide() {
        super.refreshGuide()
        ha2.c().l("refresh_open_account_guide")
    }

    /**
     * binding is lazy, so the first access inflates it, and every later access, including the one
     * made here, uses the same view tree.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Paired with ha2.c().t(this) in onDestroy, so the two calls bracket this activity's
        // lifetime.
        ha2.c().q(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ha2.c().t(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key takes the same route as the title back arrow and is consumed, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndNavigateBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
