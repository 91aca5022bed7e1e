/*
 * Draws a message bubble whose text can contain clickable email, URL and phone annotations.
 * Remembered state holds the last text layout and the layout coordinates of the bubble and the
 * text, filled in by layout callbacks. On a tap, the bubble's gesture detector maps the tap into
 * the text's space, finds the character offset through that layout and turns it into a LinkAction
 * for onClick. Long presses call onLongClick, and taps are ignored until a text layout exists.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import zendesk.core.ui.android.internal.composable.formatTextAsAnnotatedString
import zendesk.core.ui.android.internal.model.MessageDirection
import zendesk.core.ui.android.internal.model.MessageShape
import zendesk.ui.compose.android.R

@Composable
fun MessageText(
    text: String,
    direction: MessageDirection,
    shape: MessageShape,
    defaultTextColor: Color,
    linkTextColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    cornerRadius: Dp = dimensionResource(R.dimen.zuic_bubble_radius),
    squareRadius: Dp = dimensionResource(R.dimen.zuic_bubble_radius_small),
    onClick: (LinkAction) -> Unit = NoOpClickHandler,
    onLongClick: () -> Unit = NoOpLongClickHandler,
    aiDisclaimer: @Composable () -> Unit = {},
    contextualDropdownMenu: @Composable () -> Unit = {},
) {
    // The formatted text is rebuilt on every recomposition, and link annotations come from this
    // formatter.
    val annotatedString =
        formatTextAsAnnotatedString(
            text = text,
            defaultColor = defaultTextColor,
            linkColor = linkTextColor,
        )
    // These three values stay null until the first layout or positioning callback fires, and the
    // tap handler reads them.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var bubbleCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var textCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    MessageBubble(
        direction = direction,
        shape = shape,
        containerColor = backgroundColor,
        borderColor = defaultTextColor,
        cornerRadius = cornerRadius,
        squareRadius = squareRadius,
        modifier =
            modifier
                .pointerInput(annotatedString, onClick, onLongClick) {
                    // The pointerInput keys restart this detector when the text or either handler
                    // changes, so taps never reach old lambdas.
                    detectTapGestures(
                        onLongPress = { onLongClick() },
                        onTap = { offset ->
                            layoutResult?.let {
                                // The tap offset is relative to the bubble, but the padded Text
                                // has its own origin, so the offset is converted into text space.
                                // For example, if the text sits 12px right and 8px below the
                                // bubble origin, a tap at (20, 30) becomes (8, 22). If either set
                                // of coordinates is missing, the raw offset is used.
                                val textOffset =
                                    textCoordinates?.let { textBox ->
                                        bubbleCoordinates?.let { bubble -> textBox.localPositionOf(bubble, offset) }
                                    } ?: offset
                                // getOffsetForPosition returns the character closest to the point,
                                // so a tap in the padding still maps to the nearest character.
                                val clickTarget =
                                    resolveClickTarget(
                                        annotatedString = annotatedString,
                                        clickOffset = it.getOffsetForPosition(textOffset),
                                    )
                                // Every tap reaches onClick, including taps that hit no link.
                                onClick(clickTarget)
                            }
                        },
                    )
                }.onGloballyPositioned { bubbleCoordinates = it }
                .height(IntrinsicSize.Max),
    ) {
        Column {
            // Text reports its layout and position here, which fills the state the tap handler
            // depends on.
            Text(
                text = annotatedString,
                modifier =
                    Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.zuic_spacing_medium),
                        vertical = dimensionResource(id = R.dimen.zuic_spacing_small),
                    ).onGloballyPositioned { textCoordinates = it },
                style = resolveTextStyle(style),
                onTextLayout = { layoutResult = it },
                overflow = overflow,
                softWrap = softWrap,
                maxLines = maxLines,
            )
            // The menu and the disclaimer are placed below the text, inside the same bubble.
            contextualDropdownMenu()
            aiDisclaimer()
        }
    }
}

// Email annotations take precedence over URLs, then phone numbers.
private fun resolveClickTarget(
    annotatedString: AnnotatedString,
    clickOffset: Int,
): LinkAction {
    // A zero-length range at clickOffset asks for annotations covering that single character, and
    // the first match is used.
    annotatedString
        .getStringAnnotations(
            tag = "EMAIL",
            start = clickOffset,
            end = clickOffset,
        ).firstOrNull()
        ?.let {
            return LinkAction.Email(it.item)
        }

    annotatedString
        .getStringAnnotations(
            tag = "URL",
            start = clickOffset,
            end = clickOffset,
        ).firstOrNull()
        ?.let {
            return LinkAction.Url(it.item)
        }

    annotatedString
        .getStringAnnotations(
            tag = "PHONE",
            start = clickOffset,
            end = clickOffset,
        ).firstOrNull()
        ?.let {
            return LinkAction.Phone(it.item)
        }

    // With no annotation, Other carries the whole message text, not just the tapped word.
    return LinkAction.Other(annotatedString.text)
}
