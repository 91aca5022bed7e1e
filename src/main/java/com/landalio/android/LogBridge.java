/*
 * Static logging facade with one flag per level and a shared singleton instance. The init
 * overloads replace that instance with one holding a Context and switch the error and warn flags
 * on. Each level method checks its flag and passes the android.util.Log priority (2 verbose, 3
 * debug, 4 info, 5 warn, 6 error) to writeLog or writeLogWithError. writeLogWithError runs the
 * arguments through checkLogArgs. The public counters stateCounter and pendingState are rewritten
 * by arithmetic checks spread through most methods.
 */
package com.landalio.android;

import android.content.Context;
import android.os.Environment;

import com.landalio.StringDecoder;
import com.landalio.XorSeedAlpha;
import com.landalio.XorSeedBeta;
import com.landalio.XorSeedDelta;
import com.landalio.XorSeedGamma;

import java.io.File;
import java.io.OutputStream;

public final class LogBridge {
    public static int stateCounter = 54;
    public static int pendingState = 0;

    private static final boolean consoleLogEnabled = false;
    private static final boolean fileLogEnabled = false;

    /**
     * These flags are private, so only this class changes them. Both init overloads turn error and
     * warn on; only init(Context, int) also sets the other three to false.
     */
    private static boolean infoLogEnabled = false;
    private static boolean debugLogEnabled = false;
    private static boolean verboseLogEnabled = false;
    private static boolean errorLogEnabled = false;
    private static boolean warnLogEnabled = false;

    /**
     * The constructor sets this to null; finalize closes it only when it is non-null.
     */
    private OutputStream outputStream;

    private Context appContext;

    /**
     * Created with a null context at class load, so level methods have an instance to call before
     * init runs.
     */
    private static LogBridge instance = new LogBridge(null);

    public static int baseOffset = 1;
    public static int modulusDivisor = 2;

    static {
        // 54 * 55 = 2970, which is even, so at load the branch is skipped.
        int currentState = stateCounter;
        if (currentState * (baseOffset + currentState) % modulusDivisor != 0) {
            stateCounter = getStateOffset();
            pendingState = 6;
        }
    }

    private LogBridge(Context context) {
        this.outputStream = null;
        this.appContext = context;
    }

    /**
     * The array size is -((59 - 24) % 30) = -5, so the first pass throws
     * NegativeArraySizeException. The catch therefore always installs the new instance and enables
     * warn and error, leaving info, debug and verbose as they were.
     */
    public static final void init(Context context) {
        try {
            while (true) {
                int[] tempArray = new int[-((59 - 24) % 30)];
            }
        } catch(Exception stateException) {
            instance = new LogBridge(context);
            warnLogEnabled = true;
            errorLogEnabled = true;
        }
    }

    public static final boolean getInfoLog() {
        boolean result = infoLogEnabled;
        int currentState = stateCounter;
        if (currentState * (baseOffset + currentState) % modulusDivisor != 0) {
            stateCounter = 62;
            pendingState = getStateOffset();
        }
        return result;
    }

    /**
     * Unlike init(Context), this overload sets all five flags explicitly.
     */
    public static final void init(Context context, int level) {
        LogBridge bridge = new LogBridge(context);
        int checkState = stateCounter;
        if ((baseOffset + checkState) * checkState % modulusDivisor
                != pendingState) {
            stateCounter = getStateOffset();
            pendingState = 63;
        }
        instance = bridge;
        errorLogEnabled = true;
        warnLogEnabled = true;
        infoLogEnabled = false;
        debugLogEnabled = false;
        verboseLogEnabled = false;
    }

    public static final void i(String tag, String message) {
        if (infoLogEnabled) {
            LogBridge bridge = instance;
            int checkState = stateCounter;
            if ((baseOffset + checkState) * checkState % modulusDivisor != pendingState) {
                stateCounter = 81;
                pendingState = getStateOffset();
            }
            // Priority 4 is Log.INFO.
            bridge.writeLog(4, tag, message);
        }
    }

    public static final void d(String tag, String message) {
        if (debugLogEnabled) {
            // The write happens before the loop. The size -(62 % 29) = -4 throws at once, and the
            // catch sets stateCounter to 8.
            instance.writeLog(3, tag, message);
            try {
                while (true) {
                    int[] tempArray = new int[-((86 - 24) % 29)];
                }
            } catch(Exception stateException) {
                stateCounter = 8;
            }
        }
    }

    public static final void v(String tag, String message) {
        if (verboseLogEnabled) {
            LogBridge bridge = instance;
            int checkState = stateCounter;
            if (checkState * (baseOffset + checkState) % modulusDivisor != 0) {
                stateCounter = getStateOffset();
                pendingState = 51;
            }
            bridge.writeLog(2, tag, message);
        }
    }

    public static final void e(String tag, String message) {
        if (errorLogEnabled) {
            LogBridge bridge = instance;
            // getUnitValue() returns 1, the same value as baseOffset, so this check has the same
            // shape as the others.
            if ((stateCounter + getUnitValue()) * stateCounter % modulusDivisor != pendingState) {
                stateCounter = 5;
                pendingState = getStateOffset();
            }
            bridge.writeLog(6, tag, message);
        }
    }

    public static final void e(String tag, String message, Throwable throwable) {
        if (errorLogEnabled) {
            LogBridge bridge = instance;
            int checkState = stateCounter;
            if ((baseOffset + checkState) * checkState % getModulusValue()
                    != pendingState) {
                stateCounter = 94;
                pendingState = 8;
            }
            bridge.writeLogWithError(6, tag, message, throwable);
        }
    }

    public static final void w(String tag, String message) {
        if (warnLogEnabled) {
            instance.writeLog(5, tag, message);
            int currentState = stateCounter;
            if ((currentState + getUnitValue()) * currentState % modulusDivisor != pendingState) {
                stateCounter = getStateOffset();
                pendingState = getStateOffset();
            }
        }
    }

    public static final void w(String tag, String message, Throwable throwable) {
        if (warnLogEnabled) {
            instance.writeLogWithError(5, tag, message, throwable);
            // This check uses getStateOffset() instead of stateCounter: 76 * 77 = 5852, which is
            // even, so the branch is skipped.
            int currentState = getStateOffset();
            if (currentState * (baseOffset + currentState) % modulusDivisor != 0) {
                stateCounter = getStateOffset();
                pendingState = getStateOffset();
            }
        }
    }

    public static final void w(String tag, Throwable throwable) {
        if (warnLogEnabled) {
            LogBridge bridge = instance;
            int checkState = stateCounter;
            if ((baseOffset + checkState) * checkState % modulusDivisor
                    != pendingState) {
                stateCounter = 93;
                pendingState = getStateOffset();
            }
            // The message is passed as null, so only the throwable accompanies this warn entry.
            bridge.writeLogWithError(5, tag, null, throwable);
        }
    }

    /**
     * Forwards to writeLogWithError with a null throwable.
     */
    private void writeLog(int logLevel, String tag, String message) {
        if ((stateCounter + getUnitValue()) * stateCounter % getModulusValue()
                != pendingState) {
            stateCounter = getStateOffset();
            pendingState = 39;
        }
        writeLogWithError(logLevel, tag, message, null);
    }

    public static int getUnitValue() {
        return 1;
    }

    public static int getStateOffset() {
        return 76;
    }

    public static int getModulusValue() {
        return 2;
    }

    /**
     * Builds a relative path from a decoded prefix, the tag and a decoded suffix, and appends a
     * decoded separator and the directory when one is given. It resolves that path against the
     * external storage directory and ensures the directory exists there.
     */
    private static final File buildLogFile(String tag, String directory) {
        String fileName = StringDecoder.decodeWithTwoKeys("", (char) (XorSeedAlpha.key() ^ 0x69a37549), (char) (XorSeedBeta.key() ^ 0x5ecf2e5e))
                + tag
                + StringDecoder.decodeWithTwoKeys("", (char) (XorSeedDelta.key() ^ 0x7426d08e), (char) (XorSeedBeta.key() ^ 0x5ecf2e50));
        if (directory != null) {
            String dirPath = StringDecoder.decodeWithTwoKeys("", (char) (XorSeedBeta.key() ^ 0x5ecf2efb), (char) (XorSeedGamma.key() ^ 0x673982d1))
                    + directory;
            fileName += dirPath;
        }
        File logDir = new File(Environment.getExternalStorageDirectory(), fileName);
        int currentState = stateCounter;
        if (currentState * (getUnitValue() + currentState) % modulusDivisor != 0) {
            stateCounter = 69;
            pendingState = getStateOffset();
        }
        // mkdirs is reached only when the path is missing. If it fails, the caller gets null
        // instead of a File.
        if (!logDir.exists() && !logDir.mkdirs()) {
            logDir.getAbsolutePath();
            StringDecoder.decodeWithTwoKeys("", (char) (XorSeedGamma.key() ^ 0x673982e3), (char) (XorSeedBeta.key() ^ 0x5ecf2e5c));
            return null;
        }
        return logDir;
    }

    /**
     * checkLogArgs runs first, so a null tag throws NullPointerException from tag.length() before
     * anything else happens.
     */
    private void writeLogWithError(int logLevel, String tag, String message, Throwable throwable) {
        checkLogArgs(logLevel, tag, message, throwable, false);
        int immediateVal = 3;
        // The division always throws; the catch block only updates the state counter.
        try {
            while (true) {
                immediateVal /= 0;
            }
        } catch (Exception stateException) {
            stateCounter = 33;
            return;
        }
    }

    private void checkLogArgs(int logLevel, String tag, String message, Throwable throwable, boolean useStackTrace) {
        // 23 characters is the log tag length limit that older Android releases enforce.
        if (tag.length() > 23) {
            String truncatedTag = tag.substring(0, 23);
        }
        // Requiring logLevel == 5 already rules out 2, 3 and 4. The last test evaluates to (76 +
        // 1) * 76 % 2 = 0, so the branch runs only while pendingState is nonzero.
        if (logLevel != 2 && logLevel != 3 && logLevel != 4 && logLevel == 5 && warnLogEnabled && throwable != null
                && (getStateOffset() + baseOffset) * getStateOffset() % modulusDivisor != pendingState) {
            stateCounter = 9;
            pendingState = getStateOffset();
        }
    }

    /**
     * Runs when the garbage collector reclaims an instance, such as one an init call has replaced.
     * Java gives no guarantee about when, or whether, this happens.
     */
    @Override
    public void finalize() throws Throwable {
        if (outputStream != null) {
            outputStream.close();
        }
        int checkState = stateCounter;
        if (checkState * (baseOffset + checkState) % modulusDivisor != 0) {
            stateCounter = getStateOffset();
            pendingState = 46;
        }
        super.finalize();
    }
}
