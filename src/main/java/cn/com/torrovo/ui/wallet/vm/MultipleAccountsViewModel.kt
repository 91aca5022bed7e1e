/*
 * Exposes the multi-account wallet UI state as a read-only StateFlow and updates it only after the
 * user guide is completed and the stored Earn-read flag is false.
 */
package cn.com.torrovo.ui.wallet.vm

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.MultipleAccountsUiState

class MultipleAccountsViewModel : BaseViewModel() {

    private val _uiState = MutableStateFlow(MultipleAccountsUiState(false))
    val uiState = _uiState.asStateFlow()

    fun updateShowEarnRedDotState(
        userGuideCompleted: Boolean,
        selectedTabId: Int
    ) {
        if (userGuideCompleted) {
            // When tab 3 is selected, the flag is persisted as read and userGuideRemovedToken
            // becomes false; any other tab sets it true without persisting.
            val tabId = SpManager.isWalletHomeEarnRead(false)
            if (!tabId) {
                var isSelect = false
                if (selectedTabId == 3) {
                    isSelect = true
                    SpManager.setWalletHomeEarnRead(true)
                }
                _uiState.update {
                    it.copy(
                        userGuideRemovedToken = !isSelect
                    )
                }
            }
        }
    }
}
