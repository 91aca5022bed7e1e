/*
 * Lists the two user kinds, IB and CLIENT, which @Keep preserves.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
enum class UserType {
    IB,
    CLIENT
}
