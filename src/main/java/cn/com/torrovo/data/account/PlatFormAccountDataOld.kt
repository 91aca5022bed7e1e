/*
 * Models an account-type response as nested nullable data classes. Each platform group in Obj
 * implements LabelProvider, supplying display text plus a label string, background drawable and
 * text color, each chosen by matching platFormName against fixed names. platTypeTitle is a mutable
 * field that defaults to null, so it can be set after construction.
 */
package cn.com.torrovo.data.account

import android.content.Context

import androidx.annotation.Keep

import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean

import unnamed.ContextColorUtils
import unnamed.LabelProvider
import unnamed.StringUtils2

@Keep
data class PlatFormAccountDataOld(
    val `data`: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val accountTypeGroups: List<Obj>?
    )

    @Keep
    data class Obj(
        val displayPlatFormName: String?,
        val listImage: List<Image?>?,
        val listPlatFormAccountType: List<PlatFormAccountType>?,
        val platFormName: String?,
        val platFormNum: String?,
        var platTypeTitle: PlatformTypeObj? = null
    ) : LabelProvider {
        /**
         * Falls back to an empty string when the display name is null.
         */
        override fun getShowItemValue(): String =
                displayPlatFormName ?: ""

        /**
         * Names other than the three matched here get an empty string, not null.
         */
        override fun getLabelStr(context: Context): String? {
            return when{
                StringUtils2.equals("mt5", platFormName, true) -> {
                    context.getString(R.string.recommended)
                }
                StringUtils2.equals("mts", platFormName, true) -> {
                    context.getString(R.string.popular)
                }
                StringUtils2.equals("vts", platFormName, true) -> {
                    context.getString(R.string.self_developed)
                }
                else -> ""
            }
        }

        /**
         * Unmatched names get 0 rather than null, and 0 is not a valid Android resource id.
         */
        override fun getLabelBgRes(context: Context): Int? {
           return when{
                StringUtils2.equals("mt5", platFormName, true) -> {
                    R.drawable.draw_shape_c0e1324_cebffffff_r100
                }
                StringUtils2.equals("mts", platFormName, true) -> {
                    R.drawable.shape_ce35728_r100
                }
                StringUtils2.equals("vts", platFormName, true) -> {
                    R.drawable.shape_c034854_r100
                }
                else -> 0
            }
        }

        /**
         * Only mt5 takes a theme-attribute color resolved through the context. Every other name,
         * matched above or not, shares one fixed color resource.
         */
        override fun getLabelStrColor(context: Context): Int? {
            return if (StringUtils2.equals("mt5", platFormName, true)) {
                ContextColorUtils.getAttrColor(context, R.attr.color_cebffffff_c1d1d1d)
            } else {
                context.getColor(R.color.cebffffff)
            }
        }
    }
}
