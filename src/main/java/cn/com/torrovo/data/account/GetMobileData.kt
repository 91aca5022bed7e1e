/*
 * Plain class wrapping GetMobileObj under obj; it has no data-class equality, so instances compare
 * by identity.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class GetMobileData(
    var obj: GetMobileObj?
)
