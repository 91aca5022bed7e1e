/*
 * Holds a mutable list of Rule items, null until assigned.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class LeverageRuleBean {
    var rules: ArrayList<Rule>? = null
}
