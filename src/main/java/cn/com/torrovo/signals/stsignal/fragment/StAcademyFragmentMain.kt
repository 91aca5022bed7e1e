/*
 * Builds the social-trading academy screen. Each tappable row opens an H5 page in NewHtmlActivity,
 * built from the active H5 base URL plus a fixed socialTrading path, and then reports the click to
 * SensorsTracker as App_DiscoverPage_Click. initView picks row backgrounds for light or dark mode
 * and makes pull-to-refresh simply close itself. A subclass that overrides initView calls super
 * first and then restyles the same rows.
 */
package cn.com.torrovo.signals.stsignal.fragment

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.html.NewHtmlActivity
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.DomainConfig
import unnamed.FragmentStAcademyBinding
import unnamed.SensorsTracker
import unnamed.viewClick

open class StAcademyFragmentMain : BaseMvvmBindingFragment<FragmentStAcademyBinding>() {

    /**
     * Sends one discover-page click event. Module and name fields go out as empty strings, and
     * every caller here passes only targetUrl, so mkt_id is empty and mkt_rank is always 1.
     */
    private fun sensorsTrack(mktId: String = "", mktPos: Int = 0, targetUrl: String) {
        SensorsTracker.track2("App_DiscoverPage_Click", JSONObject().apply {
            put("belong_tab_name", "")
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("mkt_id", mktId)

            put("mkt_name", "")
            // Converts the zero-based position to a one-based rank: the default 0 is sent as 1.
            put("mkt_rank", mktPos.plus(1))
            put("target_url", targetUrl)
        })
    }

    override fun initListener() {
        super.initListener()
        binding.glossaryView.viewClick {
            // The path is appended directly to the base URL with no separator added, so the base
            // must already end with a slash for the path to join correctly.
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/grossary"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            // The click is tracked after the page start is requested, and each handler below
            // repeats this open-then-track order with its own path.
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.generalView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/general"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.generalLinkView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/generalLink"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.whatIsView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/whatIsCopyTrading"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.copyVsManualView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/copyVsManual"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.infoSupportView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/infoSupport"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.findTheRightView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/findTheRIght"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.idealCopyView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/idealCopyMode"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.profitSharingView.viewClick {
            // This is the only row whose URL carries a query parameter, contentType=copier.
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/profitSharingRules?contentType=copier"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }
        binding.buildAttractiveView.viewClick {
            val targetUrl = "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/buildAttractive"
            NewHtmlActivity.startPage(requireContext(), targetUrl)
            sensorsTrack(targetUrl = targetUrl)
        }

    }


    override fun initView() {
        // Only the first three rows change background by theme; the other rows keep their layout
        // backgrounds.
        if (AppInfo.isLightMode()) {
            binding.glossaryView.setBackgroundResource(R.drawable.shape_stroke_c331e1e1e_r6)
            binding.generalView.setBackgroundResource(R.drawable.shape_stroke_c331e1e1e_r6)
            binding.generalLinkView.setBackgroundResource(R.drawable.shape_stroke_c331e1e1e_r6)
        } else {
            binding.glossaryView.setBackgroundResource(R.drawable.shape_c262930_r6)
            binding.generalView.setBackgroundResource(R.drawable.shape_c262930_r6)
            binding.generalLinkView.setBackgroundResource(R.drawable.shape_c262930_r6)
        }
        // Nothing is reloaded here; the listener only ends the refresh indicator, passing 300 as
        // its delay.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.finishRefresh(300)
        }
    }
}
