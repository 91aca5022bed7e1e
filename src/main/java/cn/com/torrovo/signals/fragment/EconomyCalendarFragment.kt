/*
 * Reuses the base economy calendar screen, with the content background removed after setup.
 */
package cn.com.torrovo.signals.fragment

import unnamed.FragmentEconomyCalendarBinding

class EconomyCalendarFragment : EconomyCalendarFragmentMain<FragmentEconomyCalendarBinding>() {

    override fun initView() {
        super.initView()
        binding.contentLayout.background = null
    }
}
