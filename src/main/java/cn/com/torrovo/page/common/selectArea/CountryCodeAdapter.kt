/*
 * Fills each country row from the inherited word list and marks one row as selected. A row is
 * selected only when its dialing number equals the inherited key and its country code equals
 * countryCode. Tapping a row passes its position to the inherited listener and reports the click
 * to Sensors analytics.
 */
package cn.com.torrovo.page.common.selectArea

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.ViewUtils2

class CountryCodeAdapter(context: Context, key: String, private val countryCode: String, listener: SelectCountryWordsAdapter.OnWordClickListener?) : SelectCountryWordsAdapter(context, key, listener) {

  /**
   * Looked up once, on the first bind of a selected row.
   */
  private val selectedColor: Int by lazy { resolveColor(context)}

  private fun resolveColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.c1fe35728)
  }

  private fun bindCountry(holder: SelectCountryWordsAdapter.WordsHolder, position: Int) {
    // A missing position gives null, and every field then falls back to an empty string, which
    // shows "()" and "+".
    val country = getWords().getOrNull(position) as SelectCountryNumberObjDetail?

    holder.nameView.text = "${country?.countryName ?: ""}(${country?.countryCode ?: ""})"
    holder.numberView.text = "+${country?.countryNum ?: ""}"
    // Hides the divider under the last row only.
    holder.gapLine.visibility = if (position == getWords().size - 1) View.GONE else View.VISIBLE


    holder.itemView.setOnClickListener {
      getListener()?.onWordClick(position)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // Both fields must match, so rows that share a dialing number are told apart by country code.
    // A null country never matches, because the key is a non-null String.
    if (getKey() == country?.countryNum && countryCode == country?.countryCode) {
      holder.nameView.setBackgroundColor(selectedColor)
    } else {
      holder.nameView.setBackgroundColor(Color.TRANSPARENT)
    }

    // Rows are recycled, so each branch must reset both the weight and the colour that a previous
    // bind may have set.
    if (getKey() == country?.countryNum && countryCode == country?.countryCode) {
      ViewUtils2.setBold(holder.nameView)
      ViewUtils2.setBold(holder.numberView)

      holder.nameView.setTextColor(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cffffff))
      holder.numberView.setTextColor(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cffffff))
    } else {
      ViewUtils2.setNormal(holder.nameView)
      ViewUtils2.setNormal(holder.numberView)

      holder.nameView.setTextColor(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cebffffff))
      holder.numberView.setTextColor(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cebffffff))
    }

  }



    override fun onBindViewHolder(holder: cn.com.torrovo.page.common.selectArea.SelectCountryWordsAdapter.WordsHolder, position: Int) {
        bindCountry(holder, position)
    }
}
