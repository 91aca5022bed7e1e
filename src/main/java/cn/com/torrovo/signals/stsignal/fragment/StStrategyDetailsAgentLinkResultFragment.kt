/*
 * Adds a pending style to the status badge that the base class sets up. When the loaded bean's
 * approveStatus is 0, tvStatus is restyled. Other statuses, and a missing bean, keep the base
 * styling.
 */
package cn.com.torrovo.signals.stsignal.fragment

import cn.com.torrovo.R

class StStrategyDetailsAgentLinkResultFragment : StStrategyDetailsAgentLinkResultFragmentMain() {
    override fun bindStatusBadge() {
        super.bindStatusBadge()
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        with(binding.tvStatus) {
            when (bean.approveStatus) {
                0 -> {
                    text = getString(R.string.pending)
                    setTextColor(requireContext().getColor(R.color.c034854))
                    setBackgroundResource(R.drawable.draw_shape_ce0f0ff_c0c2c4d_r100)
                    // Clears any icons the base binding may have put on the badge.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }
}
