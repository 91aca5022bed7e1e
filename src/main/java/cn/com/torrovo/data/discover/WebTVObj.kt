/*
 * Parcelable video entry whose nullable text fields default to empty strings, while views and date
 * are non-null and default to "0"; isPlaying is mutable playback state that is parcelled with the
 * rest.
 */
package cn.com.torrovo.data.discover

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class WebTVObj(var videoId: String? = "", var cover: String? = "",
               var videoName: String? = "", var description: String? = "",
               var views: String = "0", var url: String? = "",
               var createTime: String? = "", var date: String = "0",
               var isPlaying: Boolean = false, // 用于控制播放和暂停
) : Parcelable
