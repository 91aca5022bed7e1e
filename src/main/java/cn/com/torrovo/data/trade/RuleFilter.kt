/*
 * Lists the symbols, accounts, match groups and securities that a rule's filter names; any of the
 * lists may be null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class RuleFilter {
    var symbols: ArrayList<String>?= null
    var accounts: ArrayList<String>?= null
    var matchGroups: ArrayList<String>?= null
    var securities: ArrayList<String>?= null
}
