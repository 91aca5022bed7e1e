/*
 * Shows one page of price alerts in a RecyclerView, reading the grouped alert list from a view
 * model shared across the activity. Page 0 merges every group's entries into one list, and page n
 * shows only group n-1. Selection and enable toggles are sent as strings on the shared event flow,
 * and each page collecting it rebinds its rows with a matching payload. Edit mode comes from
 * isEditLiveData. While resumed, the fragment is registered with CallbackManager so price
 * callbacks refresh the rows.
 */
package cn.com.torrovo.profile.activity.pricealert.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.pricealtert.ProduceAlterSymbolListData
import cn.com.torrovo.profile.activity.pricealert.activity.CreatePriceAlertActivityMain
import cn.com.torrovo.profile.activity.pricealert.viewmodel.PriceAlertsManageViewModel
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountCallback
import unnamed.CallbackManager
import unnamed.FragmentPriceAlertsBinding
import unnamed.PriceAlertsAdapter
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.getColorFromAttr
import unnamed.ifNullBoolean
import unnamed.ifNullString
import unnamed.toIntOrDefault

class PriceAlertsFragment : BaseMvvmBindingFragment<FragmentPriceAlertsBinding>(), AccountCallback {
    val viewModel by activityViewModels<PriceAlertsManageViewModel>()

    /**
     * Read once, on first access. In initData, 0 selects the merged view and any other value n
     * selects group n-1.
     */
    private val pageIndex by lazy { arguments?.getString("index").ifNullString().toIntOrDefault() }

    val adapter by lazy { PriceAlertsAdapter() }

    companion object {
        fun newInstance(index: String): PriceAlertsFragment {
            val args = Bundle().apply {
                putString("index", index)
            }
            val fragment = PriceAlertsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setEditMode(isEdit: Boolean) {
        adapter.setEditMode(isEdit)
        // The "edit" payload lets the adapter do a partial rebind of every current row instead of
        // a full rebind.
        adapter.notifyItemRangeChanged(0, adapter.getItems().size, "edit")
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Other pages send "select" and "enable" on the same flow, so this page also rebinds
            // for changes made elsewhere. Any other event string is ignored.
            viewModel.eventFlow.collectLatest { event ->
                if (event == "select") {
                    adapter.notifyItemRangeChanged(0, adapter.getItems().size, "select")
                } else if (event == "enable") {
                    adapter.notifyItemRangeChanged(0, adapter.getItems().size, "enable")
                }
            }
        }

        viewModel.priceAlertListLiveData.observe(this) { bean ->
            if (GsonUtil.instance.toJson(viewModel.oldData) != GsonUtil.instance.toJson(bean)) {
                initData()
            }
        }

        viewModel.isEditLiveData.observe(this) { bean ->
            setEditMode(bean.ifNullBoolean())
        }
    }

    override fun initListener() {
        super.initListener()
        // In edit mode a tap rebinds only that row's selection and broadcasts "select". Outside
        // edit mode it opens CreatePriceAlertActivityMain for the item's symbol, passing t.
        adapter.setOnItemSelectClick { i, t ->
            adapter.takeIf { it.isEditMode() }?.run {
                notifyItemChanged(indexOf(i), "select")
                viewModel.sendEvent("select")
            } ?: CreatePriceAlertActivityMain.launch(requireContext(), i.symbol, true, t)
        }
        adapter.setOnSelectRefresh { i, t ->
            adapter.notifyItemChanged(adapter.indexOf(i), "select")
            viewModel.sendEvent("select")
        }
        adapter.setOnEnableToggled { i, t ->
            viewModel.enableAndDisablePriceWarn(t)
            viewModel.sendEvent("enable")
        }
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when (view.id) {
                R.id.viewBg -> {
                    // Deselect the whole group when everything is selected, otherwise select all
                    adapter.takeIf { it.isEditMode() }?.run {
                        // For example, a group of 3 entries that are all selected is cleared. If
                        // only 2 of the 3 are selected, all 3 become selected. An empty group
                        // counts as all selected, so nothing changes.
                        adapter.getItems()
                            .getOrNull(position)?.list?.takeIf { list -> list.all { it.isSelect } }
                            ?.apply {
                                adapter.getItems().getOrNull(position)?.list?.forEach { it.isSelect = false }
                            } ?: adapter.getItems().getOrNull(position)?.list?.forEach { it.isSelect = true }
                        adapter.notifyItemChanged(position, "select")
                        viewModel.sendEvent("select")
                    }
                }
                R.id.ivExtent -> {
                    adapter.getItems().getOrNull(position)
                        ?.apply {
                            // Toggles the group's expanded state. The "show_list" payload then
                            // rebinds just that row.
                            isShowList =
                                !adapter.getItems().getOrNull(position)?.isShowList.ifNullBoolean()
                        }
                    adapter.notifyItemChanged(position, "show_list")
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // For example, with groups A (2 entries) and B (3 entries), page 0 lists 5 entries and
        // page 2 lists B's 3. If the live data is null or the index is out of range, the result is
        // a null list.
        val list = if (pageIndex == 0) {
            viewModel.priceAlertListLiveData.value?.let {
                val temps = mutableListOf<ProduceAlterSymbolListData>()
                it.forEach {
                    temps.addAll(it.list ?: emptyList())
                }
                temps.toMutableList()
            }
        } else {
            viewModel.priceAlertListLiveData.value?.let {
                it.getOrNull(pageIndex - 1)
                    ?.let {
                        it.list?.toMutableList()
                    }
            }
        }
        // Skips setList when the content is unchanged, which avoids resetting the adapter on
        // repeated emissions.
        if (GsonUtil.instance.toJson(adapter.getItems()) != GsonUtil.instance.toJson(list)) {
            adapter.setList(list)
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = 8.dp,
                color = requireContext().getColorFromAttr(R.attr.color_c0a1e1e1e_c0affffff)
            )
        )
        binding.recyclerView.animation = null
    }

    override fun onCallback() {
        // Price updates rebind every row with the "price" payload, leaving selection and expansion
        // state untouched.
        adapter.notifyItemRangeChanged(0, adapter.getItems().size, "price")
    }

    override fun onPause() {
        super.onPause()
        CallbackManager.instance.removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // The callback stays registered only between onResume and onPause. Removing before adding
        // guards against registering this fragment twice.
        CallbackManager.instance.removeCallback(this)
        CallbackManager.instance.addCallback(this)
    }

}
