/*
 * Builds an ordered map from category label to symbol entries and publishes it to observers.
 * getCategoryData reads the watchlist and product groups on a background dispatcher, then emits
 * the finished map through a shared flow. Labels use the context from setContext, or the
 * application context if none is set.
 */
package cn.com.torrovo.trade.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.trade.bean.SymbolItemBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.ShareDataManager
import unnamed.ifNull

class SSCategoryViewModel : BaseViewModel() {
    /**
     * Created with no replay, so only collectors active at emit time receive a map; a later
     * subscriber needs another getCategoryData call.
     */
    private val _categoryMap = MutableSharedFlow<LinkedHashMap<String, Collection<SymbolItemBean>>>()
    val categoryMap  = _categoryMap.asSharedFlow()

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null
    fun setContext(context: Context){
        this.context = context
    }
    fun getContext(): Context{
        return context ?: VauApplication.appContext()
    }

    override fun onCleared() {
        super.onCleared()
        context = null
    }

    fun getCategoryData(){
        viewModelScope.launch {
            return@launch flow<LinkedHashMap<String, Collection<SymbolItemBean>>> {
                val linkedHashMap = LinkedHashMap<String, Collection<SymbolItemBean>>()
                // Every watchlist entry is collected by definition
                val watchList = ShareDataManager.getSpareList().map {
                    SymbolItemBean(product = it, isSelected = true)
                }
                // Inserted first, so the watchlist stays the first key; a group resolving to the
                // same label replaces its value but keeps that position.
                linkedHashMap[getContext().getString(R.string.watchlist)] = watchList

                ShareDataManager.getShareProductGroups().forEach {
                    val name = ShareDataManager.getCategoryName(getContext(), it.groupName.ifNull())
                    // Entries whose enable is "0" are dropped and a null symbolList gives an empty
                    // list; a symbol is selected when any watchlist entry has the same symbol.
                    linkedHashMap[name] = it.symbolList?.filter { symbolItem -> symbolItem.enable != "0" }?.map { s ->
                        SymbolItemBean(product = s, isSelected = ShareDataManager.getSpareList().any { s1 -> s1?.symbol == s.symbol })
                    } ?: emptyList()
                }

                emit(linkedHashMap)
            }.flowOn(DispatcherProvider.background()).collect { data ->
                _categoryMap.emit(data)
            }
        }
    }


}
