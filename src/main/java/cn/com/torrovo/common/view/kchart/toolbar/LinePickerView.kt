/*
 * Shows a fixed, non-scrolling vertical list of line styles and hands the tapped LineStyleItem to
 * one listener. The layout is inflated into this view and the list set up in init;
 * setLineStyleBeans fills the adapter and setOnItemListener sets the receiver, replacing any
 * earlier one. Taps made before a listener is set are dropped.
 */
package cn.com.torrovo.common.view.kchart.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.LazyFactory
import unnamed.LineStyleAdapter
import unnamed.LineStyleItem
import unnamed.LinePickerViewBinding

class LinePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LazyFactory.lazyM { inflateBinding(context, this) }
    private var listener: ((LineStyleItem) -> Unit)? = null
    /**
     * Public and mutable, but reassigning it after init does not reach the RecyclerView, which
     * keeps the adapter set in setupRecyclerView.
     */
    var mAdapter: LineStyleAdapter = LineStyleAdapter()

    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Neither direction scrolls, so every style has to fit in the view's height.
        binding.value.recyclerView.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }
        binding.value.recyclerView.isNestedScrollingEnabled = false
        binding.value.recyclerView.setHasFixedSize(true)
        binding.value.recyclerView.itemAnimator = null
        binding.value.recyclerView.layoutAnimation = null
        binding.value.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { bv, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            listener?.invoke(item)
        }
    }

    fun setLineStyleBeans(items: List<LineStyleItem>) {
        mAdapter.setList(items)
    }

    fun setOnItemListener(listener: (LineStyleItem) -> Unit) {
        this.listener = listener
    }

    companion object {
        private fun inflateBinding(context: Context, view: LinePickerView): LinePickerViewBinding {
            return LinePickerViewBinding.inflate(LayoutInflater.from(context), view, true)
        }
    }

}
