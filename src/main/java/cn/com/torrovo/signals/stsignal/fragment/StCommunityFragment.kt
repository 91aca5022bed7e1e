/*
 * Strips the bottom title's compound drawables and replaces its click handler with an empty one,
 * so the title no longer reacts; this must run after super, which sets up the listeners first.
 */
package cn.com.torrovo.signals.stsignal.fragment

import unnamed.viewClick

class StCommunityFragment : StCommunityFragmentMain() {
    companion object {}

    override fun initListener() {
        super.initListener()
        bottomBinding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        bottomBinding.tvTitle.viewClick { }
    }
}
