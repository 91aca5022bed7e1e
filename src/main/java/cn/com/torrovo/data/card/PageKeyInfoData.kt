/*
 * Bundles a card's details with copy text and a right-to-left flag, all read-only.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class PageKeyInfoData(
    val cardName: String,
    val cardNumber: String,
    val expiryDate: String,
    val cvv: String,
    val copy: String,
    val isRTL: Boolean
)
