/*
 * Runs the open-account step where the user picks a trading platform, an account type and a
 * currency, then saves the choice. The presenter owns the three data lists and the selected
 * indexes, and initView hands those same list objects to the adapters. Because of this,
 * refreshAdapter and showRealInfo only need to push indexes and notify the adapters once the
 * presenter has changed its data. Choosing a platform resets the account type and currency to the
 * first entry, and choosing a type resets the currency, each time followed by initAdapterData.
 * Back navigation closes this screen and reopens the second step unless that step is already
 * current.
 */
package cn.com.torrovo.page.user.openAccountThird

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomSelectMt4ConfirmDialog
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountTypeTipAdapter
import unnamed.ActivityOpenAccountThirdBinding
import unnamed.ActivityStack
import unnamed.CollectionUtils
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.GridSpacingItemDecoration
import unnamed.ImageTypeAdapter
import unnamed.ListUtils
import unnamed.OpenAccountView
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.StringUtils2
import java.util.Locale

open class OpenAccountThirdActivityMain<P : OpenAccountThirdPresenter?, M : OpenAccountCacheModel?> : BaseFrameActivity<P, M>(), OpenAccountView {
    /**
     * One popup serves both the glossary and the platform list, so each caller sets the title and
     * adapter again before calling show.
     */
    private val bottomPopup: BottomSelectPopup? by lazy { (BottomSelectPopup.Companion.createPopup(this)) }

    val mt4ConfirmDialog: BottomSelectMt4ConfirmDialog by lazy {
        BottomSelectMt4ConfirmDialog.Mt4ConfirmDialogBuilder(this).build()
    }

    /**
     * A fixed two-card glossary, built on first use; "2.5" is passed as a format argument into the
     * commission string resource.
     */
    private val accountTypeTipAdapter: AccountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val dataList = CollectionUtils.listOf(
                AccountTypeTipBean(
                    getString(R.string.standard_stp_account),
                    getString(R.string.spreads_from),
                    getString(R.string.trade_with_commissions),
                    getString(R.string.up_to_leverage)
                ),
                AccountTypeTipBean(
                    getString(R.string.raw_classic_account),
                    getString(R.string.spreads_from2),
                    getString(R.string.trade_with_x_commissions_side, "2.5"),
                    getString(R.string.up_to_leverage)
                )
            )
            setNewInstance(dataList)
        }
    }

    /**
     * Open so a subclass can restyle the cards; only entries named mt5, mts or mt4, compared
     * case-insensitively, produce a card, in the presenter's order.
     */
    open val platTypeTipAdapter: AccountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val dataList = ArrayList<AccountTypeTipBean>()
            for (item in mPresenter.platFormDataList) {
                if ("mt5" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "PLATFORM 5th",
                            getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            getString(R.string.covers_a_wider_etfs_and_more),
                            getString(R.string.flexible_trading_options_indicators_and_timeframes),
                            R.drawable.shape_ce35728_r100,
                            getString(R.string.recommended)
                        )
                    )
                }
                if ("mts" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "Copy Trading",
                            getString(R.string.save_time_studying_perfect_of_traders),
                            getString(R.string.earn_up_to_ideal_their_capital),
                            labelBgRes = R.drawable.shape_c034854_r100,
                            labelStr = getString(R.string.popular),
                        )
                    )
                }
                if ("mt4" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "PLATFORM 4th",
                            getString(R.string.fewer_built_in_features),
                            getString(R.string.limited_product_diversity),
                        )
                    )
                }
            }
            setList(dataList)
        }
    }

    open fun showTip() {
        bottomPopup?.apply {
            setTitle(getString(R.string.glossary))
            setAdapter(accountTypeTipAdapter)
            show()
        }
    }

    var platFormAdapter: ImageTypeAdapter? = null
    var accountTypeAdapter: AccountTypeAdapter? = null
    var currencyAdapter: CurrencyAdapter? = null

    /**
     * Inflated on first access; onCreate passes this same root to setContentView, so every view
     * reached through binding belongs to the layout on screen.
     */
    val binding: ActivityOpenAccountThirdBinding by lazy { ActivityOpenAccountThirdBinding.inflate(layoutInflater) }
    override fun initData() {
        super.initData()
        // Starts the presenter's load of the platform, account type and currency lists that the
        // adapters in initView display.
        mPresenter.getPlatFormAccountTypeCurrency()
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setOnClickListener(this)
        binding.tvAccountPlatform.setOnClickListener(this)
        binding.tvAccountTypeTip.setOnClickListener(this)
        binding.mHeaderBar.setStartBackIconClickListener {
            finishAndOpenSecond()
        }
        binding.mHeaderBar.setEndIconClickListener {
            ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
            finish()
        }
        binding.mHeaderBar.setEndIcon1ClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        // The safe calls attach a listener only if initView has already created that adapter.
        platFormAdapter?.setOnItemClickListener(object : ImageTypeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectPlatform(position)
                val selectObj = ListUtils.getOrNull(mPresenter.platFormDataList, position)
                // The mt4 choice is applied by selectPlatform before the dialog opens, so the
                // dialog can only confirm it or move the selection to mt5.
                if (StringUtils2.equals("mt4", selectObj?.platFormName, true)) {
                    showMt4ConfirmDialog()
                }
            }
        })

        accountTypeAdapter?.setOnItemClickListener(object : AccountTypeAdapter.OnAccountTypeSelectedListener {
            override fun onAccountTypeSelected(position: Int) {
                mPresenter.accountTypeIndex = position
                // A new account type resets the currency to the first entry before the presenter
                // rebuilds its data in initAdapterData.
                mPresenter.accountCurrencyIndex = 0
                currencyAdapter?.setSelectedPosition(mPresenter.accountCurrencyIndex)
                mPresenter.initAdapterData()
            }
        })

        currencyAdapter?.setOnItemClickListener(object : CurrencyAdapter.OnCurrencySelectedListener {
            override fun onCurrencySelected(position: Int) {
                // Only the index changes here, so the whole currency grid is redrawn for the
                // adapter to pick up the new selection.
                mPresenter.accountCurrencyIndex = position
                currencyAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun initParam() {
        super.initParam()
        // When there are no extras, the elvis operator gives 0; the same key carries this value
        // back to the second step in finishAndOpenSecond.
        mPresenter.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        // init plat form list
        platFormAdapter = ImageTypeAdapter(this, mPresenter.platFormDataList)
        binding.rvAccountPlatform.setAdapter(platFormAdapter)
        binding.rvAccountPlatform.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(12), lastSpacing = 0))
        // init account list
        val layoutManager = GridLayoutManager(this, 2)
        // In the two-column grid, an account type whose number is 99 fills a whole row. For
        // numbers 1, 99 and 2, position 0 takes one column, 99 cannot fit beside it and moves to
        // its own row, and 2 starts the next row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = ListUtils.getOrNull(mPresenter.accountTypeDataList, position)
                if (item != null && item.accountTypeNum != null && item.accountTypeNum == 99) {
                    return 2
                }
                return 1
            }
        }
        binding.rvAccountType.setLayoutManager(layoutManager)
        accountTypeAdapter = AccountTypeAdapter(this, mPresenter.accountTypeDataList)
        binding.rvAccountType.setAdapter(accountTypeAdapter)
        binding.rvAccountType.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dp2px(12f)))
        // init account currency list
        binding.rvAccountCurrency.setLayoutManager(GridLayoutManager(this, 4))
        currencyAdapter = CurrencyAdapter(this, mPresenter.accountCurrencyDataList)
        binding.rvAccountCurrency.setAdapter(currencyAdapter)
        binding.rvAccountCurrency.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dp2px(12f)))

        // 上报
        reportIdentityPageView()
    }

    fun showMt4ConfirmDialog() {
        mt4ConfirmDialog.setTitle(getString(R.string.are_you_sure_select_platform_4th))
        mt4ConfirmDialog.switchMt5Listener {
            // falls back to the first platform when no mt5 platform is listed
            val indexMt5 = mPresenter.platFormDataList
                .indexOfFirst { StringUtils2.equals("mt5", it.platFormName, true) }
                .coerceAtLeast(0)
            // For a list of mt4 then mts, indexOfFirst gives -1, which is coerced to 0, so mt4
            // stays selected and the type and currency choices are still reset.
            selectPlatform(indexMt5)
            mt4ConfirmDialog.dismissDialog()
        }
        mt4ConfirmDialog.continueMt4Listener {
            // Continuing only closes the dialog, because the mt4 selection was already applied in
            // the item click.
            mt4ConfirmDialog.dismissDialog()
        }
        mt4ConfirmDialog.showDialog()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        // The platform section is made visible and notified only when there are two or more
        // platforms; with one or none, it keeps whatever visibility the layout gives it.
        if (mPresenter.platFormDataList.size > 1) {
            platFormAdapter?.notifyDataSetChanged()
            binding.layoutPlatform.visibility = View.VISIBLE
        }
        accountTypeAdapter?.notifyDataSetChanged()
        currencyAdapter?.notifyDataSetChanged()
    }

    private fun reportIdentityPageView() {
        val mJson = JSONObject()
        // The page view is always reported with the fixed level "ASIC".
        mJson.put("openidentity_level", "ASIC")
        SensorsTracker.track("OpenIdentityPage_View", mJson)
    }

    private fun reportIdentityNextClick() {

        val mJson = JSONObject()
        mJson.put("openidentity_level", "ASIC")
        // The click event sends an empty step value next to the fixed level and button name.
        mJson.put("openidentity_step", "")
        mJson.put("button_name", "ASIC-Next")
        SensorsTracker.track("OpenIdentityPage_Click", mJson)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showRealInfo(data: RealAccountCacheObj?) {
        if (mPresenter.platFormDataList.size > 1) {
            binding.layoutPlatform.visibility = View.VISIBLE
        }
        // 选择的交易平台
        platFormAdapter?.setSelectedPosition(mPresenter.platFormIndex)
        platFormAdapter?.notifyDataSetChanged()

        // 选择的账户类型
        accountTypeAdapter?.setSelectedPosition(mPresenter.accountTypeIndex)
        accountTypeAdapter?.notifyDataSetChanged()

        // 选择的账户货币类型
        currencyAdapter?.setSelectedPosition(mPresenter.accountCurrencyIndex)
        currencyAdapter?.notifyDataSetChanged()

        // The presenter's data is rebuilt from the restored indexes after the adapters are
        // notified.
        mPresenter.initAdapterData()

        // Unless the stored supervise number is "1", the step indicator is set to step 5 of 6;
        // otherwise it keeps what the layout defines.
        if (SpManager.getSuperviseNum("") != "1") {
            binding.stepView.setStepNum(5)
            binding.stepView.setStepNumTotal(6)
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvAccountTypeTip -> {
                showTip()
            }

            R.id.tvAccountPlatform -> {
                // Reading data here builds the lazy platform adapter on the first tap; with no
                // matching platforms, the tap does nothing.
                if (platTypeTipAdapter.data.isNotEmpty()) {
                    bottomPopup?.apply {
                        setTitle(getString(R.string.platform))
                        setAdapter(platTypeTipAdapter)
                        show()
                    }
                }
            }

            R.id.tvNext -> {
                // 保存真实账户数据
                mPresenter.saveRealInfo()
                //  上报，扩展点击事件
                reportIdentityNextClick()
            }
        }
    }

    open override fun goNext() {
        super.goNext()
    }

    open override fun registerRealAccountSuccess(demoLoginName: String?) {
        super.registerRealAccountSuccess(demoLoginName)
    }

    open override fun showBindDialog(showMsg: String?) {
        super.showBindDialog(showMsg)
    }

    open override fun showConfirmDialog(msgInfo: String?) {
        super.showConfirmDialog(msgInfo)
    }

    open override fun showSecondStepDialog(
        resultCode: String?,
        msgInfo: String?,
        url: String?,
        isFrom: Int,
        cacheData: RealAccountCacheObj?
    ) {
    }

    open override fun showSelectData(isFrom: Int) {
        super.showSelectData(isFrom)
    }

    open override fun refreshOpenGuide() {
        super.refreshOpenGuide()
        // The string event is posted after the base handling, for subscribers listening for the
        // guide refresh.
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    open override fun checkTitleTextViewShow() {
        super.checkTitleTextViewShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registration here is paired with unregistering in onDestroy; EventBus requires a
        // @Subscribe method on a registered class, and onMsgEvent meets that requirement.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(messageEvent: DataEvent) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed by returning true, so only finishAndOpenSecond decides where
        // navigation goes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndOpenSecond()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishAndOpenSecond() {
        finish()
        // If the activity stack reports the second step as current, no second copy is opened;
        // otherwise it is started with the source value read in initParam.
        if (ActivityStack.getInstance().currentActivity() is OpenAccountSecondActivity) {
            return
        }
        val data = Bundle()
        data.putInt("souce_open_acount", mPresenter.isFrom)
        openActivity(OpenAccountSecondActivity::class.java, data)
    }

    fun selectPlatform(position: Int) {
        // The platform index is set first, so initAdapterData at the end rebuilds the data from
        // the new platform with the type and currency indexes reset to 0.
        mPresenter.platFormIndex = position
        platFormAdapter?.setSelectedPosition(position)
        val selectData = ListUtils.getOrNull(mPresenter.platFormDataList, position)
        // The account type grid is hidden for the mts platform and shown for every other platform,
        // including when the position is missing from the list.
        if ("mts" == selectData?.platFormName?.lowercase(Locale.getDefault())) {
            binding.rvAccountType.visibility = View.GONE
        } else {
            binding.rvAccountType.visibility = View.VISIBLE
        }
        mPresenter.accountTypeIndex = 0
        accountTypeAdapter?.setSelectedPosition(mPresenter.accountTypeIndex)
        mPresenter.accountCurrencyIndex = 0
        currencyAdapter?.setSelectedPosition(mPresenter.accountCurrencyIndex)
        mPresenter.initAdapterData()
    }
}
