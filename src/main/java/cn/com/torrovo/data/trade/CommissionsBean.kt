/*
 * Holds commission settings for one product group as a list of tiers, each tier keeping all of its
 * fields as nullable text.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class CommissionsBean {
    var productGroup: String? = null
    /**
     * Null until assigned, so callers must null-check before iterating.
     */
    var tiers: ArrayList<Tier>? = null


    @Keep
    class Tier {
        var currency: String? = null
        var from: String? = null
        var maximal: String? = null
        var minimal: String? = null
        var mode: String? = null
        var to: String? = null
        var type: String? = null
        var value: String? = null
    }
}
