package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The style of a drawn chart line: its colour, fill colour, width in pixels, dash style (a
 * [LineStyles] number) and whether it is locked against dragging.
 *
 * Saved, it is a row of the drawing database's `line` table: the drawing's anchors ([points]) and
 * whose it is (account, symbol, period), keyed with the time it was first saved.
 */
@Entity(tableName = "line", primaryKeys = ["pairName", "accountCd", "businessType", "createTime"])
data class DrawLineData(
    var color: Int = 0,
    var fillColor: Int = 0,
    var lineWidth: Int = 0,
    var lineStyle: Int = LineStyles.LineStyle3.number,
    @ColumnInfo(name = "isLock")
    var locked: Boolean = false,
    /** The tool that drew it (a [DrawType] code). */
    @ColumnInfo(name = "lineType")
    var type: Int = DrawType.TrendLine.code,
    var pairName: String = "",
    var businessType: String = "",
    /** When the drawing was first saved (ms); 0 until then. */
    var createTime: Long = 0L,
    var points: ArrayList<ChartPoint>? = null,
    var accountCd: String = ""
)
