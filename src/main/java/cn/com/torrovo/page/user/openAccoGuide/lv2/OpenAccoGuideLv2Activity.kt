/*
 * Hosts the two-tab Lv2 identity flow. It gives the base activity its title strings, tab labels,
 * paired icon attributes and two fragments, and builds the OpenLv2ViewModel scoped to itself, so
 * fragments reaching it through requireActivity() share one instance. initParam copies the
 * "fromWallet" extra into that view model. gotoNext moves to tab 1 and starts upload data, and
 * scrolling back to tab 0 clears it.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel

class OpenAccoGuideLv2Activity : OpenAccoGuideBaseActivity<OpenLv2ViewModel>() {

    override fun setTitle(): String = getString(R.string.lv2_id_authentication)

    override fun setTitleTip(): String = getString(R.string.open_account_annotation_title)

    override fun initViewModels(): OpenLv2ViewModel = ViewModelProvider(this)[OpenLv2ViewModel::class.java]

    override fun getTabText(): Array<String?> {
        return arrayOf(getString(R.string.id_information), getString(R.string.id_photo))
    }

    override fun getTabIconSelector(): Array<Array<Int?>?> {
        return arrayOf(
            arrayOf(R.attr.imgOpenStepPersonal, R.attr.imgOpenStepUnSelectedPersonal),
            arrayOf(R.attr.imgOpenStepID, R.attr.imgOpenStepUnSelectedID)
        )
    }

    override fun getFragmentList(): Array<Fragment?> {
        return arrayOf(
            OpenLv2IDInfoFragmentMain.createFragment(),
            OpenLv2UploadFragmentMain.newInstance()
        )
    }

    override fun initParam() {
        super.initParam()
        // Missing extras or a missing key both end as false, because the null-safe call yields
        // null and "== true" turns that into false.
        val fromOpenWallet = intent.extras?.getBoolean("fromWallet", false) == true
        mViewModel.fromWallet = fromOpenWallet
    }

    override fun scrollBack() {
        super.scrollBack()
        // UploadFragment 返回时清空状态
        if (page == 0) {
            mViewModel.clearUploadData()
        }
    }

    fun gotoNext() {
        tabSelected(1)
        // page is read after tabSelected(1), so initUploadData runs only if the switch actually
        // landed on tab 1.
        if (page == 1) { // 进入UploadFragment时
            mViewModel.initUploadData()
        }
    }

}
