package unnamed

/** The theme reader under the name the older screens use (see [ContextColorUtils]). */
typealias ColorUtil = ContextColorUtils
