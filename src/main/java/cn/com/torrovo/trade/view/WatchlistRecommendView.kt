/*
 * Shows up to six products in a two-column grid, all selected at first; tapping an item flips its
 * selection, and either add button passes the selected items to a registered callback. setData
 * rebuilds the list from deepCopy results, creates a new adapter and wires a ProductClickListener
 * that shares that list. The adapter field and the list's isOptionSelected flags are the state
 * that the click listener, updateButtonStyles and submitSelectedProducts all read. Until setData
 * runs the adapter is null, so a button tap delivers an empty list and the buttons stay in their
 * dimmed style.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import kotlin.jvm.JvmOverloads
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.GridSpacingItemDecoration as GridSpacingItemDecoration2
import unnamed.ShareProductAdapter
import unnamed.deepCopy
import unnamed.ViewUtils2
import unnamed.WatchlistRecommendViewBinding

class WatchlistRecommendView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Lazy, but first read by initView in init, so the layout is inflated during construction.
     */
    private val binding by lazy {
        WatchlistRecommendViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Runs before setData, so the buttons are wired while adapter is still null.
     */
    init {
        initView()
        initListener()
    }

    private fun initView() {
        binding.rvProducts.setLayoutManager(
            GridLayoutManager(
                context,
                2
            )
        )
        // Span count 2 matches the GridLayoutManager, with 12dp spacing both ways.
        binding.rvProducts.addItemDecoration(
            GridSpacingItemDecoration2(
                2,
                DimensionUtils.dp2px(12),
                DimensionUtils.dp2px(12)
            )
        )
    }

    private fun initListener() {
        // Both buttons submit the same way; setData shows only one of them at a time, chosen by
        // isShowBlackBtn.
        ViewUtils2.setOnSingleClickListener(
            binding.tvBlackAdd,
            onClick = { submitSelectedProducts() })
        ViewUtils2.setOnSingleClickListener(
            binding.tvAdd,
            onClick = {
                submitSelectedProducts()
            })
    }

    /**
     * Null until setData; each setData call replaces it with a fresh adapter.
     */
    private var adapter: ShareProductAdapter? = null

    fun updateButtonStyles() {
        // A null adapter or an empty list counts as nothing selected, so it falls to the dimmed
        // branch; with six items all turned off it does too.
        if (adapter?.getDataList()?.any { it.isOptionSelected } == true) {
            binding.tvBlackAdd.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            binding.tvBlackAdd.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_cebffffff_c1e1e1e))
            binding.tvAdd.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff))
            binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.draw_bitmap2_add_c1e1e1e_cebffffff,
                0,
                0,
                0
            )
        } else {
            binding.tvBlackAdd.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
            binding.tvBlackAdd.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff))
            binding.tvAdd.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff))
            binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.draw_bitmap2_add_ca2a6b1_c424a57,
                0,
                0,
                0
            )
        }
    }

    fun submitSelectedProducts() {
        // Keeps adapter order; if nothing is selected the callback still gets an empty list, and
        // with no callback registered nothing happens.
        val getShowList = arrayListOf<ShareProductData>()
        adapter?.getDataList()?.forEach {
            if (it.isOptionSelected) {
                getShowList.add(it)
            }
        }
        addButtonListener?.invoke(getShowList)
    }

    fun setData(sourceList: ArrayList<ShareProductData>, isShowBlackBtn: Boolean = false) {
        // show at most 6 products, all selected by default
        val showGmAndIsnotes =
            sourceList.map { allDatas -> allDatas.deepCopy() }
        // Of ten products only the first six are kept; of three, all three are.
        val showList =
            java.util.ArrayList(showGmAndIsnotes.take(6))

        if (isShowBlackBtn) {
            binding.tvBlackAdd.setVisibility(VISIBLE)
            binding.tvAdd.setVisibility(GONE)
        }else{
            binding.tvBlackAdd.setVisibility(GONE)
            binding.tvAdd.setVisibility(VISIBLE)
        }

        // Flags are set on the deepCopy results, so every shown item starts selected.
        showList.forEach { productData ->
            productData.isOptionSelected = true
        }
        adapter = ShareProductAdapter(context, showList)
        binding.rvProducts.setAdapter(adapter)
        // The listener gets the same showList object given to the adapter, so a position reported
        // by the adapter indexes into that list.
        adapter?.setOnItemClickListener(ProductClickListener(showList, this))
        // All items start selected, so the active style applies unless the list is empty.
        updateButtonStyles()
    }

    /**
     * Holds one callback; a later setAddButtonListener replaces the earlier one.
     */
    private var addButtonListener: ((ArrayList<ShareProductData>) -> Unit)? = null

    fun setAddButtonListener(addButtonClickListener: (ArrayList<ShareProductData>) -> Unit) {
        addButtonListener = addButtonClickListener
    }

    private class ProductClickListener(
        private val showList: ArrayList<ShareProductData>,
        private val view: WatchlistRecommendView
    ) : ShareProductAdapter.OnItemClickListener {

        override fun onItemClick(position: Int) {
            // Flips only this item, redraws just its row, then restyles the buttons from the
            // updated flags.
            showList[position].isOptionSelected = !showList[position].isOptionSelected
            view.adapter?.notifyItemChanged(position)
            view.updateButtonStyles()
        }

    }
}
