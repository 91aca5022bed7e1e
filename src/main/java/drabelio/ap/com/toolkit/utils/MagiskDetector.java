/*
 * Checks a device for signs of Magisk root through seven independent probes and folds their
 * verdicts into one bit mask. The probes look at file paths, installed packages, environment
 * variables, system properties, busybox binaries and the timestamps of the process's own mount
 * files. Each detect method is a stateless public static boolean that can also be called on its
 * own. detectAllMagiskIndicators runs all seven in a fixed order and sets one bit for each probe
 * that returns true. Within a probe, the first hit is enough to return true.
 */
package drabelio.ap.com.toolkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Map;

/**
 * 专用于检测Magisk Root的检测器
 */
public class MagiskDetector {
    
    private static final String TAG = "MagiskDetector";
    
    // Magisk相关文件路径
    private static final String[] MAGISK_FILES = {
        // 基本Magisk文件
        "/sbin/magisk",
        "/sbin/magiskhide",
        "/sbin/magiskpolicy",
        "/sbin/supolicy",
        "/system/xbin/magisk",
        "/system/bin/magisk",
        
        // Magisk数据目录
        "/data/adb/magisk",
        "/data/adb/magisk.img",
        "/data/adb/magisk.db",
        "/data/adb/magisk_simple",
        "/data/adb/modules",
        "/data/adb/post-fs-data.d",
        "/data/adb/service.d",
        "/data/adb/system.prop",
        
        // Magisk缓存文件
        "/cache/magisk.log",
        "/data/magisk.apk",
        "/data/magisk.img",
        "/data/magisk.db",
        "/data/busybox",
        "/data/magisk",
        "/data/magisk_simple",
        
        // 隐藏相关文件
        "/data/magiskhide",
        "/data/magisk.img",
        "/data/magisk.db",
        
        // 日志文件
        "/data/magisk.log",
        "/data/magiskhide.log",
        "/data/magisk.log.bak",
        "/data/magiskhide.log.bak"
    };
    
    // Magisk相关包名
    private static final String[] MAGISK_PACKAGES = {
        "com.topjohnwu.magisk",
        "com.topjohnwu.magisk.debug",
        "com.topjohnwu.magisk.stub",
        "com.topjohnwu.magisk.installer"
    };
    
    /**
     * 综合检测Magisk Root
     * 每种检测方法对应返回值中的一个标志位
     */
    public static int detectAllMagiskIndicators(Context context) {
        // Bit layout: bit 0 is mount timestamps, bit 1 files, bit 2 packages, bit 3 hidden /sbin
        // paths, bit 4 environment, bit 5 properties and bit 6 busybox. For example, if only the
        // file and busybox probes fire, the result is 2 | 64 = 66. A result of 0 means no probe
        // fired.
        int detected = 0;
        
        // Every probe runs even after an earlier one has fired, so the mask reports all indicators
        // rather than just the first. Changing the shift amounts changes what each bit means to
        // callers.
        if (detectMagiskByMount()) detected |= 1;
        if (detectMagiskFiles()) detected |= 1 << 1;
        // context must be non-null, because detectMagiskPackages calls getPackageManager on it. An
        // exception from that probe ends the whole method.
        if (detectMagiskPackages(context)) detected |= 1 << 2;
        if (detectMagiskMounts()) detected |= 1 << 3;
        if (detectMagiskEnvironment()) detected |= 1 << 4;
        if (detectMagiskProperties()) detected |= 1 << 5;
        if (detectBusybox()) detected |= 1 << 6;

        return detected;
    }
    
    /**
     * 检测busybox（Magisk常用）
     */
    public static boolean detectBusybox() {
        // A path counts only if it exists and File.canExecute() is true for this process. A
        // busybox file that is present but not executable by the app is ignored.
        String[] busyboxPaths = {
            "/sbin/busybox",
            "/system/xbin/busybox",
            "/system/bin/busybox",
            "/data/adb/magisk/busybox",
            "/data/adb/busybox"
        };
        
        for (String path : busyboxPaths) {
            File file = new File(path);
            if (file.exists() && file.canExecute()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 通过挂载点检测和时间一致性检测来检测Magisk
     */
    public static boolean detectMagiskByMount() {
        // The contents of the three proc files are never read. Only their lastModified() values
        // are compared, and any mismatch is treated as a hit.
        File mounts = new File("/proc/self/mounts");
        File mountinfo = new File("/proc/self/mountinfo");
        File mountstats = new File("/proc/self/mountstats");
        
        // 如果任何文件不存在，返回false（避免误判）
        if (!mounts.exists() || !mountinfo.exists() || !mountstats.exists()) {
            return false;
        }
        
        // 检查文件修改时间是否一致
        long mountsTime = mounts.lastModified();
        // Example: if mounts reports 1000 while mountinfo and mountstats report 2000, the equality
        // chain fails and the method returns true. Three equal values return false.
        long mountinfoTime = mountinfo.lastModified();
        long mountstatsTime = mountstats.lastModified();
        
        // 如果时间不一致，可能被hook过
        return !(mountsTime == mountinfoTime && mountinfoTime == mountstatsTime);
    }
    
    /**
     * 检测Magisk环境变量
     */
    public static boolean detectMagiskEnvironment() {
        // Only this process's environment is consulted, and only for the presence of a key. A
        // variable set to an empty value still counts as a hit.
        Map<String, String> env = System.getenv();
        
        String[] magiskEnvVars = {
            "MAGISKTMP",           // Magisk临时目录环境变量
            "MAGISK_VER",          // Magisk版本
            "MAGISK_VER_CODE",     // Magisk版本代码
            "ASH_STANDALONE"       // Magisk standalone模式
        };
        
        for (String var : magiskEnvVars) {
            if (env.containsKey(var)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 检测Magisk文件
     */
    public static boolean detectMagiskFiles() {
        for (String path : MAGISK_FILES) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        
        return false;
    }
   
    /**
     * 检测Magisk挂载点
     */
    public static boolean detectMagiskMounts() {
        // These hidden paths are checked with File.exists() only. Like detectMagiskFiles, the loop
        // stops at the first path found.
        String[] mountPaths = {
            "/sbin/.magisk",              // Magisk标记文件
            "/sbin/.core",                // Magisk核心目录
            "/sbin/.core/img",            // Magisk映像
            "/sbin/.core/mirror",          // Magisk镜像
            "/sbin/.core/block",          // Magisk块
            "/sbin/.core/img/magisk.img", // Magisk映像文件
            "/sbin/.core/img/.core",         // Magisk映像标记
            "/sbin/.core/img/busybox",    // busybox在映像中
            "/sbin/.core/img/magisk",        // magisk在映像中
        };
        
        for (String path : mountPaths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 检测Magisk相关包名
     */
    public static boolean detectMagiskPackages(Context context) {
        // NameNotFoundException from getPackageInfo is the only exception treated as "not
        // installed". Any other exception is not caught and propagates out of this method and out
        // of detectAllMagiskIndicators.
        PackageManager pm = context.getPackageManager();
        
        for (String packageName : MAGISK_PACKAGES) {
            try {
                // Flags 0 requests no extra package details. Returning without an exception is
                // enough to count the package as present.
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // 包不存在，继续检查下一个
                continue;
            }
        }
        return false;
    }
    
    /**
     * 检测Magisk相关属性
     */
    public static boolean detectMagiskProperties() {
        String[] magiskProps = {
            "ro.magisk.version",           // Magisk版本
            "ro.magisk.versioncode",       // Magisk版本代码
            "ro.magisk.full.version",      // Magisk完整版本
            "ro.magisk.config",            // Magisk配置
            "ro.magisk.busybox"            // Magisk busybox
        };
        
        for (String prop : magiskProps) {
            try {
                // The empty default is what isEmpty() tests, so a property counts only when it
                // yields a non-empty value. An exception while reading one property moves on to
                // the next instead of aborting the probe.
                String value = SystemPropertyUtils.getProperty(prop, "");
                if (!value.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                // 读取失败，继续检查下一个
                continue;
            }
        }
        
        return false;
    }
}
