/*
 * Gathers device, identifier, battery, network, mount and file-metadata readings into flat string
 * maps whose keys are fixed names or derived from paths. Each public collect method builds and
 * returns its own LinkedHashMap, so insertion order is kept. The public entry points run the
 * collectors in a fixed order through collectWithTiming, which swallows any failure from one
 * collector so the others still run. Multi-field values are packed by joinFields as
 * "key:value|key:value" and read back by parseFields. The slow file-matrix pass first records stat
 * and statvfs results, then derives "risk_" flags from them: device-ID mismatches, recent or
 * inverted timestamps, pseudo-filesystem mounts and implausible storage sizes.
 */
package drabelio.ap.com.toolkit.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ExtendedDeviceInfoCollector {
    private static final String TAG = "ExtDeviceInfo";

    /**
     * Holds the application context, or null when the constructor got null. Every collector that
     * checks this field returns an empty map when it is null. The collectors that never touch it
     * still run.
     */
    private final Context mContext;

    /**
     * Taking getApplicationContext() stops the collector from holding onto a passed Activity. A
     * null argument is stored as null rather than rejected.
     */
    public ExtendedDeviceInfoCollector(Context context) {
        this.mContext = (context != null) ? context.getApplicationContext() : null;
    }

    /**
     * Needs allStats to hold only paths that were stat'ed successfully, and needs result to hold
     * the "vfs_" entries already. checkStoragePlausibility reads those entries back from result,
     * so collectStatVfsInfo must run before this method.
     */
    private void analyzeStatRiskIndicators(Map<String, String> result, Map<String, StructStat> allStats) {
        // Paths in one group are expected to share a single st_dev. A path that failed stat is
        // absent from allStats and is skipped.
        checkDevConsistency(result, allStats, "data", new String[]{
                "/data/data", "/data/system", "/data/system/users/0", "/data/local", "/data/misc",
                "/data/app", "/data/dalvik-cache", "/data/system_ce", "/data/system_de", "/data/media"
        });

        checkDevConsistency(result, allStats, "system", new String[]{
                "/system/framework/framework-res.apk", "/system/bin", "/system/framework",
                "/system/fonts", "/system/lib64/libcutils.so", "/system/lib64/libnetd_client.so",
                "/system/lib64/libbase.so", "/system/lib64/libc++.so"
        });

        checkDevConsistency(result, allStats, "sdcard", new String[]{
                "/sdcard/Android/data/.nomedia", "/sdcard/DCIM/Camera",
                "/sdcard/DCIM/Screenshots", "/sdcard/Download"
        });

        checkReadonlyPartitionMtime(result, allStats);
        checkMtimeCtimeConsistency(result, allStats);
        checkPseudoFsDevId(result, allStats);
        checkStoragePlausibility(result);
    }

    /**
     * Compares every present path's st_dev against the first present one and remembers the last
     * path that differs. With fewer than two present paths it writes nothing, not even the
     * "dev_id_" entry. Example: /data/data at 0xfd05 and /data/local at 0xfd06 give
     * risk_virtual_multi_instance=1, plus the detail "/data/data=0xfd05 vs /data/local=0xfd06".
     */
    private void checkDevConsistency(Map<String, String> result, Map<String, StructStat> allStats,
                                      String name, String[] paths) {
        // -1 marks "no device recorded yet"; the first present path replaces it.
        long firstDev = -1;
        String firstPath = null;
        String mismatchPath = null;
        boolean allConsistent = true;
        int entryCount = 0;

        for (String p : paths) {
            StructStat st = allStats.get(p);
            if (st == null) continue;
            entryCount++;
            if (firstDev == -1) {
                firstDev = st.st_dev;
                firstPath = p;
            } else if (st.st_dev != firstDev) {
                allConsistent = false;
                mismatchPath = p;
            }
        }

        // One entry cannot disagree with itself, so no verdict or dev_id is emitted.
        if (entryCount < 2) return;

        if (!allConsistent) {
            String riskKey;
            // The three known group names map to named risk keys; any other name gets a generic
            // key that ends with the group name.
            switch (name) {
                case "data":   riskKey = "risk_virtual_multi_instance"; break;
                case "system": riskKey = "risk_root_system_overlay"; break;
                case "sdcard": riskKey = "risk_virtual_sdcard"; break;
                default:       riskKey = "risk_dev_mismatch_" + name; break;
            }
            result.put(riskKey, "1");
            StructStat mismatchStat = allStats.get(mismatchPath);
            result.put(riskKey + "_detail",
                    firstPath + "=0x" + Long.toHexString(firstDev) +
                            " vs " + mismatchPath + "=0x" + Long.toHexString(mismatchStat.st_dev));
        } else {
            // A consistent group writes its own key with "0", which is a different key from the
            // mismatch flag.
            result.put("risk_dev_consistent_" + name, "0");
        }

        // Reached only with two or more entries, so firstDev holds a real st_dev here.
        result.put("dev_id_" + name, "0x" + Long.toHexString(firstDev));
    }

    /**
     * Flags a path whose modification time is later than its inode change time. Example:
     * "/data/dalvik-cache" goes through pathToKey and yields the key
     * risk_timestamp_tampered_data_dalvik-cache. Paths missing from allStats are skipped.
     */
    private void checkMtimeCtimeConsistency(Map<String, String> result, Map<String, StructStat> allStats) {
        String[] paths = {
                "/data/system", "/data/app", "/data/dalvik-cache",
                "/system/bin", "/system/framework"
        };
        for (String p : paths) {
            StructStat st = allStats.get(p);
            if (st == null) continue;
            if (st.st_mtime > st.st_ctime) {
                result.put("risk_timestamp_tampered_" + pathToKey(p), "1");
            }
        }
    }

    /**
     * A pseudo-filesystem file that reports the same st_dev as a disk-backed path raises the flag.
     * Both /proc comparisons write the same key, so either match alone sets it. If any needed stat
     * is missing, that comparison is skipped.
     */
    private void checkPseudoFsDevId(Map<String, String> result, Map<String, StructStat> allStats) {
        StructStat procStat = allStats.get("/proc/cpuinfo");
        StructStat sysStat = allStats.get("/sys/devices/system/cpu");
        StructStat dataStat = allStats.get("/data/data");
        StructStat systemStat = allStats.get("/system/bin");

        if (procStat != null && dataStat != null && procStat.st_dev == dataStat.st_dev) {
            result.put("risk_emulator_proc_mount", "1");
        }
        if (procStat != null && systemStat != null && procStat.st_dev == systemStat.st_dev) {
            result.put("risk_emulator_proc_mount", "1");
        }
        if (sysStat != null && dataStat != null && sysStat.st_dev == dataStat.st_dev) {
            result.put("risk_emulator_sys_mount", "1");
        }
    }

    /**
     * Uses whole seconds to match st_mtime. A path changed within the last 86400 seconds is
     * flagged. Because the test is a plain greater-than, a modification time in the future is
     * flagged too.
     */
    private void checkReadonlyPartitionMtime(Map<String, String> result, Map<String, StructStat> allStats) {
        String[] suspiciousPaths = {
                "/system/bin", "/system/framework", "/system/fonts",
                "/system/lib64/libcutils.so", "/vendor/lib"
        };
        long nowSec = System.currentTimeMillis() / 1000;
        long oneDay = 86400;
        for (String p : suspiciousPaths) {
            StructStat st = allStats.get(p);
            if (st == null) continue;
            // Example: now = 1,000,000 gives a cutoff of 913,600, so an mtime of 950,000 is
            // flagged and one of 900,000 is not.
            if (st.st_mtime > nowSec - oneDay) {
                result.put("risk_root_modified_" + pathToKey(p), "1");
            }
        }
    }

    /**
     * Only /data, /system and /cache are checked, although statvfs is recorded for more paths.
     * Entries that are missing, that start with "err:", or that lack any of the three fields are
     * skipped. A non-numeric field abandons that path via the NumberFormatException catch.
     */
    private void checkStoragePlausibility(Map<String, String> result) {
        String[] vfsPaths = {"/data", "/system", "/cache"};
        for (String p : vfsPaths) {
            String raw = result.get("vfs_" + pathToKey(p));
            if (raw == null || raw.startsWith("err:")) continue;

            try {
                Map<String, String> vfsFields = parseFields(raw);
                String bsizeStr  = vfsFields.get("bsize");
                String blocksStr = vfsFields.get("blocks");
                String bavailStr = vfsFields.get("bavail");
                if (bsizeStr == null || blocksStr == null || bavailStr == null) continue;
                long bsize  = Long.parseLong(bsizeStr);
                long blocks = Long.parseLong(blocksStr);
                long bavail = Long.parseLong(bavailStr);
                String riskKey = "risk_emulator_fake_storage_" + pathToKey(p);
                // Zero or negative block sizes, and more available blocks than total blocks, both
                // set the same per-path key.
                if (bsize <= 0) result.put(riskKey, "1");
                if (bavail > blocks) result.put(riskKey, "1");
                if ("/data".equals(p)) {
                    // Total bytes are bsize × blocks, compared with 1 GiB (1,073,741,824).
                    // Example: 4096 × 200,000 = 819,200,000, which is below that and sets
                    // risk_emulator_tiny_storage.
                    if (blocks > 0 && bsize > 0 && bsize * blocks < 1024L * 1024 * 1024) {
                        result.put("risk_emulator_tiny_storage", "1");
                    }
                }
            } catch (NumberFormatException ignored) {}
        }
    }

    /**
     * Stores "bsize:…|blocks:…|bavail:…|files:…" under "vfs_" plus the path key.
     * checkStoragePlausibility parses exactly these field names back, so renaming one here breaks
     * that check. An ErrnoException stores "err:" plus its message under the same key. Any other
     * exception leaves no entry for the path.
     */
    private void collectStatVfsInfo(Map<String, String> result, String path) {
        try {
            StructStatVfs vfs = Os.statvfs(path);
            String key = "vfs_" + pathToKey(path);
            Map<String, String> vfsFields = new LinkedHashMap<>();
            vfsFields.put("bsize",  String.valueOf(vfs.f_bsize));
            vfsFields.put("blocks", String.valueOf(vfs.f_blocks));
            vfsFields.put("bavail", String.valueOf(vfs.f_bavail));
            vfsFields.put("files",  String.valueOf(vfs.f_files));
            result.put(key, joinFields(vfsFields));
        } catch (ErrnoException e) {
            result.put("vfs_" + pathToKey(path), "err:" + e.getMessage());
        } catch (Exception e) {
            new StringBuilder().append("collectStatVfsInfo: ").append(path).append(" error: ").append(e.getMessage());
        }
    }

    /**
     * Starts with an empty map so that any Throwable from the task, including Errors, yields an
     * empty contribution. The callers' putAll then adds nothing and the remaining collectors still
     * run. The measured duration is not added to the returned map.
     */
    private Map<String, String> collectWithTiming(String tag, Callable<Map<String, String>> task) {
        long start = System.currentTimeMillis();
        Map<String, String> result = new LinkedHashMap<>();
        try {
            result = task.call();
        } catch (Throwable e) {
            new StringBuilder().append("[").append(tag).append("] error: ").append(e.getMessage());
        }
        long cost = System.currentTimeMillis() - start;
        String timing = "[" + tag + "] took " + cost + "ms";
        if (cost > 100) {
            new StringBuilder().append(timing).append(" [SLOW]");
        }
        logCollectedItems(tag, result);
        return result;
    }

    /**
     * Asks a content provider for its "oaid" method result and reads the "oaid" string from the
     * returned Bundle. It returns that string only when it is non-empty. Null context, a missing
     * provider and any exception all give null.
     */
    private String getOaidFromContentProvider() {
        if (mContext == null) return null;
        try {
            Uri uri = Uri.parse("content://com.bun.lib/oaid");
            Bundle bundle = mContext.getContentResolver().call(uri, "oaid", null, null);
            if (bundle != null) {
                String oaid = bundle.getString("oaid");
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("getOaidFromContentProvider error: ").append(e.getMessage());
        }
        return null;
    }

    /**
     * Loads the identifier class by name and calls its static getAdvertisingIdInfo(Context); null
     * is passed as the receiver because the method is static. It then calls getId on the returned
     * object. getDeclaredMethod only finds getId when it is declared on that object's runtime
     * class itself. Any reflection failure, including the class not being present, returns null.
     */
    private String getOaidFromHuawei() {
        try {
            Class<?> clazz = Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
            Method method = clazz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            Object info = method.invoke(null, mContext);
            if (info != null) {
                Method getId = info.getClass().getDeclaredMethod("getId");
                return (String) getId.invoke(info);
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Builds an instance through its public (Context) constructor, then calls the no-argument
     * getOAID on it. Any failure returns null.
     */
    private String getOaidFromOppo() {
        try {
            Class<?> clazz = Class.forName("com.heytap.openid.IdentifierProvider");
            Method method = clazz.getDeclaredMethod("getOAID");
            Constructor<?> ctor = clazz.getConstructor(Context.class);
            Object instance = ctor.newInstance(mContext);
            return (String) method.invoke(instance);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Tries the four reflective sources in a fixed order and returns the first non-empty result.
     * Null and "" are both treated as "not found", so reordering these calls changes which
     * identifier wins when several are available.
     */
    private String getOaidFromReflection() {
        if (mContext == null) return null;
        String oaid;
        oaid = getOaidFromXiaomi();
        if (!TextUtils.isEmpty(oaid)) return oaid;
        oaid = getOaidFromHuawei();
        if (!TextUtils.isEmpty(oaid)) return oaid;
        oaid = getOaidFromOppo();
        if (!TextUtils.isEmpty(oaid)) return oaid;
        oaid = getOaidFromVivo();
        if (!TextUtils.isEmpty(oaid)) return oaid;
        return null;
    }

    /**
     * Same shape as the previous constructor-based lookup: build with a Context, then call
     * getOAID. Any failure returns null.
     */
    private String getOaidFromVivo() {
        try {
            Class<?> clazz = Class.forName("com.vivo.identifier.IdentifierProvider");
            Method method = clazz.getDeclaredMethod("getOAID");
            Constructor<?> ctor = clazz.getConstructor(Context.class);
            Object instance = ctor.newInstance(mContext);
            return (String) method.invoke(instance);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Calls a static getOAID(Context). The class object passed as the receiver is ignored by
     * reflection for static methods. Any failure returns null.
     */
    private String getOaidFromXiaomi() {
        try {
            Class<?> clazz = Class.forName("com.xiaomi.identifier.IdProvider");
            Method method = clazz.getDeclaredMethod("getOAID", Context.class);
            return (String) method.invoke(clazz, mContext);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Returns false without a context, so permission-gated collectors then report denial.
     */
    private boolean hasPermission(String permission) {
        if (mContext == null) return false;
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Produces "k1:v1|k2:v2" in map order, and "" for null or empty input. parseFields splits on
     * "|" and then at the first ":". Values may therefore contain ":", but a value containing "|"
     * would not read back intact.
     */
    private String joinFields(Map<String, String> fields) {
        if (fields == null || fields.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append("|");
            sb.append(e.getKey()).append(":").append(e.getValue());
        }
        return sb.toString();
    }

    /**
     * Walks the collected entries but stores nothing and returns nothing to callers.
     */
    private void logCollectedItems(String tag, Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            new StringBuilder().append("[").append(tag).append("] collected 0 items");
            return;
        }
        new StringBuilder().append("[").append(tag).append("] collected ").append(data.size()).append(" items:");
        for (Map.Entry<String, String> e : data.entrySet()) {
            new StringBuilder().append("  ").append(e.getKey()).append(" = ").append(e.getValue());
        }
    }

    /**
     * Parts with no colon, or with a colon at index 0, are dropped, and a repeated key keeps its
     * last value. Example: "bsize:4096|blocks:10" gives {bsize=4096, blocks=10}.
     */
    private Map<String, String> parseFields(String serialized) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (serialized == null || serialized.isEmpty()) return fields;
        for (String part : serialized.split("\\|")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                fields.put(part.substring(0, colon), part.substring(colon + 1));
            }
        }
        return fields;
    }

    /**
     * Removes one leading slash, turns slashes into underscores and collapses every run of
     * underscores, including ones already in the path. Example:
     * "/dev/__properties__/property_info" becomes "dev_properties_property_info". Two different
     * paths can therefore share a key.
     */
    private String pathToKey(String path) {
        if (path == null || path.isEmpty()) return "";
        String key = path.startsWith("/") ? path.substring(1) : path;
        return key.replace("/", "_").replaceAll("_+", "_");
    }

    /**
     * Returns null for a missing or unreadable file and for any exception, and "" for an empty
     * file. Lines are rejoined with "\n" and no trailing newline. The reader is closed in finally
     * on every path.
     */
    private String readFileContent(String path) {
        BufferedReader reader = null;
        try {
            File file = new File(path);
            if (!file.exists() || !file.canRead()) return null;
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) sb.append("\n");
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Runs the fast set first, then the slow set, into one map. A key produced by both would keep
     * the slow set's value because putAll overwrites.
     */
    public Map<String, String> collectAll() {
        long startTime = System.currentTimeMillis();
        Map<String, String> deviceInfo = new LinkedHashMap<>();
        deviceInfo.putAll(collectAllFast());
        deviceInfo.putAll(collectAllSlow());
        long totalCost = System.currentTimeMillis() - startTime;
        new StringBuilder().append("===== collectAll END, total ").append(deviceInfo.size()).append(" items, ")
                .append(totalCost).append("ms =====");
        return deviceInfo;
    }

    /**
     * Each collector runs in the listed order through collectWithTiming, so a failure in one
     * leaves only its own keys missing. The merged map follows this order except where a later
     * collector reuses an earlier key.
     */
    public Map<String, String> collectAllFast() {
        long start = System.currentTimeMillis();
        Map<String, String> deviceInfo = new LinkedHashMap<>();
        deviceInfo.putAll(collectWithTiming("collectVendorSettings", this::collectVendorSettings));
        deviceInfo.putAll(collectWithTiming("collectBluetoothInfo", this::collectBluetoothInfo));
        deviceInfo.putAll(collectWithTiming("collectLineNumber", this::collectLineNumber));
        deviceInfo.putAll(collectWithTiming("collectSystemAccounts", this::collectSystemAccounts));
        deviceInfo.putAll(collectWithTiming("collectSocSerialNumber", this::collectSocSerialNumber));
        deviceInfo.putAll(collectWithTiming("collectNetworkInterfaces", this::collectNetworkInterfaces));
        deviceInfo.putAll(collectWithTiming("collectBootCount", this::collectBootCount));
        deviceInfo.putAll(collectWithTiming("collectPropertiesFileInfo", this::collectPropertiesFileInfo));
        deviceInfo.putAll(collectWithTiming("collectBatteryAdvanced", this::collectBatteryAdvanced));
        deviceInfo.putAll(collectWithTiming("collectAndroidIdVerification", this::collectAndroidIdVerification));
        deviceInfo.putAll(collectWithTiming("collectMountInfo", this::collectMountInfo));
        long total = System.currentTimeMillis() - start;
        new StringBuilder().append("===== collectAllFast END, total ").append(deviceInfo.size()).append(" items, ")
                .append(total).append("ms =====");
        return deviceInfo;
    }

    /**
     * The file-matrix pass stats dozens of paths, and the OAID lookup may try a provider call and
     * four reflective lookups. Both are kept apart from the fast set.
     */
    public Map<String, String> collectAllSlow() {
        long start = System.currentTimeMillis();
        Map<String, String> deviceInfo = new LinkedHashMap<>();
        deviceInfo.putAll(collectWithTiming("collectSystemFileMatrix", this::collectSystemFileMatrix));
        deviceInfo.putAll(collectWithTiming("collectOaid", this::collectOaid));
        long total = System.currentTimeMillis() - start;
        new StringBuilder().append("===== collectAllSlow END, total ").append(deviceInfo.size()).append(" items, ")
                .append(total).append("ms =====");
        return deviceInfo;
    }

    /**
     * Reads android_id three ways. The Settings.Secure API goes to "standard". A direct provider
     * call() with "GET_secure" goes to "cp", written only when a Bundle comes back. A "content
     * query" shell command goes to "cmd". All three are packed into the single "aid" entry. Only
     * the first two values are compared.
     */
    public Map<String, String> collectAndroidIdVerification() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        Map<String, String> fields = new LinkedHashMap<>();
        String standardAid = "";
        try {
            String aid = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
            standardAid = aid != null ? aid : "";
            fields.put("standard", standardAid);
        } catch (Exception e) {
            fields.put("standard", "");
        }
        String spAid = "";
        try {
            Uri uri = Uri.parse("content://settings/secure");
            Bundle bundle = mContext.getContentResolver().call(uri, "GET_secure", "android_id", new Bundle());
            if (bundle != null) {
                String val = bundle.getString("value");
                spAid = val != null ? val : "";
                fields.put("cp", spAid);
            }
        } catch (Exception e) {
            fields.put("cp", "error:" + e.getMessage());
        }
        try {
            // Only the first output line is read. The value is whatever follows "value=" on that
            // line, trimmed; for example, a line ending "value=abc123 " gives "abc123".
            java.lang.Process proc = Runtime.getRuntime().exec(
                    new String[]{"content", "query", "--uri", "content://settings/secure", "--where", "name='android_id'"});
            BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = br.readLine();
            br.close();
            proc.destroy();
            if (line != null) {
                int idx = line.indexOf("value=");
                if (idx >= 0) {
                    fields.put("cmd", line.substring(idx + 6).trim());
                }
            }
        } catch (Exception e) {
            fields.put("cmd", "error:" + e.getMessage());
        }
        result.put("aid", joinFields(fields));
        // A differing value from the settings provider suggests the standard API is hooked
        if (!standardAid.isEmpty() && !spAid.isEmpty() && !spAid.startsWith("error:") && !standardAid.equals(spAid)) {
            result.put("risk_hook_aid", "1");
        }
        return result;
    }

    /**
     * Packs all battery readings into one "battery" entry, which is omitted entirely when no field
     * was obtained. Sources are tried independently: the sticky intent, BatteryManager properties,
     * sysfs files and a hidden framework class. A failure in one does not stop the others.
     */
    public Map<String, String> collectBatteryAdvanced() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        Map<String, String> fields = new LinkedHashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                BatteryManager bm = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
                if (bm != null) {
                    // Registering a null receiver only returns the current sticky broadcast;
                    // nothing is left registered. A missing intent or extra yields -1, and no
                    // field is added.
                    Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    int cycleCount = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1) : -1;
                    if (cycleCount >= 0) fields.put("cycle_count", cycleCount + "\u6b21");
                }
            } catch (Exception e) {
                new StringBuilder().append("collectBatteryAdvanced cycleCount error: ").append(e.getMessage());
            }
        }
        try {
            BatteryManager bm = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                int chargeCounter = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                fields.put("charge_counter", chargeCounter + "\u03bcAh");
                int currentNow = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                fields.put("current_now", currentNow + "\u03bcA");
            }
        } catch (Exception e) {
            new StringBuilder().append("collectBatteryAdvanced API error: ").append(e.getMessage());
        }
        // sysfsPaths and fieldNames are parallel arrays matched by index, so both must keep the
        // same length and order.
        String[] sysfsPaths = {
                "/sys/class/power_supply/battery/resistance",
                "/sys/class/power_supply/battery/charge_full",
                "/sys/class/power_supply/battery/charge_full_design",
                "/sys/class/power_supply/battery/cycle_count",
                "/sys/class/power_supply/battery/temp",
                "/sys/class/power_supply/battery/voltage_now",
                "/sys/class/power_supply/battery/current_now"
        };
        String[] fieldNames = {
                "resistance", "charge_full", "charge_full_design", "cycle_count_sysfs",
                "temp_sysfs", "voltage_sysfs", "current_sysfs"
        };
        for (int i = 0; i < sysfsPaths.length; i++) {
            String content = readFileContent(sysfsPaths[i]);
            if (content == null || content.isEmpty()) continue;
            content = content.trim();
            String fieldName = fieldNames[i];
            // The numeric fields are parsed as int and scaled with a unit suffix; any unparsable
            // text is stored raw. Examples: temp 325 becomes 32.5, voltage 4123000 / 1000.0
            // becomes 4123.0 and resistance 150000 becomes 150.0, each followed by its suffix.
            // cycle_count_sysfs falls through to the raw branch.
            if ("temp_sysfs".equals(fieldName)) {
                try {
                    int temp = Integer.parseInt(content);
                    fields.put(fieldName, (temp / 10.0) + "\u00b0C");
                } catch (NumberFormatException e) {
                    fields.put(fieldName, content);
                }
            } else if ("voltage_sysfs".equals(fieldName)) {
                try {
                    int volt = Integer.parseInt(content);
                    fields.put(fieldName, (volt / 1000.0) + "mV");
                } catch (NumberFormatException e) {
                    fields.put(fieldName, content);
                }
            } else if ("current_sysfs".equals(fieldName)) {
                try {
                    int curr = Integer.parseInt(content);
                    fields.put(fieldName, (curr) + "\u03bcA");
                } catch (NumberFormatException e) {
                    fields.put(fieldName, content);
                }
            } else if ("charge_full".equals(fieldName) || "charge_full_design".equals(fieldName)) {
                try {
                    int uah = Integer.parseInt(content);
                    fields.put(fieldName, uah + "\u03bcAh");
                } catch (NumberFormatException e) {
                    fields.put(fieldName, content);
                }
            } else if ("resistance".equals(fieldName)) {
                try {
                    int res = Integer.parseInt(content);
                    fields.put(fieldName, (res / 1000.0) + "m\u03a9");
                } catch (NumberFormatException e) {
                    fields.put(fieldName, content);
                }
            } else {
                fields.put(fieldName, content);
            }
        }
        try {
            // Reaches a non-public framework class by reflection. The returned double capacity is
            // cast to int, which truncates, so 4500.7 becomes "4500" plus the suffix.
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> ctor = powerProfileClass.getConstructor(Context.class);
            Object powerProfile = ctor.newInstance(mContext);
            Method getBatteryCapacity = powerProfileClass.getMethod("getBatteryCapacity");
            double capacity = (double) getBatteryCapacity.invoke(powerProfile);
            fields.put("design_capacity", (int) capacity + "mAh");
        } catch (Exception e) {
            new StringBuilder().append("collectBatteryAdvanced PowerProfile error: ").append(e.getMessage());
        }
        if (!fields.isEmpty()) result.put("battery", joinFields(fields));
        return result;
    }

    /**
     * The "bt" entry takes one of four shapes: "supported:0" with no adapter,
     * "supported:1|perm_denied:1" when the S+ runtime permission is missing, name and enabled on
     * success, or both "_perm_denied" flags when those calls throw SecurityException.
     */
    public Map<String, String> collectBluetoothInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                result.put("bt", "supported:0");
                return result;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("supported", "1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    fields.put("perm_denied", "1");
                    result.put("bt", joinFields(fields));
                    return result;
                }
            }
            try {
                String name = adapter.getName();
                fields.put("name", name != null ? name : "");
                fields.put("enabled", adapter.isEnabled() ? "1" : "0");
            } catch (SecurityException e) {
                fields.put("name_perm_denied", "1");
                fields.put("enabled_perm_denied", "1");
            }
            result.put("bt", joinFields(fields));
        } catch (Exception e) {
            new StringBuilder().append("collectBluetoothInfo error: ").append(e.getMessage());
        }
        return result;
    }

    /**
     * For each list of property names, the first one with a non-empty value wins and the rest are
     * not read. When none has a value, the key is left out rather than stored empty.
     */
    public Map<String, String> collectBootCount() {
        Map<String, String> result = new LinkedHashMap<>();
        String[] bootCountKeys = {"persist.sys.boot_count", "sys.rescue_boot_count"};
        for (String key : bootCountKeys) {
            String value = SystemPropertyUtils.getProperty(key, "");
            if (!TextUtils.isEmpty(value)) {
                result.put("boot_count", value);
                break;
            }
        }
        String[] bootTimeKeys = {"ro.boot.prev_time", "persist.sys.last_boottime"};
        for (String key : bootTimeKeys) {
            String value = SystemPropertyUtils.getProperty(key, "");
            if (!TextUtils.isEmpty(value)) {
                result.put("last_boot_time", value);
                break;
            }
        }
        return result;
    }

    /**
     * Without READ_PHONE_STATE it reports only the denial flag. A null number is stored as "", so
     * the key exists whenever the TelephonyManager was obtained and the call succeeded.
     */
    public Map<String, String> collectLineNumber() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            result.put("line_number_perm_denied", "1");
            return result;
        }
        try {
            TelephonyManager tm = mContext.getSystemService(TelephonyManager.class);
            if (tm != null) {
                String lineNumber = tm.getLine1Number();
                result.put("line_number", lineNumber != null ? lineNumber : "");
            }
        } catch (Exception e) {
            new StringBuilder().append("collectLineNumber error: ").append(e.getMessage());
        }
        return result;
    }

    /**
     * /proc/mounts lines are split on whitespace as device, mount point and fs type. When a mount
     * point appears on several lines, the later line overwrites the earlier one in mountMap.
     */
    public Map<String, String> collectMountInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        String content = readFileContent("/proc/mounts");
        if (content == null || content.isEmpty()) {
            result.put("mounts_readable", "0");
            return result;
        }
        result.put("mounts_readable", "1");
        String[] lines = content.split("\n");
        Map<String, String> mountMap = new LinkedHashMap<>();
        String[] keyPaths = {"/system", "/vendor", "/data", "/cache", "/sdcard",
                "/storage/emulated", "/proc", "/dev", "/sys"};
        for (String line : lines) {
            if (line.isEmpty()) continue;
            String[] parts = line.split("\\s+");
            if (parts.length >= 3) {
                String mountPoint = parts[1];
                String fsType = parts[2];
                mountMap.put(mountPoint, fsType);
            }
        }
        // Only the listed mount points get their own "mount_" key, for example "/storage/emulated"
        // giving mount_storage_emulated. Paths not mounted are omitted.
        for (String kp : keyPaths) {
            String fsType = mountMap.get(kp);
            if (fsType != null) {
                String key = "mount_" + pathToKey(kp);
                result.put(key, fsType);
            }
        }
        // Counts distinct mount points per filesystem type in first-seen order, producing a value
        // such as "ext4:3,tmpfs:5".
        Map<String, Integer> fsTypeCount = new LinkedHashMap<>();
        for (String fsType : mountMap.values()) {
            fsTypeCount.put(fsType, fsTypeCount.getOrDefault(fsType, 0) + 1);
        }
        StringBuilder typeSummary = new StringBuilder();
        for (Map.Entry<String, Integer> entry : fsTypeCount.entrySet()) {
            if (typeSummary.length() > 0) typeSummary.append(",");
            typeSummary.append(entry.getKey()).append(":").append(entry.getValue());
        }
        result.put("fs_types_summary", typeSummary.toString());
        return result;
    }

    /**
     * Every enumerated interface name goes into net_interfaces, including ones later skipped. A
     * "netif_" entry is written only for an interface that is up or has a MAC or any address. IPv6
     * addresses from all interfaces are also gathered into one "ipv6_list".
     */
    public Map<String, String> collectNetworkInterfaces() {
        Map<String, String> result = new LinkedHashMap<>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                result.put("net_interfaces", "");
                return result;
            }
            List<String> ifList = new ArrayList<>();
            List<String> ipv6List = new ArrayList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                // The name is added to ifList before anything else that can throw, so an interface
                // whose details fail still appears in net_interfaces but gets no "netif_" entry.
                try {
                    String name = ni.getName();
                    ifList.add(name);
                    Map<String, String> fields = new LinkedHashMap<>();
                    byte[] mac = ni.getHardwareAddress();
                    boolean hasMac = (mac != null && mac.length > 0);
                    if (hasMac) {
                        StringBuilder macStr = new StringBuilder();
                        for (int i = 0; i < mac.length; i++) {
                            if (i > 0) macStr.append(":");
                            // Masking with 0xFF turns the signed byte into 0–255, so -1 prints as
                            // "ff" and not as a negative number.
                            macStr.append(String.format("%02x", mac[i] & 0xFF));
                        }
                        fields.put("mac", macStr.toString());
                    }
                    fields.put("mtu", String.valueOf(ni.getMTU()));
                    boolean up = ni.isUp();
                    fields.put("up", up ? "1" : "0");
                    fields.put("multicast", ni.supportsMulticast() ? "1" : "0");
                    Enumeration<InetAddress> addresses = ni.getInetAddresses();
                    List<String> ipv4List = new ArrayList<>();
                    List<String> ipv6ListPerIf = new ArrayList<>();
                    while (addresses != null && addresses.hasMoreElements()) {
                        InetAddress addr = addresses.nextElement();
                        // IPv6 addresses get a prefix: "ll:" when link-local, "ula:" when
                        // isSiteLocalAddress is true, and "gua:" for everything else. Values here
                        // are comma-joined inside a "|"-joined string; parseFields splits only at
                        // the first colon, so the address colons survive.
                        if (addr instanceof Inet6Address) {
                            Inet6Address ipv6 = (Inet6Address) addr;
                            String ipv6Str = ipv6.getHostAddress();
                            if (ipv6.isLinkLocalAddress()) {
                                ipv6ListPerIf.add("ll:" + ipv6Str);
                            } else if (ipv6.isSiteLocalAddress()) {
                                ipv6ListPerIf.add("ula:" + ipv6Str);
                            } else {
                                ipv6ListPerIf.add("gua:" + ipv6Str);
                            }
                        } else if (addr instanceof Inet4Address) {
                            ipv4List.add(addr.getHostAddress());
                        }
                    }
                    if (!ipv4List.isEmpty()) {
                        fields.put("ipv4", TextUtils.join(",", ipv4List));
                    }
                    if (!ipv6ListPerIf.isEmpty()) {
                        fields.put("ipv6", TextUtils.join(",", ipv6ListPerIf));
                        ipv6List.addAll(ipv6ListPerIf);
                    }
                    if (up || hasMac || !ipv4List.isEmpty() || !ipv6ListPerIf.isEmpty()) {
                        result.put("netif_" + name, joinFields(fields));
                    }
                } catch (Exception e) {
                    new StringBuilder().append("collectNetworkInterfaces: error processing interface: ")
                            .append(e.getMessage());
                }
            }
            result.put("net_interfaces", TextUtils.join(",", ifList));
            if (!ipv6List.isEmpty()) {
                result.put("ipv6_list", TextUtils.join(",", ipv6List));
            }
        } catch (SocketException e) {
            new StringBuilder().append("collectNetworkInterfaces error: ").append(e.getMessage());
        }
        return result;
    }

    /**
     * Tries the content provider first, then the reflective chain, and stops at the first
     * non-empty result. When both fail, "oaid" is stored as "", so the key is always present with
     * a non-null context.
     */
    public Map<String, String> collectOaid() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        String oaid = getOaidFromContentProvider();
        if (!TextUtils.isEmpty(oaid)) {
            result.put("oaid", oaid);
            return result;
        }
        oaid = getOaidFromReflection();
        if (!TextUtils.isEmpty(oaid)) {
            result.put("oaid", oaid);
            return result;
        }
        result.put("oaid", "");
        return result;
    }

    /**
     * Records whether the properties directory can be read and how many entries it lists. It also
     * stores size, mtime and inode for each entry, under a key in which ":" and "." are replaced
     * by "_", so "u:object_r:foo_prop:s0" becomes props_u_object_r_foo_prop_s0.
     */
    public Map<String, String> collectPropertiesFileInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        String propsPath = "/dev/__properties__";
        File propsDir = new File(propsPath);
        if (!propsDir.exists() || !propsDir.canRead()) {
            result.put("props_dir_readable", "0");
            return result;
        }
        result.put("props_dir_readable", "1");
        File[] files = propsDir.listFiles();
        if (files == null) {
            result.put("props_file_count", "0");
            return result;
        }
        result.put("props_file_count", String.valueOf(files.length));
        for (File file : files) {
            try {
                android.system.StructStat stat = Os.stat(file.getAbsolutePath());
                String fileName = file.getName();
                String safeName = fileName.replace(":", "_").replace(".", "_");
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("size", String.valueOf(stat.st_size));
                fields.put("mtime", String.valueOf(stat.st_mtime));
                fields.put("ino", String.valueOf(stat.st_ino));
                result.put("props_" + safeName, joinFields(fields));
            } catch (Exception ignored) {}
        }
        return result;
    }

    /**
     * Returns the trimmed content of the first path that reads non-empty, without checking the
     * later path. "soc_serial" is always present and is "" when neither file is readable.
     * Whitespace-only content is stored as "" and still stops the search.
     */
    public Map<String, String> collectSocSerialNumber() {
        Map<String, String> result = new LinkedHashMap<>();
        String[] socPaths = {
                "/sys/devices/soc0/serial_number",
                "/sys/devices/system/soc/soc0/serial_number"
        };
        for (String path : socPaths) {
            String content = readFileContent(path);
            if (content != null && !content.isEmpty()) {
                result.put("soc_serial", content.trim());
                return result;
            }
        }
        result.put("soc_serial", "");
        return result;
    }

    /**
     * Without GET_ACCOUNTS it reports only the denial flag. Otherwise it stores the number of
     * accounts and a per-type tally such as "typeA:2,typeB:1", in first-seen order. Account names
     * are not recorded.
     */
    public Map<String, String> collectSystemAccounts() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        if (!hasPermission(Manifest.permission.GET_ACCOUNTS)) {
            result.put("accounts_perm_denied", "1");
            return result;
        }
        try {
            AccountManager am = AccountManager.get(mContext);
            Account[] accounts = am.getAccounts();
            if (accounts == null || accounts.length == 0) {
                result.put("accounts_count", "0");
                return result;
            }
            result.put("accounts_count", String.valueOf(accounts.length));
            Map<String, Integer> typeCount = new LinkedHashMap<>();
            for (Account account : accounts) {
                String type = account.type;
                typeCount.put(type, typeCount.getOrDefault(type, 0) + 1);
            }
            StringBuilder typesStr = new StringBuilder();
            for (Map.Entry<String, Integer> entry : typeCount.entrySet()) {
                if (typesStr.length() > 0) typesStr.append(",");
                typesStr.append(entry.getKey()).append(":").append(entry.getValue());
            }
            result.put("account_types", typesStr.toString());
        } catch (Exception e) {
            new StringBuilder().append("collectSystemAccounts error: ").append(e.getMessage());
        }
        return result;
    }

    /**
     * Stats every target path and keeps the raw StructStat of each success in allStats for the
     * risk checks. It then records statvfs for six mount points, and only afterwards runs
     * analyzeStatRiskIndicators, which needs both. Every risk-check path that is absent here is
     * silently skipped by those checks.
     */
    public Map<String, String> collectSystemFileMatrix() {
        Map<String, String> result = new LinkedHashMap<>();
        String[] targetPaths = {
                "/sdcard/Android/data/.nomedia", "/sdcard/DCIM/Camera", "/sdcard/DCIM/Screenshots",
                "/sdcard/Download", "/data/data", "/data/system", "/data/system/users/0",
                "/storage/emulated", "/system/framework/framework-res.apk", "/proc/cpuinfo",
                "/sys/devices/system/cpu", "/system/bin", "/vendor/lib", "/system/framework",
                "/system/fonts", "/vendor/firmware", "/data/local", "/data/misc",
                "/data/app", "/data/dalvik-cache", "/data/system_ce", "/data/system_de",
                "/data/media", "/sys/class/android_usb", "/system/lib64/libcutils.so",
                "/system/lib64/libnetd_client.so", "/system/lib64/libbase.so",
                "/system/lib64/libc++.so", "/dev/__properties__/property_info",
                "/dev/__properties__/properties_serial"
        };
        Map<String, StructStat> allStats = new LinkedHashMap<>();
        for (String path : targetPaths) {
            try {
                StructStat st = Os.stat(path);
                allStats.put(path, st);
                String key = "stat_" + pathToKey(path);
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("ino", String.valueOf(st.st_ino));
                fields.put("dev", String.valueOf(st.st_dev));
                fields.put("size", String.valueOf(st.st_size));
                fields.put("mode", String.valueOf(st.st_mode));
                fields.put("atime", String.valueOf(st.st_atime));
                fields.put("mtime", String.valueOf(st.st_mtime));
                fields.put("ctime", String.valueOf(st.st_ctime));
                result.put(key, joinFields(fields));
            } catch (ErrnoException e) {
                result.put("stat_" + pathToKey(path), "err:" + e.getMessage());
            } catch (Exception e) {
                new StringBuilder().append("collectStatInfo: ").append(path).append(" error: ").append(e.getMessage());
            }
        }
        String[] vfsPaths = {"/data", "/system", "/vendor", "/storage/emulated", "/sdcard", "/cache"};
        for (String path : vfsPaths) {
            collectStatVfsInfo(result, path);
        }
        analyzeStatRiskIndicators(result, allStats);
        return result;
    }

    /**
     * Reads four Settings.Global keys and stores only the non-empty values, each prefixed with
     * "vendor_". A failure on one key does not stop the others.
     */
    public Map<String, String> collectVendorSettings() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mContext == null) return result;
        ContentResolver resolver = mContext.getContentResolver();
        String[] columns = {"mi_health_id", "gcbooster_uuid", "key_mqs_uuid", "ad_aaid"};
        for (String column : columns) {
            try {
                String value = Settings.Global.getString(resolver, column);
                if (!TextUtils.isEmpty(value)) {
                    result.put("vendor_" + column, value);
                }
            } catch (Exception e) {
                new StringBuilder().append("collectVendorSettings: ").append(column).append(" error: ")
                        .append(e.getMessage());
            }
        }
        return result;
    }
}
