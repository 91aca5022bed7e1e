/*
 * Groups a margin setting, a filter and a time-point flag for one rule.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class Rule {

    var margin: RuleMargin? = null
        /**
         * Code outside this class can read margin but not assign it.
         */
        private set
    var filter: RuleFilter?= null
    var isTimePoint: Boolean ?= false


}
