/*
 * Static entry points that hand a context and target directory to a new UnzipTask, plus nested
 * callback and file-store interfaces.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class UnzipLauncher {

  /**
   * 简化调用
   */
  public static void unzip(Context context, String unzipDir) {
    // Passes null for both the charset name and the options.
    unzipWithOptions(context, unzipDir, null, null);
  }

  public interface UnzipOptions {
  }

  public static void unzipWithOptions(
    Context context,
    String unzipDir,
    String charsetName,
    UnzipOptions options
  ) {
    // Each call creates its own UnzipTask, so no task state is shared between calls.
    new UnzipTask()
      .execute(context, unzipDir, charsetName, options);
  }

  public interface ExtractCallback {
    void onExtract(
      Context        ctx,
      String[]       names,
      String         charsetName,
      File           plotFolder,
      UnzipTask      task
    );
  }

  public interface FileStore {
    String[] listFileNames();
    String getParentPath(String fileName);
    String getFilePath(String fileName);
    void deleteFile(String path);
    void createDirectory(String path);
  }

}
