/*
 * Holds the style and state of one drawing-tool shape, namely its colors, type, line width and
 * style, pair, business, lock and UI flags, and lets it travel between Android components as a
 * Parcelable. The parcel constructor reads the values in exactly the order writeToParcel writes
 * them, with each boolean stored as a single byte, and CREATOR rebuilds shapes from that stream.
 */
package com.torrovo.common.drawTools

import android.os.Parcel
import android.os.Parcelable

data class DrawToolShape(
    var shapeColor: Int,//画线颜色
    var shapeFillColor: Int,//画线填充颜色
    var shapeType: String?,//画线类型
    var shapeLineWidth: Int,//画线宽度
    var shapeLineStyle: Int,//画线样式
    var pairName: String?,//产品
    var business: String?,// 策略类型
    var shapeIsLock: Boolean,// 是否锁定
    var canDelete: Boolean = false, // 是否可删除
    var isSelect: Boolean = false,// 是否选择
    var isHasFillColor: Boolean = false,// 是否可填充
    var show: Boolean = false,// 是否展示设置菜单
    var showBottom: Boolean = false,// 是否展示拖动按钮
) : Parcelable {

    /**
     * Reads must follow writeToParcel field by field; inserting or reordering a field on only one
     * side shifts every later value. Any nonzero byte becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * The three nullable strings go through writeString, so a null shapeType, pairName or business
     * comes back as null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shapeColor)
        parcel.writeInt(shapeFillColor)
        parcel.writeString(shapeType)
        parcel.writeInt(shapeLineWidth)
        parcel.writeInt(shapeLineStyle)
        parcel.writeString(pairName)
        parcel.writeString(business)
        parcel.writeByte(if (shapeIsLock) 1 else 0)
        parcel.writeByte(if (canDelete) 1 else 0)
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeByte(if (isHasFillColor) 1 else 0)
        parcel.writeByte(if (show) 1 else 0)
        parcel.writeByte(if (showBottom) 1 else 0)
    }

    /**
     * Returns 0 because the parcel holds only ints, strings and bytes, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DrawToolShape> {
        override fun createFromParcel(parcel: Parcel): DrawToolShape = DrawToolShape(parcel)
        override fun newArray(size: Int): Array<DrawToolShape?> = arrayOfNulls(size)
    }
}
