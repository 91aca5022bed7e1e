package cn.com.torrovo.trade.perform

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.trade.data.AccountAmountType
import cn.com.torrovo.trade.data.AccountInfoCardBean
import cn.com.torrovo.trade.data.applyDisplayFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DispatcherProvider

class StAccountInfoViewModel : BaseViewModel() {

    private val _cardBeanFlow = MutableSharedFlow<AccountInfoCardBean>()
    val cardBeanFlow = _cardBeanFlow.asSharedFlow()

    private var formatJob: Job? = null

    /** Formats and emits the changed fields; false while a previous pass still runs (formatting, or waiting for the card), which takes no new changes. */
    fun handleChangedFields(cardBean: AccountInfoCardBean, changedFields: Set<AccountAmountType>): Boolean {
        if (formatJob?.isActive == true) {
            return false
        }
        formatJob = viewModelScope.launch {
            val newCardBean = withContext(DispatcherProvider.background()) {
                // The formatting is applied to a copy rather than to the passed bean, and it runs
                // on the provider's dispatcher.
                cardBean.copy().also { newBean ->
                    changedFields.forEach { field ->
                        newBean.applyDisplayFormat(field)
                    }
                }
            }
            newCardBean.changedFields = changedFields.toMutableSet()
            // With no replay or buffer, a value emitted while none collects is lost, and the card collects only
            // while its screen is started: the first figures wait for it. Until then formatJob stays active.
            _cardBeanFlow.subscriptionCount.first { it > 0 }
            _cardBeanFlow.emit(newCardBean)
        }
        return true
    }
}
