/*
 * Maps drawable names to int identifiers, one public static field per drawable, for Android code
 * that looks drawables up by id. The class keeps no other state and has no methods, and its
 * private constructor means it is never instantiated, so callers only read fields through the
 * class name. Because no field is final, none is a compile-time constant. Readers fetch the
 * current value each time, and no value can serve as a switch case label. Values rise strictly in
 * the order the fields are declared, so every identifier here is distinct.
 */
package com.zendesk.guide.sdk;

/**
 * Declared final with only static members, so it cannot be subclassed and acts purely as a
 * namespace. Every field can be reassigned by any code, and the change is seen by all later
 * readers, because each field is a single static slot shared by the whole process.
 */
public final class R$drawable {
	/**
	 * The abc_ entries run upward from 0x7f0800a5 in alphabetical order. A new entry must keep
	 * that uniqueness, since two names sharing a value would make them indistinguishable to any
	 * lookup keyed by the int.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f0800a5;
	public static int abc_action_bar_item_background_material = 0x7f0800a6;
	public static int abc_btn_borderless_material = 0x7f0800a7;
	public static int abc_btn_check_material = 0x7f0800a8;
	public static int abc_btn_check_material_anim = 0x7f0800a9;
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f0800aa;
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f0800ab;
	public static int abc_btn_colored_material = 0x7f0800ac;
	public static int abc_btn_default_mtrl_shape = 0x7f0800ad;
	public static int abc_btn_radio_material = 0x7f0800ae;
	public static int abc_btn_radio_material_anim = 0x7f0800af;
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0800b0;
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0800b1;
	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800b2;
	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800b3;
	public static int abc_cab_background_internal_bg = 0x7f0800b4;
	public static int abc_cab_background_top_material = 0x7f0800b5;
	public static int abc_cab_background_top_mtrl_alpha = 0x7f0800b6;
	public static int abc_control_background_material = 0x7f0800b7;
	public static int abc_dialog_material_background = 0x7f0800b8;
	public static int abc_edit_text_material = 0x7f0800b9;
	public static int abc_ic_ab_back_material = 0x7f0800ba;
	public static int abc_ic_arrow_drop_right_black_24dp = 0x7f0800bb;
	public static int abc_ic_clear_material = 0x7f0800bc;
	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800bd;
	public static int abc_ic_go_search_api_material = 0x7f0800be;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800bf;
	public static int abc_ic_menu_cut_mtrl_alpha = 0x7f0800c0;
	public static int abc_ic_menu_overflow_material = 0x7f0800c1;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800c2;
	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800c3;
	public static int abc_ic_menu_share_mtrl_alpha = 0x7f0800c4;
	public static int abc_ic_search_api_material = 0x7f0800c5;
	public static int abc_ic_voice_search_api_material = 0x7f0800c6;
	public static int abc_item_background_holo_dark = 0x7f0800c7;
	public static int abc_item_background_holo_light = 0x7f0800c8;
	public static int abc_list_divider_material = 0x7f0800c9;
	public static int abc_list_divider_mtrl_alpha = 0x7f0800ca;
	public static int abc_list_focused_holo = 0x7f0800cb;
	public static int abc_list_longpressed_holo = 0x7f0800cc;
	public static int abc_list_pressed_holo_dark = 0x7f0800cd;
	public static int abc_list_pressed_holo_light = 0x7f0800ce;
	public static int abc_list_selector_background_transition_holo_dark = 0x7f0800cf;
	public static int abc_list_selector_background_transition_holo_light = 0x7f0800d0;
	public static int abc_list_selector_disabled_holo_dark = 0x7f0800d1;
	public static int abc_list_selector_disabled_holo_light = 0x7f0800d2;
	public static int abc_list_selector_holo_dark = 0x7f0800d3;
	public static int abc_list_selector_holo_light = 0x7f0800d4;
	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800d5;
	public static int abc_popup_background_mtrl_mult = 0x7f0800d6;
	public static int abc_ratingbar_indicator_material = 0x7f0800d7;
	public static int abc_ratingbar_material = 0x7f0800d8;
	public static int abc_ratingbar_small_material = 0x7f0800d9;
	public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800da;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800db;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800dc;
	public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800dd;
	public static int abc_scrubber_track_mtrl_alpha = 0x7f0800de;
	public static int abc_seekbar_thumb_material = 0x7f0800df;
	public static int abc_seekbar_tick_mark_material = 0x7f0800e0;
	public static int abc_seekbar_track_material = 0x7f0800e1;
	public static int abc_spinner_mtrl_am_alpha = 0x7f0800e2;
	public static int abc_spinner_textfield_background_material = 0x7f0800e3;
	/**
	 * The numbering is not contiguous. abc_spinner_textfield_background_material is 0x7f0800e3 and
	 * this field is 0x7f0800e6, a difference of 3, not 1. Never derive one drawable's id by adding
	 * an offset to a neighbour's; always read the named field.
	 */
	public static int abc_switch_thumb_material = 0x7f0800e6;
	public static int abc_switch_track_mtrl_alpha = 0x7f0800e7;
	public static int abc_tab_indicator_material = 0x7f0800e8;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f0800e9;
	public static int abc_text_cursor_material = 0x7f0800ea;
	/**
	 * A second jump occurs here: abc_text_cursor_material is 0x7f0800ea and this field is
	 * 0x7f0800ee. This is one more reason to treat every value as opaque rather than positional.
	 */
	public static int abc_textfield_activated_mtrl_alpha = 0x7f0800ee;
	public static int abc_textfield_default_mtrl_alpha = 0x7f0800ef;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800f0;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800f1;
	public static int abc_textfield_search_material = 0x7f0800f2;
	public static int abc_vector_test = 0x7f0800f3;
	/**
	 * The two password animation ids differ by 2 (0x7f080116 and 0x7f080118), so the show id is
	 * not hide plus one.
	 */
	public static int avd_hide_password = 0x7f080116;
	public static int avd_show_password = 0x7f080118;
	/**
	 * The belvedere_ block occupies 0x7f08011c through 0x7f080129 without a break, fourteen
	 * consecutive values. That contiguity holds only inside this block and is not a rule for the
	 * class.
	 */
	public static int belvedere_fam_icon_add = 0x7f08011c;
	public static int belvedere_fam_icon_add_file = 0x7f08011d;
	public static int belvedere_fam_icon_close = 0x7f08011e;
	public static int belvedere_fam_icon_send = 0x7f08011f;
	public static int belvedere_ic_camera = 0x7f080120;
	public static int belvedere_ic_camera_black = 0x7f080121;
	public static int belvedere_ic_check_bg = 0x7f080122;
	public static int belvedere_ic_check_circle = 0x7f080123;
	public static int belvedere_ic_close = 0x7f080124;
	public static int belvedere_ic_collections = 0x7f080125;
	public static int belvedere_ic_file = 0x7f080126;
	public static int belvedere_ic_image = 0x7f080127;
	public static int belvedere_round_corner_background = 0x7f080128;
	public static int belvedere_toolbar_shadow = 0x7f080129;
	/**
	 * The checkbox and radio states come in pairs of a resting state and a transition animation.
	 * Code that swaps between them must reference both fields explicitly, since the pair is linked
	 * only by name.
	 */
	public static int btn_checkbox_checked_mtrl = 0x7f080149;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08014a;
	public static int btn_checkbox_unchecked_mtrl = 0x7f08014b;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08014c;
	public static int btn_radio_off_mtrl = 0x7f08014f;
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f080150;
	public static int btn_radio_on_mtrl = 0x7f080151;
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f080152;
	/**
	 * Values jump from 0x7f080152 to 0x7f080184 between the btn_ and design_ groups. This confirms
	 * that group boundaries carry no fixed spacing.
	 */
	public static int design_fab_background = 0x7f080184;
	public static int design_ic_visibility = 0x7f080185;
	public static int design_ic_visibility_off = 0x7f080186;
	public static int design_password_eye = 0x7f080187;
	public static int design_snackbar_background = 0x7f080188;
	/**
	 * Only two ic_ ids sit before the mtrl group, at 0x7f0802f7 and 0x7f0802fa, again three apart
	 * rather than adjacent.
	 */
	public static int ic_clock_black_24dp = 0x7f0802f7;
	public static int ic_keyboard_black_24dp = 0x7f0802fa;
	public static int ic_mtrl_checked_circle = 0x7f080302;
	public static int ic_mtrl_chip_checked_black = 0x7f080303;
	public static int ic_mtrl_chip_checked_circle = 0x7f080304;
	public static int ic_mtrl_chip_close_circle = 0x7f080305;
	/**
	 * The material_ids run consecutively from 0x7f080724 to 0x7f08072d, ten values, matching the
	 * ten fields declared here.
	 */
	public static int material_cursor_drawable = 0x7f080724;
	public static int material_ic_calendar_black_24dp = 0x7f080725;
	public static int material_ic_clear_black_24dp = 0x7f080726;
	public static int material_ic_edit_black_24dp = 0x7f080727;
	public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080728;
	public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080729;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08072a;
	public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08072b;
	public static int material_ic_menu_arrow_down_black_24dp = 0x7f08072c;
	public static int material_ic_menu_arrow_up_black_24dp = 0x7f08072d;
	/**
	 * Within mtrl_, the sequence breaks after mtrl_ic_cancel (0x7f080746 to 0x7f08074a) and after
	 * mtrl_popupmenu_background (0x7f08074d to 0x7f08075b).
	 */
	public static int mtrl_dialog_background = 0x7f080742;
	public static int mtrl_dropdown_arrow = 0x7f080743;
	public static int mtrl_ic_arrow_drop_down = 0x7f080744;
	public static int mtrl_ic_arrow_drop_up = 0x7f080745;
	public static int mtrl_ic_cancel = 0x7f080746;
	public static int mtrl_ic_error = 0x7f08074a;
	public static int mtrl_navigation_bar_item_background = 0x7f08074c;
	public static int mtrl_popupmenu_background = 0x7f08074d;
	public static int mtrl_tabs_default_indicator = 0x7f08075b;
	public static int navigation_empty_icon = 0x7f08075c;
	/**
	 * notification_icon_background is 0x7f080764 and notification_template_icon_bg is 0x7f080766,
	 * so this group also has a one-value break.
	 */
	public static int notification_action_background = 0x7f08075d;
	public static int notification_bg = 0x7f08075e;
	public static int notification_bg_low = 0x7f08075f;
	public static int notification_bg_low_normal = 0x7f080760;
	public static int notification_bg_low_pressed = 0x7f080761;
	public static int notification_bg_normal = 0x7f080762;
	public static int notification_bg_normal_pressed = 0x7f080763;
	public static int notification_icon_background = 0x7f080764;
	public static int notification_template_icon_bg = 0x7f080766;
	public static int notification_template_icon_low_bg = 0x7f080767;
	public static int notification_tile_bg = 0x7f080768;
	public static int notify_panel_notification_icon_bg = 0x7f080769;
	/**
	 * The tooltip frames are the only dark/light pair here with adjacent values (0x7f080987 and
	 * 0x7f080988). Choosing between them still needs a name check, not arithmetic.
	 */
	public static int tooltip_frame_dark = 0x7f080987;
	public static int tooltip_frame_light = 0x7f080988;
	/**
	 * zg_toolbar_shadow and the zs_ entries that follow share the same ascending scheme. zs_
	 * values restart after a break at 0x7f0809c8 to 0x7f0809dd, between the thumb icons and the
	 * toolbar search icons.
	 */
	public static int zg_toolbar_shadow = 0x7f0809b5;
	public static int zs_create_ticket_fab = 0x7f0809bf;
	public static int zs_help_conversations_icon_dark = 0x7f0809c0;
	public static int zs_help_conversations_icon_light = 0x7f0809c1;
	public static int zs_help_ic_expand_more = 0x7f0809c2;
	public static int zs_help_ic_expand_more_black_24dp = 0x7f0809c3;
	public static int zs_help_ic_list_dark = 0x7f0809c4;
	public static int zs_help_ic_list_light = 0x7f0809c5;
	public static int zs_help_separator = 0x7f0809c6;
	public static int zs_ic_thumb_down = 0x7f0809c7;
	public static int zs_ic_thumb_up = 0x7f0809c8;
	public static int zs_toolbar_search_icon = 0x7f0809dd;
	public static int zs_toolbar_search_icon_disabled = 0x7f0809de;
	public static int zs_toolbar_search_selector = 0x7f0809df;
	public static int zs_vote_button_disabled_shadow = 0x7f0809e0;
	public static int zs_vote_button_enabled_shadow = 0x7f0809e1;
	public static int zs_vote_button_shadow_selector = 0x7f0809e2;
	/**
	 * The zui_ block is the last range and ends at 0x7f080a02, the largest value in the class. A
	 * field added after it must use a value not already taken above so the strict ordering stays
	 * intact.
	 */
	public static int zui_avatar_bot_default = 0x7f0809e4;
	public static int zui_avd_typing_indicator = 0x7f0809e5;
	public static int zui_background_agent_cell = 0x7f0809e6;
	public static int zui_background_attachments_indicator_counter = 0x7f0809e7;
	public static int zui_background_cell_errored = 0x7f0809e8;
	public static int zui_background_cell_file = 0x7f0809e9;
	public static int zui_background_cell_options_content = 0x7f0809ea;
	public static int zui_background_cell_options_footer = 0x7f0809eb;
	public static int zui_background_composer_disabled = 0x7f0809ec;
	public static int zui_background_composer_inactive = 0x7f0809ed;
	public static int zui_background_composer_pressed = 0x7f0809ee;
	public static int zui_background_composer_selected = 0x7f0809ef;
	public static int zui_background_end_user_cell = 0x7f0809f0;
	public static int zui_background_progressbar = 0x7f0809f1;
	public static int zui_background_response_option = 0x7f0809f2;
	public static int zui_background_response_option_selected = 0x7f0809f3;
	public static int zui_background_supplementary_label = 0x7f0809f4;
	public static int zui_background_typing_indicator_dot = 0x7f0809f5;
	public static int zui_cell_option_background = 0x7f0809f6;
	public static int zui_composer = 0x7f0809f7;
	public static int zui_ic_article = 0x7f0809f8;
	public static int zui_ic_attach_file = 0x7f0809f9;
	public static int zui_ic_back = 0x7f0809fa;
	public static int zui_ic_default_avatar_16 = 0x7f0809fb;
	public static int zui_ic_insert_drive_file = 0x7f0809fc;
	public static int zui_ic_send = 0x7f0809fd;
	public static int zui_ic_status_fail = 0x7f0809fe;
	public static int zui_ic_status_pending = 0x7f0809ff;
	public static int zui_ic_status_sent = 0x7f080a00;
	public static int zui_shadow_toolbar = 0x7f080a01;
	public static int zui_view_stacked_response_options_divider = 0x7f080a02;

	/**
	 * Private and empty so that no instance can be made from outside the class. All access goes
	 * through the static fields.
	 */
	private R$drawable() {
	}
}
