package unnamed

/** The difference [price] - [openPrice] as a plain number, e.g. "1.2300" against "1.2345" gives "-0.0045". */
fun formatDiff(price: String?, openPrice: String?): String = NumberUtil.sub(price, openPrice)
