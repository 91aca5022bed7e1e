/*
 * Screen where the user enters a residence address to open a card. On start it keeps the card
 * level passed to start, asks the view model for the saved address and fills the fields from it.
 * The country comes from a separate picker activity, whose result sets both the shown name and the
 * view model's country id. Submit checks the three text fields and the country locally, and sends
 * the values through the view model only when all of them pass. A successful submit opens the
 * result screen, closes earlier card-opening screens on the activity stack and finishes this one.
 */
package cn.com.torrovo.ui.card.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.OpenAccountLengthEditText
import cn.com.torrovo.data.card.CardOpenAddressBean
import cn.com.torrovo.data.card.CardSupplementAddressBean
import cn.com.torrovo.page.user.openAccoGuide.lv1.NewSelectCountryResidenceActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityCardOpenAddressBinding
import unnamed.ActivityStack
import unnamed.ComputeResultContract
import unnamed.ifNull

class CardOpenAddressActivity : BaseMvvmActivity<ActivityCardOpenAddressBinding, CardAddressViewModel>() {

    /**
     * Lazy, so the binding is read only on the first submit. Each pair holds a field and the
     * message shown when that field is left empty.
     */
    val inputFields by lazy { createInputFieldPairs(this) }

    override fun createObserver() {
        mViewModel.submitAddressLiveData.observe(this) {
            handleSubmitAddressResult(this, it)
        }

        mViewModel.queryUserAddressInfoLiveData.observe(this) {
            handleSupplementAddressResult(this, it)
        }
    }
    companion object {
        /**
         * The card level travels under this extra key and is read back in initParam. It is later
         * passed to the result screen.
         */
        fun start(context: Context, cardLevel: String) {
            val intent = Intent(context, CardOpenAddressActivity::class.java)
            intent.putExtra("key_card_level", cardLevel)
            context.startActivity(intent)
        }
    }

    override fun initListener() {
        // Tapping the country view clears focus from the three text fields and hides the keyboard.
        mBinding.viewCountry.setClickCallback {
            //收起软键盘
            clearFocusAndHideKeyboard(this)
        }
        mBinding.btnSubmit.setOnClickListener {
            onSubmitClick(this, it)
        }
    }

    override fun initView() {
        // The view receives the launcher and a lambda that builds the picker intent for it.
        mBinding.viewCountry.setTarget(countryPickerLauncher) { createCountryPickerIntent(this) }
    }

    override fun initData() {
        mViewModel.requestApplyAppQueryUserAddressInfoApi()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // This is null when the activity starts without the extra, and the result screen then
        // receives an empty card level.
        mViewModel.currentCardLevel = intent?.getStringExtra("key_card_level")
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val countryPickerLauncher =
        registerForActivityResult(ComputeResultContract()) { result ->
            handleCountryPickerResult(this, result)
        }

}

private fun CardOpenAddressActivity.clearEditTextFocus() {
    mBinding.etAddress.getEditText().clearFocus()
    mBinding.etCity.getEditText().clearFocus()
    mBinding.etPostalCode.getEditText().clearFocus()
}

private fun createInputFieldPairs(activity: CardOpenAddressActivity): List<Pair<OpenAccountLengthEditText, String>> {
    return listOf(
        Pair(activity.mBinding.etAddress, activity.getString(R.string.please_enter_your_address)),
        Pair(activity.mBinding.etCity, activity.getString(R.string.please_enter_the_town_city)),
        Pair(activity.mBinding.etPostalCode, activity.getString(R.string.please_enter_the_postal_code))
    )
}

private fun CardOpenAddressActivity.fillSupplementAddress(info: CardSupplementAddressBean) {
    mBinding.etAddress.setText(info.residenceStreet ?: "")
    mBinding.etCity.setText(info.residenceCity ?: "")
    mBinding.viewCountry.setText(info.residenceCountry ?: "")
    mBinding.etPostalCode.setText(info.residencePostalCode ?: "")
}

private fun CardOpenAddressActivity.containsInvalidChars(input: String): Boolean {
    return invalidCharsPattern.containsMatchIn(input)
}

/**
 * Matches angle brackets, ampersand, single and double quotes, braces, colon, semicolon, the
 * equals sign, and characters from À to ỹ. For example, "Müllerstraße" fails on the ü.
 */
private val CardOpenAddressActivity.invalidCharsPattern: Regex
    get() = Regex("[<>&'\"{}:;=À-ỹà-ỹ]")

private fun clearFocusAndHideKeyboard(activity: CardOpenAddressActivity) {
    activity.clearEditTextFocus()
    KeyboardUtil.hideSoftInput(activity)
}

/**
 * Every field is checked even after one fails, so all prompts are updated in one pass. The click
 * is reported to the analytics helper on both the failing path and the passing path.
 */
private fun onSubmitClick(activity: CardOpenAddressActivity, view: View) {
    var isValid = true

    // 校验输入框
    for ((editText, errorMessage) in activity.inputFields) {
        val text = editText.text()
        // Branch order matters. Invalid characters are checked first, so "Main St;" shows the
        // re-enter prompt instead of passing as non-empty. An empty string can never match the
        // pattern, so it reaches the last branch.
        when {
            activity.containsInvalidChars(text) -> {
                isValid = false // 包含非法字符
                editText.setPromptVisible(true)
                editText.setPromptText(activity.getString(R.string.the_input_contains_re_enter))
            }

            text.isNotEmpty() -> {
                editText.setPromptVisible(false)
            }

            text.isEmpty() -> {
                isValid = false // 输入框为空
                editText.setPromptVisible(true)
                editText.setPromptText(errorMessage)
            }
        }
    }

    // 校验Residence Country
    if (activity.mBinding.viewCountry.text().isEmpty()) {
        isValid = false
        // 显示错误提示
        activity.mBinding.viewCountryError.visibility = View.VISIBLE
    } else {
        activity.mBinding.viewCountryError.visibility = View.GONE
    }

    // 校验未通过，不提交
    if (!isValid) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        return
    }

    // 通过所有校验，提交数据
    activity.mViewModel.requestApplyAppCompleteUserAddress(
        activity.mBinding.etAddress.text(),
        activity.mBinding.etCity.text(),
        activity.mBinding.viewCountry.text(),
        activity.mBinding.etPostalCode.text()
    )
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
}

/**
 * 170 is sent as the request code and must match the value checked when the picker result comes
 * back.
 */
private fun CardOpenAddressActivity.createCountryPickerIntent(activity: AppCompatActivity): Intent {
    return NewSelectCountryResidenceActivity.buildIntent(
        activity, "from_not_asic_lv1", 170
    )
}

private fun CardOpenAddressActivity.handleCountryPickerResult(
    activity: AppCompatActivity, result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        val requestCode = result.data?.getIntExtra("requestCode", -1)
        // Only a result carrying request code 170 updates the form. A missing extra gives -1 and
        // absent result data gives null, so both are ignored.
        if (requestCode == 170) {
            mBinding.viewCountry.setText(
                result.data?.getStringExtra("name").ifNull()
            )
            // The id goes into the view model, so the next submit sends it alongside the displayed
            // name.
            mViewModel.curResidenceCountryId = result.data?.getStringExtra("id").ifNull()
        }
    }
}

private fun CardOpenAddressActivity.handleSubmitAddressResult(
    activity: AppCompatActivity, response: CardOpenAddressBean?
) {
    // A successful response without data is posted as null. In that case nothing happens and the
    // user stays on this screen.
    if (response == null) return

    OpenCardResultActivity.launch(
        activity,
        mViewModel.currentCardLevel ?: "",
        response.nextCardTier ?: ""
    )

    // Failures while closing the earlier screens are only logged, so this screen still finishes.
    try {
        ActivityStack.getInstance().finishActivity(OpenCardActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(KycPoaVerificationActivity::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    activity.finish()
}

private fun CardOpenAddressActivity.handleSupplementAddressResult(
    activity: CardOpenAddressActivity, response: CardSupplementAddressBean?
) {
    // Fields are filled only when the server returned address data. A null value leaves whatever
    // the user has typed.
    if (response == null) return
    activity.fillSupplementAddress(response)

}
