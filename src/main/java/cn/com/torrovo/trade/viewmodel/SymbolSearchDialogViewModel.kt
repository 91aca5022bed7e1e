/*
 * Holds the shared state of a symbol search dialog and passes events between its parts through
 * coroutine flows. Each public method launches in viewModelScope and emits into a private mutable
 * flow, and collectors read it through a read-only view. The layout state starts at
 * CategoryLayout. The two sort-mode flows replay their latest value, and the other event flows
 * replay nothing. The plain var fields are set and read directly by callers and are not linked to
 * the flows.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.FollowProductData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.LayoutState

class SymbolSearchDialogViewModel : BaseViewModel() {

    // 标记搜索列表最后一次的排序模式
    var sortModeSearchSymbolList = 0
    // 标记分类列表最后一次的排序模式
    var sortModeCategorySymbolList = 0
    // 标记分类列表是否正在滚动
    var isCategoryPagerScrolling = false
    // 标记搜索列表是否正在滚动
    var isSearchPagerScrolling = false
    // 分类页是否显示搜索入口、品种行是否显示关注星标（弹窗Builder设置）
    var showSearch = true
    var showFollow = true

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value. A
     * value emitted while nobody collects is dropped, and the other event flows without replay
     * behave the same way.
     */
    private val _dismissDialog = MutableSharedFlow<Boolean>()
    val dismissDialog: SharedFlow<Boolean> = _dismissDialog.asSharedFlow()
    fun dismissDialog() {
        viewModelScope.launch {
            _dismissDialog.emit(true)
        }
    }

    private val _hideSoftInput = MutableSharedFlow<Boolean>()
    val hideSoftInput: SharedFlow<Boolean> = _hideSoftInput.asSharedFlow()
    fun hideSoftInput() {
        viewModelScope.launch {
            _hideSoftInput.emit(true)
        }
    }

    /**
     * A StateFlow keeps only its latest value and ignores an emit equal to the current one, so
     * setting the same LayoutState twice in a row reaches collectors once.
     */
    private val _dialogUiState = MutableStateFlow<LayoutState>(LayoutState.CategoryLayout)
    val dialogUiState: StateFlow<LayoutState> = _dialogUiState.asStateFlow()
    fun setDialogUiState(uiState: LayoutState) {
        viewModelScope.launch {
            _dialogUiState.emit(uiState)
        }
    }

    private val _selectProduct = MutableSharedFlow<ShareProductData?>()
    val selectProduct: SharedFlow<ShareProductData?> = _selectProduct.asSharedFlow()
    fun selectProduct(product: ShareProductData) {
        viewModelScope.launch {
            _selectProduct.emit(product)
        }
    }

    private val _followProduct = MutableSharedFlow<FollowProductData?>()
    val followProduct: SharedFlow<FollowProductData?> = _followProduct.asSharedFlow()
    fun followProduct(bean: FollowProductData) {
        viewModelScope.launch {
            _followProduct.emit(bean)
        }
    }

    /**
     * With replay = 1, a collector that subscribes late first receives the last sort mode emitted,
     * such as 2, and then any later ones.
     */
    private val _sortCategorySymbolList = MutableSharedFlow<Int>(replay = 1)
    val sortCategorySymbolList: SharedFlow<Int> = _sortCategorySymbolList.asSharedFlow()
    fun sortCategorySymbolList(sortMode: Int) {
        viewModelScope.launch {
            _sortCategorySymbolList.emit(sortMode)
        }
    }

    private val _sortSearchSymbolList = MutableSharedFlow<Int>(replay = 1)
    val sortSearchSymbolList: SharedFlow<Int> = _sortSearchSymbolList.asSharedFlow()
    fun sortSearchSymbolList(sortMode: Int) {
        viewModelScope.launch {
            _sortSearchSymbolList.emit(sortMode)
        }
    }
}
