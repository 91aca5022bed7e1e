package unnamed

/** How a take profit or stop loss is entered besides its price: as the profit or loss amount, or as an offset percent. */
enum class ComputeMode { PNL, OFFSET }
