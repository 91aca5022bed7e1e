/*
 * Collects answers to a list of trading questions during live-account opening. initViews binds the
 * RecyclerView to the presenter's listData and asks the presenter to load data. onDataLoaded then
 * redraws the list and rechecks the Next button. Tapping a row opens a bottom popup of options,
 * and the choice is written as an option index into the presenter's tradingSelected map, which the
 * adapter reads too. Next submits through the presenter only once every question has an answer.
 * The back arrow returns to the previous step, and the close icon ends the whole flow.
 */
package cn.com.obmerel.page.user.openAccountSecondOther

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.EmploymentQuestionObj
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.obmerel.page.user.openAccountSecond.EmploymentAdapter
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity

import unnamed.AccountSwitchDialog
import unnamed.ActivityOpenAccountSecondSecondBinding
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.MultiTypeAdapter
import unnamed.ActivityStack
import unnamed.DimensionUtils
import unnamed.Subscribe

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * @desc 开户资料-交易信息收集
 */
class OpenAccountSecondSecondActivity: BaseFrameActivity<OpenAccountSecondSecondPresenter, OpenAccountCacheModel>(),
    OpenAccountFirstView {
    /**
     * Set only by updateNextButton; onNextClick refuses to submit while it is false.
     */
    private var allAnswered = false

    private val binding by lazy { ActivityOpenAccountSecondSecondBinding.inflate(layoutInflater) }
    private val adapter by lazy { MultiTypeAdapter() }
    /**
     * One popup is reused for every question; setData replaces its options each time it opens.
     */
    private val dialog by lazy { AccountSwitchDialog(this) }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeftBack.setOnClickListener(this)
        binding.layoutTitle.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        // showOptionDialog dims the window to 0.2 alpha, and resetting to 1f here undoes that
        // however the popup is closed.
        dialog.setOnDismissListener { DimensionUtils.setBackgroundAlpha(this, 1f) }
    }

    override fun readIntentArgs() {
        super.readIntentArgs()
        // Origin flag carried to the later steps in extras; it becomes 0 when the extra is
        // missing.
        mPresenter.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivLeftBack.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.open_live_account)
        setupRecycler()
        // Loading starts after setupRecycler, so the adapter already has its items source when the
        // presenter reports data.
        mPresenter.getTradingInfo()
        trackPageView()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeftBack -> backToPrevious()
            R.id.ivBack -> {
                // Finishes the earlier open-account screens kept in the activity stack, then this
                // one, so the whole flow closes at once.
                ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
                finish()
            }

            R.id.ivRight -> launchActivity(CustomServiceActivity::class.java)
            R.id.tvNext -> onNextClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 设置RecyclerView适配器
    private fun setupRecycler() {
        // The adapter gets the same tradingSelected map the presenter fills, so after a change it
        // only needs notifyDataSetChanged to show the new choice.
        adapter.register(EmploymentQuestionObj::class.java, EmploymentAdapter(
            this,
            mPresenter.tradingSelected,
            object : EmploymentAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    showOptionDialog(position)
                }
            }
        ))
        // Set before any data arrives; the presenter fills listData later, and onDataLoaded
        // triggers the redraw.
        adapter.items = mPresenter.listData

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Called by the presenter after a successful save, once the next step has been opened.
     */
    override fun onAccountOpened() {
        super.onAccountOpened()
        // 步骤提交成功后发送刷新开户指引事件
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    /**
     * Selections are already in tradingSelected by now, so only a redraw and a button recheck are
     * needed.
     */
    override fun onDataLoaded(data: RealAccountCacheObj?) {
        adapter.notifyDataSetChanged()
        updateNextButton()
    }

    override fun onSubmitResult(
        result: String?,
        msg: String?,
        next: String?,
        code: Int,
        data: RealAccountCacheObj?
    ) {}

    // 显示选项选择弹窗
    fun showOptionDialog(position : Int) {
        // A missing question gives an empty option list, and no stored selection preselects -1.
        // For example, tradingSelected[2] = 1 opens position 2 with its second option marked.
        dialog.setData(
            mPresenter.tradingList.getOrNull(position)?.questionOptions?: ArrayList(),
            mPresenter.tradingSelected.get(position)?:-1, mPresenter.tradingList.getOrNull(position)?.desc?:""
        ).setOnSelectListener(object :AccountSwitchDialog.AccountSwitchListener{
            override fun onSelect(selectOption: Int) {
                // Stores the option's index, not its id; saveRealInfo turns the index into an id
                // when submitting.
                mPresenter.tradingSelected[position] = selectOption
                adapter.notifyDataSetChanged()
                updateNextButton()
            }
        }).showAtLocation(binding.clParent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // The window is dimmed after the popup shows; the dismiss listener in bindListeners
        // restores it.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    // 更新下一步按钮状态
    fun updateNextButton() {
        // 检查是否所有交易问题都已作答
        if ((mPresenter.tradingSelected.values.contains(-1))) {
            mPresenter.tradingList.forEachIndexed { k, v ->
                if (mPresenter.tradingSelected[k] == -1) {
                    allAnswered = false
                    return
                }
            }
            allAnswered = false
            return
        } else {
            // An empty map also lands here; saveRealInfo then stops on its empty tradingList
            // check.
            allAnswered = true
        }

        // For example, {0=1, 1=0} gets the next_c3eadff background.
        binding.tvNext.setBackgroundResource(if(allAnswered)R.drawable.next_c3eadff else R.drawable.next_tint)
    }

    // 下一步点击逻辑
    fun onNextClick() {
        // Taps are ignored until updateNextButton has seen every question answered.
        if(!allAnswered)return
        mPresenter.saveRealInfo()
        // The click event is sent as soon as the save request starts, whatever its outcome.
        trackNextClick()
    }

    // 返回上一步
    fun backToPrevious() {
        // After finishing, if ActivityStack does not report OpenAccountSecondActivity as current,
        // that step is launched again with the same origin flag.
        finish()
        if (ActivityStack.getInstance().currentActivity() !is OpenAccountSecondActivity) {
            val bundle = Bundle()
            bundle.putInt("souce_open_acount",mPresenter.isFrom)
            launchActivityWithExtras(OpenAccountSecondActivity::class.java, bundle)
        }
    }

    // 处理返回键（仅处理返回键）
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Hardware back takes the same path as the title back arrow; returning true skips the
            // default handling.
            KeyEvent.KEYCODE_BACK -> {
                backToPrevious()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Receives DataEvent posts on the main thread between register in onCreate and unregister in
     * onDestroy; it takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
    }

    //神策-页面浏览
    private fun trackPageView() {
        // Page-view event tagged with identity level ASIC.
        EmailEventManager.track("OpenIdentityPage_View", JSONObject().apply {
            put("identity_level", "ASIC")
        })
    }

    //神策-点击下一步
    private fun trackNextClick() {
        // Next-button event with an empty step value.
        EmailEventManager.track("OpenIdentityPage_Click", JSONObject().apply {
            put("identity_level", "ASIC")
            put("identity_step", "")
            put("button_name", "ASIC-Next")
        })
    }
}
