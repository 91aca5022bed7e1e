/*
 * Collects the step 1-2 account-opening details (country of residence, address, optional unit/apt
 * and postcode) and saves them through AsicOpenViewModel. initView asks the view model for stored
 * step data, and the answer comes back as a DataEvent on eventFlow that fills the fields. The
 * country comes from NewSelectResidenceActivity through an EventBus DataEvent, which is stored in
 * mViewModel.selectResidenceEvent. Edits update the field titles and the canProceed flag. goNext
 * validates and saves, and the save event then opens OpenAccountSecondActivity.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.common.selectResidence.activity.NewSelectResidenceActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.AsicOpenViewModel
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityOpenAccountFirstSecondBinding
import unnamed.ActivityStack
import org.greenrobot.eventbus.EventBus
import unnamed.SelectLocationObj
import unnamed.SelectResidenceEvent
import unnamed.SimpleTextWatcher
import unnamed.ToastUtil
import unnamed.ifNull

import unnamed.ToastUtils
/**
 * 开户 阶段 1_2
 */
class OpenAccountFirstSecondActivity : BaseMvvmActivity<ActivityOpenAccountFirstSecondBinding, AsicOpenViewModel>() {

    // 是否可以进入下一页
    private var canProceed = false

    /**
     * Returning true lets onDataEvent, marked with Subscribe, receive the residence chosen in
     * NewSelectResidenceActivity.
     */
    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * 返回
     */
    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        // System back takes the same route as the toolbar back icon, after the base handling has
        // run.
        returnToFirstPage()
    }

    /**
     * Finishes this screen, then reopens OpenAccountFirstActivity with source -1 and the current
     * reset flag, but only when the activity reported as current by ActivityStack is not already
     * that screen.
     */
    private fun returnToFirstPage() {
        finish()
        if (ActivityStack.getInstance().currentActivity() !is OpenAccountFirstActivity) {
            val bundle = Bundle()
            bundle.putInt("souce_open_acount", -1)
            bundle.putBoolean("isResetQuestion", mViewModel.isResetQuestion)
            openActivity(OpenAccountFirstActivity::class.java, bundle)
        }
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }


    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The Elvis defaults cover a null intent or null extras; getInt and getBoolean already
        // return 0 and false for a missing key. isFrom is passed on unchanged to the next step.
        mViewModel.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
        mViewModel.isResetQuestion = intent?.extras?.getBoolean("isResetQuestion") ?: false
    }

    override fun initView() {
        // A trailing "*" marks the required fields; unit/apt gets the optional suffix instead,
        // matching goNext, which never checks it.
        mBinding.tvCountryOfMainResidence.text = getString(R.string.country_of_main_residence) + "*"
        mBinding.etCountryOfMainResidence.hint =
            getString(R.string.country_of_main_residence) + "*"
        mBinding.tvAddress.text = getString(R.string.address) + "*"
        mBinding.etAddress.hint = getString(R.string.address) + "*"
        mBinding.tvPostcode.text = getString(R.string.postcode) + "*"
        mBinding.etPostcode.hint = getString(R.string.postcode) + "*"
        mBinding.tvUnitApt.text = getString(R.string.unit_apt)
        mBinding.etUnitApt.hint =
            getString(R.string.unit_apt) + " " + getString(R.string.optional)

        // 获取暂存的地址,fill data
        mViewModel.getStep12Data()

        mViewModel.sensorsOpenIdentityPageView()
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvNext.setOnClickListener(this)
        mBinding.tvCountryOfMainResidence.setOnClickListener(this)
        mBinding.etCountryOfMainResidence.setOnClickListener(this)

        mBinding.customToolbar.setStartBackIconClickListener {
            returnToFirstPage()
        }
        // Closes the first account-opening screen as well as this one, leaving the whole flow.
        mBinding.customToolbar.setEndIconClickListener {
            // 关闭开户页
            ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
            finish()
        }
        mBinding.customToolbar.setEndIcon1ClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        // 监听 edit 输入
        val textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkTitleTextViewShow()
            }
        }

        mBinding.etCountryOfMainResidence.addTextChangedListener(textWatcher)
        mBinding.etAddress.addTextChangedListener(textWatcher)
        mBinding.etUnitApt.addTextChangedListener(textWatcher)
        mBinding.etPostcode.addTextChangedListener(textWatcher)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // The picker is opened with regulator "ASIC", and its choice comes back through
            // onDataEvent rather than as an activity result.
            R.id.tvCountryOfMainResidence, R.id.etCountryOfMainResidence -> {
                // 选择居住国
                val bundle = Bundle()
                bundle.putString("regulator", "ASIC")
                openActivity(NewSelectResidenceActivity::class.java, bundle)
            }

            R.id.tvNext -> {
                // 进入下一阶段
                goNext()
            }
            else ->{}
        }
    }

    /**
     * Does nothing unless updateNextButtonState has set canProceed. The checks then run in order
     * (country, address, postcode, normalised postcode), and only the first failure shows a toast.
     */
    fun goNext() {
        if (!canProceed)
            return

        // 获取输入的地址
        val address = mBinding.etAddress.text.toString().trim()
        val unitApt = mBinding.etUnitApt.text.toString().trim()
        val postcode = mBinding.etPostcode.text.toString().trim()

        // 校验
        if (TextUtils.isEmpty(mBinding.etCountryOfMainResidence.text.toString().trim())) {
            ToastUtils.show(getString(R.string.please_select_your_place_of_residence))
            return
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(getString(R.string.please_enter_your_residential_address))
            return
        }

        if (TextUtils.isEmpty(postcode)) {
            ToastUtils.show(getString(R.string.please_enter_postcode))
            return
        }

        // Spaces and dashes are removed only for this check. For example, "12 34" becomes "1234"
        // and passes, while "- -" becomes "" and fails; the map still sends the trimmed postcode
        // with its spaces and dashes.
        val handledPostcode = postcode.replace(" ", "").replace("-", "")
        if (TextUtils.isEmpty(handledPostcode)) { // 处理postcode仅包含空格或-的情况
            ToastUtils.show(getString(R.string.please_enter_correct_postcode))
            return
        }

        // 保存
        val requestMap = hashMapOf<String, Any>(
            "apiVersion" to 1,
            "step" to "1-2",
            "unitApt" to unitApt,
            "countryId" to mViewModel.selectResidenceEvent!!.id.ifNull(),
            "postcode" to postcode,
            "state" to mViewModel.selectResidenceEvent!!.state.ifNull(),
            "suburb" to mViewModel.selectResidenceEvent!!.suburb.ifNull(),
            "address" to address,
        )
        // countryId, state and suburb are read from selectResidenceEvent with !!, so a selection
        // must already exist. Success is handled in the save_data branch of createObserver, not
        // here.
        mViewModel.saveStep12Data(requestMap)

        mViewModel.sensorsTrackClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // The selection is stored even when suburbName is empty, but in that case the field text
        // and the button state are left unchanged.
        if (event.data is SelectResidenceEvent){
            val data = event.data as SelectResidenceEvent
            mViewModel.selectResidenceEvent = SelectLocationObj(
                id = data.countryId, name = data.countryName, state = data.stateId,
                stateName = data.stateName, suburb = data.suburbId, suburbName = data.suburbName
            )

            if (TextUtils.isEmpty(data.suburbName)) {
                return
            }

            val fullAddress = data.suburbName
            val city = data.stateName
            val countryName = data.countryName
            // Repeated names are collapsed: if suburb, state and country are all equal, only the
            // country is shown; if only suburb equals state, "country state" is shown. For
            // example, country "A", state "B" and suburb "B" give "A B", and suburb "C" gives "A B
            // C".
            if (fullAddress == city) {
                if (city == countryName) {
                    mBinding.etCountryOfMainResidence.setText(countryName)
                } else {
                    mBinding.etCountryOfMainResidence.setText("${countryName} ${city}")
                }
            } else {
                mBinding.etCountryOfMainResidence.setText("${countryName} ${city} ${fullAddress}")
            }

            updateNextButtonState() // 更新按钮状态
        }
    }


    override fun createObserver() {
        super.createObserver()
        // flowWithLifecycle collects only while the screen is at least RESUMED, so fills and
        // navigation happen only while the screen is in front.
        lifecycleScope.launch {
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    if (it is DataEvent) {
                        when(it.tag){
                            "event_tag_asic_first_second_get_data" -> {
                                // If the data is not a RealAccountCacheObj, the safe cast yields
                                // null and the three setText calls clear the fields.
                                val realAccountCacheObj =
                                    it.data as? RealAccountCacheObj
                                mBinding.etAddress.setText(realAccountCacheObj?.address)
                                mBinding.etUnitApt.setText(realAccountCacheObj?.unitApt)
                                mBinding.etPostcode.setText(realAccountCacheObj?.postcode)
                                mBinding.etCountryOfMainResidence.apply {
                                    mViewModel.selectResidenceEvent?.let { event ->
                                        if(TextUtils.isEmpty(event.stateName)){
                                            return@let
                                        }
                                        val fullAddress = event.suburbName ?: ""
                                        val city = event.stateName ?: ""
                                        val countryName = event.name ?: ""
                                        if (fullAddress == city) {
                                            if (city == countryName) {
                                                mBinding.etCountryOfMainResidence.setText(countryName)
                                            } else {
                                                mBinding.etCountryOfMainResidence.setText("${countryName} ${city}")
                                            }
                                        } else {
                                            mBinding.etCountryOfMainResidence.setText("${countryName} ${city} ${fullAddress}")
                                        }
                                    }
                                }
                                // Recomputes canProceed after the programmatic fill, so stored
                                // data can enable Next without any typing.
                                updateNextButtonState()
                            }

                            "event_tag_asic_first_second_save_data" -> {
                                // Forwards the source and reset flag to the second step and posts
                                // the refresh string on EventBus; this screen stays on the stack.
                                val bundle = Bundle()
                                bundle.putInt("souce_open_acount", mViewModel.isFrom)
                                bundle.putBoolean(
                                    "isResetQuestion",
                                    mViewModel.isResetQuestion
                                )
                                openActivity(OpenAccountSecondActivity::class.java, bundle)
                                // 刷新开户信息
                                EventBus.getDefault().post("refresh_open_account_guide")
                            }

                            else ->{

                            }
                        }
                    }
                }
        }
    }

    /**
     * 更新下一步按钮的状态
     */
    private fun updateNextButtonState() {
        // Next is enabled only when the country text, address and postcode are all non-empty.
        // Untrimmed whitespace counts here, so an address of "  " enables the button and goNext
        // then rejects it.
        if (TextUtils.isEmpty(mBinding.etCountryOfMainResidence.text.toString()) ||
            mBinding.etAddress.length() <= 0 ||
            mBinding.etPostcode.length() <= 0
        ) {
            canProceed = false
            mBinding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_inactive)
        } else {
            canProceed = true
            mBinding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_active)
        }
    }

    /**
     * 检查各输入框标题的显示或隐藏
     */
    fun checkTitleTextViewShow() {
        // A title is hidden while its field is empty, so only the hint shows. The trailing
        // updateNextButtonState call makes every keystroke re-evaluate canProceed.
        mBinding.tvCountryOfMainResidence.visibility =
            if (TextUtils.isEmpty(mBinding.etCountryOfMainResidence.text)) View.GONE else View.VISIBLE
        mBinding.tvAddress.visibility = if (TextUtils.isEmpty(mBinding.etAddress.text)) View.GONE else View.VISIBLE
        mBinding.tvPostcode.visibility = if(TextUtils.isEmpty(mBinding.etPostcode.text)) View.GONE else View.VISIBLE
        mBinding.tvUnitApt.visibility = if(TextUtils.isEmpty(mBinding.etUnitApt.text)) View.GONE else View.VISIBLE
        updateNextButtonState()
    }

}
