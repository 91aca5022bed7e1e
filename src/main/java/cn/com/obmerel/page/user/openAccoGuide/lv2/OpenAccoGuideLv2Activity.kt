/*
 * Sets up the level-two guide screen on OpenAccoGuideBaseActivity by supplying two fragments,
 * their tab icons and titles, the header texts and the view model, all matched by index. The view
 * model is told about tab changes: returning to tab 0 calls onInfoTabShown, and selectPhotoTab
 * calls onPhotoTabShown once tab 1 is current.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.com.obmerel.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import unnamed.OpenAccoGuideLv2ViewModel

class OpenAccoGuideLv2Activity : OpenAccoGuideBaseActivity<OpenAccoGuideLv2ViewModel>() {
    override fun createFragments(): Array<Fragment> {
        return arrayOf(IdInformationFragment.newInstance(), IdPhotoFragment.newInstance())
    }

    /**
     * Each row pairs a drawable for the selected state with a theme attribute for the unselected
     * state, in the same order as createFragments.
     */
    override fun createTabIcons(): Array<Array<Int>> {
        return arrayOf(
            arrayOf(cn.com.obmerel.R.drawable.icons_personal_information_selected, cn.com.obmerel.R.attr.iconOpenTabUnselected11),
            arrayOf(cn.com.obmerel.R.drawable.icons_id_photo_selected, cn.com.obmerel.R.attr.iconOpenTabUnselected22)
        )
    }

    override fun createTabTitles(): Array<String> {
        return arrayOf(getString(cn.com.obmerel.R.string.id_information), getString(cn.com.obmerel.R.string.id_photo))
    }

    override fun moveToPreviousTab() {
        super.moveToPreviousTab()
        // The check runs after super, so the view model hears only when the move actually ends on
        // tab 0.
        if (getCurrentTab() == 0) {
            getViewModel().onInfoTabShown()
        }
    }

    override fun getGuideTitle(): String = "Lv2. " + getString(cn.com.obmerel.R.string.id_authentication)
    override fun getSubtitle(): String = getString(cn.com.obmerel.R.string.open_account_annotation_title)

    // 选择照片标签
    fun selectPhotoTab() {
        setCurrentTab(1)

        if (getCurrentTab() == 1) {
            getViewModel().onPhotoTabShown()
        }
    }

    override fun createViewModel(): OpenAccoGuideLv2ViewModel {
        return ViewModelProvider(this).get(OpenAccoGuideLv2ViewModel::class.java)
    }
}
