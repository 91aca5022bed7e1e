/*
 * Date field variant that always shows the arrow and caps the picker's latest date at
 * DateUtils.timestampYearsAgo(18).
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import unnamed.DateUtils

class OpenAccountDatePicker(
    context: Context,
    attrs: AttributeSet? = null
) : OpenAccountDatePickerMain(context, attrs) {

    override fun initView() {
        super.initView()
        parent.ivArrow.visibility = VISIBLE
        setMaxDate(DateUtils.timestampYearsAgo(18))
    }
}
