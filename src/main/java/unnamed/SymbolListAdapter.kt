/*
 * Shows SymbolItemBean rows in a RecyclerView and updates them through DiffUtil, which treats two
 * beans with the same product.symbol as one row. When an update changes exactly one group of
 * fields (the price fields, the selection flag or the search key), buildChangePayload puts the new
 * bean into a Bundle under a matching key, and the payload bind redraws only that part of the row.
 * Any other change gets a null payload and a full bind. Every bind path ends in bindClicks, so the
 * click callbacks capture the newest bean, while the listener fields themselves are read at click
 * time.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.trade.bean.SymbolItemBean

class SymbolListAdapter(
    private var onFollowClickListener: ((SymbolItemBean) -> Unit)? = null,
    private var onItemClickListener: ((position: Int, itemBean: SymbolItemBean) -> Unit)? = null
) : ListAdapter<SymbolItemBean, SymbolListAdapter.SymbolViewHolder>(SymbolListAdapter.SymbolDiffCallback()) {

    // ViewBinding 的内部 Holder
    inner class SymbolViewHolder(val binding: SymbolItemBinding) : RecyclerView.ViewHolder(binding.root)

    // 独立的 DiffCallback，内部使用顶层函数
    class SymbolDiffCallback : DiffUtil.ItemCallback<SymbolItemBean>() {
        override fun areItemsTheSame(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean =
            hasSameSymbol(oldItem, newItem)

        override fun areContentsTheSame(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean =
            hasSameContents(oldItem, newItem)

        /**
         * DiffUtil asks for a payload only after areItemsTheSame is true and areContentsTheSame is
         * false, so the Bundle always describes a changed row of the same symbol.
         */
        override fun getChangePayload(oldItem: SymbolItemBean, newItem: SymbolItemBean): Any? =
            buildChangePayload(oldItem, newItem)
    }

    /** Whether the rows show their follow star. */
    var showFollow = true

    // 使用 Lambda 方式设置回调
    fun setOnItemClick(listener: ((position: Int, itemBean: SymbolItemBean) -> Unit)?) {
        // The listener field is read when a click happens, so replacing it here also affects rows
        // that are already bound.
        onItemClickListener = listener
    }

    fun setOnFollowClick(listener: ((itemBean: SymbolItemBean) -> Unit)?) {
        onFollowClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        val binding = SymbolItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SymbolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Every payload is applied in order, and each must be a Bundle as built by
            // buildChangePayload.
            for (payload in payloads) {
            val bundle = payload as Bundle
            when {
                bundle.containsKey("KEY_ONLY_PRICE_CHANGE") -> {
                    // On API 33 and above the typed getParcelable is used; older releases fall
                    // back to the untyped call with a safe cast, so a wrong type gives null.
                    val bean = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("KEY_ONLY_PRICE_CHANGE", SymbolItemBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable("KEY_ONLY_PRICE_CHANGE") as? SymbolItemBean
                    }
                    // let returns the Unit from bindClicks, so the return runs only when no bean
                    // was read, and it also skips any payloads still left in the list.
                    bean?.let {
                        holder.binding.symbolItemView.bindDataOnlyPriceChange(it)
                        bindClicks(holder, it)
                    } ?: return
                }
                bundle.containsKey("KEY_ONLY_SELECT_CHANGE") -> {
                    val bean = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("KEY_ONLY_SELECT_CHANGE", SymbolItemBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable("KEY_ONLY_SELECT_CHANGE") as? SymbolItemBean
                    }
                    bean?.let {
                        holder.binding.symbolItemView.bindDataOnlySelectChange(it)
                        // 重新设置点击监听器，使回调使用新的数据
                        bindClicks(holder, it)
                    } ?: return
                }
                bundle.containsKey("KEY_ONLY_NAME_CHANGE") -> {
                    val bean = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("KEY_ONLY_NAME_CHANGE", SymbolItemBean::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable("KEY_ONLY_NAME_CHANGE") as? SymbolItemBean
                    }
                    bean?.let {
                        holder.binding.symbolItemView.bindDataOnlyNameChange(it)
                        bindClicks(holder, it)
                    } ?: return
                }
                else -> {
                    // A Bundle with none of the three keys causes one full bind and stops the
                    // loop, so later payloads in the same list are not applied.
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
            }
            }
            // Returning here keeps the full bind below from running after the partial updates.
            return
        }
        // An empty payload list or a Bundle with none of the keys goes to super, which
        // runs the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        val itemBean = getItem(holder.bindingAdapterPosition)

        holder.binding.symbolItemView.apply {
            bindData(itemBean)
            // showFollow is applied only here, so a new value reaches a row on its next full bind,
            // never through a payload bind.
            setFollowVisible(showFollow)
            // 使用 Lambda 方式设置点击监听器
            bindClicks(holder, itemBean)
        }
    }

    /** Clicks on the row report [itemBean], with the position looked up at click time. */
    private fun bindClicks(holder: SymbolViewHolder, itemBean: SymbolItemBean) {
        // bindingAdapterPosition is read when the click happens, so the reported index follows
        // later inserts and moves; for a removed row it is RecyclerView.NO_POSITION.
        holder.binding.symbolItemView.setOnItemClick { _ ->
            onItemClickListener?.invoke(holder.bindingAdapterPosition, itemBean)
        }
        holder.binding.symbolItemView.setOnFollowClick { _ ->
            onFollowClickListener?.invoke(itemBean)
        }
    }
}

// 内容完全相同的判断
private fun hasSameContents(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean {
    // This also compares product.comment, which buildChangePayload ignores, so a change only in
    // comment gives no payload and a full rebind.
    return oldItem.product.symbol == newItem.product.symbol &&
            oldItem.isSelected == newItem.isSelected &&
            oldItem.searchKey == newItem.searchKey &&
            oldItem.product.comment == newItem.product.comment &&
            oldItem.product.closePrice == newItem.product.closePrice &&
            oldItem.product.bid == newItem.product.bid &&
            oldItem.product.rose == newItem.product.rose
}

// 是否为同一品种
private fun hasSameSymbol(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean {
    return oldItem.product.symbol == newItem.product.symbol
}

// 只有单一类别的属性变化时生成局部刷新的 payload，否则返回 null
private fun buildChangePayload(oldItem: SymbolItemBean, newItem: SymbolItemBean): Any? {
    val bundle = Bundle()
    // Each branch needs exactly one group changed: for example, isSelected going from false to
    // true with the same prices and searchKey gives KEY_ONLY_SELECT_CHANGE, while a change in both
    // isSelected and closePrice matches no branch.
    if (!isSelectChanged(oldItem, newItem) && !isSearchKeyChanged(oldItem, newItem) && isPriceChanged(oldItem, newItem)) {
        bundle.putParcelable("KEY_ONLY_PRICE_CHANGE", newItem)
    } else if (isSelectChanged(oldItem, newItem) && !isSearchKeyChanged(oldItem, newItem) && !isPriceChanged(oldItem, newItem)) {
        bundle.putParcelable("KEY_ONLY_SELECT_CHANGE", newItem)
    } else if (!isSelectChanged(oldItem, newItem) && isSearchKeyChanged(oldItem, newItem) && !isPriceChanged(oldItem, newItem)) {
        bundle.putParcelable("KEY_ONLY_NAME_CHANGE", newItem)
    }
    // An empty Bundle means zero or several groups changed, and returning null makes RecyclerView
    // run a full bind.
    return if (bundle.isEmpty) null else bundle
}

// 价格相关属性是否变化
private fun isPriceChanged(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean {
    // Any one of closePrice, bid or rose differing counts as a price change.
    return oldItem.product.closePrice != newItem.product.closePrice ||
            oldItem.product.bid != newItem.product.bid ||
            oldItem.product.rose != newItem.product.rose
}

// 搜索关键字是否变化
private fun isSearchKeyChanged(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean {
    return oldItem.searchKey != newItem.searchKey
}

// 选中状态是否变化
private fun isSelectChanged(oldItem: SymbolItemBean, newItem: SymbolItemBean): Boolean {
    return oldItem.isSelected != newItem.isSelected
}
