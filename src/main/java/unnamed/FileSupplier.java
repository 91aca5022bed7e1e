package unnamed;

import java.io.File;

/**
 * A synchronous file supplier.
 */
public interface FileSupplier {

  /**
   * Implementations hand the file straight back to the caller, with no callback.
   */
  File getFile();
}
