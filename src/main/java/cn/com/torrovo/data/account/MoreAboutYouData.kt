/*
 * Wraps a MoreAboutYouObj; obj has no default, so callers must pass it, even if null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class MoreAboutYouData(
    var obj:MoreAboutYouObj?
)
