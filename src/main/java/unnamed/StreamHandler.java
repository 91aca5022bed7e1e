/*
 * Declares reading from an ExtractorInput, writing to an ExtractorOutput, flushing, open and
 * closed state queries, and access to a delegate handler.
 */
package unnamed;

import java.io.IOException;

public interface StreamHandler {

    boolean read(ExtractorInput input) throws IOException;

    void write(ExtractorOutput output);

    void flush();

    boolean isClosed();

    boolean isOpen();

    StreamHandler getDelegate();

}
