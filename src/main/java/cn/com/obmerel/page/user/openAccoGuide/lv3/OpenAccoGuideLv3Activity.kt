/*
 * Sets up the level-three guide on OpenAccoGuideBaseActivity with an information fragment at tab 0
 * and a photo fragment at tab 1, with icons and titles in the same index order. Moving back to tab
 * 0 calls the view model's onInfoTabShown, and selectPhotoTab calls onPhotoTabShown once tab 1 is
 * current.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.com.obmerel.R
import cn.com.obmerel.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import unnamed.OpenAccoGuideLv3ViewModel

class OpenAccoGuideLv3Activity : OpenAccoGuideBaseActivity<OpenAccoGuideLv3ViewModel>() {
    override fun createFragments(): Array<Fragment> {
        return arrayOf(PoaInformationFragment.newInstance(), PoaPhotoFragment.newInstance())
    }

    /**
     * The first row reuses the Lv2 information icons, and only the photo row differs.
     */
    override fun createTabIcons(): Array<Array<Int>> {
        return arrayOf(
            arrayOf(R.drawable.icons_personal_information_selected, R.attr.iconOpenTabUnselected11),
            arrayOf(R.drawable.icons_poa_photo_selected, R.attr.iconOpenTabUnselected32)
        )
    }

    override fun createTabTitles(): Array<String> {
        return arrayOf(getString(R.string.poa_information), getString(R.string.poa_photo))
    }

    override fun moveToPreviousTab() {
        super.moveToPreviousTab()
        if (getCurrentTab() == 0) {
            getViewModel().onInfoTabShown()
        }
    }

    override fun getGuideTitle(): String = "Lv3. " + getString(R.string.poa_authentication)
    override fun getSubtitle(): String = getString(R.string.open_account_annotation_title)

    // 选择照片标签
    fun selectPhotoTab() {
        setCurrentTab(1)

        // The current tab is read again after setting it, so the view model is notified only if
        // tab 1 is actually current.
        if (getCurrentTab() == 1) {
            getViewModel().onPhotoTabShown()
        }
    }

    /**
     * ViewModelProvider scoped to this activity returns the same instance across configuration
     * changes.
     */
    override fun createViewModel(): OpenAccoGuideLv3ViewModel {
        return ViewModelProvider(this).get(OpenAccoGuideLv3ViewModel::class.java)
    }
}
