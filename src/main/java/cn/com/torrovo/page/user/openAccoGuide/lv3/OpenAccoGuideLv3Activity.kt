/*
 * Runs the level 3 proof-of-address flow as two tabs, an information form and a photo upload,
 * which share one OpenLv3ViewModel owned by this activity. The icon, text and fragment arrays list
 * the tabs in the same order. Upload data is prepared when moving to tab 1 and cleared when going
 * back to tab 0.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv3.vm.OpenLv3ViewModel

class OpenAccoGuideLv3Activity : OpenAccoGuideBaseActivity<OpenLv3ViewModel>() {

    override fun setTitle(): String {
        return getString(R.string.lv3_poa_authentication)
    }

    override fun setTitleTip(): String {
        return getString(R.string.open_account_annotation_title)
    }
    override fun getTabIconSelector(): Array<Array<Int?>?> {
        return arrayOf(
            arrayOf(R.attr.imgOpenStepPersonal, R.attr.imgOpenStepUnSelectedPersonal),
            arrayOf(R.attr.imgOpenStepPOA, R.attr.imgOpenStepUnSelectedPOA),
        )
    }

    override fun getTabText(): Array<String?> {
        return arrayOf(
            getString(R.string.poa_information),
            getString(R.string.poa_photo),
        )
    }

    override fun getFragmentList(): Array<Fragment?> {
        return arrayOf(
            OpenLv3POAInfoFragmentMain.create(),
            OpenLv3POAUploadFragmentMain.createFragment(),
        )
    }

    override fun initViewModels(): OpenLv3ViewModel {
        // Scoped to the activity, so this is the same instance the fragments get through
        // requireActivity().
        return ViewModelProvider(this)[OpenLv3ViewModel::class.java]
    }

    /**
     * Called from the information form once it is valid; initUploadData runs only if page reads 1
     * after tabSelected(1).
     */
    fun gotoNext() {
        tabSelected(1)
        if (page == 1) {
            mViewModel.initUploadData()
        }
    }

    /**
     * The base handles going back first; clearing at page 0 means the next gotoNext starts upload
     * data afresh.
     */
    override fun scrollBack() {
        super.scrollBack()
        if (page == 0) {
            mViewModel.clearUploadData()
        }
    }
}
