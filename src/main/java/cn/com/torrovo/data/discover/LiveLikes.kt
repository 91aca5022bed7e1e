/*
 * Response extending BaseBean whose data field holds a non-null LikeCount.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class LiveLikes(val data: LikeCount) : BaseBean()
