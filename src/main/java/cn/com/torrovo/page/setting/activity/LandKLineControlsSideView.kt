/*
 * Side panel of the landscape K-line chart holding a drawing-tool list and an indicator list.
 * Button and item clicks call the callbacks the host registers through the onXxx setters, and for
 * the toggle buttons the callback's Boolean answer becomes the button's selected state. The
 * drawing group is inflated up front, while the indicator panel sits in a ViewStub that inflates
 * the first time it is made visible. Switching swaps visibility between mainViewStub and
 * mainGroup.
 */
package cn.com.torrovo.page.setting.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.common.view.popup.bean.DrawingBean2
import cn.com.torrovo.common.view.popup.bean.MainBean
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.KLineDrawingAdapter
import unnamed.ListItemDecoration
import unnamed.LandKLineControlsMainBinding
import unnamed.LandKLineControlsSideBinding
import unnamed.Logger
import unnamed.MainIndicatorType
import unnamed.MainParamsAdapter
import unnamed.SubIndicatorType
import unnamed.click

class LandKLineControlsSideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Host callbacks; each stays null until its setter is called, and a null callback leaves only
     * the local state change.
     */
    private var onSwitchMenuAction: ((Boolean) -> Unit)? = null
    private var onKeepDrawAction: (() -> Boolean)? = null
    private var onDrawDeleteAllAction: (() -> Unit)? = null
    private var onShowDrawAction: (() -> Boolean)? = null
    private var onDrawingItemClickAction: ((DrawingBean2?) -> Unit)? = null
    private var onMainItemClickAction: ((MainBean) -> Unit)? = null

    /**
     * Backing list given to drawingAdapter at construction; setDrawingDataList refills it in
     * place.
     */
    val drawingDataList = mutableListOf<DrawingBean2>()
    val mainDataList = mutableListOf<MainBean>()

    /**
     * Inflated with this view as parent on first access, which is initView during init.
     */
    private val binding by lazy { inflateBinding(context, this) }
    private val mBinding get() = binding
    /**
     * One decoration instance is added to both the drawing and indicator lists.
     */
    private val itemDecoration = ListItemDecoration()
    private val drawingAdapter = KLineDrawingAdapter(drawingDataList)
    private val mainAdapter = MainParamsAdapter()

    private fun initView() {
        with(mBinding) {
            drawingRecyclerView.run {
                setHasFixedSize(true)
                adapter = drawingAdapter
                addItemDecoration(itemDecoration)
            }

            // Runs once, when the stub is first made visible and inflates, so the indicator list
            // is wired only then.
            mainViewStub.setOnInflateListener { _, inflated ->
                LandKLineControlsMainBinding
                    .bind(inflated)
                    .run {
                        mainRecyclerView.setHasFixedSize(true)
                        mainRecyclerView.adapter = mainAdapter
                        mainRecyclerView.addItemDecoration(itemDecoration)

                        mainView.click { mainClickView ->
                            onMainViewClicked(mainClickView)
                        }
                    }
            }

        }
    }

    private fun initListener() {
        with(mBinding) {
            keepDrawView.click { clickedView ->
                onKeepDrawClicked(clickedView)
            }
            drawDeleteAllView.click { clickedView ->
                onDrawDeleteAllClicked(clickedView)
            }
            showDrawView.click { clickedView ->
                onShowDrawClicked(clickedView)
            }
            mainSwitchView.click { clickedView ->
                onMainSwitchClicked(clickedView)
            }
        }

        with(receiver = drawingAdapter) {
            setOnItemClickListener { adapter, view, position ->
                onDrawingItemClicked(
                    adapter = adapter,
                    clickedView = view,
                    position = position
                )
            }
        }

        with(receiver = mainAdapter) {
            setOnItemClickListener { adapter, view, position ->
                onMainItemClicked(
                    adapter = adapter,
                    clickedView = view,
                    position = position
                )
            }
        }
    }

    private fun onDrawingItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        clickedView: View,
        position: Int
    ) {
        // The safe cast yields a null item for any other adapter, and the callback receives it as
        // is.
        val item = (adapter as? KLineDrawingAdapter)?.getItem(position)
        Logger.d(TAG, "onDrawingItemClick item:${item}")
        onDrawingItemClickAction?.invoke(item)

        // Picking a tool while drawings are hidden asks the host to show them; its answer, or
        // false with no callback, becomes the button state. An already selected button is left
        // alone.
        if (binding.showDrawView.isSelected().not()) {
            binding?.showDrawView?.isSelected = onShowDrawAction?.invoke() ?: false
        }
        drawingAdapter.setSelectedPosition(position)
    }

    private fun onMainItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        clickedView: View,
        position: Int
    ) {
        val item = (adapter as MainParamsAdapter).getItem(position)
        onMainItemClickAction?.invoke(item)
        Logger.d(TAG, "onMainItemClick item:${item}")
    }

    /**
     * Shows the indicator panel, inflating it the first time, and hides the drawing group, so the
     * callback always gets false here.
     */
    private fun onMainSwitchClicked(clickedView: View) {
        binding.mainViewStub.visibility = View.VISIBLE
        binding.mainGroup.visibility = View.INVISIBLE
        drawingAdapter.clearSelected()
        onSwitchMenuAction?.invoke(binding.mainGroup.visibility == View.VISIBLE)
    }

    private fun onShowDrawClicked(clickedView: View) {
        // The host's return value decides the toggle; without a callback it resets to unselected.
        binding?.showDrawView?.isSelected = onShowDrawAction?.invoke() ?: false
    }

    private fun onDrawDeleteAllClicked(clickedView: View) {
        onDrawDeleteAllAction?.invoke()
    }

    private fun onKeepDrawClicked(clickedView: View) {
        binding?.keepDrawView?.isSelected = onKeepDrawAction?.invoke() ?: false
    }

    /**
     * Reverse of onMainSwitchClicked, so the callback always gets true; the cleared tool highlight
     * is not restored.
     */
    private fun onMainViewClicked(clickedView: View) {
        binding.mainViewStub.visibility = View.INVISIBLE
        binding.mainGroup.visibility = View.VISIBLE
        onSwitchMenuAction?.invoke(binding.mainGroup.visibility == View.VISIBLE)
    }

    /**
     * Same visibility swap as the menu button, but without clearing the tool highlight or
     * notifying the host.
     */
    fun showMainView() {
        binding.mainViewStub.visibility = View.VISIBLE
        binding.mainGroup.visibility = View.INVISIBLE
    }

    fun onSwitchMenu(action: ((isSwitch: Boolean) -> Unit)?) {
        onSwitchMenuAction = action
    }

    fun onKeepDrawClick(action: (() -> Boolean)?) {
        onKeepDrawAction = action
    }

    fun onDrawDeleteAll(action: (() -> Unit)?) {
        onDrawDeleteAllAction = action
    }

    fun onShowDrawClick(action: (() -> Boolean)?) {
        onShowDrawAction = action
    }

    fun onDrawingItemClick(action: ((DrawingBean2?) -> Unit)?) {
        onDrawingItemClickAction = action
    }

    fun onMainItemClick(action: ((MainBean) -> Unit)?) {
        onMainItemClickAction = action
    }

    /**
     * Copies the elements into the shared backing list, so the caller's list object is not kept.
     */
    fun setDrawingDataList(list: List<DrawingBean2>) {
        drawingDataList.clear()
        drawingDataList.addAll(list)
        drawingAdapter.setList(drawingDataList)
    }

    fun setMainDataList(
        list: List<MainBean>,
        mainIndicatorList: List<MainIndicatorType>,
        subIndicatorList: List<SubIndicatorType>
    ) {
        mainDataList.clear()
        mainDataList.addAll(list)
        mainAdapter.setList(mainDataList)
        mainAdapter.setIndicatorList(mainIndicatorList, subIndicatorList)
    }

    fun drawViewChange(
        drawName: String?,
        currentPointCount: Int?,
        totalPointCount: Int?,
        isFinish: Boolean?,
        isContinuation: Boolean?
    ) {
        Logger.d(TAG, "drawViewChange drawName:$drawName,currentPointCount:$currentPointCount,totalPointCount:$totalPointCount,isFinish:$isFinish"
        )
        // Only a finished, non-continuation drawing clears the highlight; null for either flag, as
        // in (true, null), keeps it. The name and point counts are only logged.
        if (isFinish == true && isContinuation == false) {
            // 单次画图结束，清空选中效果
            drawingAdapter.clearSelected()
        }
    }

    fun changeMainSelected(mainList: List<MainIndicatorType>) {
        mainAdapter.changeMainSelected(mainList)
    }

    fun changeSubSelected(subIndicatorList: List<SubIndicatorType>) {
        mainAdapter.changeSubSelected(subIndicatorList)
    }

    fun setSelectShowDrawView(isSelect: Boolean) {
        binding.showDrawView.isSelected = isSelect
    }

    /**
     * Clears the tool highlight only; no drawings are removed here.
     */
    fun cleanAllDraw() {
        drawingAdapter.clearSelected()
    }

    companion object {
        private val TAG = LandKLineControlsSideView::class.java.simpleName

        /**
         * Held in the companion so the lazy binding can call it with this view as the parent.
         */
        private val inflateBinding: (Context, LandKLineControlsSideView) -> LandKLineControlsSideBinding = { context, viewgroup ->
            LandKLineControlsSideBinding.inflate(LayoutInflater.from(context), viewgroup)
        }
    }

    /**
     * Kept last because initializers run in textual order; placed earlier, initView would find the
     * adapters, decoration and lazy delegate not yet set.
     */
    init {
        initView()
        initListener()
    }
}
