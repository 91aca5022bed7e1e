/*
 * Wraps one OpenWalletObj; obj has no default but accepts null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class OpenWalletData(var obj: OpenWalletObj?)
