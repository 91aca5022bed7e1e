/*
 * Runs the ASIC employment question screen of the account-opening flow: a list of questions, each
 * answered by picking an option in a bottom popup. On start the presenter loads the questions and
 * then any cached answers into its tradingSelected map, which the list delegate and the popup both
 * read and write. Each change re-runs refreshNextButton. Once that has set canProceed, the next
 * button sends the answers through the presenter's saveRealInfo. A successful save posts a refresh
 * event on the default EventBus.
 */
package cn.com.torrovo.page.user.openAccountSecondOther

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheView
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.openAccountSecond.EmploymentQuestionDelegate
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.DimensionUtils
import unnamed.EmploymentOptionPopup
import org.greenrobot.eventbus.EventBus
import com.drakeet.multitype.MultiTypeAdapter
import unnamed.OpenAccountSecondSecondBinding
import unnamed.SensorsTracker
import org.greenrobot.eventbus.Subscribe

class OpenAccountSecondSecondActivity :
    BaseFrameActivity<OpenAccountSecondSecondPresenter, OpenAccountCacheModel>(),
    OpenAccountCacheView {
    /**
     * Set only by refreshNextButton, so taps on next before the answers are loaded and checked do
     * nothing.
     */
    private var canProceed = false

    private val adapterLazy: Lazy<MultiTypeAdapter> = lazy {
        MultiTypeAdapter()
    }
    private val bindingLazy: Lazy<OpenAccountSecondSecondBinding> = lazy {
        OpenAccountSecondSecondBinding.inflate(layoutInflater)
    }
    private val popupLazy: Lazy<EmploymentOptionPopup> = lazy {
        EmploymentOptionPopup(this)
    }

    /**
     * Called by the presenter after the answers are saved and the next screen is opened; other
     * subscribers hear of it through the posted string event.
     */
    override fun onSaveRealInfoSuccess() {
        super.onSaveRealInfoSuccess()
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    private val binding: OpenAccountSecondSecondBinding get() = bindingLazy.value
    private val adapter: MultiTypeAdapter get() = adapterLazy.value
    private val popup: EmploymentOptionPopup get() = popupLazy.value

    /**
     * Header back runs the same goBack as the hardware back key. The popup's dismiss listener
     * undoes the dimming applied in showEmploymentOptions.
     */
    override fun bindListeners() {
        super.bindListeners()
        binding.tvNext.setOnClickListener(this)
        binding.headerBar.setStartBackIconClickListener { goBack() }
        binding.headerBar.setEndIconClickListener { closeAllAndFinish() }
        binding.headerBar.setEndIcon1ClickListener { startHelpCenter() }
        popup.setOnDismissListener { DimensionUtils.setBackgroundAlpha(this, 1.0f) }
    }

    override fun initParam() {
        super.initParam()
        // This source flag is passed on by goBack and after a save; with no extras it becomes 0.
        mPresenter.isFrom = if (intent != null && intent.extras != null) intent.extras!!
            .getInt("souce_open_acount") else 0
    }

    override fun initData() {
        super.initData()
        // The adapter is set up before getTradingInfo, so it exists when the loaded questions are
        // drawn via showRealInfo.
        setupAdapter()
        mPresenter.getTradingInfo()
        trackPageView()
    }

    override fun onCountrySelected(
        countryName: String?,
        cityName: String?,
        classify: String?,
        selectPos: Int,
        realCountryObj: RealAccountCacheObj?
    ) {
    }

    /**
     * Finishes this screen. If the activity stack's current activity is not an
     * OpenAccountSecondActivity, that screen is reopened with the same source flag.
     */
    private fun goBack() {
        finish()
        if (ActivityStack.getInstance().currentActivity() is OpenAccountSecondActivity) return
        val bundle = Bundle()
        bundle.putInt("souce_open_acount", mPresenter.isFrom)
        openActivity(OpenAccountSecondActivity::class.java, bundle)
    }

    private fun onNextClick() {
        if (!canProceed) return
        mPresenter.saveRealInfo()
        trackNextClick()
    }

    /**
     * Called by the presenter once the questions and cached answers are in place; the cache object
     * is not read because the answers are already in tradingSelected.
     */
    override fun showRealInfo(cacheBean: RealAccountCacheObj?) {
        adapter.notifyDataSetChanged()
        refreshNextButton()
    }

    // The next button is only enabled once every question has an answer
    private fun refreshNextButton() {
        // A -1 or missing entry in the answer map means a question is unanswered.
        if (mPresenter.tradingList.indices.any { (mPresenter.tradingSelected[it] ?: -1) == -1 }) {
            for ((i, item) in mPresenter.tradingList.withIndex()) {
                val selected = mPresenter.tradingSelected[i]
                if (selected == -1) {
                    canProceed = false
                    return
                }
            }
            // Example: answers {0:2, 1:-1} leave canProceed false, and the button background is
            // not changed on this path.
            canProceed = false
        } else {
            // With an empty question list the check finds nothing unanswered, so this branch runs;
            // saveRealInfo still refuses an empty list.
            canProceed = true
            binding.tvNext.setBackgroundResource(
                if (canProceed) R.drawable.bitmap_icon2_next_active
                else R.drawable.bitmap_icon2_next_inactive
            )
        }
    }

    private fun setupAdapter() {
        // The delegate gets the presenter's own tradingSelected map to show current answers, and a
        // row tap opens the popup for that position.
        adapter.register(EmploymentQuestionObj::class.java, EmploymentQuestionDelegate(
            this, mPresenter.tradingSelected,
            object : EmploymentQuestionDelegate.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    showEmploymentOptions(position)
                }
            }
        ))
        // Items come from the presenter's listData, which getTradingInfo fills afterwards.
        adapter.items = mPresenter.listData
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tvNext) {
            onNextClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Unregistered in onDestroy. EventBus requires at least one @Subscribe method, which
        // onMsgEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed so that goBack decides whether the previous step must be reopened.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(info: DataEvent) {
    }

    private fun trackPageView() {
        val data = JSONObject()
        data.put("openidentity_level", "ASIC")

        SensorsTracker.track(
            "OpenIdentityPage_View",
            data
        )
    }

    private fun trackNextClick() {
        val data = JSONObject()
        data.put("openidentity_level", "ASIC")
        data.put("openidentity_step", "")
        data.put("button_name", "ASIC-Next")
        SensorsTracker.track(
            "OpenIdentityPage_Click",
            data
        )
    }

    private fun showEmploymentOptions(position: Int) {
        // A position out of range gives an empty option list and an empty title, and a question
        // with no entry passes -1 as the current choice.
        val options = mPresenter.tradingList.getOrNull(position)?.questionOptions ?: mutableListOf()
        popup.setData(
            options,
            mPresenter.tradingSelected[position] ?: -1,
            mPresenter.tradingList.getOrNull(position)?.desc ?: ""
        ).setOnSelectListener(object : EmploymentOptionPopup.OnSelectListener {
            override fun onSelect(selectedIndex: Int) {
                // The choice goes straight into the shared map; for example, picking option 2 for
                // question 0 stores {0:2}. Then the list is redrawn and the next button rechecked.
                mPresenter.tradingSelected[position] = selectedIndex
                adapter.notifyDataSetChanged()
                refreshNextButton()
            }
        }).showAtLocation(binding.parentLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // Dims the window behind the popup; the dismiss listener from bindListeners restores alpha
        // 1.0.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }
    /**
     * Finishes the earlier account-opening screens held in the activity stack, then this one.
     */
    private fun closeAllAndFinish() {
        ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
        finish()
    }

    private fun startHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }
}
