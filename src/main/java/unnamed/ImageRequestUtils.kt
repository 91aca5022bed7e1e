/*
 * Shared helpers for loading images in Compose: fixed zero constraints, a resolver that asks for
 * the original size, a request built from any model, a minimum-size check and a mapping from scale
 * strategy to request scale.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

val zeroSize = LayoutConstraints.fixed(0, 0)

val originalSizeResolver: TargetSizeResolver = targetSizeResolverOf(TargetSize.ORIGINAL)

// Uses the model directly when it is already an [ImageRequest], otherwise builds and remembers one.
@Composable
internal fun rememberImageRequest(request: Any?): ImageRequest {
    if (request is ImageRequest) return request
    val context = LocalContext.current
    // Keying on both context and model means the request is rebuilt only when one of them changes
    // between recompositions.
    val imageRequest = remember(context, request) {
        ImageRequest.ImageRequestBuilder(context).data(request).build()
    }
    return imageRequest
}

internal fun isSizeAboveHalf(size: DrawSize): Boolean {
    return size.height >= 0.5 && size.width >= 0.5
}

internal fun ScaleStrategy.toRequestScale(): ContentScaleMode {
    // FillHeight and FitInside map to FIT, and all other strategies fall back to FILL.
    return if (this == ScaleStrategy.FillHeight || this == ScaleStrategy.FitInside) {
        ContentScaleMode.FIT
    } else {
        ContentScaleMode.FILL
    }
}
