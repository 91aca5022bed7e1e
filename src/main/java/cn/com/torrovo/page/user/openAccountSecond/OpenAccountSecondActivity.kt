package cn.com.torrovo.page.user.openAccountSecond

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheView
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import unnamed.OpenAccountSecondSecondBinding
import unnamed.SensorsTracker
import unnamed.toIntCatching

/**
 * Live account, step 2: the employment and finance questions. Each question is answered from its
 * options; Next saves the answers once all are given and the presenter opens step 3.
 */
class OpenAccountSecondActivity : BaseFrameActivity<OpenAccountSecondPresenter, OpenAccountCacheModel>(),
    OpenAccountCacheView {

    private val binding by lazy { OpenAccountSecondSecondBinding.inflate(layoutInflater) }

    /** The questions, each with the option chosen for it (the presenter keys answers by question id). */
    private val adapter = object : BaseQuickAdapter<EmploymentQuestionObj, BaseViewHolder>(R.layout.item_employment_question) {
        override fun convert(holder: BaseViewHolder, item: EmploymentQuestionObj) {
            holder.setText(R.id.tvQuestion, item.desc.orEmpty())
                .setText(R.id.tvAnswer, selectedOption(item)?.desc.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initParam() {
        super.initParam()
        mPresenter.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
        mPresenter.isResetQuestion = intent?.extras?.getBoolean("isResetQuestion") ?: false
    }

    override fun initView() {
        super.initView()
        binding.headerBar.setTitleText(getString(R.string.open_live_account))
            .setStartBackIconClickListener { finish() }
            .setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
        adapter.setList(mPresenter.employmentList)
        adapter.setOnItemClickListener { _, _, position -> showOptions(position) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.tvNext.setOnClickListener { onNextClicked() }
        updateNextButton()
    }

    override fun initData() {
        super.initData()
        mPresenter.getListData()
        trackPageView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showRealInfo(data: RealAccountCacheObj?) {
        adapter.setList(mPresenter.employmentList)
        updateNextButton()
    }

    override fun refreshOpenGuide() {
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    /**
     * V10031: the answers to the first two questions are refused and must be given again.
     * V10032: a warning with a link to the page the server names; OK saves anyway and goes on.
     */
    override fun showSecondStepDialog(resultCode: String?, msgInfo: String?, url: String?, isFrom: Int, cacheData: RealAccountCacheObj?) {
        val builder = CenterActionDialog.Builder(this).setContent(msgInfo)
        if (resultCode == "V10032") {
            builder.setStartText(getString(R.string.link))
                .setOnStartListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .setEndText(getString(R.string.ok))
                .setOnEndListener { saveAndGoNext() }
        } else {
            builder.setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener { resetFirstAnswers() }
        }
        builder.build().showDialog()
    }

    private fun selectedOption(item: EmploymentQuestionObj) =
        item.questionOptions?.find { it.id == mPresenter.employmentSelected[item.questionId.toIntCatching()] }

    private fun showOptions(position: Int) {
        val question = mPresenter.employmentList.getOrNull(position) ?: return
        val options = question.questionOptions.orEmpty()
        BottomSelectListDialog.Builder(this)
            .setTitle5(question.desc)
            .setItems(options.map { it.desc.orEmpty() })
            .setSelectIndex2(options.indexOf(selectedOption(question)))
            .setClickListener { index ->
                options.getOrNull(index)?.let { mPresenter.employmentSelected[question.questionId.toIntCatching()] = it.id ?: -1 }
                adapter.notifyItemChanged(position)
                updateNextButton()
            }
            .build()
            .showDialog()
    }

    private fun allAnswered() = mPresenter.employmentList.isNotEmpty() && !mPresenter.employmentSelected.values.contains(-1)

    private fun updateNextButton() {
        binding.tvNext.setBackgroundResource(
            if (allAnswered()) R.drawable.bitmap_icon2_next_active else R.drawable.bitmap_icon2_next_inactive
        )
    }

    private fun onNextClicked() {
        // The presenter names the first unanswered question when one is left.
        mPresenter.saveRealInfo()
        trackNextClick()
    }

    private fun saveAndGoNext() {
        mPresenter.isGoToNextStep = 1
        mPresenter.saveRealInfo()
    }

    private fun resetFirstAnswers() {
        mPresenter.employmentSelected.keys.filter { it == 1 || it == 2 }.forEach { mPresenter.employmentSelected[it] = -1 }
        adapter.notifyDataSetChanged()
        updateNextButton()
    }

    private fun trackPageView() {
        SensorsTracker.track("OpenIdentityPage_View", JSONObject().put("identity_level", "ASIC"))
    }

    private fun trackNextClick() {
        SensorsTracker.track(
            "OpenIdentityPage_Click",
            JSONObject().put("identity_level", "ASIC").put("identity_step", "").put("button_name", "ASIC-Next")
        )
    }
}
