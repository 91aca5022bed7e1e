/*
 * Builds a chat message composer row in Jetpack Compose: an optional attach button, a rounded text
 * field, and a send button that animates in and out inside that field. MessageComposer is the only
 * public entry point; it resolves strings and dimensions, then passes state and callbacks down to
 * the private pieces that lay out the row, the buttons, the field and its hint. The text is fully
 * hoisted: the caller holds composerText and receives every edit through onTextChanged, so the
 * field shows only what the caller feeds back. The enabled flag drives several things at once:
 * attach and send visibility, whether the field can be edited, its background and its single-line
 * mode.
 */
@file:Suppress("LongParameterList", "MagicNumber")

package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import zendesk.ui.compose.android.R

/**
 * Stateless composer: callers must store composerText and pass it back after each onTextChanged
 * call, or typed characters disappear on the next recomposition. The send callback receives the
 * trimmed text, not the raw field value.
 */
@Composable
fun MessageComposer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    sendButtonColor: Color,
    attachButtonColor: Color,
    borderColor: Color,
    textColor: Color,
    cursorColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The attach button needs both flags, so a disabled composer hides it even when showAttachment
    // is true.
    val withAttachment = enabled && showAttachment
    val attachButtonSemanticDescription = stringResource(id = R.string.zuia_label_add_attachments)
    val sendButtonSemanticDescription = stringResource(id = R.string.zuia_send_button_accessibility_label)
    val placeholderSemanticDescription = stringResource(id = R.string.zuia_hint_type_message)
    // Start padding depends on whether the attach button is present. Without the button, start
    // uses the same horizontal dimension as the end, which gives a symmetric row.
    val paddingStart = if (withAttachment) {
        dimensionResource(id = R.dimen.zuic_message_composer_layout_padding_start_with_attachment)
    } else {
        dimensionResource(id = R.dimen.zuic_message_composer_layout_padding_horizontal)
    }
    val paddingVertical = dimensionResource(id = R.dimen.zuic_message_composer_layout_padding_vertical)
    val paddingEnd = dimensionResource(id = R.dimen.zuic_message_composer_layout_padding_horizontal)

    ComposerContainer(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
    ) {
        // Bottom alignment keeps the attach button level with the field's last line as a
        // multi-line field grows taller.
        Row(
            modifier = Modifier.padding(
                start = paddingStart,
                top = paddingVertical,
                end = paddingEnd,
                bottom = paddingVertical,
            ),
            verticalAlignment = Alignment.Bottom,
        ) {
            if (withAttachment) {
                AttachButton(
                    onClick = { onAttachButtonClicked() },
                    modifier = Modifier.semantics(mergeDescendants = true) {
                        contentDescription = attachButtonSemanticDescription
                    },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.zuic_ic_attach),
                        contentDescription = attachButtonSemanticDescription,
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.zuic_message_composer_icon_size))
                            .align(Alignment.Center),
                        tint = attachButtonColor,
                    )
                }
            }

            ComposerTextField(
                text = composerText,
                onValueChange = { onTextChanged(it) },
                onFocusChange = { onFocusChange(it) },
                isEnabled = enabled,
                cursorColor = cursorColor,
                borderColor = borderColor,
                sendingIcon = {
                    SendButton(
                        onClick = { onSendButtonClicked(composerText.trim()) },
                        isVisible = enabled && composerText.isNotBlank(),
                        modifier = Modifier.semantics(mergeDescendants = true) {
                            contentDescription = sendButtonSemanticDescription
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.zuic_ic_send),
                            contentDescription = sendButtonSemanticDescription,
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.zuic_message_composer_icon_size))
                                .background(Color.Transparent),
                            tint = sendButtonColor,
                        )
                    }
                },
                modifier = Modifier,
                textColor = textColor,
                placeholder = {
                    ComposerPlaceholder(
                        text = stringResource(id = R.string.zuia_hint_type_message),
                        textColor = colorResource(id = R.color.default_color),
                        modifier = Modifier
                            .semantics { contentDescription = placeholderSemanticDescription }
                            .background(composerBackgroundColor(enabled)),
                    )
                },
            )
        }
    }
}

@Composable
private fun ComposerContainer(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // defaultMinSize sets a floor on the height only, so the row can still grow as the field adds
    // lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.zuic_message_composer_layout_height)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

@Composable
private fun AttachButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clip comes before clickable so the touch ripple stays inside the circle. The alpha of 0.85
    // dims the button and its icon together.
    Box(
        modifier = modifier
            .size(dimensionResource(id = R.dimen.zuic_message_composer_attach_button_size))
            .clip(CircleShape)
            .alpha(0.85f)
            .background(Color.Transparent)
            .clickable { onClick() },
    ) {
        content()
    }
}

@Composable
private fun SendButton(
    onClick: () -> Unit,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The configuration's layout direction is handed to both transition builders, so the enter and
    // exit animations can depend on the reading direction.
    val layoutDirection = LocalConfiguration.current.layoutDirection
    val enter = enterFromInlineEnd(layoutDirection)
    val exit = exitTowardsInlineEnd(layoutDirection)

    // Size, clip and click handling sit on the AnimatedVisibility modifier, so they wrap the
    // animated content as a whole. The label names this transition for animation tooling.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier
            .size(dimensionResource(id = R.dimen.zuic_message_composer_send_button_size))
            .clip(CircleShape)
            .background(Color.Transparent)
            .clickable { onClick() },
        enter = enter,
        exit = exit,
        label = "SendingIconAnimatedVisibility",
    ) {
        content()
    }
}

@Composable
private fun ComposerTextField(
    text: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    isEnabled: Boolean,
    cursorColor: Color,
    borderColor: Color,
    sendingIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    placeholder: @Composable () -> Unit = {},
) {
    // One shape instance serves clip, border and background, so all three share the same corners.
    val corners = RoundedCornerShape(dimensionResource(id = R.dimen.zuic_message_composer_radius))

    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.zuic_message_composer_text_field_size))
            .padding(vertical = dimensionResource(id = R.dimen.zuic_message_composer_view_size_padding_vertical)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Modifier order matters here: clipping before the border and background keeps the fill
        // inside the rounded corners. onFocusChanged reports hasFocus, which is also true when a
        // child holds focus. The test tag lets UI tests find the field.
        val focusModifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.zuic_message_composer_text_field_size))
            .alpha(0.85f)
            .clip(corners)
            .border(
                width = dimensionResource(id = R.dimen.zuic_message_composer_border_width),
                color = borderColor,
                shape = corners,
            )
            .background(composerBackgroundColor(isEnabled))
            .onFocusChanged { focusState ->
                onFocusChange(focusState.hasFocus)
            }
            .testTag("ComposerFieldTestTag")

        // The value comes in and edits go out through the callback; the text field keeps no text
        // of its own here.
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = focusModifier,
            enabled = isEnabled,
            textStyle = composerTextStyle(
                TextStyle(
                    color = composerTextColor(textColor, isEnabled),
                    fontSize = composerFontSize,
                    fontWeight = FontWeight(400),
                    letterSpacing = floatDimensionResource(R.dimen.zuic_message_composer_letter_spacing).sp,
                    lineHeight = composerLineHeight,
                    hyphens = composerHyphens(isEnabled),
                ),
            ),
            keyboardOptions = KeyboardOptions.Default,
            singleLine = !isEnabled,
            maxLines = composerMaxLines(),
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // The weighted text box takes whatever width is left after the unweighted send
                    // icon is measured. This makes the icon keep its own size while the text area
                    // shrinks or grows.
                    Box(
                        modifier = Modifier
                            .weight(composerTextWeight)
                            .padding(
                                start = dimensionResource(id = R.dimen.zuic_message_composer_text_padding_start),
                                top = dimensionResource(id = R.dimen.zuic_message_composer_text_padding_vertical),
                                end = dimensionResource(id = R.dimen.zuic_message_composer_text_padding_end),
                                bottom = dimensionResource(id = R.dimen.zuic_message_composer_text_padding_vertical),
                            )
                            .align(Alignment.CenterVertically),
                    ) {
                        // The placeholder is shown while the field is empty
                        if (text.isEmpty()) {
                            // The placeholder is drawn before innerTextField in the same Box. This
                            // stacks the editable text and cursor above the hint.
                            placeholder()
                        }
                        innerTextField()
                    }
                    // Placing the send icon inside the decoration box draws it within the field's
                    // rounded border. Bottom alignment keeps it next to the last line of text.
                    sendingIcon()
                }
            },
        )
    }
}

@Composable
private fun ComposerPlaceholder(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    // The hint reuses composerFontSize and composerLineHeight through composerTextStyle, so it
    // lines up with typed text. Its color is set by the caller rather than by the style.
    Text(
        text = text,
        modifier = modifier.focusable(enabled = false),
        color = textColor,
        style = composerTextStyle(
            TextStyle(
                fontSize = composerFontSize,
                lineHeight = composerLineHeight,
            ),
        ),
    )
}
