/*
 * Shows a fixed three-column grid of color swatches and reports the tapped one. During
 * construction, setupRecyclerView inflates the binding, attaches mAdapter and fills it from
 * DrawToolsConfig.getColorItems(). It also routes item clicks to the listener given to
 * setOnColorPickListener.
 */
package cn.com.torrovo.common.view.kchart.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.ColorAdapter
import unnamed.ColorItem
import unnamed.ColorPickerBinding
import unnamed.GridSpacingItemDecoration
import unnamed.dpToPx

class ColorPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ColorPickerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init; otherwise setupRecyclerView would read it before it is assigned.
     */
    var mAdapter: ColorAdapter = ColorAdapter()
    private var onColorPickListener: ((ColorItem) -> Unit)? = null

    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Scrolling is off in both directions, so only swatches that fit in the view's size
            // can be seen. The decoration's spanCount must match these same 3 columns.
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
            itemAnimator = null
            layoutAnimation = null
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = this@ColorPickerView.mAdapter

            // 添加格子间距，使用 dp 值
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 3,
                    spacing = 10.dpToPx(),
                    rowSpacing = 10.dpToPx()
                )
            )

            this@ColorPickerView.mAdapter.setOnItemClickListener { _, _, position ->
                val item = this@ColorPickerView.mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
                onColorPickListener?.invoke(item)
            }
        }

        setColorCells(DrawToolsConfig.getColorItems())
    }

    private fun setColorCells(items: List<ColorItem>) {
        mAdapter.setList(items)
    }

    fun setOnColorPickListener(listener: (ColorItem) -> Unit) {
        onColorPickListener = listener
    }
}
