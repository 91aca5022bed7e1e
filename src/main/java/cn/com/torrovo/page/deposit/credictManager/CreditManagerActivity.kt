/*
 * Shows the user's saved credit entries for a deposit, lets one be picked, and forwards the pick
 * to the next step. The deposit data comes from the intent extras in initParam, and its fields are
 * copied into the presenter. initView binds the presenter's list to the adapter and starts the
 * fetch. The presenter fills that list and calls refreshCreditList, which preselects the first
 * entry. A footer view under the list opens the add-credit screen, and the next button opens the
 * selection screen with the chosen entry.
 */
package cn.com.torrovo.page.deposit.credictManager

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.addCredit.AddCreditActivity
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditActivity

import unnamed.DimensionUtils
import unnamed.LazyFactory
import unnamed.ListElementUtil
import unnamed.ContextColorUtils
import unnamed.ActivityCreditManagerBinding
import unnamed.LayoutEmptyBinding
import unnamed.CreditManagerAdapter
import unnamed.CreditManagerView
import unnamed.SpaceItemDecoration
import unnamed.clickNoRepeat

class CreditManagerActivity :
    BaseFrameActivity<CreditManagerPresenter, CreditManagerModel>(),
    CreditManagerView {

    /**
     * Filled from the "depositBundleData" extra in initParam and passed on to both following
     * screens; it stays null when the extra is absent.
     */
    private var depositBundle: DepositBundleData? = null

    private val binding = LazyFactory.create {
        inflateBinding()
    }

    /**
     * Inflated against rvCreditList only for its layout params and not attached. The first access
     * to it also forces rootBinding to inflate.
     */
    private val emptyBindingLazy = LazyFactory.create {
        inflateEmptyBinding()
    }

    /**
     * Building the adapter inflates the empty layout and adds it as a footer, so it shows under
     * the list even when no credits come back.
     */
    private val creditAdapterLazy = LazyFactory.create {
        createCreditAdapter()
    }


    private fun inflateBinding(): ActivityCreditManagerBinding =
        ActivityCreditManagerBinding.inflate(
            layoutInflater
        )

    private fun inflateEmptyBinding(): LayoutEmptyBinding =
        LayoutEmptyBinding.inflate(layoutInflater, rootBinding.rvCreditList, false)

    private fun createCreditAdapter(): CreditManagerAdapter =
        CreditManagerAdapter().apply {
            addFooterView(emptyBinding.root)
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access of rootBinding here, so the layout is inflated at this point.
        setContentView(rootBinding.root)
    }

    override fun initListener() {
        super.initListener()
        // A tap marks the tapped row as selected (null if the position has no item) and redraws
        // every row so the old highlight clears.
        creditAdapter.setOnItemClickListener { _, _, position ->
            creditAdapter.setSelectedCredit(creditAdapter.getItemOrNull(position))
            creditAdapter.notifyDataSetChanged()
        }
        emptyBinding.root.clickNoRepeat {
            val bundle = Bundle()
            // entryType is written into the same depositBundle object, so the change stays on it
            // for later taps; if the bundle is null, null is sent.
            depositBundle?.entryType = "2"
            bundle.putSerializable("depositBundleData", depositBundle)
            openActivity(AddCreditActivity::class.java, bundle)
        }
        rootBinding.tvNext.clickNoRepeat {
            val bundle = Bundle()
            // The selected credit is null when the list is empty or nothing has been chosen.
            bundle.putSerializable("select_credit", creditAdapter.getSelectedCredit())
            bundle.putSerializable("depositBundleData", depositBundle)
            openActivity(SelectCreditActivity::class.java, bundle)
        }
    }

    override fun initParam() {
        super.initParam()
        val extras = intent?.extras
        // The nullable cast yields null when extras or the key are missing, and every presenter
        // field below then falls back to null.
        depositBundle = extras?.getSerializable("depositBundleData") as DepositBundleData?
        mPresenter.orderAmount = depositBundle?.orderAmount ?: "0.00"
        mPresenter.couponId = depositBundle?.couponId
        mPresenter.userCouponId = depositBundle?.userCouponId
        mPresenter.mt4AccountId = depositBundle?.mt4AccountId
        mPresenter.currency = depositBundle?.currency
        mPresenter.realAmount = depositBundle?.realAmount
        mPresenter.couponSource = depositBundle?.couponSource
    }

    override fun initView() {
        super.initView()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootBinding.rvCreditList.layoutManager = layoutManager
        rootBinding.rvCreditList.adapter = creditAdapter
        rootBinding.rvCreditList.addItemDecoration(
            SpaceItemDecoration(
                DimensionUtils.dp2px(8),
                color = ContextColorUtils.getAttrColor(this, R.attr.color_c0a1e1e1e_c0affffff)
            )
        )
        // 取消嵌套滚动
        rootBinding.rvCreditList.isNestedScrollingEnabled = false
        // The adapter gets the presenter's list before the request. The presenter refills that
        // list in place and then calls refreshCreditList.
        creditAdapter.setList(mPresenter.dataList)
        mPresenter.getCreditList()
    }

    override fun refreshCreditList() {
        // 通知适配器数据发生变化
        creditAdapter.setList(mPresenter.dataList)
        // Each refresh resets the selection to the first entry, or to null when the list is empty,
        // so any earlier pick is dropped.
        creditAdapter.setSelectedCredit(ListElementUtil.getOrNull(mPresenter.dataList, 0))
        creditAdapter.notifyDataSetChanged()
    }



    val rootBinding: ActivityCreditManagerBinding
        get() = binding.value

    val creditAdapter: CreditManagerAdapter
        get() = creditAdapterLazy.value

    val emptyBinding: LayoutEmptyBinding
        get() = emptyBindingLazy.value
}
