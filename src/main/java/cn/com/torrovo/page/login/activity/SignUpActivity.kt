/*
 * Sign-up screen built on the shared sign-up base, with area-code selection turned on. Tapping the
 * area code opens the picker with the current country number and code, using request code 10000.
 * The pick comes back in onActivityResult. If AreaCodeFormatter gives a non-empty string, a dialog
 * offers to open it as an external registration website. Otherwise the chosen area is passed to
 * the ViewModel. The dialog is built once and reused, and scaWebsite holds the address it should
 * open.
 */
package cn.com.torrovo.page.login.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.login.viewmodel.activity.SignUpAsicViewModel
import cn.com.torrovo.widget.dialog.ScaCenterActionDialog
import unnamed.SignUpAsicBinding
import unnamed.AreaCodeFormatter
import unnamed.BaseDialog
import unnamed.isEmptyText
import unnamed.orDefault

class SignUpActivity : SignUpAsicActivityMain<SignUpAsicBinding, SignUpAsicViewModel>() {
    override val canSelectAreaCode: Boolean get() = true

    /**
     * Stays null until the first showScaDialog call builds it, then is reused for later picks.
     */
    private var actionDialog: BaseDialog? = null

    /**
     * The end listener reads this field, not the method argument, so a reused dialog opens the
     * address from the latest pick.
     */
    private var scaWebsite: String = ""

    override fun initListener() {
        super.initListener()
        mBinding.editMobileNumber.areaCodeClickListener {
            val bundle = Bundle()
            // Defaults to "44" and "GB" when there is no bean or it has no country values.
            val countryNum = mViewModel.signUpRequestBean?.countryNum ?: "44"
            bundle.putString(
                "selectAreaCode",
                countryNum
            )
            bundle.putString(
                "selectCountryCode",
                mViewModel.signUpRequestBean?.countryCode.orDefault("GB")
            )

            openActivity(
                NewSelectAreaCodeActivity::class.java,
                bundle,
                10000
            )
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the picker returns result code 10000. The selected entry is read from the
        // select_area_code extra.
        if (resultCode == 10000) {
            val selectCountryNumberObjDetail =
                data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            val formatAreaCode = AreaCodeFormatter.format(selectCountryNumberObjDetail.countryNum)
            // A non-empty formatted value means the area is not applied here; the dialog is shown
            // instead. With an empty value, the selection goes straight to setAreaCodeData.
            if (!isEmptyText(formatAreaCode)) {
                showScaDialog(formatAreaCode)
            } else {
                mViewModel.setAreaCodeData(
                    selectCountryNumberObjDetail
                )
            }
        }
    }

    private fun showScaDialog(offlineRegisterWebsite: String) {
        scaWebsite = offlineRegisterWebsite
        if (actionDialog == null) {
            actionDialog = ScaCenterActionDialog.Builder(this)
                .setTitle(getString(com.brand.config.R.string.sca_registration_dialog_title))
                .setContent(getString(com.brand.config.R.string.sca_registration_dialog_desc))
                .setStartText(getString(R.string.cancel))
                .setEndText(getString(R.string.proceed))
                .setOnStartListener {
                    // Cancel only closes the dialog, so the previously set area code stays in
                    // place.
                    actionDialog?.dismissDialog()
                }
                .setOnEndListener {
                    openWebsite(scaWebsite)
                }
                .build()
        }
        actionDialog?.showDialog()
    }
    
    private fun openWebsite(offlineRegisterWebsite: String) {
        // Hands the address to whatever app handles ACTION_VIEW, then closes the dialog.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(offlineRegisterWebsite))
        startActivity(intent)
        actionDialog?.dismissDialog()
    }
}
