/*
 * Keeps an ordered in-memory set of drawing tools for one account and mirrors changes to a
 * database DAO. Each operation is launched in the supplied coroutine scope. Save and remove change
 * the set first and then write on the IO dispatcher. removeAll and removeDraw then run their
 * callback on Main. loadData replaces the set with tools rebuilt from stored rows, and init copies
 * each non-null shape from DrawToolStateHolder into cache.
 */
package unnamed

import com.torrovo.common.drawTools.DrawToolShape
import com.torrovo.common.drawTools.db.DrawToolsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawManager(private val accountCd: String, private val scope: CoroutineScope) : DrawStore {
    private val repository: DrawRepository
    var pageSize = 2
    private val drawList: LinkedHashSet<AbstractDrawTool>
    override val cache = MutableStateLiveData<DrawToolShape>()
    override fun saveDraw(pairName: String, businessType: String, draw: AbstractDrawTool?) {
        scope.launch {
            // Null and unlocked tools are ignored, so only locked tools enter the set or the
            // database.
            if (draw == null || !draw.locked) return@launch
            val line = draw.style
            val points = draw.points
            // A tool without a style is skipped entirely and is not even added to the set.
            if (line != null) {
                drawList.add(draw)
                line.points = points
                line.pairName = pairName
                line.businessType = businessType
                // Zero marks a first save, so re-saving the same style keeps its original creation
                // time.
                if (line.createTime == 0L) {
                    line.createTime = System.currentTimeMillis()
                }
                withContext(Dispatchers.IO) {
                    // Stamping accountCd just before insert ties the row to this manager's
                    // account.
                    line.accountCd = accountCd
                    repository.insert(line)
                }
            }
        }
    }

    /**
     * Returns the live set rather than a copy, so callers see later changes and can change it.
     */
    override fun getDrawList(): LinkedHashSet<AbstractDrawTool> {
        return drawList
    }

    /**
     * Clears the whole in-memory set no matter which pair is given. Rows are deleted only for this
     * pair, account and business type. The callback runs on Main after the delete returns.
     */
    override fun removeAll(pairName: String, businessType: String, action: (() -> Unit)?) {
        scope.launch {
            drawList.clear()
            withContext(Dispatchers.IO) {
                repository.deleteLines(pairName, accountCd, businessType)
            }
            withContext(Dispatchers.Main) {
                action?.apply {
                    this()
                }
            }
        }
    }

    /**
     * Each tool gets the current value of enabled as its dark mode, so a later change to enabled
     * reaches only tools created afterwards.
     */
    override fun createDraw(type: DrawType): AbstractDrawTool {
        val tool = when (type) {
            DrawType.TrendLine -> ShapeSelector()
            DrawType.ExtendTrendLine -> ExtendTrendLineDraw()
            DrawType.Ray -> LineGuideShape()
            DrawType.HorizontalStraightLine -> HorizontalLineDraw()
            DrawType.ParallelLine -> ParallelLineDraw()
            DrawType.VerticalSegment -> VerticalSegmentDraw()
            DrawType.PriceLine -> PriceLineDraw()
            DrawType.ThreeWaves -> PolylineHitShape()
            DrawType.FiveWaves -> FiveWavesDraw()
            DrawType.Rect -> RectDraw()
            DrawType.Fibonacci -> FibonacciRetracementTool()
            DrawType.Bezier -> BezierDraw()
            DrawType.Highlighter -> HighlighterDraw()
        }
        tool.setDarkMode(enabled)
        return tool
    }

    /**
     * Removal writes the style back with update rather than delete. A null draw returns early and
     * never runs the callback.
     */
    override fun removeDraw(draw: AbstractDrawTool?, action: (() -> Unit)?) {
        scope.launch {
            if (null == draw) return@launch
            val line = draw.style
            drawList.remove(draw)
            withContext(Dispatchers.IO) {
                line?.let {
                    line.accountCd = accountCd
                    repository.update(line)
                }
            }
            withContext(Dispatchers.Main) {
                action?.invoke()
            }
        }
    }

    fun loadData(pairName: String?, businessType: String?) {
        scope.launch(Dispatchers.IO) {
            // Null pairName or businessType values are passed straight to loadLines.
            val data = repository.loadLines(pairName, accountCd, businessType)
            withContext(Dispatchers.Main) {
                // Clearing happens after the query finishes, so any tool added to the set in the
                // meantime is dropped.
                drawList.clear()
                drawList.addAll(
                    data.map {
                        // The stored type code picks the tool class, and createDraw also applies
                        // dark mode.
                        val createDraw = createDraw(DrawType.fromCode(it.type))
                        createDraw.style = it
                        createDraw.isLoaded = true
                        // Only finished (locked) drawings are saved, so they come back finished.
                        createDraw.locked = true
                        createDraw.decimalPlaces = createDraw.defaultDecimalPlaces
                        createDraw.labelVisible = GeometryUtils.defaultLabelVisible()
                        createDraw.points = it.points
                        createDraw
                    }
                )
            }
        }
    }

    var enabled = true

    init {
        // The DAO comes from the database built with the app context.
        repository = DrawToolsDatabase.getDatabase(AppContext.getContext()).getDao()
        drawList = LinkedHashSet()
        // Mirror every shape emitted by the draw-tool state into the cache.
        scope.launch {
            // The collection is a child of scope, so it stops when the scope is cancelled. Null
            // emissions are skipped.
            DrawToolStateHolder.shapeState
                .onEach { shape: DrawToolShape? ->
                    shape?.apply {
                        cache.setValue(this)
                    }
                }
                .launchIn(this)
        }
    }
}
