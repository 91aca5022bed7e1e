package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.SearchObjProducts

/**
 * One product group's page of the symbol picker: the group's symbols, the one already chosen marked;
 * a tap on a symbol hands its name back to the picker's caller (result 255, "param_product_name").
 */
class SymbolGroupFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = arguments?.getInt(KEY_INDEX) ?: 0
        val group = OrderRepository.getShareProductGroupList().getOrNull(index)
        val products = group?.symbolList.orEmpty().map { SearchObjProducts(it.symbol) }
        val adapter = SearchSymbolAdapter(requireContext(), products, false, R.color.cf44040)
        adapter.setKeyword(arguments?.getString(KEY_SELECTED).orEmpty())
        adapter.setOnItemClickListener(object : SearchSymbolAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val host = activity ?: return
                host.setResult(255, Intent().putExtra("param_product_name", products.getOrNull(position)?.prodName))
                host.finish()
            }
        })
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    companion object {
        private const val KEY_INDEX = "group_index"
        private const val KEY_SELECTED = "selected_product_name"

        @JvmStatic
        fun newInstance(index: Int, selectedProductName: String?): SymbolGroupFragment =
            SymbolGroupFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_INDEX, index)
                    putString(KEY_SELECTED, selectedProductName)
                }
            }
    }
}
