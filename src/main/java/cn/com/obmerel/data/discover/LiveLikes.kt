/*
 * Extends BaseBean with a non-null LikeCount held in data.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class LiveLikes (val data : LikeCount): BaseBean()
