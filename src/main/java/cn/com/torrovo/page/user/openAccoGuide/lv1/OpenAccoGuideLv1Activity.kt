/*
 * Sets up the three steps of the Lv1 account-opening guide: personal information, account
 * configuration and personal declaration. The fragments, tab titles and selected/unselected icon
 * attributes are given in the same order, so each index means the same step in all three arrays.
 * initParam reads the copy-trading and wallet flags from the extras, and initView can open
 * straight at a later step.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import unnamed.orDefault

class OpenAccoGuideLv1Activity : OpenAccoGuideBaseActivity<OpenLv1ViewModel>() {
    /**
     * getFragmentList passes this value to the configuration fragment, so the extra reaches it
     * only if initParam has run before the fragments are built.
     */
    var mSelectedCopyTrading: Boolean? = false
    override fun getFragmentList(): Array<Fragment?> = arrayOf(
        OpenLv1PersInfoFragment.create(),
        OpenLv1AccoConfFragmentMain.newInstance(mSelectedCopyTrading),
        OpenLv1PersDeclFragment.createInstance()
    )

    override fun setTitle(): String = getString(R.string.lv1_account_opening)

    override fun setTitleTip(): String = getString(R.string.open_account_annotation_title)

    override fun getTabText(): Array<String?> = arrayOf(
        getString(R.string.personal_n_information),
        getString(R.string.account_n_configuration),
        getString(R.string.personal_n_declaration)
    )

    override fun getTabIconSelector(): Array<Array<Int?>?> = arrayOf(
        arrayOf(R.attr.imgOpenStepPersonal, R.attr.imgOpenStepUnSelectedPersonal),
        arrayOf(R.attr.imgOpenStepAccount, R.attr.imgOpenStepUnSelectedAccount),
        arrayOf(R.attr.imgOpenStepDeclaration, R.attr.imgOpenStepUnSelectedDeclaration)
    )

    override fun initParam() {
        super.initParam()
        // With no extras, the safe call gives null, so the flag becomes null rather than false.
        mSelectedCopyTrading = intent.extras?.getBoolean("isSelectedCopyTrading", false)
        // Comparing with true turns missing extras into false.
        mViewModel.fromWallet = intent.extras?.getBoolean("fromWallet", false) == true
    }

    override fun initView() {
        super.initView()
        // Only 1 or 2 switch tabs: "index" 2 opens the declaration step, while 0, -1 or a missing
        // value keep the base activity's starting tab.
        val index = intent?.extras?.getInt("index", -1).orDefault(-1)
        if (index in 1..2) {
            tabSelected(index)
        }
    }

    override fun initViewModels(): OpenLv1ViewModel = ViewModelProvider(this)[OpenLv1ViewModel::class.java]
}
