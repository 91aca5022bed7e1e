/*
 * Decodes an image source into a Drawable with Android's ImageDecoder, scaling it toward the
 * requested size and applying allocation, memory, color and animation options. fetch runs the
 * blocking decode inside runInterruptible. First bufferSource may wrap the source in a
 * FormatRewritingSource, then createImageSource picks a file, asset, content, resource or
 * byte-based decoder source. The header callback then sets the target size before configureDecoder
 * applies the remaining options. After decoding, configureAnimation sets the repeat count and
 * callbacks on animated results. The nested DecoderFactory creates a decoder only when the source
 * header matches one of the supported formats.
 */
package unnamed

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer

class DrawableDecoder(
    private val source: ImageSource,
    private val options: ConverterOptions,
    private val useBufferedSource: Boolean,
) : Fetcher {

    override suspend fun fetch(): DecodeResult {
        // Written inside the header callback and read after decoding, so the result reports
        // whether the decoder was asked to shrink the image.
        var isSampled = false

        val drawable = runInterruptible {
            // Captured from the header callback so the finally block can close that decoder even
            // when decoding throws.
            var headerDecoder: ImageDecoder? = null

            val imageSource = bufferSource(source)

            try {
                val decoderSource = createImageSource(imageSource)

                // The target size is chosen once the header reports the source dimensions.
                ImageDecoder.decodeDrawable(decoderSource, { decoder, info, source ->
                    headerDecoder = decoder

                    val size = info.size

                    val (srcWidth, srcHeight) = size.width to size.height

                    val targetSize = options.size
                    val targetScale = options.scale

                    val dstWidth = if (isOriginal(targetSize)) srcWidth else computeSampleSize(targetSize.width, targetScale)

                    val heightTargetSize = options.size
                    val heightTargetScale = options.scale

                    val dstHeight = if (isOriginal(heightTargetSize)) srcHeight else computeSampleSize(heightTargetSize.height, heightTargetScale)

                    // Resizing is considered only when the header reports positive dimensions that
                    // differ from the target; otherwise the decoder keeps its native size.
                    if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                        val multiplier = ImageFormats.computeScale(srcWidth, srcHeight, dstWidth, dstHeight, options.scale)

                        // Only a downscale counts as sampled: a 2000x1000 source with multiplier
                        // 0.5 is marked sampled and asks for about 1000x500.
                        isSampled = multiplier < 1

                        // An upscale (multiplier of 1 or more) is applied only when inexact sizes
                        // are not allowed; otherwise the image stays at its native size.
                        if (isSampled || !options.allowInexactSize) {
                            decoder.setTargetSize(
                                FloatRounder.round(srcWidth * multiplier),
                                FloatRounder.round(multiplier * srcHeight),
                            )
                        }
                    }

                    // Called after the target size is set, so every option here applies to this
                    // same decode.
                    configureDecoder(decoder, options)
                })
            }
            finally {
                // The decoder is closed before the source it reads from.
                headerDecoder?.close()

                imageSource.close()
            }
        }

        return DecodeResult(
            drawable = configureAnimation(drawable),
            isSampled = isSampled,
        )
    }

    private fun configureDecoder(
        decoder: ImageDecoder,
        options: ConverterOptions,
    ) {
        decoder.setAllocator(
            when {
                // The hardware branch passes a raw allocator constant, and every other allocator
                // choice falls back to software allocation.
                isHardware(options.allocator) -> 3

                else -> ImageDecoder.ALLOCATOR_SOFTWARE
            }
        )

        decoder.setMemorySizePolicy(
            when {
                !options.allowLowMemory -> 1

                else -> ImageDecoder.MEMORY_POLICY_LOW_RAM
            }
        )

        options.colorSpace?.let(decoder::setTargetColorSpace)

        // Unpremultiplied pixels are required exactly when the options turn premultiplication off.
        decoder.setUnpremultipliedRequired(!options.premultiplied)

        val animationOptions = options.animationOptions

        // The post processor is read and installed on the decoder.
        val postProcessor = animationOptions.postProcessor()

        decoder.setPostProcessor(postProcessor)
    }

    private fun createImageSource(
        imageSource: ImageSource,
    ): ImageDecoder.Source {
        val path = imageSource.filePath

        // A file path takes precedence over any metadata, so the decoder reads that file directly.
        if (path != null) {
            return ImageDecoder.createSource(path.toFile())
        }

        val metadata = imageSource.metadata

        when {
            metadata is AssetSource -> {
                return ImageDecoder.createSource(options.context.assets, metadata.assetName())
            }

            metadata is ContentSource -> {
                return ImageDecoder.createSource(options.context.contentResolver, metadata.uri())
            }

            metadata is ResourceSource -> {
                // A resource from another package gets no resource source here and falls through
                // to the byte or file fallback below.
                if (metadata.packageName == options.context.packageName) {
                    return ImageDecoder.createSource(options.context.resources, metadata.resId)
                }
            }
        }

        // The fallback depends on API level: 31 and up read the whole source into a byte array, 30
        // wraps those bytes in a ByteBuffer, and older levels decode from the backing file.
        return if (Build.VERSION.SDK_INT >= 31) {
            ImageDecoder.createSource(imageSource.source().readByteArray())
        }
        else if (Build.VERSION.SDK_INT == 30) {
            ImageDecoder.createSource(ByteBuffer.wrap(imageSource.source().readByteArray()))
        }
        else {
            ImageDecoder.createSource(imageSource.file.toFile())
        }
    }

    private suspend fun configureAnimation(drawable: Drawable): Drawable {
        if (drawable !is AnimatedImageDrawable) {
            return drawable
        }

        val animationOptions = options.animationOptions

        val repeatCount = animationOptions.repeatCount()

        // A null repeat count makes the animation loop forever.
        drawable.setRepeatCount(repeatCount ?: AnimatedImageDrawable.REPEAT_INFINITE)

        val onStart = animationOptions.onStart()
        val onEnd = animationOptions.onEnd()

        // The callback is registered on the main dispatcher, and only when at least one of the
        // start or end hooks is set.
        if (onStart != null || onEnd != null) {
            withContext(Dispatchers.Main.immediate) {
                drawable.registerAnimationCallback(createAnimationCallback(onStart, onEnd))
            }
        }

        // Only animated drawables are wrapped together with the scale; other drawables are
        // returned as decoded.
        return DrawableFetchResult(drawable, options.scale)
    }

    private fun bufferSource(imageSource: ImageSource): ImageSource {
        // The rewriting buffer is used only when the factory enabled it and the header matches the
        // primary format; any other source passes through unchanged.
        if (!useBufferedSource || !ImageFormats.matchesPrimary(imageSource.source())) {
            return imageSource
        }

        return SourceFactory.create(FormatRewritingSource(imageSource.source()).buffer(), options.context)
    }

    class DecoderFactory(
        private val enabled: Boolean = true,
    ) : ImageDecoderFactory {

        override fun create(
            fetchContext: FetchContext,
            options: ConverterOptions,
            imageLoader: ImageLoader2,
        ): Fetcher? {
            // Returning null leaves unsupported formats to other factories.
            if (!isSupportedSource(fetchContext.source().source())) {
                return null
            }

            return DrawableDecoder(
                source = fetchContext.source(),
                options = options,
                useBufferedSource = enabled,
            )
        }

        fun isSupportedSource(source: BufferedSource): Boolean {
            return ImageFormats.matchesPrimary(source) ||
                ImageFormats.matchesSecondary(source) ||
                (Build.VERSION.SDK_INT >= 30 && ImageFormats.matchesTertiary(source))
        }

        /**
         * All DecoderFactory instances compare equal whatever their enabled flag, and hashCode
         * agrees by using the class hash.
         */
        override fun equals(other: Any?): Boolean {
            return other is DecoderFactory
        }

        override fun hashCode(): Int {
            return DecoderFactory::class.java.hashCode()
        }
    }
}
