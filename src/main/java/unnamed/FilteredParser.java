/*
 * Wraps another ParsingLoadable parser. It parses the stream with the wrapped parser first, then
 * applies the filter list through ListTransformer.apply when that list is non-null and non-empty;
 * otherwise the parsed result is returned unchanged.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteredParser implements ParsingLoadable.Parser {
    public final ParsingLoadable.Parser parser;
    public final List filters;

    public FilteredParser(ParsingLoadable.Parser parser, List filters) {
        this.parser = parser;
        this.filters = filters;
    }

    @Override
    public ListTransformer parse(Uri uri, InputStream inputStream) throws IOException {
        // The cast throws ClassCastException if the wrapped parser returns something other than a
        // ListTransformer.
        ListTransformer transformer = (ListTransformer)this.parser.parse(uri, inputStream);
        return this.filters != null && !this.filters.isEmpty() ? (ListTransformer)transformer.apply(this.filters) : transformer;
    }
}
