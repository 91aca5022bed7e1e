package unnamed

/** An amount as a card shows it to the customer: the session currency's digits, grouped ("1,234.50"). */
fun String.formatCustomerCashList(): String = NumberUtil.formatByCurrency(this)
