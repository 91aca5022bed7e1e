/*
 * Assembles the first level of a tabbed account-opening guide: three step fragments, each with a
 * selected drawable, an unselected theme attribute and a title, all listed in the same order. A
 * copy-trading flag read from the intent is passed to the account configuration step. An optional
 * tab index from the intent can open the guide on a later step.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import cn.com.obmerel.R
import cn.com.obmerel.page.user.openAccoGuide.OpenAccoGuideBaseActivity

import unnamed.OpenAccoGuideViewModel
import unnamed.orZero

class OpenAccoGuideLv1Activity : OpenAccoGuideBaseActivity<OpenAccoGuideViewModel>() {

    /**
     * Stays null when the intent has no extras bundle, because the safe call on extras skips
     * getBoolean.
     */
    private var selectedCopyTrading: Boolean? = false

    override fun loadIntentExtras() {
        super.loadIntentExtras()
        // Must run before createFragments so the configuration step receives the value from the
        // intent.
        selectedCopyTrading = intent.extras?.getBoolean("isSelectedCopyTrading", false)
    }

    override fun createFragments() = arrayOf<Fragment>(
        PersonalInformationFragment.newInstance(),
        AccountConfigurationFragment.newInstance(selectedCopyTrading),
        PersonalDeclarationFragment.newInstance()
    )

    /**
     * Each inner pair is a selected drawable followed by an unselected theme attribute, in the
     * same order as the fragments.
     */
    override fun createTabIcons() = arrayOf(
        arrayOf(
            R.drawable.icons_personal_information_selected,
            R.attr.iconOpenTabUnselected11,
        ),
        arrayOf(
            R.drawable.icons_account_configuration_selected,
            R.attr.iconOpenTabUnselected12,
        ),
        arrayOf(
            R.drawable.icons_personal_declaration_selected,
            R.attr.iconOpenTabUnselected13,
        ),
    )

    override fun createTabTitles() = arrayOf(
        getString(R.string.personal_n_information),
        getString(R.string.account_n_configuration),
        getString(R.string.personal_n_declaration),
    )

    override fun initViews() {
        super.initViews()
        val index = intent?.extras?.getInt("index", -1).orZero(-1)
        // Only 1 or 2 switch tabs; a missing value (-1), 0, or 3 and above leaves the current tab
        // as it is.
        if (index in 1..<3) {
            setCurrentTab(index)
        }
    }

    override fun createViewModel() = ViewModelProvider(this).get(OpenAccoGuideViewModel::class.java)

    override fun getPageTitle() = "Lv1. ${getString(R.string.account_opening)}"

    override fun getSubtitle() = getString(R.string.open_account_annotation_title)
}
