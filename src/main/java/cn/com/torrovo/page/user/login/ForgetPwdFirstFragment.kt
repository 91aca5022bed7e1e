/*
 * Specialises the first password-reset step. It shows the selected area code with all whitespace
 * removed, takes area-picker defaults from StorageConfig, and sets the header's end icon from the
 * theme. Each override calls the base version first, so the values this class sets last are the
 * ones that remain.
 */
package cn.com.torrovo.page.user.login

import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.user.forgotPwdFirst.ForgetPwdFirstModel
import cn.com.torrovo.page.user.forgotPwdFirst.ForgotPwdFirstPresenter
import unnamed.ContextColorUtils
import unnamed.StorageConfig
import unnamed.formatAreaCode

class ForgetPwdFirstFragment : ForgetPwdFirstFragmentMain<ForgotPwdFirstPresenter, ForgetPwdFirstModel>() {
    /**
     * The base call writes a plain "+" plus the number. This then replaces it with the
     * formatAreaCode output after every whitespace character has been stripped.
     */
    override fun refreshCountryCode() {
        super.refreshCountryCode()
        // Area code shown without any whitespace
        viewModel.setAreaCode(
            ("+ " + presenter.areaCodeData?.countryNum).formatAreaCode(" ")
                ?.filterNot { it.isWhitespace() }
        )
    }

    override fun initListener() {
        super.initListener()
        // Replaces the base click action; when the presenter has no area code yet, the values
        // stored in StorageConfig are sent to the picker.
        viewModel.setSendClickAction {
            val bundle = Bundle()
            val selectAreaCode = presenter.areaCodeData?.countryNum ?: StorageConfig.getCountryNum()
            bundle.putString("selectAreaCode", selectAreaCode)
            val selectCountryCode = presenter.areaCodeData?.countryCode ?: StorageConfig.getCountryCode()
            bundle.putString("selectCountryCode", selectCountryCode)
            openActivity(NewSelectAreaCodeActivity::class.java, bundle, 10000)
        }
    }

    override fun initView() {
        super.initView()
        // The icon resource is read from a theme attribute, so it follows the active theme.
        binding.headerBar.setEndIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base handler has already processed the same result. The setAreaCode call here comes
        // last, so the whitespace-free form is what stays on screen.
        if (resultCode == 10000) {
            // The non-null cast means a result with code 10000 must carry a select_area_code
            // extra.
            val selectCountryNumberObjDetail = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            val replace = ("+ " + selectCountryNumberObjDetail.countryNum).formatAreaCode(" ")
                ?.filterNot { it.isWhitespace() }
            presenter.areaCodeData = selectCountryNumberObjDetail
            viewModel.setAreaCode(replace)
            presenter.setSelectAreaData(selectCountryNumberObjDetail)
        }
    }
}
