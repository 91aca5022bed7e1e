package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** A view model's scope (cancelled when the view model is cleared). */
object ViewModelScopeProvider {

    fun getScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
