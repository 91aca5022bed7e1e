package unnamed

/** Screen sizes under the name the dialogs use (see [DimensionUtils]). */
typealias ScreenUtil = DimensionUtils
