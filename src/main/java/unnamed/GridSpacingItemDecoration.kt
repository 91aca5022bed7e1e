/*
 * Adds equal gaps between the columns and rows of a grid RecyclerView and skips the first
 * headerCount adapter items. A span count of zero means the GridLayoutManager's count is used, or
 * 1 if the grid has none.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The open-card result page's name for it. */
typealias GridSpacingItemDecoration2 = GridSpacingItemDecoration

/**
 * 网格左右间隙
 * spanCount : 列数
 * spacing : 间隙
 * rowSpacing : 每行之间的间隙
 * includeEdge : 是否包含左右间隙
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val rowSpacing: Int,
    private val headerCount: Int = 0,
    private val includeEdge: Boolean = true,
) : RecyclerView.ItemDecoration() {

    /** The same gap between columns and between rows; the column count is the grid's own. */
    constructor(spacing: Int) : this(0, spacing, spacing)

    constructor(spacing: Float) : this(spacing.toInt())

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) {
            return
        }
        val spanCount = if (this.spanCount > 0) this.spanCount else (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // Each item gets spacing*(spanCount+1)/spanCount in total, which keeps cells equal:
            // with 3 columns and spacing 30, columns 0..2 get left/right 30/10, 20/20, 10/30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) {
                outRect.top = rowSpacing
            }
            outRect.bottom = rowSpacing
        } else {
            // Without edges only the inner gaps remain: with 3 columns and spacing 30, left/right
            // are 0/20, 10/10, 20/0; rows after the first get rowSpacing above.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }

}
