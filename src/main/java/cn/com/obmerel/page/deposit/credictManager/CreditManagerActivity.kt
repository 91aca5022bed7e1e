/*
 * Shows the user's credit entries in a vertical list, keeps one of them marked as selected, and
 * opens either the add-card screen or the next screen with the chosen entry. The deposit bundle
 * read from the intent is copied field by field into the presenter. The adapter is built over the
 * presenter's own dataList, and the list request is sent last. The presenter then calls
 * onCreditListLoaded, which selects the first entry and redraws.
 */
package cn.com.obmerel.page.deposit.credictManager

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.page.deposit.addCredit.AddCreditActivity
import cn.com.obmerel.page.deposit.selectCredit.SelectCreditActivity

import unnamed.ActivityCreditManagerBinding
import unnamed.CreditManagerView
import unnamed.DepositBundleData
import unnamed.ListUtils

class CreditManagerActivity :
    BaseFrameActivity<CreditManagerPresenter, CreditManagerModel>(),
    CreditManagerView {

    private val binding by lazy { ActivityCreditManagerBinding.inflate(layoutInflater) }

    var depositBundle: DepositBundleData? = null

    private var adapter: CreditManagerAdapter? = null
    /**
     * Position in mPresenter.dataList of the chosen entry; it is reset to 0 on each load and
     * changed only by item clicks.
     */
    private var selectedIndex = 0

    override fun onCreditListLoaded() {
        selectedIndex = 0
        // When getOrNull yields null, the safe call skips marking, so no entry is shown as
        // selected.
        ListUtils.getOrNull(mPresenter.dataList, selectedIndex)?.select = true
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.tvAddNewCard -> {
                val bundle = Bundle()
                // The entry type is written onto the same bundle object that Next also sends, so
                // it stays "2" for screens opened from here afterwards.
                depositBundle?.entryType = "2"
                bundle.putSerializable("depositBundleData", depositBundle)
                openActivity(AddCreditActivity::class.java, bundle)
            }

            R.id.tvNext -> {
                val bundle = Bundle()
                bundle.putSerializable("select_credit", ListUtils.getOrNull(mPresenter.dataList, selectedIndex))
                bundle.putSerializable("depositBundleData", depositBundle)
                openActivity(SelectCreditActivity::class.java, bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvAddNewCard.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun readIntentData() {
        super.readIntentData()
        depositBundle = intent?.extras?.getSerializable("depositBundleData") as DepositBundleData
        // A missing bundle or amount falls back to "0.00"; the other fields stay null in that
        // case.
        mPresenter.orderAmount = depositBundle?.orderAmount ?: "0.00"
        mPresenter.couponId = depositBundle?.couponId
        mPresenter.userCouponId = depositBundle?.userCouponId
        mPresenter.mt4AccountId = depositBundle?.mt4AccountId
        mPresenter.currency = depositBundle?.currency
        mPresenter.realAmount = depositBundle?.realAmount
        mPresenter.couponSource = depositBundle?.couponSource
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = this.getString(R.string.deposit)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the presenter's list instance itself, so contents the presenter refills
        // appear after notifyDataSetChanged.
        adapter = CreditManagerAdapter(this, mPresenter.dataList, object : CreditManagerAdapter.OnItemClickListener {
            override fun onItemClick(index: Int) {
                selectedIndex = index
                // Clearing every flag before setting the clicked one keeps at most one entry
                // selected; for example, clicking index 2 after index 0 unsets 0 and sets 2.
                mPresenter.dataList.forEach {
                    if (it.select) {
                        it.select = false
                    }
                }
                ListUtils.getOrNull(mPresenter.dataList, index)?.select = true
                adapter?.notifyDataSetChanged()
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        // Requested only after the adapter exists, since the load callback notifies it.
        mPresenter.getCreditList()
    }
}
