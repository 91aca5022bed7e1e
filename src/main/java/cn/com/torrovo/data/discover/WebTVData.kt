/*
 * Parcelable holder for a nullable list of WebTVObj entries, passable through Bundles and Intents.
 */
package cn.com.torrovo.data.discover

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class WebTVData(var obj: List<WebTVObj>?) : Parcelable
