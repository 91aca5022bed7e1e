/*
 * Abstract base that passes its fragment to FragmentException and the optional requestKey as its
 * message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentBasePresenter(
    fragment: Fragment,
    requestKey: String? = null
) : FragmentException(
    fragment = fragment,
    message = requestKey
)
