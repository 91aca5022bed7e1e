/*
 * Shows an account's current leverage, lets the user pick a new one from a bottom popup, and
 * submits it through LeveragePresenter. The account id and server taken from the intent are stored
 * on the presenter, which sends them when initData asks it to load leverages, and it answers
 * through showCurrentLeverage. The chosen value is kept only as "N:1" text in tvLeverage and is
 * split on ":" whenever it is needed. The popup shares leverageList and selectIndex with the
 * presenter. The confirm button may first run a pro-client check, which ends in either
 * showUpgradeDialog or submitLeverage.
 */
package cn.com.obmerel.page.user.leverage

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.AccountSelectAdapter
import unnamed.ActivityLeverageBinding
import unnamed.IntParser
import unnamed.LeverageView
import unnamed.SpUtils

class LeverageActivity : BaseFrameActivity<LeveragePresenter, LeverageModel>(), LeverageView {

    val binding by lazy {
        ActivityLeverageBinding.inflate(layoutInflater)
    }

    /**
     * Built once, on first show. Its first highlight is the item at presenter.selectIndex, and
     * getOrNull leaves nothing highlighted when that index is out of range, such as -1 for an
     * empty list.
     */
    val selectPopup: BottomSelectPopup? by lazy {

        val typeAdapter by lazy {
            AccountSelectAdapter(isChangeSelectTextColor = false)
        }

        typeAdapter.setItems(presenter.leverageList)
        typeAdapter.selectedValue = typeAdapter.data.getOrNull(presenter.selectIndex)?.showItemValue
        typeAdapter.setOnItemClickListener { _, _, position ->

            if (presenter.selectIndex == position) {
                return@setOnItemClickListener
            }
            presenter.selectIndex = position

            binding.tvLeverage.text = presenter.leverageList.getOrNull(position)?.showItemValue ?: ""

            // Keeps the number before the colon, e.g. "500:1" gives "500".
            val selectLeverage = binding.tvLeverage.text.toString().trim().split(":")
                .getOrNull(0) ?: ""
            // The explanation is shown for every result of IntParser.compare other than -1, and
            // hidden when it returns -1.
            if (IntParser.compare(selectLeverage, "1000") != -1 ) {
                binding.tvLeverageExplain.visibility = View.VISIBLE
                showLeverageExplain(selectLeverage)
            } else {
                binding.tvLeverageExplain.visibility = View.GONE
            }

            typeAdapter.selectedValue = typeAdapter.data.getOrNull(position)?.showItemValue
            typeAdapter.notifyDataSetChanged()
            selectPopup?.dismiss()
        }

        BottomSelectPopup.create(
            this@LeverageActivity,
            getString(R.string.leverage_change),
            typeAdapter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        presenter.getLeverage()
    }

    override fun readIntentArgs() {
        super.readIntentArgs()
        // Both values are only stored here. getLeverage sends both, while saveCurrentLeverage
        // sends only accountCd.
        presenter.accountCd = intent?.extras?.getString("accountCd")
        presenter.accountServer = intent?.extras?.getString("accountServer")
    }

    override fun initViews() {
        super.initViews()

        binding.layoutTitle.tvTitle.text = getString(R.string.leverage)

        binding.tvAgreement.text = getString(R.string.by_requesting_a_have_deposited) +
            "\n\n" +
            getString(R.string.i_agree_that_or_notifications) +
            "\n\n" +
            getString(R.string.i_understand_that_significant_lossess)
    }

    // 展示升级弹窗
    override fun showUpgradeDialog() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.upgrade_to_pro_content))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.upgrade_to_pro))
            .setButtonClick {
                val bundle = Bundle()
                bundle.putInt("tradeType", 21)
                openActivity(HtmlActivity::class.java, bundle)
            }
            .show(this@LeverageActivity)
    }

    /**
     * Builds the explanation text for a leverage number: "1000" puts 15000, 1000 and 20000 into
     * items 2 and 3, and any other value puts 5000, 2000 and 10000.
     */
    fun showLeverageExplain(leverage: String) {
        val text = getString(R.string.leverage_explain_title, leverage) +
            "\n\n" +
            getString(R.string.leverage_explain_item_1) +
            "\n\n" +
            getString(R.string.leverage_explain_item_2, if ("1000" == leverage) "15000" else "5000") +
            "\n\n" +
            getString(
                R.string.leverage_explain_item_3,
                if ("1000" == leverage) "1000" else "2000",
                if ("1000" == leverage) "20000" else "10000"
            ) +
            "\n\n" +
            getString(R.string.leverage_explain_item_4) +
            "\n\n" +
            getString(R.string.leverage_explain_item_5)
        binding.tvLeverageExplain.text = text
    }

    /**
     * Passes on the number before the colon and the state of the agreement checkbox. The presenter
     * refuses to save if the box is unchecked or the current leverage is not yet loaded.
     */
    override fun submitLeverage() {
        val selectLeverage = binding.tvLeverage.text.toString().trim().split(":")
            .getOrNull(0) ?: ""
        presenter.saveCurrentLeverage(selectLeverage, binding.cbAgree.isChecked)
    }

    override fun showCurrentLeverage(currentLeverage: String) {
        binding.tvCurrentLeverage.text = currentLeverage

        // Preselects the last list item, which is the one getLeverage marks through selectIndex,
        // or "100:1" when the list is empty. Here the explanation is turned on only for exactly
        // "1000:1" or "2000:1".
        binding.tvLeverage.text = presenter.leverageList.lastOrNull()?.showItemValue ?: "100:1"
        if ("1000:1" == binding.tvLeverage.text.toString() || "2000:1" == binding.tvLeverage.text.toString()) {
            binding.tvLeverageExplain.visibility = View.VISIBLE
            val selectLeverage = binding.tvLeverage.text.split(":")
                .getOrNull(0) ?: ""
            showLeverageExplain(selectLeverage)
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.ctlLeverageChange.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)

        when (view.id) {

            R.id.ivLeft -> {
                finish()
            }

            R.id.ctlLeverageChange -> {
                presenter.selectLeverage()
            }

            R.id.tvConfirm -> {
                val selectLeverage = binding.tvLeverage.text.toString().trim().split(":")
                    .getOrNull(0) ?: "0"
                val intValue = IntParser.parseOrDefault(selectLeverage)

                // When supervise_num is stored as "1", a choice above 30 needs a pro-client check
                // first, e.g. "500:1" sends the query while "30:1" is submitted at once.
                if (SpUtils.getString("supervise_num", "") == "1" && intValue > 30) {
                    presenter.queryProClient()
                } else {
                    submitLeverage()
                }
            }
        }
    }

    override fun showSelectPopup() {
        selectPopup?.show()
    }
}
