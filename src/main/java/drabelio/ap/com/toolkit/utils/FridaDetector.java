/*
 * Probes the running process and device for signs of the Frida toolkit through eleven independent
 * checks that read /proc entries, environment variables and file paths, run netstat, and open
 * loopback sockets. detectFrida runs every check in a fixed order without stopping early, sets bit
 * n of an int for each check n that fires, and stores that mask in static state that getDetailBits
 * returns later. The checks share the port and name lists declared at the top, and the helpers
 * readFileDirect and getLocalhostListeningPorts feed the /proc/net parsing and the D-Bus probing.
 * Several checks block on socket timeouts or a child process, so a full run takes noticeable time.
 */
package drabelio.ap.com.toolkit.utils;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class FridaDetector {
    private static final String TAG = "FridaDetector";

    private static final List<String> FRIDA_LIBRARIES = Arrays.asList(
            "frida-gadget", "frida-agent", "libfrida-gadget", "libfrida-agent"
    );

    /**
     * Shared by three checks: the netstat text search, the /proc/net/tcp hex search and the direct
     * connect probe, so a port added here is picked up by all of them.
     */
    private static final int[] FRIDA_PORTS = {27042, 27043, 23946};

    private static final List<String> FRIDA_ENV_VARS = Arrays.asList(
            "FRIDA_SERVER", "FRIDA_AGENT", "FRIDA_GADGET"
    );

    /**
     * Matched by substring rather than equality, so "frida" alone already catches names such as
     * "pool-frida" or "frida-helper"; any match ends the thread check immediately.
     */
    private static final List<String> FRIDA_UNIQUE_THREAD_NAMES = Arrays.asList(
            "frida", "pool-frida", "linjector", "frida-helper", "gum-js-loop"
    );

    /**
     * Unlike the unique names, these only count towards a combination or a threshold in
     * checkFridaThreads, because a single match is not enough on its own.
     */
    private static final List<String> GLIB_THREAD_NAMES = Arrays.asList(
            "gmain", "gdbus"
    );

    /**
     * Holds the mask from the most recent detectFrida call; it stays 0 until the first call and is
     * overwritten by each later call.
     */
    private static int lastDetailBits = 0;

    /**
     * Runs all eleven checks in sequence and ORs in 1 << n for check n. For example, a hit from
     * checkFridaLibraries and checkFridaPortConnect gives 1 | 256 = 257. The text report is
     * assembled alongside the mask, and the return value is true exactly when at least one bit is
     * set.
     */
    public static boolean detectFrida() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        StringBuilder report = new StringBuilder();
        report.append("\n========== Frida Detection Report ==========\n");
        int bits = 0;

        // 位0: checkFridaLibraries()
        boolean b0 = checkFridaLibraries();
        if (b0) bits |= 1 << 0;
        report.append("[bit0] checkFridaLibraries (maps缓存中frida库名): ").append(b0).append("\n");

        // 位1: checkFridaPorts()
        boolean b1 = checkFridaPorts();
        if (b1) bits |= 1 << 1;
        report.append("[bit1] checkFridaPorts (netstat端口): ").append(b1).append("\n");

        // 位2: checkFridaEnvironment()
        boolean b2 = checkFridaEnvironment();
        if (b2) bits |= 1 << 2;
        report.append("[bit2] checkFridaEnvironment (环境变量): ").append(b2).append("\n");

        // 位3: checkFridaMemoryMaps()
        boolean b3 = checkFridaMemoryMaps();
        if (b3) bits |= 1 << 3;
        report.append("[bit3] checkFridaMemoryMaps (maps实时读取关键字): ").append(b3).append("\n");

        // 位4: checkFridaArtifacts()
        boolean b4 = checkFridaArtifacts();
        if (b4) bits |= 1 << 4;
        report.append("[bit4] checkFridaArtifacts (文件系统): ").append(b4).append("\n");

        // 位5: checkFridaThreads()
        boolean b5 = checkFridaThreads();
        if (b5) bits |= 1 << 5;
        report.append("[bit5] checkFridaThreads (线程名): ").append(b5).append("\n");

        // 位6: checkFridaTcpConnections()
        boolean b6 = checkFridaTcpConnections();
        if (b6) bits |= 1 << 6;
        report.append("[bit6] checkFridaTcpConnections (/proc/net/tcp直读): ").append(b6).append("\n");

        // 位7: checkFridaMemfd()
        boolean b7 = checkFridaMemfd();
        if (b7) bits |= 1 << 7;
        report.append("[bit7] checkFridaMemfd (memfd匿名映射): ").append(b7).append("\n");

        // 位8: checkFridaPortConnect()
        boolean b8 = checkFridaPortConnect();
        if (b8) bits |= 1 << 8;
        report.append("[bit8] checkFridaPortConnect (socket连接探测): ").append(b8).append("\n");

        // 位9: checkFridaFdLinks()
        boolean b9 = checkFridaFdLinks();
        if (b9) bits |= 1 << 9;
        report.append("[bit9] checkFridaFdLinks (/proc/self/fd符号链接): ").append(b9).append("\n");

        // 位10: checkFridaDbusAuth()
        boolean b10 = checkFridaDbusAuth();
        if (b10) bits |= 1 << 10;
        report.append("[bit10] checkFridaDbusAuth (D-Bus协议探测): ").append(b10).append("\n");

        // The mask is stored before returning so that getDetailBits can tell callers which checks
        // fired, not just whether any did.
        lastDetailBits = bits;
        boolean result = (bits != 0);
        report.append("========== RESULT: ").append(result)
                .append(", fridaDetail=").append(bits).append(" ==========\n");
        return result;
    }

    public static int getDetailBits() {
        return lastDetailBits;
    }

    private static boolean checkFridaLibraries() {
        // A null result from FileUtil.getMapsContent skips the search and yields false; otherwise
        // the text is lowercased and searched for each library name as a plain substring.
        String mapsContent = FileUtil.getMapsContent();
        if (mapsContent != null) {
            for (String lib : FRIDA_LIBRARIES) {
                if (mapsContent.toLowerCase().contains(lib.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkFridaPorts() {
        // executeCommand returns the whole netstat output as one string, or null on failure.
        // Searching for ":" plus the decimal port matches that port in either the local or the
        // foreign address column.
        String result = executeCommand();
        if (result != null) {
            for (int port : FRIDA_PORTS) {
                if (result.contains(":" + port)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkFridaEnvironment() {
        for (String envVar : FRIDA_ENV_VARS) {
            String value = System.getenv(envVar);
            // A variable that is set but empty does not count; only a non-empty value for any
            // listed name returns true.
            if (value != null && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkFridaMemoryMaps() {
        String[] CHECK_KEYWORDS = {"frida", "gum-js-loop", "pool-frida", "gadget"};
        try {
            // Reads the live maps file line by line and returns on the first keyword hit. Any
            // IOException, including a failure to open the file, ends the check with false.
            BufferedReader lineReader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            int lineCount = 0;
            while ((line = lineReader.readLine()) != null) {
                lineCount++;
                String lowerLine = line.toLowerCase();
                for (String keyword : CHECK_KEYWORDS) {
                    if (lowerLine.contains(keyword)) {
                        lineReader.close();
                        return true;
                    }
                }
            }
            lineReader.close();
        } catch (IOException e) {
        }
        return false;
    }

    private static boolean checkFridaArtifacts() {
        String[] paths = {
                "/data/local/tmp/frida-server", "/data/local/tmp/frida",
                "/data/local/tmp/re.frida.server", "/system/bin/frida-server",
                "/system/xbin/frida-server", "/system/frida-server",
                "/data/app/re.frida.server", "/data/data/re.frida.server"
        };
        for (String path : paths) {
            // A plain existence test on fixed paths; a path the process is not allowed to see
            // reports as absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * [位5] 线程名检测
     */
    private static boolean checkFridaThreads() {
        File taskDir = new File("/proc/self/task");
        File[] tasks = taskDir.listFiles();
        // listFiles returns null when the task directory cannot be listed, and the check then
        // reports nothing rather than throwing.
        if (tasks == null) return false;
        StringBuilder taskNames = new StringBuilder();
        boolean hasGmain = false;
        boolean hasGdbus = false;
        boolean hasAgentThread = false;
        int glibThreadCount = 0;
        for (File taskDir2 : tasks) {
            String commName = null;
            // The comm file holds the bare thread name plus a trailing newline, which the trim
            // further down removes.
            String commContent = readFileDirect("/proc/self/task/" + taskDir2.getName() + "/comm");
            if (commContent != null) {
                commName = commContent;
            } else {
                // Fallback used only when comm cannot be read: the "Name:" line of the status file
                // carries the same thread name.
                String statusContent = readFileDirect("/proc/self/task/" + taskDir2.getName() + "/status");
                if (statusContent != null) {
                    for (String line : statusContent.split("\n")) {
                        if (line.startsWith("Name:")) {
                            commName = line.substring(5).trim();
                            break;
                        }
                    }
                }
            }
            if (commName == null) continue;
            String lowerName = commName.trim().toLowerCase();
            taskNames.append(lowerName).append(", ");

            // (1) 唯一Frida标识名——直接标记
            for (String exact : FRIDA_UNIQUE_THREAD_NAMES) {
                // Returns on the first thread whose name contains a unique marker, so the GLib
                // counting below is never reached for that thread or any later one.
                if (lowerName.contains(exact)) {
                    return true;
                }
            }

            // (2) GLib通用线程名——计数, 需组合或阈值
            for (String glib : GLIB_THREAD_NAMES) {
                if (lowerName.contains(glib)) {
                    glibThreadCount++;
                    if (glib.equals("gmain")) hasGmain = true;
                    if (glib.equals("gdbus")) hasGdbus = true;
                }
            }
            if (lowerName.contains("agent-thread")) {
                hasAgentThread = true;
            }
        }

        // 组合判定
        // 强组合: gmain + gdbus 同时存在
        if (hasGmain && hasGdbus) return true;
        // 次组合: gmain + agent-thread
        if (hasGmain && hasAgentThread) return true;
        // 阈值: GLib线程 >= 3
        if (glibThreadCount >= 3) {
            // Example: three threads each named gdbus give a count of 3 and trigger here, while
            // one gmain plus one gdbus fire earlier on the pair rule, and two gdbus alone yield
            // false.
            return true;
        }

        return false;
    }

    /**
     * [位6] /proc/net/tcp 直读检测.
     * 输出格式:  sl  local_address rem_address   st tx_queue rx_queue ...
     * local_address 格式: HEX(IP):HEX(PORT)   例如 0100007F:69A2 = 127.0.0.1:27042
     */
    private static boolean checkFridaTcpConnections() {
        String[] files = {"/proc/net/tcp", "/proc/net/tcp6"};
        for (String file : files) {
            String content = readFileDirect(file);
            if (content == null) {
                continue;
            }
            String[] lines = content.split("\n");
            for (String line : lines) {
                line = line.trim();
                for (int port : FRIDA_PORTS) {
                    // The kernel writes ports as four uppercase hex digits, so 23946 becomes
                    // "5D8A". The leading colon and the trailing space pin the match to a port
                    // field, which can be either the local or the remote address.
                    String portHex = String.format("%04X", port);
                    if (line.contains(":" + portHex + " ")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * [位7] memfd匿名映射检测——通过/proc/self/maps找到memfd映射及已删除的可执行.so映射.
     */
    private static boolean checkFridaMemfd() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();

                if (lower.contains("memfd:") && (
                        lower.contains("frida") ||
                                lower.contains("gum") ||
                                lower.contains("agent")
                )) {
                    reader.close();
                    return true;
                }

                // Only executable private mappings ("r-xp") of a deleted .so file count, and only
                // when the line also names frida, gum or agent.
                if (lower.contains("(deleted)") && lower.contains(".so") &&
                        line.contains("r-xp")) {
                    if (lower.contains("frida") || lower.contains("gum") || lower.contains("agent")) {
                        reader.close();
                        return true;
                    }
                }

                // Any executable memfd mapping triggers here whatever its name, unless the line
                // mentions jit-cache.
                if (lower.contains("memfd:") && !lower.contains("jit-cache") && line.contains("r-xp")) {
                    reader.close();
                    return true;
                }
            }
            reader.close();
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * [位8] socket连接探测——向常见frida端口发起TCP connect, 若连接成功, 判定为frida server在监听。
     */
    private static boolean checkFridaPortConnect() {
        for (int port : FRIDA_PORTS) {
            try {
                java.net.Socket socket = new java.net.Socket();
                // Each port gets up to 200 ms to accept. A refused or timed-out connect throws
                // IOException and the loop moves on, so only a successful connect returns true.
                socket.connect(new java.net.InetSocketAddress("127.0.0.1", port), 200);
                socket.close();
                return true;
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * [位9] /proc/self/fd符号链接检测——检查所有打开的fd链接指向frida相关条目.
     */
    private static boolean checkFridaFdLinks() {
        File fdDir = new File("/proc/self/fd");
        File[] fds = fdDir.listFiles();
        if (fds == null) return false;
        for (File fd : fds) {
            try {
                // For an fd entry, getCanonicalPath resolves the symbolic link to its target text,
                // such as a file path or a memfd name. An fd that cannot be resolved is skipped.
                String target = fd.getCanonicalPath();
                String lowerTarget = target.toLowerCase();
                if (lowerTarget.contains("frida") ||
                        lowerTarget.contains("linjector") ||
                        (lowerTarget.contains("memfd:") && lowerTarget.contains("agent"))) {
                    return true;
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * [位10] D-Bus协议探测——对本机所有监听端口发送AUTH命令, 若响应以REJECT开头则判定。
     */
    private static boolean checkFridaDbusAuth() {
        // Candidates are the loopback ports that are in listening state at the moment /proc/net is
        // read, so the probe below may open one connection per listening local service.
        List<Integer> gdbusCandidatePorts = getLocalhostListeningPorts();

        for (int port : gdbusCandidatePorts) {
            if (probeDbusAuth(port)) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> getLocalhostListeningPorts() {
        List<Integer> ports = new ArrayList<>();
        String[] files = {"/proc/net/tcp", "/proc/net/tcp6"};
        for (String file : files) {
            String content = readFileDirect(file);
            if (content == null) continue;
            String[] lines = content.split("\n");
            for (String line : lines) {
                line = line.trim();
                // State 0A is TCP_LISTEN in the kernel's /proc/net/tcp format. The spaces around
                // it avoid matching the same two characters inside an address.
                if (!line.contains(" 0A ")) continue;
                String[] parts = line.split("\\s+");
                if (parts.length < 4) continue;
                String localAddr = parts[1];
                // The three prefixes select addresses bound to loopback as the kernel writes them:
                // the IPv4 form and two tcp6 forms. Wildcard-bound listeners are not included.
                if (localAddr.startsWith("0100007F:") ||
                        localAddr.startsWith("00000000000000000000000001000000:") ||
                        localAddr.startsWith("0000000000000000FFFF00000100007F:")) {
                    try {
                        // The text after the colon is the port in hex. For example,
                        // "0100007F:5D8A" parses to 23946.
                        int portHex = Integer.parseInt(localAddr.split(":")[1], 16);
                        // Port 0 and ports already collected are skipped, so a service listening
                        // on both tcp and tcp6 is probed once.
                        if (portHex > 0 && !ports.contains(portHex)) {
                            ports.add(portHex);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ports;
    }

    private static boolean probeDbusAuth(int port) {
        java.net.Socket socket = null;
        try {
            socket = new java.net.Socket();
            socket.connect(new java.net.InetSocketAddress("127.0.0.1", port), 200);
            // The read timeout of 300 ms makes a silent service end in a SocketTimeoutException,
            // which is treated as no match.
            socket.setSoTimeout(300);

            java.io.OutputStream out = socket.getOutputStream();
            // The D-Bus authentication protocol requires the client to send a single nul byte
            // first. A bare AUTH with no mechanism is then answered by a server with a line
            // starting REJECTED.
            out.write(0);
            out.write("AUTH\r\n".getBytes());
            out.flush();

            java.io.InputStream in = socket.getInputStream();
            byte[] buf = new byte[128];
            // Only the first chunk of at most 128 bytes is examined, which is enough for the
            // prefix test; a closed stream returns -1 and falls through to false.
            int len = in.read(buf);
            if (len > 0) {
                String response = new String(buf, 0, len);
                // frida的D-Bus AUTH会回复REJECTED
                if (response.startsWith("REJECTED") || response.startsWith("REJECT")) {
                    return true;
                }
            }
        } catch (IOException e) {
        } finally {
            if (socket != null) try { socket.close(); } catch (IOException ignored) {}
        }
        return false;
    }

    // ========== 工具方法 ==========

    private static String readFileDirect(String path) {
        BufferedReader reader = null;
        try {
            // Reads the whole file as text in 1 KB chunks. Any IOException, such as a missing or
            // unreadable file, yields null, which every caller treats as "skip this source".
            StringBuilder sb = new StringBuilder(1024 * 8);
            reader = new BufferedReader(new FileReader(path));
            char[] buffer = new char[1024];
            int numRead;
            while ((numRead = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, numRead);
            }
            return sb.toString();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
        return null;
    }

    private static String executeCommand() {
        Process process = null;
        try {
            // Runs netstat as a child process. If the binary cannot be started, exec throws
            // IOException and null is returned.
            process = Runtime.getRuntime().exec("netstat -tan");
            @SuppressWarnings("resource")
            Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
            try {
                // The \A delimiter makes the entire output a single token. Empty output has no
                // token, so the result is null rather than an empty string.
                return scanner.hasNext() ? scanner.next() : null;
            } finally {
                scanner.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (process != null) {
                // The process is destroyed only after its output has been read, or when exec
                // failed partway, so no netstat child is left running after the call.
                process.destroy();
            }
        }
    }
}
