package unnamed

/** Colours and resources from theme attributes, under the name the login screens use. */
typealias ColorResolver = ContextColorUtils
