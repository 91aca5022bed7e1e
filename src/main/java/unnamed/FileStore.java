/*
 * Contract for looking up files by directory and file key, removing them, and cleaning up.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

public interface FileStore {

    File getFile(String directoryKey, String fileKey) throws FileNotFoundException;

    void remove(String fileKey);

    void cleanUp();
}
