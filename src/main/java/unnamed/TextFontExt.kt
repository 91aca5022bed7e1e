package unnamed

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R

/** Sets the app's bold face (Gilroy Bold) on a title or button text. */
fun TextView.setBoldText() {
    typeface = ResourcesCompat.getFont(context, R.font.gilroy_bold)
}

/** Sets the app's medium face (Gilroy Medium). */
fun TextView.setMediumText() {
    typeface = ResourcesCompat.getFont(context, R.font.gilroy_medium)
}

/** The app's label style: the medium face, as tab labels and filter chips show it. */
fun TextView.applyTextStyle() = setMediumText()

/** The same medium face under the name the checkable list rows call. */
fun TextView.fontType() = setMediumText()

/** Sets the app's regular face (Gilroy Regular), undoing [setBoldText] on a reused row. */
fun TextView.setRegularText() {
    typeface = ResourcesCompat.getFont(context, R.font.gilroy_regular)
}
