package unnamed

/** The dimensions under the name the account-opening and chart screens use. */
typealias DensityUtil = DimensionUtils
