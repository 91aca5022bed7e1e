/*
 * Builds a top bar row with a back button, an optional avatar and a title column whose subtitle
 * appears only when it is non-empty. NavigationToolbar passes titleColor down to the back arrow,
 * the title and the subtitle, so all three share one tint. Height, spacing, line limits and
 * accessibility labels come from resources. Text styles are built from TextStyle.Default with a
 * resource-driven font size, then passed through StyleResolver.resolve.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import zendesk.ui.compose.android.R

/**
 * Navigation toolbar compose implementation.
 */
@Composable
fun NavigationToolbar(
    title: String,
    titleColor: Color,
    backgroundColor: Color,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    avatarUrl: String = "",
) {
    // The row fills the width at a fixed resource height and centres its children vertically.
    // Items are placed from the start in this order: back button, avatar, then text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.zuic_message_toolbar_height))
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(
            imageVector = ImageVectors.of(ToolbarIcons.backArrow),
            buttonColor = titleColor,
            onBackButtonClicked = onBackButtonClicked,
        )

        // With the default empty avatarUrl, no avatar slot is composed at all, so the text sits
        // right after the back button.
        if (avatarUrl.isNotEmpty()) {
            AvatarImage(
                url = avatarUrl,
                contentDescription = stringResource(id = R.string.zuia_conversation_header_logo),
            )
        }
        // Because this comes last and uses fillMaxWidth, the text column takes whatever width
        // remains after the button and avatar.
        TitleAndSubtitle(
            title = title,
            titleColor = titleColor,
            subtitle = subtitle,
        )
    }
}

/**
 * The click callback goes straight to IconButton, so the caller decides what going back means.
 */
@Composable
fun BackButton(
    imageVector: ImageVector,
    buttonColor: Color,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The accessibility label is always the back-button string, whatever icon is passed in.
    val dismissButtonContentDescription = stringResource(id = R.string.zuia_back_button_accessibility_label)
    IconButton(
        modifier = modifier,
        onClick = onBackButtonClicked,
    ) {
        Icon(
            imageVector = imageVector,
            tint = buttonColor,
            contentDescription = dismissButtonContentDescription
        )
    }
}

/**
 * Both horizontal paddings use the same large spacing, which keeps text clear of the avatar or
 * button and of the trailing edge.
 */
@Composable
private fun TitleAndSubtitle(title: String, titleColor: Color, subtitle: String = "") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.zuic_spacing_large),
                end = dimensionResource(id = R.dimen.zuic_spacing_large),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only fontSize is overridden on the default style before it is resolved, and the result
        // is handed to Title ready-made.
        val titleStyle = StyleResolver.resolve(
            TextStyle.Default.copy(fontSize = ToolbarTextColors.title())
        )

        Title(
            text = title,
            color = titleColor,
            style = titleStyle,
        )

        // The bottom padding and test tag apply only to the subtitle, so a title-only bar has no
        // extra bottom space.
        if (subtitle.isNotEmpty()) {
            SubTitle(
                text = subtitle,
                color = titleColor,
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(id = R.dimen.zuic_bubble_radius_small)
                    )
                    .testTag("NavigationBarSubtitleTestTag")
            )
        }
    }
}

@Composable
private fun Title(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // Text longer than the resource line limit is cut with an ellipsis. Only the title gets the
    // ShapeAppearance font weight.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = ShapeAppearance.titleFontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = integerResource(id = R.integer.zuia_navigation_toolbar_maximum_line),
        style = style,
    )
}

@Composable
private fun SubTitle(text: String, color: Color, modifier: Modifier = Modifier) {
    // Unlike Title, the subtitle resolves its own style here rather than receiving it from its
    // caller.
    val style = StyleResolver.resolve(
        TextStyle.Default.copy(fontSize = ToolbarTextColors.subtitle())
    )
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = integerResource(id = R.integer.zuia_navigation_toolbar_maximum_line),
        style = style,
    )
}
