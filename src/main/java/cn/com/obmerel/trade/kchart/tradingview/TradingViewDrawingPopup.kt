/*
 * Drawer popup listing drawing tools in three groups, each held by its own DrawingAdapter and all
 * sharing one click handler. Ids run 11-13 for the brush group, 21-24 for lines and 31-32 for
 * shapes. A tap stores the item's id in the companion's selectedId, notifies all three adapters,
 * passes the id to the DismissListener and closes the drawer. show() resets the id to -1 first,
 * and because selectedId lives in the companion, every instance shares one value, readable through
 * SELECTED_ID.
 */
package cn.com.obmerel.trade.kchart.tradingview

import android.content.Context

import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.bean.DrawingBean

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView

import unnamed.DismissListener
import unnamed.DrawingAdapter
import unnamed.DrawingItemClickListener
import unnamed.DimensionUtils
import unnamed.SpacingItemDecoration
import unnamed.TradingViewDrawingPopupBinding

class TradingViewDrawingPopup(
    context: Context,
    private val listener: DismissListener?
) : DrawerPopupView(context) {
    companion object {
        /**
         * -1 means no tool has been picked since the last show().
         */
        private var selectedId = -1

        /**
         * Read-only outside access; only this class can write selectedId.
         */
        val SELECTED_ID: Int
            get() = selectedId
    }

    private var binding: TradingViewDrawingPopupBinding? = null
    private val brushAdapter: DrawingAdapter
    private val lineAdapter: DrawingAdapter
    private val shapeAdapter: DrawingAdapter

    /**
     * The item lists are fixed at construction, and each label is read from context resources at
     * that moment.
     */
    init {
        brushAdapter = DrawingAdapter(ArrayList<DrawingBean?>().apply {
            add(
                DrawingBean(
                    11,
                    R.attr.iconTradingViewDrawingBrush,
                    context.getString(R.string.brush)
                )
            )
            add(
                DrawingBean(
                    12,
                    R.attr.iconTradingViewDrawingHighLighter,
                    context.getString(R.string.highlighter)
                )
            )
            add(
                DrawingBean(
                    13,
                    R.attr.iconTradingViewDrawingEraser,
                    context.getString(R.string.eraser)
                )
            )
        })
        lineAdapter = DrawingAdapter(ArrayList<DrawingBean?>().apply {
            add(
                DrawingBean(
                    21,
                    R.attr.iconTradingViewLineTrend,
                    context.getString(R.string.trend_line)
                )
            )
            add(
                DrawingBean(
                    22,
                    R.attr.iconTradingViewLineHorizontal,
                    context.getString(R.string.horizontal_line)
                )
            )
            add(
                DrawingBean(
                    23,
                    R.attr.iconTradingViewLineVertical,
                    context.getString(R.string.vertical_line)
                )
            )
            add(
                DrawingBean(
                    24,
                    R.attr.iconTradingViewLinePath,
                    context.getString(R.string.path)
                )
            )
        })
        shapeAdapter = DrawingAdapter(ArrayList<DrawingBean?>().apply {
            add(
                DrawingBean(
                    31,
                    R.attr.iconTradingViewShapeRectangle,
                    context.getString(R.string.rectangle)
                )
            )
            add(
                DrawingBean(
                    32,
                    R.attr.iconTradingViewShapePolyline,
                    context.getString(R.string.polyline)
                )
            )
        })
    }

    /**
     * The cast holds because onCreate registers this handler only on the three DrawingAdapter
     * instances. Every adapter is notified, not just the tapped one, and the listener then gets
     * the id, for example 23 for the vertical line entry, before dismiss().
     */
    val onItemClickListener = DrawingItemClickListener { adapter, _, position ->
        selectedId = (adapter as DrawingAdapter).getItem(position).id
        refreshAdapters()
        this.listener?.onSelected(selectedId)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        binding = TradingViewDrawingPopupBinding.bind(popupImplView).apply {
            c.adapter = brushAdapter
            // All three lists get the same 14dp spacing decoration.
            c.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(14f)))
            d.adapter = lineAdapter
            d.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(14f)))
            e.adapter = shapeAdapter
            e.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(14f)))
        }
        brushAdapter.setOnItemClickListener(onItemClickListener)
        lineAdapter.setOnItemClickListener(onItemClickListener)
        shapeAdapter.setOnItemClickListener(onItemClickListener)
    }

    override fun show(): BasePopupView {
        // Clearing the shared id before the refresh means each opening starts with no tool picked,
        // even after a pick made through another instance.
        selectedId = -1
        refreshAdapters()
        return super.show()
    }

    private fun refreshAdapters() {
        brushAdapter.notifyDataSetChanged()
        lineAdapter.notifyDataSetChanged()
        shapeAdapter.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_trading_view_drawing_new
    }
}
