/*
 * Wraps a nullable, mutable list of migration entries that defaults to null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class ServerMigrationData (
    var obj: MutableList<ServerMigrationObj>? = null,
)
