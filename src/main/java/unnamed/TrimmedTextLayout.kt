/*
 * Wraps a Text in a custom Layout whose width is that of the drawn lines, not the width Text
 * measured. The Text's onTextLayout callback stores the widest line width and the smallest line
 * left into two locals. The measure policy then sizes and offsets the layout from those values. It
 * relies on the callback having run during the child's measure call, before layout() reads them.
 */
package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import kotlin.math.ceil
import kotlin.math.floor

@Suppress("NAME_SHADOWING")
@Composable
fun TrimmedTextLayout(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // These are plain locals captured by both lambdas, not Compose state. Writing them triggers no
    // recomposition, and they only carry values from onTextLayout to the measure policy.
    var maxLineWidth = 0f
    var minLineLeft = 0f
    // The layout is as wide as the widest laid-out line, not the full measured text width.
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        val placeable = measurables.first().measure(constraints)
        // Example: lines spanning 12.4–80.9 and 20–60 give widths 68.5 and 40. The layout is
        // ceil(68.5) = 69 wide, and the text is placed at x = -12. Rounding the width up keeps a
        // fractional pixel from being cut off.
        layout(ceil(maxLineWidth).toInt(), placeable.height) {
            // Shifted left by the smallest line offset, so the lines start at the layout's left edge.
            placeable.place(-floor(minLineLeft).toInt(), 0)
        }
    }
    Layout(
        content = {
            Text(
                text = text,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineHeight,
                overflow = overflow,
                softWrap = softWrap,
                maxLines = maxLines,
                minLines = minLines,
                onTextLayout = {
                    maxLineWidth = (0 until it.lineCount).maxOf { i -> it.getLineRight(i) - it.getLineLeft(i) }
                    minLineLeft = (0 until it.lineCount).minOf { i -> it.getLineLeft(i) }
                },
                style = style
            )
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
