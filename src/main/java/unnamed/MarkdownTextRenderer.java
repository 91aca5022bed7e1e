package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Turns markdown into a {@link Spanned}: plugins preprocess the text, the parser builds a document and a
 * render context produced by the {@link RenderContextFactory} renders it.
 *
 * <p>When {@code fallbackToPlain} is set and rendering yields nothing for non-empty input, the raw input is
 * returned instead.</p>
 */
public class MarkdownTextRenderer extends MarkdownProvider {

    public final TextView.BufferType bufferType;
    public final MarkdownParser parser;
    public final RenderContextFactory renderContextFactory;
    public final SpanFactory spanFactory;
    public final List<MarkdownPlugin> plugins;
    public final boolean fallbackToPlain;

    public MarkdownTextRenderer(@NonNull TextView.BufferType bufferType,
                         @NonNull MarkdownProvider.MarkdownProviderConfig config,
                         @NonNull MarkdownParser parser,
                         @NonNull RenderContextFactory renderContextFactory,
                         @NonNull SpanFactory spanFactory,
                         @NonNull List<MarkdownPlugin> plugins,
                         boolean fallbackToPlain) {
        this.bufferType = bufferType;
        this.parser = parser;
        this.renderContextFactory = renderContextFactory;
        this.spanFactory = spanFactory;
        this.plugins = plugins;
        this.fallbackToPlain = fallbackToPlain;
    }

    @Override
    public Spanned toSpanned(String markdown) {
        final MarkdownDocument node = parse(markdown);
        final Spanned spanned = render(node);
        if (TextUtils.isEmpty(spanned) && fallbackToPlain && !TextUtils.isEmpty(markdown)) {
            return new SpannableStringBuilder(markdown);
        }
        return spanned;
    }

    /**
     * Parses markdown into a document. Plugins may transform the raw string before parsing.
     */
    public MarkdownDocument parse(String markdown) {
        // Plugins run in list order, each receiving the previous plugin's output.
        for (MarkdownPlugin plugin : plugins) {
            markdown = plugin.processMarkdown(markdown);
        }

        return parser.parse(markdown);
    }

    /**
     * Renders a previously parsed markdown document.
     */
    public Spanned render(MarkdownDocument document) {
        for (MarkdownPlugin plugin : plugins) {
            plugin.beforeRender(document);
        }

        // A fresh render context per call keeps output from earlier renders out of this result.
        final RenderContext renderContext = renderContextFactory.create();
        document.accept(renderContext);

        // afterRender sees the context after the whole document has been visited.
        for (MarkdownPlugin plugin : plugins) {
            plugin.afterRender(document, renderContext);
        }

        return renderContext.builder().toSpanned();
    }

}
