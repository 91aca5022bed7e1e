/*
 * Builds a Preferences DataStore through DataStoreFactory with PreferencesConfig as its
 * serializer, then wraps the result in PreferencesStoreWrapper. The produceFile lambda is passed
 * on to DataStoreFactory rather than called here. When it does run, check throws
 * IllegalStateException if the file's extension differs from PreferencesConfig.fileExtension().
 */
package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope

public object PreferencesStoreFactory {
    public fun create(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
        migrations: List<DataMigration<Preferences>>,
        scope: CoroutineScope,
        produceFile: () -> File
    ): DataStore<Preferences> {
        return PreferencesStoreWrapper(
            DataStoreFactory.create(PreferencesConfig, corruptionHandler, migrations, scope) {
                val file = produceFile.invoke()
                val extension = file.extension

                check(extension == PreferencesConfig.fileExtension()) {
                    "File extension for file: $file does not match required extension for " +
                            "Preferences file: ${PreferencesConfig.fileExtension()}"
                }

                file
            }
        )
    }
}
