package unnamed

import android.widget.TextView

/** The selected row's text: bold. */
fun TextView.applySelectedStyle() = ViewUtils2.setBold(this)

/** An unselected row's text: regular weight. */
fun TextView.applyNormalStyle() = ViewUtils2.setNormal(this)
