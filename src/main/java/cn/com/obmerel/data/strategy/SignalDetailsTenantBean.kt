/*
 * Makes a tenant record parcelable so it can be written to and rebuilt from an Android Parcel;
 * writeToParcel and CREATOR must stay in step, handling id, name, description, then active in that
 * same order.
 */
package cn.com.obmerel.data.strategy

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SignalDetailsTenantBean(
    val id: String,
    val name: String?,
    val description: String?,
    val active: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(description)
            writeInt(active)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignalDetailsTenantBean> = object : Parcelable.Creator<SignalDetailsTenantBean> {
            override fun createFromParcel(parcel: Parcel): SignalDetailsTenantBean {
                // Reads the fields in write order; the first readString() is asserted with !!
                // because id is a non-null property.
                return SignalDetailsTenantBean(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SignalDetailsTenantBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
