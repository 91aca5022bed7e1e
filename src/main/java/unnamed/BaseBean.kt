package unnamed

import java.io.Serializable

/** Base of the answer beans. */
open class BaseBean : Serializable
