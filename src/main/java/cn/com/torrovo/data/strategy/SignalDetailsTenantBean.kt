/*
 * Parcelable through @Parcelize-generated code; id and active are non-null, while name and
 * description are optional.
 */
package cn.com.torrovo.data.strategy

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SignalDetailsTenantBean(val id: String, val name: String?, val description: String?, val active: Int) : Parcelable
