/*
 * Holds the pay dialog params in a LiveData seeded once at construction, so the fragment's
 * observer receives them as soon as it is active. Factory builds the model from the CreationExtras
 * entry stored under CARD_PARAMS_KEY.
 */
package cn.com.torrovo.widget.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cn.com.torrovo.data.card.CardPayDialogParams
import unnamed.MutableStateLiveData

class BottomPayDialogFragmentViewModel(cardPayDialogParams: CardPayDialogParams) : ViewModel() {
    val cardData: LiveData<CardPayDialogParams> = MutableStateLiveData(cardPayDialogParams)

    companion object {
        val CARD_PARAMS_KEY = object : CreationExtras.Key<CardPayDialogParams> {}

        val Factory: ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    // If the extras lack this key, the lookup yields null and the cast to a
                    // non-null type throws.
                    val cardPayDialogParams = this[CARD_PARAMS_KEY] as CardPayDialogParams
                    BottomPayDialogFragmentViewModel(cardPayDialogParams)
                }
            }
    }
}
