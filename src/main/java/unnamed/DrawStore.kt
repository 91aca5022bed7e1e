package unnamed

import com.torrovo.common.drawTools.DrawToolShape

/**
 * Where the K-line draw view keeps a symbol's drawings: the drawings on show, the shape the
 * drawing toolbar last set, making a tool of a type, and saving and removing drawings by symbol and
 * period (DrawManager keeps them in the drawing database).
 */
interface DrawStore {
    val cache: MutableStateLiveData<DrawToolShape>

    fun getDrawList(): LinkedHashSet<AbstractDrawTool>

    fun createDraw(type: DrawType): AbstractDrawTool

    fun saveDraw(pairName: String, businessType: String, draw: AbstractDrawTool?)

    fun removeDraw(draw: AbstractDrawTool?, action: (() -> Unit)?)

    fun removeAll(pairName: String, businessType: String, action: (() -> Unit)?)
}
