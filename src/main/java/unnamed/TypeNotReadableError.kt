/*
 * Defines a DomError with a fixed type string, and only this module can construct it.
 */
package unnamed

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Credential error of type `TYPE_NOT_READABLE_ERROR`.
 */
class TypeNotReadableError internal constructor() : DomError(
    "androidx.credentials.TYPE_NOT_READABLE_ERROR",
) {

    companion object
}
