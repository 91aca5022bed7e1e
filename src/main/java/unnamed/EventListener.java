/*
 * Defines callbacks for each stage of an image request, from start through key resolution, fetch,
 * decode, transform and draw to success, error or cancel, and gives every method an empty default
 * body. Implementers override only the stages they need. NO_OP relies on those empty defaults, and
 * the factory's DEFAULT hands that same shared NO_OP to every request, so by default every event
 * is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

public interface EventListener extends ImageRequest.Listener {
    public static final Companion INSTANCE = Companion.INSTANCE;
    public static final EventListener NO_OP = new EventListener() {
    };

    /**
     * Has no members of its own; it only backs the INSTANCE field above.
     */
    public final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

    public interface EventListenerFactory {
        public static final Companion INSTANCE = Companion.INSTANCE;

        /**
         * Returns the shared listener whatever the request, so no listener is created per request.
         */
        static final EventListenerFactory DEFAULT = new EventListenerFactory() {
            @Override
            public final EventListener create(ImageRequest imageRequest) {
                return noOp(imageRequest);
            }
        };

        public final class Companion {
            public static final Companion INSTANCE = new Companion();
        }

        static EventListener noOp(ImageRequest imageRequest) {
            return EventListener.NO_OP;
        }

        EventListener create(ImageRequest imageRequest);
    }

    @Override
    default void onStart(ImageRequest imageRequest) {
    }

    @Override
    default void onCancel(ImageRequest imageRequest) {
    }

    @Override
    default void onError(ImageRequest imageRequest, FailureInfo error) {
    }

    @Override
    default void onSuccess(ImageRequest imageRequest, SuccessInfo success) {
    }

    default void onKeyResolved(ImageRequest imageRequest, Object obj) {
    }

    default void onDecodeStart(ImageRequest imageRequest, Decoder decoder, ConverterOptions converterOptions, AbstractDefaults abstractDefaults) {
    }

    default void onTransformStart(ImageRequest imageRequest) {
    }

    default void onFetchStart(ImageRequest imageRequest, SizeSpec size) {
    }

    default void onDecodeEnd(ImageRequest imageRequest, Decoder decoder, ConverterOptions converterOptions) {
    }

    default void onMapped(ImageRequest imageRequest, String str) {
    }

    default void onFetchEnd(ImageRequest imageRequest, DefaultsKt defaults) {
    }

    default void onBitmapReady(ImageRequest imageRequest, Bitmap bitmap) {
    }

    default void onTransformEnd(ImageRequest imageRequest, SizeSpec size) {
    }

    default void onBitmapDecoded(ImageRequest imageRequest, Bitmap bitmap) {
    }

    default void onDrawStart(ImageRequest imageRequest, Fetcher fetcher, ConverterOptions converterOptions, DecodeResult decodeResult) {
    }

    default void onStateChanged(ImageRequest imageRequest, Object obj) {
    }

    default void onResultChanged(ImageRequest imageRequest, Object obj) {
    }

    default void onDrawEnd(ImageRequest imageRequest, Fetcher fetcher, ConverterOptions converterOptions) {
    }
}
