/*
 * Resolves a DataStore file name to a file inside a datastore folder under the application's files
 * directory.
 */
package unnamed

import android.content.Context
import java.io.File

public abstract class DataStoreFiles {

    public companion object {
        public fun dataStoreFile(context: Context, fileName: String): File {
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }

    }
}
