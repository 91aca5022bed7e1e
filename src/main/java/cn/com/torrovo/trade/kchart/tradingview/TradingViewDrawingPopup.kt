/*
 * Shows a drawer of drawing tools in three grids: freehand tools, lines and shapes, each with its
 * own fixed list. All three grids share one click listener. A tap stores the item's id in the
 * companion's selectId, redraws all three grids, passes the id to the bridge and closes the
 * drawer. Because selectId lives in the companion, every instance shares it. Only this class can
 * set it, while others can read the last pick. show resets it to -1 and redraws, so each opening
 * starts with nothing selected.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.DrawingBean
import cn.com.torrovo.databinding.PopupTradingViewDrawingNewBinding
import unnamed.ChartJsBridge
import unnamed.DimensionUtils
import cn.com.torrovo.widget.SpaceItemDecoration
import unnamed.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView

class TradingViewDrawingPopup(
    context: Context,
    private val bridge: ChartJsBridge?
) : DrawerPopupView(context) {

    companion object {
        /**
         * Ids are grouped by tens: 1x are freehand tools, 2x are lines and 3x are shapes. These
         * are the values passed to setDrawingTool.
         */
        const val DRAWING_BRUSH = 11
        const val DRAWING_HIGHLIGHTER = 12
        const val DRAWING_ERASER = 13
        const val DRAWING_TREND = 21
        const val DRAWING_HORIZONTAL = 22
        const val DRAWING_VERTICAL = 23
        const val DRAWING_PATH = 24
        const val DRAWING_RECTANGLE = 31
        const val DRAWING_POLYLINE = 32

        /**
         * -1 means no tool picked since the last show.
         */
        var selectId = -1
            private set
    }

    private val toolAdapter = DrawingAdapter(
        ArrayList<DrawingBean>().apply {
            add(DrawingBean(DRAWING_BRUSH, R.attr.imgTradingViewDrawingBrush, context.getString(R.string.brush)))
            add(DrawingBean(DRAWING_HIGHLIGHTER, R.attr.imgTradingViewDrawingHighLighter, context.getString(R.string.highlighter)))
            add(DrawingBean(DRAWING_ERASER, R.attr.imgTradingViewDrawingEraser, context.getString(R.string.eraser)))
        }
    )

    private val lineAdapter = DrawingAdapter(
        ArrayList<DrawingBean>().apply {
            add(DrawingBean(DRAWING_TREND, R.attr.imgTradingViewLineTrend, context.getString(R.string.trend_line)))
            add(DrawingBean(DRAWING_HORIZONTAL, R.attr.imgTradingViewLineHorizontal, context.getString(R.string.horizontal_line)))
            add(DrawingBean(DRAWING_VERTICAL, R.attr.imgTradingViewLineVertical, context.getString(R.string.vertical_line)))
            add(DrawingBean(DRAWING_PATH, R.attr.imgTradingViewLinePath, context.getString(R.string.path)))
        }
    )

    private val shapeAdapter = DrawingAdapter(
        ArrayList<DrawingBean>().apply {
            add(DrawingBean(DRAWING_RECTANGLE, R.attr.imgTradingViewShapeRectangle, context.getString(R.string.rectangle)))
            add(DrawingBean(DRAWING_POLYLINE, R.attr.imgTradingViewShapePolyline, context.getString(R.string.polyline)))
        }
    )

    /**
     * Stays null until onCreate binds the inflated layout.
     */
    private var binding: PopupTradingViewDrawingNewBinding? = null

    // Shared by all three adapters; reads the clicked item from whichever adapter was tapped
    val onItemClickListener: BaseQuickAdapter.OnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, _, pos ->
            selectId = (adapter.getItem(pos) as DrawingBean).id
            // All three grids are refreshed because the previous pick may sit in a different grid
            // than the new one.
            refreshAdapters()
            // With a null bridge only selectId changes, and the chart gets no tool.
            bridge?.setDrawingTool(selectId)
            dismiss()
        }

    override fun getImplLayoutId(): Int = R.layout.popup_trading_view_drawing_new

    private fun refreshAdapters() {
        toolAdapter.notifyDataSetChanged()
        lineAdapter.notifyDataSetChanged()
        shapeAdapter.notifyDataSetChanged()
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to the view inflated from getImplLayoutId.
        binding = PopupTradingViewDrawingNewBinding.bind(popupImplView)
        binding?.apply {
            toolRecycler.adapter = toolAdapter
            // Each grid gets 14dp of item spacing, added when the popup is created.
            toolRecycler.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))
            lineRecycler.adapter = lineAdapter
            lineRecycler.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))
            shapeRecycler.adapter = shapeAdapter
            shapeRecycler.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))
        }
        // Listeners are attached after the adapters go into their lists, all pointing to the one
        // shared handler.
        toolAdapter.setOnItemClickListener(onItemClickListener)
        lineAdapter.setOnItemClickListener(onItemClickListener)
        shapeAdapter.setOnItemClickListener(onItemClickListener)
    }

    override fun show(): BasePopupView {
        // Cleared before super.show so the grids redraw without a highlighted item when they
        // appear.
        selectId = -1
        refreshAdapters()
        return super.show()
    }
}
