/*
 * HTTP response abstraction with success flag, body text, stream and content type; being
 * Closeable, callers close it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {
  boolean isSuccessful();
  String getBodyText();
  InputStream openStream() throws IOException;
  String getContentType();
}
