package cn.com.torrovo.signals.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.discover.WebTVObj
import cn.com.torrovo.signals.viewModel.WebTvViewModel
import cn.com.torrovo.widget.NoDataScrollView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader2
import unnamed.IncludeSrlLayoutBinding
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.setOnItemClickNoRepeat

/**
 * 交易信号 - FX TV: the web TV videos a page at a time (WebTvViewModel pages by the last item's
 * date); pulling down reloads the first page, a tap on a video counts a view of it.
 */
class WebTVFragment : BaseMvvmBindingFragment<IncludeSrlLayoutBinding>() {

    private val viewModel: WebTvViewModel by viewModels()

    private val adapter by lazy {
        WebTVAdapter().apply {
            setEmptyView(NoDataScrollView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
        }
    }

    override fun initView() {
        binding.rvPaging.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPaging.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        binding.srlLayout.setOnRefreshListener { viewModel.refresh() }
        binding.srlLayout.setOnLoadMoreListener { viewModel.loadMore() }
        adapter.setOnItemClickNoRepeat { _, _, position ->
            adapter.data.getOrNull(position)?.let { viewModel.addRecord(it.videoId) }
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.uiListLiveData.observeUiList(viewLifecycleOwner, adapter, binding.srlLayout)
    }

    /** One row a video: its cover, name, description, views and date. */
    private class WebTVAdapter : BaseQuickAdapter<WebTVObj, BaseViewHolder>(R.layout.item_web_tv) {
        override fun convert(holder: BaseViewHolder, item: WebTVObj) {
            ImageLoader2.load(context, item.cover, holder.getView(R.id.ivCover), R.drawable.shape_placeholder)
            holder.setText(R.id.tvVideoName, item.videoName.ifNull())
                .setText(R.id.tvDescription, item.description.ifNull())
                .setText(R.id.tvViews, context.getString(R.string.live_views) + " " + item.views)
                .setText(R.id.tvCreateTime, item.createTime.ifNull())
        }
    }
}
