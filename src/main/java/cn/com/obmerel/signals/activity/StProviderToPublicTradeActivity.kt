/*
 * Shows the two tasks a user must finish, a deposit and an authority acceptance, and enables
 * submission only when both are done. The condition comes from the "bean" intent extra or, when
 * that is absent, from presenter.publicTradeCondition(), whose answer arrives in showCondition.
 * Both paths end in refreshButtons, which redraws the task rows and rebinds the submit listener.
 * The activity registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package cn.com.obmerel.signals.activity

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.trade.OpenConditionData
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.signals.model.StProviderToPublicModel
import cn.com.obmerel.signals.presenter.StProviderToPublicPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityStProviderToPublicTradeBinding
import unnamed.AnalyticsHelper
import unnamed.ClickUtils
import org.greenrobot.eventbus.EventBus
import unnamed.EventSubscriber
import unnamed.PublicTradeView
import unnamed.UserManager

class StProviderToPublicTradeActivity : BaseFrameActivity<StProviderToPublicPresenter, StProviderToPublicModel>(), PublicTradeView {
    private val inflateBinding: ActivityStProviderToPublicTradeBinding by lazy { ActivityStProviderToPublicTradeBinding.inflate(layoutInflater) }
    private var condition: OpenConditionData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateBinding.root)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setupTheme() {
        super.setupTheme()
        // Users with an open account use the account's currency, and others use the currency in
        // their user info. Any currency not listed below, including null, shows the USD 500 text.
        val currency = if (UserManager.getInstance().userInfo.isOpenAccount) {
            UserManager.getInstance().account.currency
        } else {
            UserManager.getInstance().userInfo.currency
        }
        inflateBinding.tvTask1Desc.text = getString(R.string.single_deposit_of_x_trading_account, when (currency) {
            "EUR" -> "EUR 500"
            "HKD" -> "HKD 4000"
            "INR" -> "INR 40000"
            "JPY" -> "JPY 70000"
            "USC" -> "USC 50000"
            else -> "USD 500"
        })
    }

    override fun initListeners() {
        super.initListeners()
        inflateBinding.layoutTitle.ivLeft.setOnClickListener(this)
        inflateBinding.tvTask1Commit.setOnClickListener(this)
        inflateBinding.tvTask2Commit.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // as? turns a missing or differently typed extra into null, which triggers the fetch from
        // the presenter instead.
        condition = intent?.extras?.getSerializable("bean") as? OpenConditionData
        if (condition == null) {
            presenter?.publicTradeCondition()
        } else {
            refreshButtons()
        }
    }

    override fun initWidget() {
        super.initWidget()
        inflateBinding.layoutTitle.tvTitle.setVisibility(View.INVISIBLE)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> finish()
            R.id.tv_task1_commit -> openActivity(DepositStep1Activity::class.java)
            R.id.tv_task2_commit -> {
                // Task 2 goes through ClickUtils.runDelayed rather than calling the presenter
                // directly. The click is tracked right away either way.
                ClickUtils.runDelayed {
                    onConditionAccepted()
                }
            }
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun showCondition(condition: OpenConditionData) {
        this.condition = condition
        refreshButtons()
    }

    // Registered as a string event subscriber; no events are handled here.
    @EventSubscriber
    fun onEvent(tag: String) {
    }

    private fun onConditionAccepted() {
        presenter.conditionAccepted()
    }

    private fun onSubmitClick(isEnable: Boolean, view: View) {
        if (isEnable) {
            presenter?.stSignalUpgrade()
            AnalyticsHelper.getInstance().track("ct_profile_become_sp_submit_btn_click")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun refreshButtons() {
        // Only the exact string "1" counts as accepted, so a null condition or any other value
        // leaves a task open. For example, depositAccepted "1" with authorityAccepted "0" hides
        // task 1's button and shows its done icon. Task 2's button stays visible and the submit
        // background is the disabled one.
        val isDepositAccepted = "1" == condition?.depositAccepted
        val isAuthorityAccepted = "1" == condition?.authorityAccepted

        inflateBinding.tvTask1Commit.setVisibility(if (isDepositAccepted) View.INVISIBLE else View.VISIBLE)
        inflateBinding.tvTask2Commit.setVisibility(if (isAuthorityAccepted) View.INVISIBLE else View.VISIBLE)
        inflateBinding.ivTask1Done.setVisibility(if (isDepositAccepted) View.VISIBLE else View.INVISIBLE)
        inflateBinding.ivTask2Done.setVisibility(if (isAuthorityAccepted) View.VISIBLE else View.INVISIBLE)

        val isConfirmBtnEnabled = isDepositAccepted && isAuthorityAccepted
        inflateBinding.tvSubmit.setBackgroundResource(if (isConfirmBtnEnabled) R.drawable.draw_shape_c3eadff_r10 else R.drawable.shape_c733d3d3d_r10)

        // The listener is replaced on each refresh so it captures the current flag. A click while
        // disabled is still tracked but does not call stSignalUpgrade.
        inflateBinding.tvSubmit.setOnClickListener { onSubmitClick(isConfirmBtnEnabled, it) }
    }
}
