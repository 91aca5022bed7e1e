/*
 * Draws each country row of the grouped area-code list. It reuses the base adapter's groups, key
 * and listener, and it highlights only the entry whose countryNum equals key and whose countryCode
 * equals selectedCountryCode. getChildView takes a CountryHolder from a recycled view's tag or
 * inflates a new one, then fills the text and styles the matched row apart from the rest. It hides
 * the separators around that row and passes clicks to the listener with the group and child
 * indexes.
 */
package cn.com.torrovo.page.common.selectArea

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.applyNormalStyle
import unnamed.applySelectedStyle

class AreaCodeAdapter(
    context: Context,
    selectCountryNumber: String,
    private val selectedCountryCode: String,
    listener: SelectCountryExpandableAdapter.OnChildClickListener
) : SelectCountryExpandableAdapter(context, selectCountryNumber, listener) {

    /**
     * Whatever its name, this colour is set as the name view's background on the highlighted row;
     * it is resolved once, on first use.
     */
    val unselectedColor by lazy {
        ContextCompat.getColor(context, R.color.c1fe35728)
    }

    private val selectedColor by lazy {
        ContextCompat.getColor(context, R.color.c034854)
    }

    /**
     * Section letters use the same colour as the highlighted style.
     */
    override fun getLetterColor(): Int {
        return selectedColor
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        val holder: CountryHolder
        // A new row is inflated only when there is nothing to recycle. A recycled view must carry
        // a CountryHolder tag, or the cast below throws.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_select_country_number, parent, false)
            holder = CountryHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as CountryHolder
        }
        // get throws if childPosition is past the end of a non-null list. The next child uses
        // getOrNull because the last row has none.
        val child = groups[groupPosition]?.list?.get(childPosition)
        val nextChild = groups[groupPosition]?.list?.getOrNull(childPosition + 1)
        // Missing fields become empty text, so a child named "Chile" with code "CL" shows
        // "Chile(CL)" and one with nothing shows "()".
        holder.getNameView()?.text = "${child?.countryName ?: ""}(${child?.countryCode ?: ""})"
        holder.getNumberView()?.text = "+${child?.countryNum ?: ""}"
        // The separator shows only when neither this row nor the next is the selected one. For
        // rows A, B (selected) and C, both A's and B's lines are hidden, so no line touches B's
        // highlight.
        holder.getGapLine()?.visibility = if (!isLastChild &&
            (child?.countryNum != key || child?.countryCode != selectedCountryCode) &&
            (nextChild?.countryNum != key || nextChild?.countryCode != selectedCountryCode)
        ) View.VISIBLE else View.GONE

        // Both branches reset background, style and colour, so a recycled view never keeps the
        // previous row's highlight.
        if (child?.countryNum == key && child?.countryCode == selectedCountryCode) {
            holder.getNameView()?.setBackgroundColor(unselectedColor)
            holder.getNameView()?.applySelectedStyle()
            holder.getNumberView()?.applySelectedStyle()

            holder.getNameView()?.setTextColor(
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cffffff)
            )
            holder.getNumberView()?.setTextColor(
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cffffff)
            )
        } else {
            holder.getNameView()?.setBackgroundColor(Color.TRANSPARENT)
            holder.getNameView()?.applyNormalStyle()
            holder.getNumberView()?.applyNormalStyle()

            holder.getNameView()?.setTextColor(
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
            )
            holder.getNumberView()?.setTextColor(
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
            )
        }

        // The click listener is replaced on every bind, so a recycled view reports its current
        // positions.
        view.setOnClickListener {
            listener.onChildClick(groupPosition, childPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        return view
    }
}
