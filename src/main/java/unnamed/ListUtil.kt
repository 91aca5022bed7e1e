package unnamed

/** The list helpers under the name the contact screen imports from here. */
typealias ListUtil = ListUtils
