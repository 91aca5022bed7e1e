// Stand-in for the missing helpers of the drabelio toolkit: reads this process's memory map.
package drabelio.ap.com.toolkit.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtil {
    private FileUtil() {
    }

    /** The text of /proc/self/maps, or "" where it cannot be read. */
    public static String getMapsContent() {
        try {
            return new String(Files.readAllBytes(Paths.get("/proc/self/maps")), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
