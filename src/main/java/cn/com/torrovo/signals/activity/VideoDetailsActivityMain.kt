package cn.com.torrovo.signals.activity

import android.os.Bundle
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.discover.WebTVObj
import cn.com.torrovo.signals.viewModel.WebTvViewModel
import unnamed.VideoDetailsBinding

/**
 * FX TV video details: the videos that the opener hands over under "web_tv_list"; the first one
 * flagged as playing is the one shown, and showing it counts a view of it.
 */
open class VideoDetailsActivityMain<VB : VideoDetailsBinding, VM : WebTvViewModel> : BaseMvvmActivity<VB, VM>() {

    /** The videos handed over; empty without extras. */
    var webTVList: List<WebTVObj> = emptyList()

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        webTVList = intent.extras?.getParcelableArrayList<WebTVObj>("web_tv_list").orEmpty()
    }

    override fun initView() {
        // With no video flagged as playing, nothing is shown and no view is counted.
        val video = webTVList.firstOrNull { it.isPlaying } ?: return
        mViewModel.addRecord(video.videoId)
    }
}
