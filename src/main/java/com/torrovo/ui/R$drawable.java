/*
 * Holds integer identifiers for drawable resources used by the ui components: checkbox, button and
 * label backgrounds, stepper, input, password, radio, search and sort-bar icons. Like the other
 * resource id classes, the fields are static and not final, so they are read at runtime rather
 * than inlined.
 */
package com.torrovo.ui;

public final class R$drawable {
    /**
     * The au_ prefixed ids run in one unbroken sequence, sorted by name.
     */
    public static int au_checkbox_bg_r4 = 2131230965;
    public static int au_checkbox_blank = 2131230966;
    public static int au_checkbox_normal = 2131230967;
    public static int au_checkbox_selected = 2131230968;
    public static int au_common_bg_btn_main_r10 = 2131230969;
    public static int au_common_bg_btn_main_r8 = 2131230970;
    public static int au_common_bg_btn_negative_r10 = 2131230971;
    public static int au_common_bg_btn_positive_r10 = 2131230972;
    public static int au_common_bg_label_error = 2131230973;
    public static int au_common_bg_label_flat = 2131230974;
    public static int au_common_bg_label_gain = 2131230975;
    public static int au_common_bg_label_loss = 2131230976;
    public static int au_common_bg_label_success = 2131230977;
    public static int au_common_bg_label_warning = 2131230978;
    public static int au_dropdowninput_arrow = 2131230979;
    public static int au_ic_stepper_minus = 2131230980;
    public static int au_ic_stepper_minus_disable = 2131230981;
    public static int au_ic_stepper_plus = 2131230982;
    public static int au_ic_stepper_plus_disable = 2131230983;
    public static int au_input_clear_icon = 2131230984;
    public static int au_input_cursor = 2131230985;
    public static int au_password_eye_closed = 2131230986;
    public static int au_password_eye_open = 2131230987;
    public static int au_radio_disable_uncheck = 2131230988;
    public static int au_radio_normal_checked = 2131230989;
    public static int au_radio_normal_uncheck = 2131230990;
    public static int au_search_bar_leading_icon = 2131230991;
    public static int au_search_clear_icon = 2131230992;
    public static int au_shape_number_msg = 2131230993;
    public static int au_sortbar_asc = 2131230994;
    public static int au_sortbar_asc_inactive = 2131230995;
    public static int au_sortbar_desc = 2131230996;
    public static int au_sortbar_desc_inactive = 2131230997;
    /**
     * The ids jump here, from …997 to …018, so one id must never be computed from another.
     */
    public static int bg_countdown_item = 2131231018;
    public static int ic_dropdown_arrow = 2131231480;

    /**
     * Never instantiated; the class only holds ids.
     */
    private R$drawable() {
    }
}
