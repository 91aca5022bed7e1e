package unnamed

import android.text.SpannedString
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import cn.com.torrovo.R

/** A profit as the history rows show it: "+" and green when up, red when down ("-" when there is none). */
object ProfitFormatter {
    fun format(profit: String?): SpannedString {
        val value = profit?.trim()?.toDoubleOrNull() ?: return SpannedString(profit.orDash())
        val color = ContextCompat.getColor(AppContext.getContext(), if (value < 0) R.color.cf44040 else R.color.c00c79c)
        val text = if (value > 0 && !profit.trim().startsWith("+")) "+${profit.trim()}" else profit.trim()
        return buildSpannedString { color(color) { append(text) } }
    }
}

/** The text, or "-" when there is none. */
fun String?.orDash(): String = if (isNullOrBlank()) "-" else this

/** The parts around each [delimiter] with the spaces beside it taken away ("a - b" gives "a-b"). */
fun String.stripDelimiter(delimiter: String): String = split(delimiter).joinToString(delimiter) { it.trim() }

/** The history details' texts: titles as the rows show them, profits coloured ([ProfitFormatter]). */
object HistoryTextFormatter {
    fun formatTitle(title: String): String = title.trim()

    fun formatPnl(pnl: String): SpannedString = ProfitFormatter.format(pnl)
}

/** Which of the position details' explanation dialogs is asked for. */
data class PositionDetailBottomDialogState(
    val chargeDialog: Boolean = false,
    val reasonDialog: Boolean = false
)

/** LiveData handed out read-only. */
object LiveDataUtils {
    fun <T> toLiveData(source: androidx.lifecycle.MutableLiveData<T>): androidx.lifecycle.LiveData<T> = source
}
