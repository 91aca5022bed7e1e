/*
 * Shows a card-styled horizontal strip of drawing-tool buttons for a K-line chart and turns taps
 * on them into popups or callbacks. On construction the card is styled, the layout is inflated
 * into this view, and the list is filled with DrawToolsConfig.handleItems. setData later rewrites
 * the color and thickness items in place. Tapping a color or thickness item marks it expanded,
 * switches its arrow icon and opens a picker above it. A pick updates the item and reports through
 * the DrawToolbarCallback, dismissing clears the expanded flag and rebinds that row, and a delete
 * tap goes straight to the callback.
 */
package cn.com.torrovo.common.view.kchart.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R.attr
import cn.com.torrovo.common.view.kchart.toolbar.widget.ColorPickerPopup
import cn.com.torrovo.common.view.kchart.toolbar.widget.LineThicknessPickerPopup
import com.example.myapplication.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.ContextColorUtils
import unnamed.DrawToolbarCallback
import unnamed.Expandable
import unnamed.ItemSpaceDecoration
import unnamed.KlineDrawingToolbarBinding
import unnamed.LazyFactory
import unnamed.LineStyles
import unnamed.ListUtils
import unnamed.Logger8
import unnamed.NumberUtil
import unnamed.SimplePopupListener

class KLineDrawingToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Theme-dependent color read from an attribute of the given context, used once in init as the
     * card background.
     */
    private val cardColor = LazyFactory.lazyM { resolveCardColor(context) }
    /**
     * Inflation attaches the layout to this card, so the first access to value also adds the child
     * views.
     */
    private val binding = LazyFactory.lazyM { inflateBinding(context, this) }
    private val adapter: DrawingToolbarAdapter = DrawingToolbarAdapter()
    private val itemDecoration = ItemSpaceDecoration()
    /**
     * Null until setToolbarCallback is called; every use is null-safe, so picks made before then
     * change only the item state.
     */
    private var toolbarCallback: DrawToolbarCallback? = null

    init {
        setCardBackgroundColor(cardColor.value)
        // Elevation of 8dp and corner radius of 4dp are converted to pixels for the current screen
        // density.
        cardElevation = NumberUtil.dp2px(8f).toFloat()
        radius = NumberUtil.dp2px(4f).toFloat()

        setupRecyclerView()
        setupItemClickListener()
    }

    /**
     * Rewrites the color and thickness items already in the adapter in place, then redraws all
     * rows; the thickness item's icon is looked up from the given width; with an empty list
     * nothing changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        curPaintColor: Int = DrawToolsConfig.blue,
        curLineThickness: Int = DrawToolsConfig.getHairlineWidth(),
        curLineStyle: LineStyles = LineStyles.LineStyle3,
        lockOpen: Boolean = true
    ) {
        adapter.data.forEach {
            if (it is ToolbarItem.PaintColorItem) {
                it.color = curPaintColor
            }

            if (it is ToolbarItem.LineThicknessItem) {
                it.iconResId = DrawToolsConfig.getSolidIconRes(curLineThickness)
                it.width = curLineThickness
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Passes the drag state to the adapter, which dims the rows while true and restores them when
     * false.
     */
    fun setDragUp(isDrag: Boolean) {
        Logger8.log("setDragUp", "isDrag:${isDrag}")
        adapter.setDimmed(isDrag)
    }

    fun setToolbarCallback(callback: DrawToolbarCallback) {
        toolbarCallback = callback
    }

    private fun setToolItems(items: List<ToolbarItem>) {
        adapter.setList(ListUtils.toMutableList(items))
    }

    private fun setupItemClickListener() {
        // bv is the adapter that raised the click and position the tapped row; a position with no
        // item is ignored.
        adapter.setOnItemClickListener { bv, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener

            // Handle taps return here, so they neither switch the arrow nor reach the callback.
            if (item is ToolbarItem.HandleItem) {
                //啥也不做
                return@setOnItemClickListener
            }

            // 处理展开状态箭头切换
            view.findViewById<ImageView?>(R.id.ivState)?.let { ivState ->
                if (item is Expandable && !item.expand) {
                    // Set before the popup opens and cleared only in the popup's onDismiss, so
                    // isExpanded reads true while a picker is showing.
                    item.expand = true
                    // The row view is changed directly without a rebind; the notifyItemChanged in
                    // onDismiss later rebinds the row from the item.
                    val iconRes = ContextColorUtils.getAttrResId(ivState.context, attr.icon2KlineDrawToolsArrowDown)
                    ivState.setImageResource(iconRes)
                }
            }

            // 处理具体点击逻辑
            when (item) {
                is ToolbarItem.PaintColorItem -> {
                    // Anchored above the tapped row, 15dp apart, with no dimmed background, and
                    // destroyed on dismiss, so each tap builds a fresh picker.
                    XPopup.Builder(context)
                        .popupPosition(PopupPosition.Top)
                        .atView(view)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .offsetY(NumberUtil.dp2px(15).toInt())
                        .hasShadowBg(false)
                        .setPopupCallback(object : SimplePopupListener() {
                            override fun onDismiss(view: BasePopupView) {
                                // Collapsing the item and rebinding its row lets the adapter
                                // redraw the collapsed state after the picker closes.
                                item.expand = false
                                bv.notifyItemChanged(position)
                            }
                        })
                        .asCustom(ColorPickerPopup(context).setOnColorPickListener { colorItem ->
                            item.color = colorItem.color
                            // The item is updated first so a later rebind shows the picked color,
                            // then the callback receives the same color.
                            toolbarCallback?.onColorChanged(colorItem.color)
                        })
                        .show()
                }

                is ToolbarItem.LineThicknessItem -> {
                    // Same popup setup as the color picker, with the thickness picker as content.
                    XPopup.Builder(context)
                        .popupPosition(PopupPosition.Top)
                        .atView(view)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .offsetY(NumberUtil.dp2px(15).toInt())
                        .hasShadowBg(false)
                        .setPopupCallback(object : SimplePopupListener() {
                            override fun onDismiss(view: BasePopupView) {
                                item.expand = false
                                bv.notifyItemChanged(position)
                            }
                        })
                        .asCustom(
                            LineThicknessPickerPopup(context).setOnItemListener { lineStyleItem ->
                                item.iconResId = lineStyleItem.iconResId
                                // Icon and width are copied together so the button keeps showing
                                // the chosen thickness after a rebind.
                                item.width = lineStyleItem.width
                                toolbarCallback?.onWidthChanged(lineStyleItem.width)
                            }
                        )
                        .show()
                }

                is ToolbarItem.DeleteItem -> {
                    // Delete opens no popup and stores no state; it only notifies the callback, if
                    // one is set.
                    toolbarCallback?.onDeleteClick()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Horizontal list that cannot scroll either way, so items that do not fit the card's width
        // cannot be reached.
        binding.value.recyclerView.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }

        binding.value.recyclerView.addItemDecoration(itemDecoration)
        binding.value.recyclerView.adapter = adapter
        // With animations off, setData's full refresh and the per-row rebinds redraw at once.
        binding.value.recyclerView.itemAnimator = null
        binding.value.recyclerView.layoutAnimation = null
        binding.value.recyclerView.isNestedScrollingEnabled = false
        binding.value.recyclerView.setHasFixedSize(true)

        // Intercepts and consumes nothing, so touches reach the rows as usual.
        binding.value.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = false
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })

        // Starts from the configured default items; setData afterwards only edits these entries.
        setToolItems(DrawToolsConfig.handleItems)
    }

    companion object {
        private fun inflateBinding(context: Context, toolbar: KLineDrawingToolbar): KlineDrawingToolbarBinding {
            return KlineDrawingToolbarBinding.inflate(LayoutInflater.from(context), toolbar, true)
        }

        private fun resolveCardColor(context: Context): Int {
            return ContextColorUtils.getAttrColor(context, attr.color_cffffff_c262930)
        }
    }
}
