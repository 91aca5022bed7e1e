/*
 * Shows a side drawer with three groups of drawing tools (brush, line, shape), each group in its
 * own RecyclerView backed by its own DrawingAdapter. The adapters are built in init, then attached
 * to their lists with 14dp spacing in setContentView, and all three share one click handler. A tap
 * stores the tapped item's id in the companion's selectedId, refreshes every adapter, reports the
 * id to the optional listener and closes the drawer. show() clears the selection before each
 * opening, and the Builder opens the drawer from the left for Arabic locales and from the right
 * otherwise.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.DrawingBean
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils
import unnamed.DrawingAdapter
import unnamed.DrawingSelectListener
import unnamed.LocaleUtil
import unnamed.PopupTradingViewDrawingNewBinding
import unnamed.SpaceItemDecoration

@SuppressLint("ViewConstructor")
class DrawerTradingViewDrawingDialog private constructor(
    context: Context,
    private val listener: DrawingSelectListener?
) : DrawerDialog<PopupTradingViewDrawingNewBinding>(context, PopupTradingViewDrawingNewBinding::inflate) {

    /**
     * selectedId sits in the companion, so every instance shares one value, and other code can
     * read it without holding the dialog.
     */
    companion object {
        // 返回 -1 代表“打开弹窗时取消选中”
        var selectedId: Int = -1
    }

    private val brushAdapter: DrawingAdapter
    private val lineAdapter: DrawingAdapter
    private val shapeAdapter: DrawingAdapter

    init {
        // Each group numbers its ids separately: 11–13 are brush tools, 21–24 are line tools and
        // 31–32 are shape tools. The ids must stay unique across groups, because the one
        // selectedId covers all three lists.
        val brush = ArrayList<DrawingBean>().apply {
            add(DrawingBean(11, R.attr.imgTradingViewDrawingBrush, context.getString(R.string.brush)))
            add(DrawingBean(12, R.attr.imgTradingViewDrawingHighLighter, context.getString(R.string.highlighter)))
            add(DrawingBean(13, R.attr.imgTradingViewDrawingEraser, context.getString(R.string.eraser)))
        }

        val line = ArrayList<DrawingBean>().apply {
            add(DrawingBean(21, R.attr.imgTradingViewLineTrend, context.getString(R.string.trend_line)))
            add(DrawingBean(22, R.attr.imgTradingViewLineHorizontal, context.getString(R.string.horizontal_line)))
            add(DrawingBean(23, R.attr.imgTradingViewLineVertical, context.getString(R.string.vertical_line)))
            add(DrawingBean(24, R.attr.imgTradingViewLinePath, context.getString(R.string.path)))
        }

        val shape = ArrayList<DrawingBean>().apply {
            add(DrawingBean(31, R.attr.imgTradingViewShapeRectangle, context.getString(R.string.rectangle)))
            add(DrawingBean(32, R.attr.imgTradingViewShapePolyline, context.getString(R.string.polyline)))
        }

        brushAdapter = DrawingAdapter(brush)
        lineAdapter = DrawingAdapter(line)
        shapeAdapter = DrawingAdapter(shape)
    }

    /**
     * The cast holds because this listener is registered only on the three DrawingAdapter
     * instances. selectedId is set before the refresh and before the callback, so both see the new
     * id, and dismiss() comes last.
     */
    val onItemClickListener = OnItemClickListener { clickedAdapter, v, position ->
        selectedId = (clickedAdapter as DrawingAdapter).getItem(position).id
        notifyAdapters()
        listener?.onDrawingSelected(selectedId)
        dismiss()
    }

    override fun setContentView() {
        // super runs first so that mContentBinding exists before the lists are wired.
        super.setContentView()

        mContentBinding.run {
            rvBrush.adapter = brushAdapter
            rvBrush.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))

            rvLine.adapter = lineAdapter
            rvLine.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))

            rvShape.adapter = shapeAdapter
            rvShape.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(14f)))
        }

        // One handler serves all three lists, and the adapter passed to the callback tells which
        // list was tapped.
        brushAdapter.setOnItemClickListener(onItemClickListener)
        lineAdapter.setOnItemClickListener(onItemClickListener)
        shapeAdapter.setOnItemClickListener(onItemClickListener)
    }

    /**
     * 每次打开弹窗前，把选中态清空
     */
    override fun show(): BasePopupView {
        selectedId = -1
        // The refresh happens before super.show(), so the rows never appear with the previous
        // selection.
        notifyAdapters()
        return super.show()
    }

    /**
     * All three adapters are refreshed because selectedId spans every group, so one change can
     * affect rows in any list.
     */
    fun notifyAdapters() {
        brushAdapter.notifyDataSetChanged()
        lineAdapter.notifyDataSetChanged()
        shapeAdapter.notifyDataSetChanged()
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var listener: DrawingSelectListener? = null

        override fun getPopupPosition(): PopupPosition {
            val locale = LocaleUtil.getCurrentLocale()
            // "ar" and "ara" are the ISO 639 two-letter and three-letter codes for Arabic.
            return if (locale.language == "ar" || locale.language == "ara")
                PopupPosition.Left else PopupPosition.Right
        }

        /**
         * The listener is read when the dialog is created, so setListener must be called before
         * buildDialog.
         */
        override fun createDialog(context: Context) = DrawerTradingViewDrawingDialog(getActivity(), listener)

        override fun buildDialog(): DrawerTradingViewDrawingDialog {
            setCancelable(true)
            // build() returns a base type, and this cast narrows it to the drawing dialog.
            return build() as DrawerTradingViewDrawingDialog
        }

        /**
         * This returns the builder so that calls can be chained, and passing null leaves the
         * dialog without a callback.
         */
        fun setListener(l: DrawingSelectListener?): Builder {
            listener = l
            return this
        }
    }
}
