/*
 * Static helper that returns the context's no-backup files directory, which Android excludes from
 * automatic backup.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class NoBackupStorage {

    public static final NoBackupStorage instance = new NoBackupStorage();

    public static final File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
