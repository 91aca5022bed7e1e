/*
 * Base for a toggle whose flag lives in Compose MutableState, starting false, while subclasses
 * supply reading, loading and updates.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

abstract class ToggleStateHolder {
  val state: MutableState<Boolean> = mutableStateOf(false)

  fun setFlag(z: Boolean) {
    state.value = z
  }

  abstract fun readValue(): Any?

  abstract fun loadValue(): Any?

  abstract fun applyUpdate(update: StateUpdate)
}
