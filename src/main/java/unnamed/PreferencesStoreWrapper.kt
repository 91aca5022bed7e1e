/*
 * Passes reads straight through to the upstream DataStore and wraps each update so the transformed
 * preferences are frozen before upstream stores them. The cast requires transform to return
 * MutablePreferences; any other Preferences type makes it throw inside updateData.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

internal class PreferencesStoreWrapper(private val upstream: DataStore<Preferences>) : DataStore<Preferences> {

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        return upstream.updateData {
            val newPrefs = transform(it)
            // Mark the preferences as no longer writable
            (newPrefs as MutablePreferences).freeze()
            newPrefs
        }
    }

    override val data: Flow<Preferences>
        get() = upstream.data

}
