package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Router} implementation that matches spans by name.
 */
public class HandlerMapRouter extends Router {
    public final boolean useLengths;
    public final Map<String, RouteHandler> handlersByName;

    /**
     * handlersByName is kept as passed, not copied; lookups go straight to it.
     */
    public HandlerMapRouter(boolean useLengths, @NonNull Map<String, RouteHandler> handlersByName) {
        this.useLengths = useLengths;
        this.handlersByName = handlersByName;
    }

    @Override
    public void route(final RenderContext context, final SpanCollector collector) {
        // -1 is passed when lengths are off; otherwise the context length is passed to the
        // collector.
        final int maxLength = this.useLengths ? context.length() : -1;

        collector.collectLeaves(maxLength, new SpanCallback() {
            @Override
            public void onSpans(@NonNull List spans) {
                for (LeafSpan span : (List<LeafSpan>) spans) {
                    // Unclosed spans are skipped; closed spans with no registered handler are
                    // ignored.
                    if (!span.isClosed()) {
                        continue;
                    }
                    RouteHandler handler = handlerFor(span.name());
                    if (handler != null) {
                        handler.handle(context, HandlerMapRouter.this, span);
                    }
                }
            }
        });

        collector.collectParents(maxLength, new SpanCallback() {
            @Override
            public void onSpans(@NonNull List spans) {
                // Recursion on unhandled parents goes through this same callback, so nested
                // parents get the same handler lookup.
                for (ParentSpan span : (List<ParentSpan>) spans) {
                    if (!span.isClosed()) {
                        continue;
                    }
                    RouteHandler handler = handlerFor(span.name());
                    if (handler != null) {
                        handler.handle(context, HandlerMapRouter.this, span);
                    } else {
                        // no handler for this parent: route its children instead
                        onSpans(span.getChildSpans());
                    }
                }
            }
        });

        // Runs only after both leaves and parents have been routed.
        collector.finish();
    }

    @Override
    public @Nullable RouteHandler handlerFor(String name) {
        return handlersByName.get(name);
    }

    /**
     * A simple {@link Builder} implementation for {@link HandlerMapRouter}
     */
    public static class Builder {
        /**
         * Maps each span name to the first handler registered for it.
         */
        public final Map<String, RouteHandler> handlers = new HashMap<String, RouteHandler>(2);
        public boolean useLengths;
        public boolean allowEmpty;
        public boolean built;

        /**
         * A {@link RouteHandler} implementation is capable of handling multiple span names.
         * When registering a handler, the router automatically registers the handler for all
         * of the names represented by the handler.
         *
         * @param handler The handler to register.
         */
        public void addHandler(RouteHandler handler) {
            for (String name : (Collection<String>) handler.names()) {
                if (handlers.containsKey(name)) {
                    continue; // a prior registration takes precedence
                }
                handlers.put(name, handler);
            }
        }

        /**
         * Builds the router; a builder can only be built once.
         *
         * @return the built {@link Router} instance.
         */
        @NonNull
        public Router build() {
            checkNotBuilt();
            built = true;
            // With no handlers the result is an EmptyRouter rather than a HandlerMapRouter with an
            // empty map.
            if (handlers.size() > 0) {
                return new HandlerMapRouter(
                        useLengths, Collections.<String, RouteHandler>unmodifiableMap(handlers));
            }
            return new EmptyRouter();
        }

        public final void checkNotBuilt() {
            if (built) {
                throw new IllegalStateException("Builder has been already built");
            }
        }

        public boolean isAllowEmpty() {
            return allowEmpty;
        }
    }
}
