/*
 * Relative upload directory path joined with the platform separator, such as zmdap/upload on Unix.
 */
package unnamed;

import java.io.File;

public abstract class UploadPaths {

  public static final String uploadPath = "zmdap" + File.separatorChar + "upload";
}
