package cn.com.torrovo.data.card

import android.os.Parcelable

/**
 * One row of the card's benefits list; [type] picks the row's layout in CardPermissionAdapter
 * (1 a benefit, 2 a threshold, 3 a payment, 4 a diamond payment).
 */
abstract class BaseOpenCardPermissionBean : Parcelable {
    abstract var type: Int
}
