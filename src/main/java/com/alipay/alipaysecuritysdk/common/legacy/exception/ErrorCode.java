/*
 * Packs and unpacks 32-bit status codes: bits 21–30 hold a line field, bits 12–20 a major code and
 * bits 0–11 a minor code. build places a major constant into its field, and the format and
 * predicate methods pull it back out with the same shift and mask.
 */
package com.alipay.alipaysecuritysdk.common.legacy.exception;

public class ErrorCode {
    public static final int E_TA_TIMEOUT          = 108;

    public static final int E_UNSUPPORT_DEVICE    = 301;
    public static final int E_VOS_NOT_START       = 302;
    public static final int E_T0_NOT_START        = 303;
    public static final int E_KERNEL_BIN_NOT_EXIST= 304;
    public static final int E_KERNEL_BIN_TOO_LARGE= 305;
    public static final int E_LEVEL_DB_WORK_DIR   = 306;
    public static final int E_OPERATIONTYPE_EMPTY = 307;
    public static final int E_SIGN_ERROR          = 308;
    public static final int E_T0_HANDLE_INVALID   = 309;
    public static final int E_VOS_UPDATE_TRUSTTIME= 310;
    public static final int E_BUSY                = 311;
    public static final int E_CRASHED_BEFORE      = 312;
    public static final int E_TA_DEGRADE          = 313;
    public static final int E_APP_HOOKED          = 314;
    public static final int E_T0_DATA_DELETE      = 314;

    public static final int E_SO_LOAD_FAILED      = 402;
    public static final int E_TA_CRASHED_BEFORE   = 401;
    public static final int E_DL_CRASHED_BEFORE   = 403;
    public static final int E_INVALID_ARGUMENT    = 404;
    public static final int E_INVALID_APP_CONTEXT = 405;
    public static final int E_T0_INIT_FAILED      = 406;
    public static final int E_SCP_INIT_FAILED     = 407;

    public static String errorCodeToString(int code)
    {
        // Zero means success and is reported without decoding; each predicate below also returns
        // false for zero.
        if(code==0)
            return "OK";

        // The right shift keeps the sign for negative codes, but each mask discards the copied
        // sign bits, so every field prints as non-negative.
        int lineNumber = (code >> 21) & LINE_NUMBER_MASK;//10 高10位
        int major = (code >> 12) & MAJOR_MASK;//9  中间9位
        int minor = (code) & MINOR_MASK;//12 低12位
        return "errorInfo:line=" + lineNumber + ",major=" + major
                + ",minor=" + minor;
    }

    public static String formatErrorCode(int code)
    {
        int major = (code >> 12) & MAJOR_MASK;
        int minor = (code) & MINOR_MASK;
        return major + "_" + minor;
    }

    /**
     * Example: build(404) gives 404<<12 = 0x194000, which formatErrorCode turns back into "404_0".
     * A major above 511 loses its high bits to MAJOR_MASK.
     */
    public static int build(int major)
    {
        if(major<0) {
            // A negative major is not shifted into the major field; it is returned with the sign
            // bit forced on.
            return 0x80000000|major;
        } else if(major==0)
        {
            return 0;
        } else {
            return ((major&MAJOR_MASK)<<12)&0x7FFFFFFF;
        }
    }


    /**
     * isDLModelCrashedBefore, isEdgeTACrashedBefore and isTimeout differ only in the major
     * constant they compare against.
     */
    public static boolean isDLModelCrashedBefore(int code)
    {
        if(code==0)
        {
            return false;
        } else {
            int major = (code >> 12) & MAJOR_MASK;
            return major == E_DL_CRASHED_BEFORE;
        }
    }

    public static boolean isEdgeTACrashedBefore(int code)
    {
        if(code==0)
        {
            return false;
        } else {
            int major = (code >> 12) & MAJOR_MASK;
            return major == E_TA_CRASHED_BEFORE;
        }
    }


    public static boolean isTimeout(int code)
    {
        if(code==0)
        {
            return false;
        } else {
            int major = (code >> 12) & MAJOR_MASK;
            return major == E_TA_TIMEOUT;
        }
    }


    /**
     * The field widths are 10, 9 and 12 bits, matching the shifts of 21 and 12 used above.
     */
    private static final int LINE_NUMBER_MASK = 0x3FF; // 10
    private static final int MAJOR_MASK = 0x1FF;//9
    private static final int MINOR_MASK = 0xFFF;//12
}
