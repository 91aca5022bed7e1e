/*
 * Drives one step of opening a live account: a list of employment questions is shown, each row
 * opens a bottom option popup, and the chosen option index is written into the presenter's
 * employmentSelected map under the row position, with -1 marking an unanswered row. Every answer
 * re-runs updateNextButton, which sets allAnswered and the Next background only when no -1 is
 * left; Next then asks the presenter to save. The presenter reports back through the view
 * callbacks: onRealInfoLoaded sets the supervision type and privacy text, and onRealAccountError
 * shows dialogs that either clear two answers or save and continue. Back navigation reopens the
 * earlier step when it is not already on top of the stack.
 */
package cn.com.obmerel.page.user.openAccountSecond

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.EmploymentQuestionObj
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.LinkInfo
import unnamed.OnItemClickListener
import unnamed.OpenAccountSecondBinding
import unnamed.OptionPopup
import unnamed.DimensionUtils
import unnamed.SupervisionView
import unnamed.Subscribe
import unnamed.ThemeManager
import unnamed.ActivityStack
import unnamed.g35

/**
 * OpenAccountSecondActivity - MVP模式开户页面
 */
@SuppressLint("SetTextI18n")
class OpenAccountSecondActivity : BaseFrameActivity<OpenAccountSecondPresenter, OpenAccountCacheModel>(), OpenAccountFirstView {

    /**
     * Inflated on first access; onCreate touches it in setContentView, so every later use of
     * binding sees that same view tree.
     */
    private val binding by lazy { inflateBinding() }

    private fun inflateBinding(): OpenAccountSecondBinding {
        return OpenAccountSecondBinding.inflate(layoutInflater)
    }


    private val adapter by lazy { createAdapter() }
    private val supervisionView by lazy { createSupervisionView()}
    /**
     * Each of these is built once on first use; the popup is first touched in initListeners, where
     * its dismiss listener is attached.
     */
    private val optionPopup by lazy { createOptionPopup() }

    /**
     * True only after updateNextButton finds no -1 in employmentSelected; onNextClicked does
     * nothing while it is false, and resetEmploymentSelection clears it.
     */
    private var allAnswered = false

    // ==================== Lifecycle Methods ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy so the bus does not keep a finished
        // activity; onMsgEvent is the subscribed method.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // ==================== Event Handling ====================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key goes through navigateBack instead of the default finish, so the
        // earlier step can be reopened; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ==================== Data Initialization ====================
    override fun readIntentData() {
        super.readIntentData()
        // The source flag is read from the extra "souce_open_acount" and kept on the presenter;
        // with no intent or no extras it falls back to 0, a missing key also yields 0 from
        // Bundle.getInt, and navigateBack passes the value on again.
        mPresenter.isFrom = intent?.let {
            if (intent != null && intent.extras != null){
                intent.getExtras()!!.getInt("souce_open_acount")
            }else{
                0
            }

        } ?: 0
    }

    override fun initView() {
        super.initView()

        binding.layoutTitle.ivLeftBack.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.open_live_account)
        // The row adapter is given the presenter's employmentSelected map, and each row tap calls
        // showEmploymentOptions with that row's position.
        adapter.h(EmploymentQuestionObj::class.java, EmploymentAdapter(this, mPresenter.employmentSelected,
            object : EmploymentAdapter.OnOptionSelectedListener {
                override fun onOptionSelected(position: Int) {
                    showEmploymentOptions(position)
                }
            }))
        adapter.i(mPresenter.dataList)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Called after the RecyclerView has its layout manager and adapter, so a refresh from the
        // loaded data has a list to redraw.
        mPresenter.getListData()
        trackPageView()
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeftBack.setOnClickListener(this)
        binding.layoutTitle.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)

        // showEmploymentOptions dims the window to 0.2 alpha when the popup opens; this listener
        // restores 1.0 on every dismissal, whether an option was picked or not.
        optionPopup.setOnDismissListener {
            restoreWindowAlpha()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.ivLeftBack -> {
                navigateBack()
            }
            R.id.ivBack -> {
                // The close icon asks ActivityStack to drop both earlier account-opening screens
                // before finishing, so the flow is left instead of stepping back to them.
                ActivityStack.getInstance().removeActivity(OpenAccountFirstActivity::class.java)
                ActivityStack.getInstance().removeActivity(OpenAccountFirstSecondActivity::class.java)
                finish()
            }
            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)

            }
            R.id.tvNext -> onNextClicked()

        }
    }



    override fun onRealAccountError(code: String?, detail: String?, url: String?, flag: Int, info: RealAccountCacheObj?) {
        // Only two error codes get a dialog and any other code is ignored: "V10031" shows the
        // detail and, on OK, clears the answers at positions 1 and 2; "V10032" shows a fixed
        // recommendation with a link that opens url and, on OK, saves and moves on.
        if (code == "V10031") {
            GenericDialog.Builder()
                .setDetail(detail)
                .setButtonOnly(true)
                .setButtonText(context.getString(R.string.ok))
                .setButtonClick { resetEmploymentSelection() }
                .show(this)
        } else if (code == "V10032") {
            val text = getString(R.string.link_start)
            GenericDialog.Builder()
                .setDetail(getString(R.string.we_recommend_you_and_demo_account_start))
                .setLinkInfos(LinkInfo(text, ThemeManager.getInstance().getAttrColor(context, R.attr.color_c3d3d3d_cdeffffff)) {
                    openUrl( url)
                })
                .setButtonOnly(true)
                .setButtonText(context.getString(R.string.ok))
                .setButtonClick { saveAndGoNext() }
                .show(this)
        }
    }

    // ==================== Public Methods (called from interfaces) ====================


    override fun showMessage(msg: String?) {
        // Message, tip, refresh and step-complete handling are delegated to the helper on
        // OpenAccountFirstView, with this activity passed in.
        OpenAccountFirstView.OpenAccountCacheViewHelper.showMessage(this, msg)
    }

    override fun showTip(msg: String?) {
        OpenAccountFirstView.OpenAccountCacheViewHelper.showTip(this, msg)
    }

    override fun onOpenAccountRefresh(){
        OpenAccountFirstView.OpenAccountCacheViewHelper.onOpenAccountRefresh(this)
        // After the helper's refresh handling, the string "refresh_open_account_guide" is posted
        // on the bus for subscribers.
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    override fun onStepComplete() {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onStepComplete(this)
    }

    override fun onRealInfoLoaded(info: RealAccountCacheObj?) {
        // A null info or supervision type is treated as "2"; only type "1" gets the privacy-policy
        // text with its linked title.
        supervisionView.setSupervisionType(info?.supervisionType ?: "2")
        adapter.notifyDataSetChanged()
        if ("1" == info?.supervisionType){
            val regPneTitle = getString(R.string.privacy_policy)
            // For example, with the title "Privacy Policy" the text becomes "Sample Trading Co's
            // Privacy Policy." and only the title part is linked to open the registration
            // agreement.
            val privateTxt =  "Sample Trading Co's $regPneTitle."
            val sLink =  "$regPneTitle"
            binding.tvPrivacyPolicy.text = privateTxt
            binding.tvPrivacyPolicy.linkify(sLink, ThemeManager.getInstance().getAttrColor(this, R.attr.color_c3d3d3d_cdeffffff)) {
                openRegistrationAgreement()
            }
        }

        // Runs after the list refresh so Next reflects whatever selections are already in the map.
        updateNextButton()
    }

    // ==================== 业务逻辑 ====================
    /**
     * 提交数据到服务器
     */
    fun saveAndGoNext(){
        // goToNextStep is set to 1 before saving, which onNextClicked does not do before its own
        // save.
        mPresenter.goToNextStep = 1
        mPresenter.saveRealInfo()
    }

    /**
     * 导航到上一级页面
     */
    fun navigateBack(){
        // finish runs first, then the stack top is checked: if OpenAccountFirstSecondActivity is
        // not on top, it is opened with the same source flag and needFreshStyle false.
        finish()
        if (ActivityStack.getInstance().topActivity as? OpenAccountFirstSecondActivity == null) {
            val bundle = Bundle()
            bundle.putInt("souce_open_acount", mPresenter.isFrom)
            bundle.putBoolean("needFreshStyle",false)
            openActivity(OpenAccountFirstSecondActivity::class.java,bundle)
        }

    }

    /**
     * 初始化 employmentSelected 并刷新列表
     */
    private fun resetEmploymentSelection() {
        val listSize = adapter.c().size
        if (listSize >= 0) {
            // Positions 1 and 2 are set back to -1, so the map again holds an unanswered value and
            // Next stays inactive until both are picked again.
            mPresenter.employmentSelected.put(1, -1)
            mPresenter.employmentSelected.put(2, -1)
            adapter.notifyDataSetChanged()
            allAnswered = false
            // The background is reset here directly because updateNextButton returns before
            // touching it whenever a -1 remains.
            binding.tvNext.setBackgroundResource(R.drawable.next_tint)
        }
    }

    /**
     * 更新下一步按钮的背景状态
     * 检查 employment 相关选项是否都已选择
     */
    fun updateNextButton() {
        // Any -1 value in the map means a question is unanswered: allAnswered becomes false and
        // the method returns without changing the background. With selections {0:2, 1:0, 2:1}, no
        // -1 is found and Next gets next_c3eadff.
        if (mPresenter.employmentSelected.values.contains(-1)) {
            for ((index, item) in mPresenter.employmentList.withIndex()) {
                val selectedIndex = mPresenter.employmentSelected[index]
                if (selectedIndex == -1) {
                    allAnswered = false
                    return
                }
            }
            allAnswered = false
            return
        }

        allAnswered = true
        binding.tvNext.setBackgroundResource(
            if (allAnswered) R.drawable.next_c3eadff else R.drawable.next_tint
        )
    }

    /**
     * 处理"下一步"按钮点击事件
     * 验证所有必填项是否完整，然后提交
     */
    fun onNextClicked() {
        // Ignored until every question is answered; tracking runs only after the save is
        // requested.
        if (!allAnswered) return
        mPresenter.saveRealInfo()
        // 埋点统计
        trackNextClick()
    }

    // ==================== 事件处理方法 ====================
    fun openUrl(url: String?) {
        // Hands the URL to whichever app handles ACTION_VIEW, such as a browser.
        val fundPhotoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(fundPhotoIntent)
    }

    fun openRegistrationAgreement(){
        val bundle = Bundle()
        // tradeType 15 with a title opens the registration agreement in HtmlActivity;
        // RegistrationAgreementListener sends the same tradeType without a title.
        bundle.putInt("tradeType", 15)
        bundle.putString("title",  getString(R.string.registration_agreement))
        openActivity(HtmlActivity::class.java, bundle)
    }


    private fun showEmploymentOptions(position: Int) {
        // A position outside employmentList yields null options and questionId, which fall back to
        // an empty option list and the source-of-funds title.
        val options = mPresenter.employmentList.getOrNull(position)?.questionOptions
        val questionId = mPresenter.employmentList.getOrNull(position)?.questionId
        // Several question ids share a title, for example both 2 and 9 show the annual income
        // heading; any id not listed uses source of funds.
        val title = when (questionId) {
            6 -> getString(R.string.intended_number_of_trades)
            7 -> getString(R.string.intended_value_of_trades)
            1, 8 -> getString(R.string.employment_status)
            2, 9 -> getString(R.string.annual_income)
            3, 10 -> getString(R.string.savings_and_investments)
            4 -> getString(R.string.how_much_will_you_deposit)
            5, 11 -> getString(R.string.source_of_funds)
            12 -> getString(R.string.industry)
            157 -> getString(R.string.asic_new_question_1)
            158 -> getString(R.string.asic_new_question_2)
            159 -> getString(R.string.asic_new_question_3)
            160 -> getString(R.string.asic_new_question_4)
            else -> getString(R.string.source_of_funds)
        }

        optionPopup.setOptions(
            options ?: arrayListOf(),
            mPresenter.employmentSelected[position] ?: -1,
            title
        ).setOnOptionSelectedListener(object : OptionPopup.OnOptionSelectedListener {
            override fun onOptionSelected(optionIndex: Int) {
                // The picked index is stored under the row position, not the question id, so keys
                // in employmentSelected follow employmentList order.
                mPresenter.employmentSelected[position] = optionIndex
                adapter.notifyDataSetChanged()
                onEmploymentAnswered()
            }
        }).showAtLocation(binding.rootLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // Dimmed after the popup shows; restoreWindowAlpha undoes it from the dismiss listener.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    private fun onEmploymentAnswered() {
        updateNextButton()
    }

    private fun restoreWindowAlpha() {
        DimensionUtils.setBackgroundAlpha(this, 1.0f)
    }

    private fun createAdapter(): g35 = g35()
    private fun createSupervisionView(): SupervisionView =
        SupervisionView(this, RegistrationAgreementListener(this))


    private fun createOptionPopup(): OptionPopup = OptionPopup(this)

    // ==================== 埋点统计方法 ====================
    fun trackPageView() {
        val jsonObject = JSONObject()
        jsonObject.put("identity_level", "ASIC")
        EmailEventManager.trackEvent(
            "OpenIdentityPage_View", jsonObject
        )
    }

    /**
     * Like the page-view event it sends identity_level ASIC, plus an empty identity_step and the
     * button name ASIC-Next.
     */
    fun trackNextClick() {
        val jsonObject = JSONObject()
        jsonObject.put("identity_level", "ASIC")
        jsonObject.put("identity_step", "")
        jsonObject.put("button_name", "ASIC-Next")
        EmailEventManager.trackEvent(
            "OpenIdentityPage_Click", jsonObject
        )
    }

    // ==================== Internal Classes ====================
    class RegistrationAgreementListener(
        private val activity: OpenAccountSecondActivity
    ) : OnItemClickListener {

        /**
         * Opens the same HtmlActivity page as openRegistrationAgreement with tradeType 15 but no
         * title; position and type are not used.
         */
        override fun onRegistrationAgreementClick(position: Int, type: Int) {
            val bundle = Bundle()
            bundle.putInt("tradeType", 15)
            activity.openActivity(HtmlActivity::class.java, bundle)
        }
    }
}
