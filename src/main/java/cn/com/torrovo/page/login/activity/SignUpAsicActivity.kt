/*
 * Extends the Asic sign-up screen so that tapping the area-code part of the mobile number field
 * opens the area-code picker, seeded with the current selection.
 */
package cn.com.torrovo.page.login.activity

import android.os.Bundle

import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.login.viewmodel.activity.SignUpAsicViewModel

import unnamed.SignUpAsicBinding
import unnamed.ifNull

open class SignUpAsicActivity : SignUpAsicActivityMain<SignUpAsicBinding,SignUpAsicViewModel>() {

    fun openAreaCodeSelector() {
        val bundle = Bundle()
        // Falls back to 44 and GB when the view model has no bean or the field is null; the picker
        // is started with request code 10000 so its result can be matched.
        val selectAreaCode: String = mViewModel.signUpRequestBean?.countryNum ?: "44"
        bundle.putString("selectAreaCode", selectAreaCode)
        val selectCountryCode = mViewModel.signUpRequestBean?.countryCode.ifNull("GB")
        bundle.putString("selectCountryCode", selectCountryCode)
        openActivity(NewSelectAreaCodeActivity::class.java, bundle, 10000)
    }

    override fun initListener() {
        super.initListener()
        mBinding.editMobileNumber.areaCodeClickListener { openAreaCodeSelector() }
    }

}
