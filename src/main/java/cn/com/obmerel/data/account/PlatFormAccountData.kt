/*
 * Models a platform-account response as a three-level tree: `data.obj` lists platforms, each
 * platform lists account types, and each account type lists currencies. `Obj`,
 * `PlatFormAccountType` and `Currency` implement `SelectItem`, so each level can feed a picker
 * through `showItemValue`, and `Obj` also supplies a label background and text. `OpenAccountData`
 * sits apart from the tree as a mutable holder for a platform, an account type number and a
 * currency.
 */
package cn.com.obmerel.data.account

import android.content.Context

import androidx.annotation.Keep

import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean

import unnamed.SelectItem

@Keep
data class PlatFormAccountData(
    val `data`: Data?,
): BaseBean() {

    @Keep
    data class Data(
        val obj: MutableList<Obj>?
    )

    //    根据platFormName（忽略大小写）为mt5或mts展示标签，
//    mt5 tip文案为recommended
//    mts tip文案为popular
    @Keep
    data class Obj(
        val displayPlatFormName: String?,
        val listImage: List<Image>?,
        val listPlatFormAccountType: List<PlatFormAccountType>?,
        val platFormName: String?,
        val platFormNum: String?,
        var platTypeTitle: PlatformTypeObj? = null
    ) : SelectItem {
        /**
         * Matching ignores case, so "MT5" and "Mt5" both map to the first drawable; any other or
         * null name yields 0 rather than null.
         */
        override fun getLabelBgRes(context: Context): Int? {
            return when {
                "mt5".equals(platFormName, true) -> R.drawable.shape_c3eadff_r45
                "mts".equals(platFormName, true) -> R.drawable.shape_c034854_r45
                else -> 0
            }
        }

        /**
         * Uses the same name checks as getLabelBgRes, so changing one mapping without the other
         * leaves a label text and background out of step; other names give an empty string.
         */
        override fun getLabelStr(context: Context): String {
            return when {
                "mt5".equals(platFormName, true) -> context.getString(R.string.recommended)
                "mts".equals(platFormName, true) -> context.getString(R.string.popular)
                else -> ""
            }
        }

        /**
         * A null display name shows as an empty string in the picker.
         */
        override val showItemValue: String
            get() = displayPlatFormName ?: ""
    }

    @Keep
    data class Image(
        val imgSize: String?,
        val imgType: Int?,
        val imgUrl: String?
    )

    @Keep
    data class PlatFormAccountType(
        val accountTypeName: String?,
        val accountTypeNum: Int?,
        val listCurrency: List<Currency>?,
        val listImage: List<ImageXX>?
    ): SelectItem {
        override val showItemValue: String
            get() = accountTypeName ?: ""
    }

    @Keep
    data class Currency(
        val currencyName: String?,
        val listImage: List<ImageX>?
    ): SelectItem {
        override val showItemValue: String
            get() = currencyName?:""
    }

    /**
     * Same fields as Image, but a separate type used only by Currency, as ImageXX is only by
     * PlatFormAccountType.
     */
    @Keep
    data class ImageX(
        val imgSize: String?,
        val imgType: Int?,
        val imgUrl: String?
    )

    @Keep
    data class ImageXX(
        val imgSize: String?,
        val imgType: Int?,
        val imgUrl: String?
    )

    /**
     * Every field is a nullable var defaulting to null, so an instance can start empty and be set
     * field by field.
     */
    @Keep
    data class OpenAccountData (
        var platform:String? = null,
        var accountType:Int? = null,
        var currency:String? = null,
    )
}
