/*
 * Card record that implements Serializable; the card fields are nullable strings, while select is
 * a non-null flag that defaults to false.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every parameter has a default, so the class can also be built with no arguments.
 */
@Keep
data class CreditDetailObj(
    var cardType: String? = null,
    var preFourNum: String? = null,
    var lastFourNum: String? = null,
    var cvv: String? = null,
    var expireDate: String? = null,
    var cardHolder: String? = null,
    var select: Boolean = false
) : Serializable
