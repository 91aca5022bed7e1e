/*
 * Adds spacing around RecyclerView items and can paint that spacing in a solid colour.
 * getItemOffsets reserves the space: the first item gets firstSpacing on its leading edge. The
 * last item gets lastSpacing on its trailing edge when that is non-zero, and every other item gets
 * spacing. In horizontal mode the sides swap for Arabic. onDrawOver fills a spacing-wide rectangle
 * after each attached child, but only when a colour was given.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same decoration under the names other screens use (the toolbar's and side lists' with no spacing). */
typealias SpaceItemDecoration = SpacingItemDecoration
typealias ItemSpaceDecoration = SpacingItemDecoration
typealias ListItemDecoration = SpacingItemDecoration
typealias SpaceItemDecoration2 = SpacingItemDecoration

/**
 * 间距 item 分割线
 */
class SpacingItemDecoration(
    private val spacing: Number = 0, // 间距
    private val lastSpacing: Int = 0, // 最后一个的间距
    private val color: Int? = null, // 间距颜色
    private val skipStart: Int = 0, // 开始时跳过多少item
    private val firstSpacing: Int = 0,// 开始的间距
    private val skipEnd: Int = 0, // 结尾时跳过多少item
    private val orientation: Int = RecyclerView.VERTICAL,// LinearLayoutManager.VERTICAL, HORIZONTAL
) : RecyclerView.ItemDecoration() {

    /**
     * Stays null when no colour is passed; onDrawOver then draws nothing and only the offsets
     * apply.
     */
    private var dividerPaint: Paint? = null

    init {
        color?.also {
            dividerPaint = Paint().apply {
                this.color = it
                style = Paint.Style.FILL
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val totalItemCount: Int = parent.adapter?.itemCount ?: 0
        if (orientation == RecyclerView.HORIZONTAL) {
            if (position == 0) {
                // 最开始随语言方向切换左/右
                if (LocaleHelper.isArabic()) {
                    outRect.right = firstSpacing
                } else {
                    outRect.left = firstSpacing
                }
            }
            // Vertical example with 5 items, firstSpacing 4, spacing 8 and lastSpacing 16: item 0
            // gets top 4 and bottom 8, items 1–3 get bottom 8, and item 4 gets bottom 16. With
            // lastSpacing 0, item 4 gets bottom 8.
            if (position == totalItemCount - 1 && lastSpacing != 0) {
                if (LocaleHelper.isArabic()) {
                    outRect.left = lastSpacing
                } else {
                    outRect.right = lastSpacing
                }
            } else {
                // When LocaleHelper.isArabic() is true, the trailing gap goes on the left,
                // mirroring the leading gap above.
                if (LocaleHelper.isArabic()) {
                    outRect.left = spacing.toInt()
                } else {
                    outRect.right = spacing.toInt()
                }
            }
        } else {
            if (position == 0) {
                outRect.top = firstSpacing
            }
            if (position == totalItemCount - 1 && lastSpacing != 0) {
                outRect.bottom = lastSpacing
            } else {
                outRect.bottom = spacing.toInt()
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (dividerPaint == null) return
        // skipStart and skipEnd count the currently attached child views, not adapter positions.
        // For example, with 10 attached children, skipStart 1 and skipEnd 2, children 1 to 7 get a
        // painted gap.
        val childCount = parent.childCount - skipEnd
        for (i in skipStart until childCount) {
            val view = parent.getChildAt(i)
            // The margin is added so the painted strip begins outside the child's margin. Drawing
            // happens after the items, so the strip sits on top of them.
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            if (orientation == RecyclerView.HORIZONTAL) {
                //绘制右侧分隔线
                val left: Int = view.right + layoutParams.rightMargin
                // The strip always uses spacing, even for the last item whose reserved gap is
                // lastSpacing. A fractional spacing is truncated here, for example 8.7 becomes 8.
                val right = left + spacing.toInt()
                val top = view.top
                val bottom = view.bottom
                dividerPaint?.let {
                    c.drawRect(
                        left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), it
                    )
                }
            } else {
                //绘制底部分隔线
                val top: Int = view.bottom + layoutParams.bottomMargin
                val bottom = top + spacing.toInt()
                val left = view.left
                val right = view.right
                dividerPaint?.let {
                    c.drawRect(
                        left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), it
                    )
                }
            }

        }
    }
}
