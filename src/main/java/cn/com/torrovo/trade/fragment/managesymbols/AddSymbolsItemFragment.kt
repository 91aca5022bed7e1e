/*
 * Shows the symbols of one product group that can still be added to the watchlist. The list is
 * rebuilt from the group at the index passed in the arguments, leaving out disabled entries and
 * symbols already in the spare list. Tapping a row hands that product to OptionalProductHelper and
 * removes it from the local list. EventBus string events trigger a rebuild, and DataEvent events
 * show or hide the loading dialog.
 */
package cn.com.torrovo.trade.fragment.managesymbols

import android.os.Bundle
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AddSymbolsAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentAddSymbolsItemBinding
import unnamed.ShareDataManager
import unnamed.OptionalProductHelper

class AddSymbolsItemFragment : BaseMvvmBindingFragment<FragmentAddSymbolsItemBinding>() {
    /**
     * Stays -1 when no arguments are present; getOrNull(-1) then returns null, so the list stays
     * empty.
     */
    private var groupIndex: Int = -1

    private var adapter: AddSymbolsAdapter? = null

    /**
     * This one instance is given to AddSymbolsAdapter in initView and is only changed in place,
     * never reassigned.
     */
    private var symbols =ArrayList<ShareProductData>()
    companion object {
        // The group index is stored under "param1" and read back by initParam.
        fun newInstance(param1: Int) =
            AddSymbolsItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
    }

    override fun initListener() {
        super.initListener()
        // Uses a safe call, so the listener is attached only if initView has already created the
        // adapter.
        adapter?.setOnItemClickListener(object : AddSymbolsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getOrNull ignores a position that is no longer in the list. Otherwise the
                // product is sent with code 1 and removed locally, so the row disappears without a
                // full rebuild.
                symbols.getOrNull(position)?.let {productData ->
                    OptionalProductHelper.updateProducts(1, arrayListOf(productData))
                    symbols.removeAt(position)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        arguments?.let {
            groupIndex = it.getInt("param1")
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }
    override fun initData() {
        super.initData()
        // Cleared first so that repeated calls from the refresh event do not add duplicates.
        symbols.clear()
        val data = ShareDataManager.getShareProductGroups().getOrNull(groupIndex)
        data?.symbolList?.let { symbolList ->
            // 跳过已停用的产品及 getSpareList() 中已有的产品
            outer@ for (item in symbolList){
                if (item.enable == "0") {
                    continue
                }
                for (spare in ShareDataManager.getSpareList()){
                    if (item.symbol == spare.symbol) {
                        continue@outer
                    }
                }
                symbols.add(item)
            }
            adapter?.notifyDataSetChanged()
        }

    }

    override fun initView() {
        adapter = AddSymbolsAdapter(requireContext(),symbols)
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.setEmptyView(binding.emptyView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. The "refresh_add_symbols_list" string posted by
     * NewAddSymbolsFragment.postRefreshEvent rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgTag:String){
        when(msgTag){
            "refresh_add_symbols_list" ->{
                initData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent){
        when(event.tag){
            "watchlist_add_or_remove_loading" ->{
                // The payload must be a Boolean: true shows the loading dialog and false hides it.
                val isShow = event.data as Boolean
                if (isShow){
                    showLoadDialog()
                }else{
                    hideLoadDialog()
                }
            }
        }
    }

}
