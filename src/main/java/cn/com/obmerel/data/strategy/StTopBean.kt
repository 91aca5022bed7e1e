/*
 * Carries one ranked strategy entry and makes it Parcelable by hand, so it can be passed through
 * an Intent or Bundle. writeToParcel writes the nine nullable strings in constructor order, and
 * TopBeanCreator, exposed as CREATOR, reads them back in that same order to rebuild the object.
 */
package cn.com.obmerel.data.strategy

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StTopBean(var avatar: String? = null,
                     var strategyName: String? = null,
                     var nickname: String? = null,
                     var strategyId: String? = null,
                     var clickedStrategyId: String? = null,
                     var clickedUserId: String? = null,
                     var threeMonthRR: String? = null,
                     var copiers: String? = null,
                     var stUserId: String? = null) :Parcelable{


    /**
     * No file descriptors are written, so the content flag mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel layout: createFromParcel must read in exactly the same order,
     * or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(strategyName)
        parcel.writeString(nickname)
        parcel.writeString(strategyId)
        parcel.writeString(clickedStrategyId)
        parcel.writeString(clickedUserId)
        parcel.writeString(threeMonthRR)
        parcel.writeString(copiers)
        parcel.writeString(stUserId)
    }

    class TopBeanCreator : Parcelable.Creator<StTopBean > {
        override fun createFromParcel(parcel: Parcel): StTopBean {
            val avatar = parcel.readString()
            val strategyName = parcel.readString()
            val nickname = parcel.readString()
            val strategyId = parcel.readString()
            val clickedStrategyId = parcel.readString()
            val clickedUserId = parcel.readString()
            val threeMonthRR = parcel.readString()
            val copiers = parcel.readString()
            val stUserId = parcel.readString()
            return StTopBean(avatar,strategyName,nickname,strategyId,clickedStrategyId,clickedUserId,threeMonthRR,copiers,stUserId)
        }

        /**
         * Returns a null-filled array of the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<StTopBean?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StTopBean> = TopBeanCreator()
    }
}
