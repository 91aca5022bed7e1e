/*
 * Turns an EditText's edits into a cold Flow of strings. Each collector adds its own watcher,
 * which emits the full text after every change, and the watcher is removed when collection stops.
 */
package cn.com.torrovo.history.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@OptIn(ExperimentalCoroutinesApi::class)
fun afterTextChangedFlow(text: EditText): Flow<String> =
    callbackFlow {
        val watchOK = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // trySend drops the value instead of suspending when the buffer is full, and a
                // null Editable becomes an empty string.
                this@callbackFlow.trySend(s?.toString() ?: "")
            }
        }
        text.addTextChangedListener(watchOK)
        awaitClose {
            text.removeTextChangedListener(watchOK)
        }
    }
