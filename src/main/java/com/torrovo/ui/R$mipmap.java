/*
 * Holds mipmap image resource ids for arrows, flag, loading, checkbox and copy icons, resolved
 * through Resources at runtime.
 */
package com.torrovo.ui;

public final class R$mipmap {
    public static int arrow_left_s_line = 2131755008;
    public static int arrow_right_s_line = 2131755009;
    public static int au_dropdown_china_flag = 2131755010;
    public static int button_loading = 2131755011;
    public static int cb_checked = 2131755012;
    public static int cb_checked_not = 2131755013;
    public static int file_copy_line = 2131755014;

    private R$mipmap() {
    }
}
