/*
 * Finds the entry whose permission string equals the given one, or returns null when none matches.
 */
package zendesk.messaging.android.internal.permissions.compose

internal fun getRuntimePermission(permission: String): RuntimePermission? =
    RuntimePermission.entries.firstOrNull { it.permission == permission }
