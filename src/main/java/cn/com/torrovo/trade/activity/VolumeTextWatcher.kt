/*
 * Forwards each finished edit of the volume field to the order screen's volume handler.
 */
package cn.com.torrovo.trade.activity

import android.text.Editable
import unnamed.TextWatcherAdapter

class VolumeTextWatcher(private val main: OrderActivityMain<*, *>) : TextWatcherAdapter() {
    override fun afterTextChanged(editable: Editable?) {
        main.onVolumeEdited(editable)
    }
}
