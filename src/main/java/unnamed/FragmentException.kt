/*
 * Abstract unchecked exception that carries its Fragment and an optional message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String? = null
) : RuntimeException(message)
