/*
 * Models a platform account-type response: a nullable data payload carrying title info and a list
 * of account-type categories. Each category implements LabelProvider, choosing its label text,
 * background drawable and text color by a case-insensitive match of mtCategoryName against "mt5",
 * "mts" and "vts". @Keep stops code shrinking from removing or renaming these classes and their
 * members.
 */
package cn.com.torrovo.data.account

import android.content.Context

import androidx.annotation.Keep

import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean

import unnamed.ContextColorUtils
import unnamed.LabelProvider

@Keep
data class PlatFormAccountData(
    val data: Data?,
) : BaseBean() {

    @Keep
    data class Data(
        var info: PlatTitleInfo? = null,
        var accountTypesCategoryList: MutableList<AccountTypesCategory>? = null
    )

    @Keep
    data class PlatTitleInfo(
        var showIslamic: Boolean? = null,
        var defaultCurrency: String? = null,
        var accountTypeTitle: AccountTypeTitle? = null
    )

    @Keep
    data class AccountTypeTitle(
        var mt4Title: String? = null,
        var mt4Content: String? = null,
        var mt5Title: String? = null,
        var mt5Content: String? = null,
        var mtsTitle: String? = null,
        var mtsContent: String? = null,
        var vtsTitle: String? = null,
        var vtsContent: String? = null,
    )

    /**
     * mtCategoryName alone decides every label choice below; displayCategoryName is only the shown
     * item text.
     */
    @Keep
    data class AccountTypesCategory(
        val displayCategoryName: String?,
        val listImage: List<Image>?,
        val accountTypes: List<PlatFormAccountType>?,
        val mtCategoryName: String?,
        val mtCategoryNum: String?
    ) : LabelProvider {

        /**
         * Matching ignores case, so "MT5" also matches; a null or unknown name yields an empty
         * string, never null.
         */
        override fun getLabelStr(context: Context): String? = if ("mt5".equals(mtCategoryName, true)){
            context.getString(R.string.recommended)
        } else if("mts".equals(mtCategoryName, true)){
            context.getString(R.string.popular)
        }  else if("vts".equals(mtCategoryName, true)){
            context.getString(R.string.self_developed)
        } else {
            ""
        }

        // Background drawables are resolved from theme attributes
        override fun getLabelBgRes(context: Context): Int? = if ("mt5".equals(mtCategoryName, true)){
            ContextColorUtils.getAttrResId(context, R.attr.drawable_mt5_tag_label_bg)
        } else if("mts".equals(mtCategoryName, true)){
            ContextColorUtils.getAttrResId(context, R.attr.drawable_mts_tag_label_bg)
        } else if("vts".equals(mtCategoryName, true)){
            // The vts branch reuses the mts background attribute.
            ContextColorUtils.getAttrResId(context, R.attr.drawable_mts_tag_label_bg)
        }  else {
            // Unmatched names return 0 rather than null.
            0
        }

        /**
         * Only mt5 resolves its color from the theme; mts, vts and any other name use the fixed
         * R.color.cebffffff.
         */
        override fun getLabelStrColor(context: Context): Int? = if ("mt5".equals(mtCategoryName, true)){
            ContextColorUtils.getAttrColor(context, R.attr.color_cebffffff_c1d1d1d)
        } else {
            context.getColor(R.color.cebffffff)
        }

        /**
         * A null display name becomes an empty string.
         */
        override fun getShowItemValue(): String =
                displayCategoryName ?: ""
    }
}
