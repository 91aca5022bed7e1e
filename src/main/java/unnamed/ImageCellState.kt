/*
 * Immutable display state for one image message cell: where the image lives, its text, its error
 * and pending flags, its colors and its direction; every field has a default.
 */
package unnamed

import android.net.Uri
import androidx.annotation.ColorInt
import zendesk.ui.android.conversation.imagecell.ImageCellDirection

/**
 * Color fields default to 0, which as an ARGB int is fully transparent.
 */
data class ImageCellState(
    val uri: Uri? = null,
    val localUri: Uri? = null,
    val imageType: String? = null,
    val messageText: String? = "",
    val isError: Boolean = false,
    val isPending: Boolean = false,
    val actions: List<*>? = null,
    @ColorInt val textColor: Int = 0,
    @ColorInt val errorColor: Int = 0,
    @ColorInt val backgroundColor: Int = 0,
    @ColorInt val actionColor: Int = 0,
    @ColorInt val actionTextColor: Int = 0,
    val errorText: String? = "",
    val imageCellDirection: ImageCellDirection = ImageCellDirection.INBOUND_SINGLE
)
