/*
 * Holds named int identifiers as public static fields, laid out like the drawable section of an
 * Android generated R class, so code can name an image or shape by field instead of by raw number.
 * The class has no logic. Its class initializer stores each hexadecimal literal once, in
 * declaration order, the first time another class reads one of the fields. Callers pass a field's
 * int to Android resource APIs such as Resources.getDrawable, ContextCompat.getDrawable or
 * ImageView.setImageResource, and those APIs do the actual lookup. The fields are not final, so
 * callers read them at run time and do not copy them in as constants.
 */
package cn.com.torrovo;

/**
 * The class is final, so it cannot be subclassed. Every member except the constructor is static,
 * so it keeps no per-object state. Its single constructor, at the bottom, is private, which means
 * only static access such as R$drawable.toast_bg is possible from other code.
 */
public final class R$drawable {
    /**
     * The field is static but not final, so for other classes its initializer is not a
     * compile-time constant. Each read compiles to a field load, and callers see whatever value
     * this class holds when they run. For the same reason the field cannot be a case label in a
     * switch statement; callers must compare with == in if/else chains. In decimal, 0x7f08012c is
     * 2131231020, which is how it appears in a log or stack trace.
     */
    public static int bg_selector_setting_kline = 0x7f08012c;

    /**
     * These ints are identifiers, not quantities. Adding, subtracting or ordering them means
     * nothing to the resource lookup, so code should pass them unchanged and compare them only for
     * equality. For example, 0x7f080131 is 2131231025, and no arithmetic on that number yields
     * another valid entry by design.
     */
    public static int bitmap1_favorite_cf44040 = 0x7f080131;

    /**
     * bitmap1_share (0x7f080132) and bitmap1_share2 (0x7f080133) differ by exactly one, yet any
     * lookup treats them as unrelated. Adding 1 to an id is not a way to reach a variant, because
     * the next number belongs to whichever field happens to hold it.
     */
    public static int bitmap1_share = 0x7f080132;

    /**
     * The fields are neither final nor volatile. Their initial values are published to every
     * thread by class initialization, but under the Java memory model a value assigned later from
     * one thread is not guaranteed to be visible to reads in another thread.
     */
    public static int bitmap1_share2 = 0x7f080133;

    /**
     * bitmap2_add_ce35728 (0x7f080134) and bitmap2_add_cffffff (0x7f080135) share a stem and
     * differ only in the suffix. Code that picks between them should name each field directly. If
     * it builds the name as a string and uses a runtime lookup such as Resources.getIdentifier, it
     * bypasses these fields, and an unknown name yields 0 rather than a compile error.
     */
    public static int bitmap2_add_ce35728 = 0x7f080134;

    public static int bitmap2_add_cffffff = 0x7f080135;

    /**
     * This name has an underscore between start and 16x16.
     * draw_bitmap2_arrow_start16x16_c1e1e1e_cebffffff has none, and icon_source2_arrow_start_16x16
     * has one again. A text search for one spelling will not find all of them, and each name holds
     * its own value.
     */
    public static int bitmap2_arrow_start_16x16_cebffffff = 0x7f080136;

    public static int bitmap2_close10x10_ce35728 = 0x7f080137;

    public static int bitmap2_close12x12_ce35728 = 0x7f080138;

    /**
     * bitmap2_expand_down12x12_c731e1e1e_c61ffffff (0x7f080139) and
     * bitmap2_expand_up12x12_c731e1e1e_c61ffffff (0x7f08013b) are separate entries with another
     * field between them. Code that toggles between the two should remember which field it last
     * used rather than derive one id from the other.
     */
    public static int bitmap2_expand_down12x12_c731e1e1e_c61ffffff = 0x7f080139;

    public static int bitmap2_expand_up12x12_c6f7686_ca2a6b1 = 0x7f08013a;

    public static int bitmap2_expand_up12x12_c731e1e1e_c61ffffff = 0x7f08013b;

    public static int bitmap2_favorite_cf44040 = 0x7f08013c;

    public static int bitmap2_favorite_cff8e5c = 0x7f08013d;

    public static int bitmap2_img_kyc_item_select = 0x7f08013e;

    public static int bitmap3_expand_down12x12_c1e1e1e_cebffffff = 0x7f08013f;

    /**
     * This field is distinct from img_item_checked and img_item_checked_d, which hold 0x7f0804e5
     * and 0x7f0804e6. Similarly named fields with different prefixes do not share values, so
     * swapping one for another still compiles but passes a different int to the resource lookup.
     */
    public static int bitmap_icon2_item_checked = 0x7f080140;

    public static int bitmap_icon2_next_active = 0x7f080141;

    public static int bitmap_icon2_next_inactive = 0x7f080142;

    public static int bitmap_icon2_next_inactive_d = 0x7f080143;

    /**
     * img_asic_right_top_logo_nav, further down, has the same tail but holds 0x7f08045b, while
     * this field holds 0x7f080144. The bitmap_ prefix is part of the field's identity.
     */
    public static int bitmap_img_asic_right_top_logo_nav = 0x7f080144;

    public static int bitmap_img_source_tick11x8_c00c79c = 0x7f080145;

    public static int bitmap_img_source_tick11x8_c1e1e1e_cebffffff = 0x7f080146;

    public static int bitmap_img_source_tick11x8_ce35728 = 0x7f080147;

    /**
     * The next field jumps from 0x7f080148 to 0x7f08018b, so the ids in this class are not one
     * unbroken range. Looping over a numeric interval will not visit exactly the fields declared
     * here.
     */
    public static int bitmap_img_welcome_top = 0x7f080148;

    /**
     * From here to drawable_loading_night, 263 fields climb by exactly one each, from 0x7f08018b
     * (2131231115) to 0x7f080291. A field added by hand anywhere in the class needs a number that
     * no other field already uses, because the lookup cannot tell two equal ints apart.
     */
    public static int draw_bitmap1_favorite_c1e1e1e_cebffffff = 0x7f08018b;

    public static int draw_bitmap1_search_c1e1e1e_cebffffff = 0x7f08018c;

    public static int draw_bitmap2_add_c1e1e1e_cebffffff = 0x7f08018d;

    public static int draw_bitmap2_add_ca2a6b1_c424a57 = 0x7f08018e;

    public static int draw_bitmap2_add_ce7e8eb_c535b6d = 0x7f08018f;

    public static int draw_bitmap2_add_stroke_circle_c1e1e1e_cebffffff = 0x7f080190;

    public static int draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff = 0x7f080191;

    public static int draw_bitmap2_arrow_bottom10x10_c731e1e1e_c61ffffff = 0x7f080192;

    public static int draw_bitmap2_arrow_end10x10_c1e1e1e_cebffffff = 0x7f080193;

    public static int draw_bitmap2_arrow_end10x10_c731e1e1e_c61ffffff = 0x7f080194;

    public static int draw_bitmap2_arrow_end10x10_ca2a6b1_c424a57 = 0x7f080195;

    public static int draw_bitmap2_arrow_end10x10_ce35728 = 0x7f080196;

    public static int draw_bitmap2_arrow_end7x7_c1e1e1e_cebffffff = 0x7f080197;

    public static int draw_bitmap2_arrow_end7x7_cf44040 = 0x7f080198;

    /**
     * Compare bitmap2_arrow_start_16x16_cebffffff near the top. The underscore placement differs,
     * and the values are 0x7f080199 here and 0x7f080136 there.
     */
    public static int draw_bitmap2_arrow_start16x16_c1e1e1e_cebffffff = 0x7f080199;

    public static int draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff = 0x7f08019a;

    public static int draw_bitmap2_arrow_top10x10_c731e1e1e_c61ffffff = 0x7f08019b;

    public static int draw_bitmap2_card_manage_freeze_c1e1e1e_cffffff = 0x7f08019c;

    public static int draw_bitmap2_card_manage_unfreeze_c1e1e1e_cffffff = 0x7f08019d;

    public static int draw_bitmap2_card_manage_upgrade_c1e1e1e_cffffff = 0x7f08019e;

    public static int draw_bitmap2_card_manage_view_details_c1e1e1e_cffffff = 0x7f08019f;

    public static int draw_bitmap2_close10x10_c1e1e1e_cebffffff = 0x7f0801a0;

    public static int draw_bitmap2_close10x10_c731e1e1e_c61ffffff = 0x7f0801a1;

    public static int draw_bitmap2_close16x16_c731e1e1e_c61ffffff = 0x7f0801a2;

    public static int draw_bitmap2_confirm10x10_c1e1e1e_cebffffff = 0x7f0801a3;

    public static int draw_bitmap2_confirm10x10_c731e1e1e_c61ffffff = 0x7f0801a4;

    /**
     * This field and draw_bitmap2_draw_bezier_select_c1e1e1e_cebffffff below it hold consecutive
     * values, 0x7f0801a5 and 0x7f0801a6. Nothing in this class ties them together: the pairing
     * exists only in their names, so any switching between them must name both fields explicitly.
     */
    public static int draw_bitmap2_draw_bezier_c731e1e1e_c61ffffff = 0x7f0801a5;

    public static int draw_bitmap2_draw_bezier_select_c1e1e1e_cebffffff = 0x7f0801a6;

    public static int draw_bitmap2_draw_horizontal_line_c731e1e1e_c61ffffff = 0x7f0801a7;

    public static int draw_bitmap2_draw_horizontal_line_select_c1e1e1e_cebffffff = 0x7f0801a8;

    public static int draw_bitmap2_draw_parallel_lines_c731e1e1e_c61ffffff = 0x7f0801a9;

    public static int draw_bitmap2_draw_parallel_lines_select_c1e1e1e_cebffffff = 0x7f0801aa;

    public static int draw_bitmap2_draw_rays_c731e1e1e_c61ffffff = 0x7f0801ab;

    public static int draw_bitmap2_draw_rays_select_c1e1e1e_cebffffff = 0x7f0801ac;

    public static int draw_bitmap2_draw_rectangle_c731e1e1e_c61ffffff = 0x7f0801ad;

    public static int draw_bitmap2_draw_rectangle_select_c1e1e1e_cebffffff = 0x7f0801ae;

    public static int draw_bitmap2_draw_tools_continue_c731e1e1e_c61ffffff = 0x7f0801af;

    public static int draw_bitmap2_draw_tools_continue_select_c1e1e1e_cebffffff = 0x7f0801b0;

    public static int draw_bitmap2_draw_trend_line_c731e1e1e_c61ffffff = 0x7f0801b1;

    public static int draw_bitmap2_draw_trend_line_select_c1e1e1e_cebffffff = 0x7f0801b2;

    public static int draw_bitmap2_draw_vertical_line_c731e1e1e_c61ffffff = 0x7f0801b3;

    public static int draw_bitmap2_draw_vertical_line_select_c1e1e1e_cebffffff = 0x7f0801b4;

    public static int draw_bitmap2_expand_down12x12_c1e1e1e_cebffffff = 0x7f0801b5;

    public static int draw_bitmap2_expand_down12x12_ca61e1e1e_c99ffffff = 0x7f0801b6;

    public static int draw_bitmap2_expand_up12x12_c1e1e1e_cebffffff = 0x7f0801b7;

    public static int draw_bitmap2_expand_up12x12_ca61e1e1e_c99ffffff = 0x7f0801b8;

    public static int draw_bitmap2_favorite12x12_c1e1e1e_cebffffff = 0x7f0801b9;

    public static int draw_bitmap2_favorite20x20_c1f1e1e1e_c1fffffff = 0x7f0801ba;

    public static int draw_bitmap2_guide_triangle_down_cffffff_c1a1d20 = 0x7f0801bb;

    public static int draw_bitmap2_guide_triangle_up_cffffff_c1a1d20 = 0x7f0801bc;

    public static int draw_bitmap2_icon_sourse2_community_filters_ca61e1e1e_c99ffffff = 0x7f0801bd;

    public static int draw_bitmap2_info12x12_c731e1e1e_c61ffffff = 0x7f0801be;

    public static int draw_bitmap2_info14x14_c731e1e1e_c61ffffff = 0x7f0801bf;

    public static int draw_bitmap2_info16x16_c731e1e1e_c61ffffff = 0x7f0801c0;

    public static int draw_bitmap2_info_2_12x12_c1e1e1e_cebffffff = 0x7f0801c1;

    public static int draw_bitmap2_info_2_16x16_c1e1e1e_cebffffff = 0x7f0801c2;

    public static int draw_bitmap2_kline_draw_expend_c731e1e1e_c61ffffff = 0x7f0801c3;

    public static int draw_bitmap2_kline_land_close_c6f7686_ca2a6b1 = 0x7f0801c4;

    public static int draw_bitmap2_more_c1e1e1e_cebffffff = 0x7f0801c5;

    public static int draw_bitmap2_order_share_c1e1e1e_cebffffff = 0x7f0801c6;

    public static int draw_bitmap2_otp_switch_voice_ca61e1e1e_c99ffffff = 0x7f0801c7;

    /**
     * draw_bitmap2_password_hide_c731e1e1e_c61ffffff (0x7f0801c8) and
     * draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff (0x7f0801c9) share a long prefix.
     * An autocomplete that stops at the shorter name selects the other int.
     */
    public static int draw_bitmap2_password_hide_c731e1e1e_c61ffffff = 0x7f0801c8;

    public static int draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff = 0x7f0801c9;

    public static int draw_bitmap2_password_show_c731e1e1e_c61ffffff = 0x7f0801ca;

    public static int draw_bitmap2_product_chart_ca61e1e1e_c99ffffff = 0x7f0801cb;

    public static int draw_bitmap2_search_c731e1e1e_c61ffffff = 0x7f0801cc;

    public static int draw_bitmap2_setting_c731e1e1e_c61ffffff = 0x7f0801cd;

    public static int draw_bitmap2_share_c1e1e1e_cebffffff = 0x7f0801ce;

    public static int draw_bitmap2_sub_stroke_circle_c1e1e1e_cebffffff = 0x7f0801cf;

    public static int draw_bitmap2_switch_account_ca61e1e1e_c99ffffff = 0x7f0801d0;

    public static int draw_bitmap2_trade_product_ca61e1e1e_c99ffffff = 0x7f0801d1;

    public static int draw_bitmap2_triangle_down_c007fff = 0x7f0801d2;

    public static int draw_bitmap2_triangle_down_tab_c1e1e1e_cebffffff = 0x7f0801d3;

    public static int draw_bitmap2_triangle_down_tab_ca61e1e1e_c99ffffff = 0x7f0801d4;

    public static int draw_bitmap2_triangle_down_tab_cffffff_c1a1d20 = 0x7f0801d5;

    public static int draw_bitmap2_view_chart_ca61e1e1e_c99ffffff = 0x7f0801d6;

    public static int draw_bitmap_circle_right_c731e1e1e_c61ffffff = 0x7f0801d7;

    public static int draw_bitmap_img_source_2fa_finger_c731e1e1e_c61ffffff = 0x7f0801d8;

    public static int draw_bitmap_img_source_card_finger_ca61e1e1e_c61ffffff = 0x7f0801d9;

    public static int draw_bitmap_img_source_lock_ca61e1e1e_c99ffffff = 0x7f0801da;

    public static int draw_bitmap_img_source_permission_account_c1e1e1e_cffffff = 0x7f0801db;

    public static int draw_bitmap_img_source_permission_account_c731e1e1e_c61ffffff = 0x7f0801dc;

    public static int draw_bitmap_img_source_permission_deposit_c1e1e1e_cffffff = 0x7f0801dd;

    public static int draw_bitmap_img_source_permission_deposit_c731e1e1e_c61ffffff = 0x7f0801de;

    public static int draw_bitmap_img_source_permission_trade_c1e1e1e_cffffff = 0x7f0801df;

    public static int draw_bitmap_img_source_permission_trade_c731e1e1e_c61ffffff = 0x7f0801e0;

    public static int draw_bitmap_img_source_permission_withdrawal_c1e1e1e_cffffff = 0x7f0801e1;

    public static int draw_bitmap_img_source_permission_withdrawal_c731e1e1e_c61ffffff = 0x7f0801e2;

    public static int draw_bitmap_img_source_safe_shield_icon_c731e1e1e_c61ffffff = 0x7f0801e3;

    public static int draw_bitmap_img_source_tick_11x8_c731e1e1e_c61ffffff = 0x7f0801e4;

    /**
     * This name and the next differ only in one middle segment, and their values are adjacent
     * (0x7f0801e5 and 0x7f0801e6). When copying a reference, check the whole name, because
     * choosing the neighbour still compiles.
     */
    public static int draw_gradient_shape_c1fffffff_c1f15b374_c1f000000_c1f15b374_angle180 = 0x7f0801e5;

    public static int draw_gradient_shape_c1fffffff_c1ff44040_c1f000000_c1ff44040_angle180 = 0x7f0801e6;

    public static int draw_main_card = 0x7f0801e7;

    public static int draw_select_tab_wrap_bg = 0x7f0801e8;

    public static int draw_select_text_bg_order_add = 0x7f0801e9;

    public static int draw_shape_1affcb77_c1a8b7755_r10 = 0x7f0801ea;

    public static int draw_shape_border_c1e1e1e_cebffffff_solid_cf3f3f4_c20232b_r100 = 0x7f0801eb;

    public static int draw_shape_border_c1e1e1e_cebffffff_solid_cf5f5f5_c1d243a_r100 = 0x7f0801ec;

    public static int draw_shape_c00000000_top_r20 = 0x7f0801ed;

    public static int draw_shape_c00c79c_r100 = 0x7f0801ee;

    public static int draw_shape_c034854_c1d243a_r100 = 0x7f0801ef;

    public static int draw_shape_c0a1e1e1e_c0affffff_r10 = 0x7f0801f0;

    public static int draw_shape_c0a1e1e1e_c0affffff_r100 = 0x7f0801f1;

    public static int draw_shape_c0a1e1e1e_c0affffff_r4 = 0x7f0801f2;

    public static int draw_shape_c0a1e1e1e_c0affffff_r6 = 0x7f0801f3;

    public static int draw_shape_c0a1e1e1e_c1fffffff_r100 = 0x7f0801f4;

    public static int draw_shape_c0a1e1e1e_c1fffffff_r4 = 0x7f0801f5;

    public static int draw_shape_c0a1e1e1e_c1fffffff_r8 = 0x7f0801f6;

    public static int draw_shape_c0a1e1e1e_c262930_r10 = 0x7f0801f7;

    public static int draw_shape_c0a1e1e1e_c262930_r100 = 0x7f0801f8;

    public static int draw_shape_c0a1e1e1e_c262930_r10_bl_tl = 0x7f0801f9;

    public static int draw_shape_c0a1e1e1e_c262930_r10_br_tr = 0x7f0801fa;

    public static int draw_shape_c0a1e1e1e_c262930_r4 = 0x7f0801fb;

    public static int draw_shape_c0a1e1e1e_c262930_r6 = 0x7f0801fc;

    public static int draw_shape_c0a1e1e1e_c262930_stroke_c1e1e1e_cebffffff_r4 = 0x7f0801fd;

    public static int draw_shape_c0a3d3d3d_r100 = 0x7f0801fe;

    public static int draw_shape_c0e1324_cebffffff_r100 = 0x7f0801ff;

    public static int draw_shape_c1a1d20_cffffff_r100 = 0x7f080200;

    public static int draw_shape_c1aa8b4f8_c1a6f8ecc_r10 = 0x7f080201;

    public static int draw_shape_c1e1e1e_cebffffff_r100 = 0x7f080202;

    public static int draw_shape_c1e1e1e_cebffffff_r4 = 0x7f080203;

    public static int draw_shape_c1e1e1e_cebffffff_r6 = 0x7f080204;

    public static int draw_shape_c1e1e1e_cebffffff_top_r10 = 0x7f080205;

    public static int draw_shape_c1e1e1e_cffffff_r100 = 0x7f080206;

    public static int draw_shape_c1f1e1e1e_c1fffffff_r10 = 0x7f080207;

    public static int draw_shape_c1f1e1e1e_c1fffffff_r100 = 0x7f080208;

    public static int draw_shape_c1f1e1e1e_c1fffffff_r3 = 0x7f080209;

    public static int draw_shape_c1f1e1e1e_c1fffffff_r4 = 0x7f08020a;

    public static int draw_shape_c1f1e1e1e_c1fffffff_r6 = 0x7f08020b;

    /**
     * shape_c1fe35728_r100, further down, has the same tail but holds 0x7f0807c3, while this field
     * holds 0x7f08020c. The draw_ prefix makes them two different identifiers, so they are not
     * interchangeable.
     */
    public static int draw_shape_c1fe35728_r100 = 0x7f08020c;

    public static int draw_shape_c262930_cffffff_r4 = 0x7f08020d;

    public static int draw_shape_c330e1324_c33fffffff_r100 = 0x7f08020e;

    public static int draw_shape_c4d1e1e1e_c4dffffff_r2 = 0x7f08020f;

    public static int draw_shape_c4d1e1e1e_c4dffffff_r4 = 0x7f080210;

    public static int draw_shape_c61ffffff_r2 = 0x7f080211;

    public static int draw_shape_c731e1e1e_c61ffffff_r100 = 0x7f080212;

    public static int draw_shape_c731e1e1e_c61ffffff_r8 = 0x7f080213;

    public static int draw_shape_c733d3d3d_c33fffffff_r100 = 0x7f080214;

    public static int draw_shape_c99000000_c414348_r8 = 0x7f080215;

    public static int draw_shape_ce0f0ff_c0c2c4d_r100 = 0x7f080216;

    public static int draw_shape_ce5f7f3_c283b3d_r100 = 0x7f080217;

    public static int draw_shape_ce7e8eb_c20232b_r4 = 0x7f080218;

    public static int draw_shape_ce8e8e8_c414348_r100 = 0x7f080219;

    public static int draw_shape_ce8e8e8_c414348_tl2_tr44_bl2_br44 = 0x7f08021a;

    public static int draw_shape_ce8e8e8_c414348_tl44_tr2_bl44_br2 = 0x7f08021b;

    public static int draw_shape_cebffffff_r2 = 0x7f08021c;

    public static int draw_shape_cedf7ff_c272b34_r2 = 0x7f08021d;

    public static int draw_shape_cf3f3f3_c262930_r4 = 0x7f08021e;

    public static int draw_shape_cf3f3f3_c262930_r4_bg = 0x7f08021f;

    public static int draw_shape_cf3f3f3_c262930_r6 = 0x7f080220;

    public static int draw_shape_cf3f3f4_c20232b_r10 = 0x7f080221;

    public static int draw_shape_cf3f3f4_c20232b_r100 = 0x7f080222;

    public static int draw_shape_cf3f3f4_c20232b_r15 = 0x7f080223;

    public static int draw_shape_cf3f3f4_c20232b_r4 = 0x7f080224;

    public static int draw_shape_cf3f3f4_c20232b_r6 = 0x7f080225;

    public static int draw_shape_cf3f3f4_c272b34_r8 = 0x7f080226;

    public static int draw_shape_cf44040_r100 = 0x7f080227;

    public static int draw_shape_cf5f5f5_c1a1d20_r100 = 0x7f080228;

    public static int draw_shape_cf5f5f5_c1a1d20_r4 = 0x7f080229;

    public static int draw_shape_cf5f5f5_c1d1d1d_top_r20 = 0x7f08022a;

    public static int draw_shape_cf5f5f5_c1d243a_r100 = 0x7f08022b;

    public static int draw_shape_cf5f5f5_c262930_r100 = 0x7f08022c;

    public static int draw_shape_cf5f5f5_c33ffffff_r10 = 0x7f08022d;

    public static int draw_shape_cf5f5f5_c33ffffff_r100 = 0x7f08022e;

    public static int draw_shape_cf5f5f5_c33ffffff_r4 = 0x7f08022f;

    public static int draw_shape_cf8fbff_c272b34 = 0x7f080230;

    public static int draw_shape_cf9ebe6_c3b2f2f_r100 = 0x7f080231;

    public static int draw_shape_cfae9e8_c3c2d32_r100 = 0x7f080232;

    public static int draw_shape_cfcebe5_c3e3535_r100 = 0x7f080233;

    public static int draw_shape_cffffff_c15181d_left_r10 = 0x7f080234;

    public static int draw_shape_cffffff_c15181d_right_r10 = 0x7f080235;

    public static int draw_shape_cffffff_c15181d_top_r20 = 0x7f080236;

    public static int draw_shape_cffffff_c1a1d20 = 0x7f080237;

    public static int draw_shape_cffffff_c1a1d20_r10 = 0x7f080238;

    public static int draw_shape_cffffff_c1a1d20_r20 = 0x7f080239;

    public static int draw_shape_cffffff_c1a1d20_r4 = 0x7f08023a;

    public static int draw_shape_cffffff_c1a1d20_r6 = 0x7f08023b;

    public static int draw_shape_cffffff_c1a1d20_r8 = 0x7f08023c;

    public static int draw_shape_cffffff_c1a1d20_top_r20 = 0x7f08023d;

    public static int draw_shape_cffffff_c1e1e1e_top_r20 = 0x7f08023e;

    public static int draw_shape_cffffff_c262930_left_r10 = 0x7f08023f;

    public static int draw_shape_cffffff_c262930_r10 = 0x7f080240;

    public static int draw_shape_cffffff_c262930_r11 = 0x7f080241;

    public static int draw_shape_cffffff_c262930_r4 = 0x7f080242;

    public static int draw_shape_cffffff_c262930_right_r10 = 0x7f080243;

    public static int draw_shape_cffffff_c262930_top_r10 = 0x7f080244;

    public static int draw_shape_cffffff_c262930_top_r20 = 0x7f080245;

    public static int draw_shape_cffffff_circle = 0x7f080246;

    public static int draw_shape_color_ceceaf1_c202538_r100 = 0x7f080247;

    public static int draw_shape_color_cf5f5f5_c1a1d20_r4 = 0x7f080248;

    public static int draw_shape_dotted_hline_c1f1e1e1e_c1fffffff = 0x7f080249;

    public static int draw_shape_dotted_stroke_c1f1e1e1e_c262930_solid_cf5f5f5_c1a1d20_r10 = 0x7f08024a;

    public static int draw_shape_dotted_vline_c1f1e1e1e_c1fffffff = 0x7f08024b;

    public static int draw_shape_gesture_lock_view = 0x7f08024c;

    public static int draw_shape_indicator_select = 0x7f08024d;

    public static int draw_shape_indicator_unselect = 0x7f08024e;

    public static int draw_shape_oval_gradient_start_cd4e0ff_ce6e5ea_end_c94a4eb_ca2abd2 = 0x7f08024f;

    public static int draw_shape_oval_gradient_start_cf3ab6f_cfffcf9_end_cfbdaa5_cfccda4 = 0x7f080250;

    public static int draw_shape_oval_solid_c0a1e1e1e_c0affffff_s40 = 0x7f080251;

    public static int draw_shape_oval_solid_c0a1e1e1e_c262930 = 0x7f080252;

    public static int draw_shape_oval_solid_c1e1e1e_cffffff = 0x7f080253;

    public static int draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14 = 0x7f080254;

    public static int draw_shape_rect_gradient_start_c1e1e1e_cb6bdcf_end_c1e1e1e_cffffff_r100 = 0x7f080255;

    public static int draw_shape_rect_gradient_start_c1e1e1e_cffcb77_end_c1e1e1e_cffffff_r100 = 0x7f080256;

    /**
     * This name differs from the next field by a single letter: the c before the second 4dffffff
     * segment appears only in the next name. The values also differ (0x7f080257 here, 0x7f080258
     * there), and referencing either one compiles without complaint.
     */
    public static int draw_shape_rect_gradient_start_c4d1e1e1e_4dffffff_end_transparent = 0x7f080257;

    public static int draw_shape_rect_gradient_start_c4d1e1e1e_c4dffffff_end_transparent = 0x7f080258;

    public static int draw_shape_rect_gradient_start_transparent_center_c1f1e1e1e_cebffffff_end_transparent = 0x7f080259;

    public static int draw_shape_rect_gradient_start_transparent_center_c1f1e1e1e_cf4d7ab_end_transparent = 0x7f08025a;

    /**
     * As with the pair just above, this field and the next differ only by the c before the final
     * 4dffffff. They hold 0x7f08025b and 0x7f08025c respectively.
     */
    public static int draw_shape_rect_gradient_start_transparent_end_c4d1e1e1e_4dffffff = 0x7f08025b;

    public static int draw_shape_rect_gradient_start_transparent_end_c4d1e1e1e_c4dffffff = 0x7f08025c;

    public static int draw_shape_solid_c1e1e1e_cebffffff = 0x7f08025d;

    public static int draw_shape_solid_c1f1e1e1e_c1fffffff_r10 = 0x7f08025e;

    public static int draw_shape_solid_c1fe35728_c181b2b_r8 = 0x7f08025f;

    public static int draw_shape_stroke_c00c79c_solid_c0a1e1e1e_c262930_r10 = 0x7f080260;

    public static int draw_shape_stroke_c034854_r4 = 0x7f080261;

    public static int draw_shape_stroke_c1e1e1e_c034854_r100 = 0x7f080262;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_r10 = 0x7f080263;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_r4 = 0x7f080264;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_r4_bg_f3f5f7_1a1d20 = 0x7f080265;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_r6 = 0x7f080266;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r10 = 0x7f080267;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r100 = 0x7f080268;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r4 = 0x7f080269;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10 = 0x7f08026a;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cebffffff_c1e1e1e_r10 = 0x7f08026b;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c1a1d20_r100 = 0x7f08026c;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c1a1d20_r4 = 0x7f08026d;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c1d243a_r100 = 0x7f08026e;

    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c33ffffff_r10 = 0x7f08026f;

    /**
     * The _w075 suffix is the only difference from the field just above, which holds 0x7f08026f.
     * This field holds 0x7f080270, one higher.
     */
    public static int draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c33ffffff_r10_w075 = 0x7f080270;

    public static int draw_shape_stroke_c1e1e1e_cffffff_solid_c0a1e1e1e_c262930_r6 = 0x7f080271;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_cffffff_c262930_r10 = 0x7f080272;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r10 = 0x7f080273;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r100 = 0x7f080274;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r10_dot5 = 0x7f080275;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r14 = 0x7f080276;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r4 = 0x7f080277;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_r6 = 0x7f080278;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_solid_c0a1e1e1e_c0affffff_r100 = 0x7f080279;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_solid_c0a1e1e1e_c262930_r10 = 0x7f08027a;

    public static int draw_shape_stroke_c1f1e1e1e_c1fffffff_solid_c0a1e1e1e_c262930_r6 = 0x7f08027b;

    public static int draw_shape_stroke_c1f1e1e1e_c262930_solid_cffffff_c262930_r8 = 0x7f08027c;

    public static int draw_shape_stroke_c331e1e1e_c33ffffff_r10 = 0x7f08027d;

    public static int draw_shape_stroke_c331e1e1e_c33ffffff_r100 = 0x7f08027e;

    public static int draw_shape_stroke_c331e1e1e_c33ffffff_r4 = 0x7f08027f;

    public static int draw_shape_stroke_c731e1e1e_c61ffffff_r10 = 0x7f080280;

    public static int draw_shape_stroke_c731e1e1e_c61ffffff_r2_s14 = 0x7f080281;

    public static int draw_shape_stroke_c731e1e1e_c61ffffff_r4 = 0x7f080282;

    public static int draw_shape_stroke_c731e1e1e_c61ffffff_r8 = 0x7f080283;

    /**
     * This name carries one colour-like segment where the draw_shape_stroke_c731e1e1e_c61ffffff_*
     * fields above carry two. It is a separate entry at 0x7f080284 and is not linked to them.
     */
    public static int draw_shape_stroke_c731e1e1e_r2 = 0x7f080284;

    public static int draw_shape_stroke_ce35728_solid_c1fe35728_r100 = 0x7f080285;

    public static int draw_shape_stroke_ce7e8eb_c535b6d_r4 = 0x7f080286;

    public static int draw_shape_stroke_cf3f3f4_c272b34_r10 = 0x7f080287;

    public static int draw_shape_stroke_cf3f3f4_c272b34_solid_cffffff_c262930_r4 = 0x7f080288;

    public static int draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r10 = 0x7f080289;

    public static int draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r6 = 0x7f08028a;

    public static int draw_shape_stroke_cf44040_solid_cf3f3f4_c20232b_r100 = 0x7f08028b;

    public static int draw_shape_stroke_cf44040_solid_cf5f5f5_c1d243a_r100 = 0x7f08028c;

    public static int draw_shape_stroke_cf44040_solid_cf5f5f5_c33ffffff_r10 = 0x7f08028d;

    public static int draw_shape_transparent_r4 = 0x7f08028e;

    public static int draw_splash_background = 0x7f08028f;

    /**
     * drawable_loading (0x7f080290, or 2131231376) and drawable_loading_night (0x7f080291, or
     * 2131231377) are both plain ints here. Which one is used is decided wherever the field is
     * read, not by this class.
     */
    public static int drawable_loading = 0x7f080290;

    public static int drawable_loading_night = 0x7f080291;

    /**
     * The run of consecutive draw_ values ends at 0x7f080291. ic_brightness resumes at 0x7f0802ef
     * (2131231471), which shows again that the numbers here do not form one contiguous block.
     */
    public static int ic_brightness = 0x7f0802ef;

    public static int ic_launcher1_background = 0x7f0802fb;

    public static int ic_launcher_background = 0x7f0802fc;

    public static int ic_loading = 0x7f0802fe;

    public static int ic_replay = 0x7f080309;

    public static int ic_tfa_binding_failed_result = 0x7f08030b;

    public static int ic_tfa_binding_failed_result_d = 0x7f08030c;

    public static int ic_tfa_binding_step1 = 0x7f08030d;

    public static int ic_tfa_binding_step1_d = 0x7f08030e;

    public static int ic_tfa_changing = 0x7f08030f;

    public static int ic_tfa_changing_d = 0x7f080310;

    public static int ic_two_factor_authentication = 0x7f080311;

    public static int ic_two_factor_authentication_d = 0x7f080312;

    public static int ic_video_failed = 0x7f080313;

    public static int ic_volume = 0x7f080314;

    /**
     * icon1_alert_price_d (0x7f08031a) is one above icon1_alert_price (0x7f080319), as in many
     * stem/_d pairs here. Code must still not compute a _d id by adding 1, because some pairs
     * break the pattern, as the icon1_share entries below show.
     */
    public static int icon1_alert_price = 0x7f080319;

    public static int icon1_alert_price_d = 0x7f08031a;

    public static int icon1_card_manage_operation_history = 0x7f08031b;

    public static int icon1_card_manage_operation_history_d = 0x7f08031c;

    public static int icon1_cs = 0x7f08031d;

    public static int icon1_cs_d = 0x7f08031e;

    public static int icon1_cs_vip = 0x7f08031f;

    public static int icon1_cs_vip_d = 0x7f080320;

    public static int icon1_drawing = 0x7f080321;

    public static int icon1_drawing_d = 0x7f080322;

    public static int icon1_faq = 0x7f080323;

    public static int icon1_faq_d = 0x7f080324;

    public static int icon1_guide = 0x7f080325;

    public static int icon1_guide_d = 0x7f080326;

    public static int icon1_info = 0x7f080327;

    public static int icon1_info_d = 0x7f080328;

    public static int icon1_menu = 0x7f080329;

    public static int icon1_menu_d = 0x7f08032a;

    public static int icon1_msg = 0x7f08032b;

    public static int icon1_msg_d = 0x7f08032c;

    public static int icon1_notice_clear = 0x7f08032d;

    public static int icon1_notice_clear_d = 0x7f08032e;

    public static int icon1_order_setting = 0x7f08032f;

    public static int icon1_order_setting_d = 0x7f080330;

    public static int icon1_refresh = 0x7f080331;

    public static int icon1_refresh_d = 0x7f080332;

    public static int icon1_setting = 0x7f080333;

    public static int icon1_setting_d = 0x7f080334;

    public static int icon1_share = 0x7f080335;

    public static int icon1_share2 = 0x7f080336;

    public static int icon1_share2_d = 0x7f080337;

    /**
     * icon1_share is 0x7f080335 and icon1_share2 is 0x7f080336. icon1_share2_d takes 0x7f080337,
     * and icon1_share_d comes after it at 0x7f080338. So icon1_share + 1 lands on icon1_share2,
     * not on icon1_share_d.
     */
    public static int icon1_share_d = 0x7f080338;

    public static int icon1_signals = 0x7f080339;

    public static int icon1_signals_d = 0x7f08033a;

    public static int icon1_switch_account = 0x7f08033b;

    public static int icon1_switch_account_d = 0x7f08033c;

    public static int icon1_wallet_history = 0x7f08033d;

    public static int icon1_wallet_history_d = 0x7f08033e;

    public static int icon2_arrow_bottom = 0x7f08033f;

    public static int icon2_arrow_bottom_424a57_dark = 0x7f080340;

    public static int icon2_arrow_bottom_a2a6b1 = 0x7f080341;

    /**
     * Four arrow_bottom entries run 0x7f08033f (plain), 0x7f080340 (_424a57_dark), 0x7f080341
     * (_a2a6b1) and 0x7f080342 (this _d field). Here the _d id is three above the plain one.
     */
    public static int icon2_arrow_bottom_d = 0x7f080342;

    public static int icon2_arrow_right_e35728 = 0x7f080343;

    public static int icon2_balance_reset = 0x7f080344;

    public static int icon2_banner_message_state_fail = 0x7f080345;

    public static int icon2_banner_message_state_normal = 0x7f080346;

    public static int icon2_bg_buy_no_trading = 0x7f080347;

    public static int icon2_bg_buy_no_trading_d = 0x7f080348;

    public static int icon2_bg_buy_selected = 0x7f080349;

    public static int icon2_bg_buy_unselected = 0x7f08034a;

    public static int icon2_bg_buy_unselected_d = 0x7f08034b;

    public static int icon2_bg_sell_no_trading = 0x7f08034c;

    public static int icon2_bg_sell_no_trading_d = 0x7f08034d;

    public static int icon2_bg_sell_selected = 0x7f08034e;

    public static int icon2_bg_sell_unselected = 0x7f08034f;

    public static int icon2_bg_sell_unselected_d = 0x7f080350;

    public static int icon2_button_loading = 0x7f080351;

    public static int icon2_card_manage_freeze_reason_lost = 0x7f080352;

    public static int icon2_card_manage_freeze_reason_lost_d = 0x7f080353;

    public static int icon2_card_manage_freeze_reason_stolen = 0x7f080354;

    public static int icon2_card_manage_freeze_reason_stolen_d = 0x7f080355;

    public static int icon2_card_manage_freeze_reason_temporarily_unused = 0x7f080356;

    public static int icon2_card_manage_freeze_reason_temporarily_unused_d = 0x7f080357;

    public static int icon2_card_num_credit = 0x7f080358;

    public static int icon2_card_num_credit_d = 0x7f080359;

    public static int icon2_cb_agreement_checked = 0x7f08035a;

    public static int icon2_cb_agreement_uncheck = 0x7f08035b;

    public static int icon2_cb_info_circle_c3eadff = 0x7f08035c;

    public static int icon2_cb_info_circle_ce35728 = 0x7f08035d;

    public static int icon2_cb_square = 0x7f08035e;

    public static int icon2_cb_square_uncheck = 0x7f08035f;

    /**
     * In this name the size comes after uncheck, while in icon2_cb_square_uncheck_d_16x16 the _d
     * sits before the size. The values run 0x7f08035f for uncheck, 0x7f080360 for uncheck_16x16,
     * 0x7f080361 for uncheck_d and 0x7f080362 for uncheck_d_16x16.
     */
    public static int icon2_cb_square_uncheck_16x16 = 0x7f080360;

    public static int icon2_cb_square_uncheck_d = 0x7f080361;

    public static int icon2_cb_square_uncheck_d_16x16 = 0x7f080362;

    public static int icon2_cb_tick_circle_c00c79c = 0x7f080363;

    public static int icon2_cb_tick_circle_c15b374 = 0x7f080364;

    public static int icon2_cb_tick_circle_ce35728 = 0x7f080365;

    public static int icon2_chart_setting_indicator = 0x7f080366;

    public static int icon2_chart_setting_indicator_dark = 0x7f080367;

    public static int icon2_chart_setting_more = 0x7f080368;

    public static int icon2_chart_setting_more_dark = 0x7f080369;

    public static int icon2_close_36x36 = 0x7f08036a;

    public static int icon2_close_circle = 0x7f08036b;

    public static int icon2_close_circle_12x12 = 0x7f08036c;

    public static int icon2_close_circle_12x12_d = 0x7f08036d;

    public static int icon2_close_circle_16x16 = 0x7f08036e;

    public static int icon2_close_circle_24x24 = 0x7f08036f;

    public static int icon2_close_circle_24x24_d = 0x7f080370;

    public static int icon2_close_circle_cb = 0x7f080371;

    public static int icon2_close_circle_d = 0x7f080372;

    public static int icon2_close_rect_6f7686_16x16 = 0x7f080373;

    public static int icon2_close_rect_a2a6b1_16x16_d = 0x7f080374;

    public static int icon2_cs = 0x7f080375;

    public static int icon2_cs_d = 0x7f080376;

    public static int icon2_degree_hat = 0x7f080377;

    public static int icon2_ec_active = 0x7f080378;

    public static int icon2_ec_active_d = 0x7f080379;

    public static int icon2_ec_inactive = 0x7f08037a;

    public static int icon2_ec_inactive_d = 0x7f08037b;

    public static int icon2_ec_out = 0x7f08037c;

    public static int icon2_ec_out_d = 0x7f08037d;

    public static int icon2_edit_12x12 = 0x7f08037e;

    public static int icon2_edit_12x12_d = 0x7f08037f;

    public static int icon2_edit_16x16 = 0x7f080380;

    public static int icon2_edit_16x16_d = 0x7f080381;

    public static int icon2_edit_strategy_copy = 0x7f080382;

    public static int icon2_edit_strategy_copy_d = 0x7f080383;

    public static int icon2_edit_tpsl = 0x7f080384;

    public static int icon2_edit_tpsl_d = 0x7f080385;

    public static int icon2_expand_down = 0x7f080386;

    public static int icon2_expand_up = 0x7f080387;

    public static int icon2_facebook = 0x7f080388;

    public static int icon2_favorite_20x20 = 0x7f080389;

    public static int icon2_google = 0x7f08038a;

    public static int icon2_google_d = 0x7f08038b;

    public static int icon2_guide_triangle_down = 0x7f08038c;

    public static int icon2_guide_triangle_up = 0x7f08038d;

    public static int icon2_history_enter = 0x7f08038e;

    public static int icon2_history_enter_d = 0x7f08038f;

    public static int icon2_indicator_setting_check = 0x7f080390;

    public static int icon2_indicator_setting_check_def = 0x7f080391;

    public static int icon2_indicator_setting_check_def_dark = 0x7f080392;

    /**
     * icon2_kline_draw_tools_clean starts at 0x7f080397, five above
     * icon2_indicator_setting_check_def_dark at 0x7f080392. The kline_draw_tools fields also jump
     * from 0x7f08039c to 0x7f08039f, so neighbouring field names do not imply neighbouring
     * numbers.
     */
    public static int icon2_kline_draw_tools_clean = 0x7f080397;

    public static int icon2_kline_draw_tools_clean_d = 0x7f080398;

    public static int icon2_kline_draw_tools_delete = 0x7f080399;

    public static int icon2_kline_draw_tools_delete_d = 0x7f08039a;

    public static int icon2_kline_draw_tools_draw = 0x7f08039b;

    public static int icon2_kline_draw_tools_draw_d = 0x7f08039c;

    public static int icon2_kline_draw_tools_main = 0x7f08039f;

    public static int icon2_kline_draw_tools_main_d = 0x7f0803a0;

    public static int icon2_kline_draw_tools_show = 0x7f0803a1;

    public static int icon2_kline_draw_tools_show_d = 0x7f0803a2;

    public static int icon2_kline_draw_tools_show_select = 0x7f0803a3;

    public static int icon2_kline_draw_tools_show_select_d = 0x7f0803a4;

    public static int icon2_kline_screen_expand = 0x7f0803a7;

    public static int icon2_kline_screen_expand_d = 0x7f0803a8;

    public static int icon2_main_event_close_circle_24x24 = 0x7f0803a9;

    public static int icon2_next_active = 0x7f0803aa;

    public static int icon2_next_inactive = 0x7f0803ab;

    public static int icon2_next_inactive_d = 0x7f0803ac;

    public static int icon2_open_card_identity_verification_change = 0x7f0803ad;

    public static int icon2_open_card_identity_verification_change_d = 0x7f0803ae;

    public static int icon2_otp_fail = 0x7f0803af;

    public static int icon2_otp_success = 0x7f0803b0;

    public static int icon2_otp_switch_voice = 0x7f0803b1;

    public static int icon2_product_chart = 0x7f0803b2;

    public static int icon2_profile_deposit = 0x7f0803b3;

    public static int icon2_profile_deposit_d = 0x7f0803b4;

    public static int icon2_profile_funds = 0x7f0803b5;

    public static int icon2_profile_funds_d = 0x7f0803b6;

    public static int icon2_profile_transfer = 0x7f0803b7;

    public static int icon2_profile_transfer_d = 0x7f0803b8;

    public static int icon2_profile_uid_copy = 0x7f0803b9;

    public static int icon2_profile_uid_copy_d = 0x7f0803ba;

    public static int icon2_quick_close = 0x7f0803bb;

    public static int icon2_reserve_position = 0x7f0803bc;

    public static int icon2_reserve_position_d = 0x7f0803bd;

    public static int icon2_send_otp_via_sms = 0x7f0803be;

    public static int icon2_send_otp_via_voice = 0x7f0803bf;

    /**
     * This field is spelled wharsapp, while img_otp_switch_whatsapp and img_whatsapp use whatsapp.
     * A search on one spelling finds only part of the set. This field holds 0x7f0803c0 and is
     * referred to exactly as written.
     */
    public static int icon2_send_otp_via_wharsapp = 0x7f0803c0;

    public static int icon2_send_otp_via_zalo = 0x7f0803c1;

    public static int icon2_setting_color_blue = 0x7f0803c2;

    public static int icon2_setting_color_green = 0x7f0803c3;

    public static int icon2_setting_color_red = 0x7f0803c4;

    public static int icon2_setting_indicator_entrance = 0x7f0803c5;

    public static int icon2_setting_indicator_entrance_d = 0x7f0803c6;

    public static int icon2_setting_indicator_operation_add = 0x7f0803c7;

    public static int icon2_setting_indicator_operation_add_d = 0x7f0803c8;

    public static int icon2_setting_indicator_operation_used = 0x7f0803c9;

    public static int icon2_setting_indicator_operation_used_d = 0x7f0803ca;

    public static int icon2_share_position = 0x7f0803cb;

    public static int icon2_share_position_d = 0x7f0803cc;

    public static int icon2_sub = 0x7f0803cd;

    public static int icon2_sub_d = 0x7f0803ce;

    public static int icon2_sub_disable = 0x7f0803cf;

    public static int icon2_sub_disable_d = 0x7f0803d0;

    public static int icon2_switch_close = 0x7f0803d1;

    public static int icon2_switch_close_d = 0x7f0803d2;

    public static int icon2_switch_close_l = 0x7f0803d3;

    public static int icon2_symbol_switch = 0x7f0803d4;

    public static int icon2_symbol_switch_d = 0x7f0803d5;

    public static int icon2_third_login_telegram = 0x7f0803d6;

    public static int icon2_trade_product = 0x7f0803d7;

    public static int icon3_expand_down = 0x7f0803d8;

    /**
     * icon_source12_favorite_filled holds 0x7f0803df (2131231711). Its stem differs from
     * icon_source1_favorite and icon_source2_favorite_12x12, each of which holds its own value.
     */
    public static int icon_source12_favorite_filled = 0x7f0803df;

    public static int icon_source12_more_16x16 = 0x7f0803e0;

    public static int icon_source12_search = 0x7f0803e1;

    public static int icon_source1_favorite = 0x7f0803e2;

    public static int icon_source2_add = 0x7f0803e3;

    public static int icon_source2_add_stroke_circle = 0x7f0803e4;

    public static int icon_source2_arrow_bottom_10x10 = 0x7f0803e5;

    public static int icon_source2_arrow_end_10x10 = 0x7f0803e6;

    public static int icon_source2_arrow_end_7x7 = 0x7f0803e7;

    public static int icon_source2_arrow_start_16x16 = 0x7f0803e8;

    public static int icon_source2_arrow_top_10x10 = 0x7f0803e9;

    public static int icon_source2_close_10x10 = 0x7f0803ea;

    public static int icon_source2_close_12x12 = 0x7f0803eb;

    public static int icon_source2_close_16x16 = 0x7f0803ec;

    public static int icon_source2_community_filters = 0x7f0803ed;

    public static int icon_source2_community_return_bottom = 0x7f0803ee;

    public static int icon_source2_community_return_top = 0x7f0803ef;

    public static int icon_source2_confirm_10x10 = 0x7f0803f0;

    public static int icon_source2_delete_optional = 0x7f0803f1;

    public static int icon_source2_delete_tpsl = 0x7f0803f2;

    public static int icon_source2_delete_tpsl_d = 0x7f0803f3;

    public static int icon_source2_expand = 0x7f0803f4;

    public static int icon_source2_favorite_12x12 = 0x7f0803f5;

    public static int icon_source2_info_12x12 = 0x7f0803f6;

    public static int icon_source2_info_14x14 = 0x7f0803f7;

    public static int icon_source2_info_16x16 = 0x7f0803f8;

    public static int icon_source2_info_2_12x12 = 0x7f0803f9;

    public static int icon_source2_info_2_16x16 = 0x7f0803fa;

    public static int icon_source2_kline_draw_bezier = 0x7f0803fb;

    public static int icon_source2_kline_draw_expend = 0x7f0803fc;

    public static int icon_source2_kline_draw_horizontal_line = 0x7f0803fd;

    public static int icon_source2_kline_draw_parallel_lines = 0x7f0803fe;

    public static int icon_source2_kline_draw_rays = 0x7f0803ff;

    public static int icon_source2_kline_draw_rectangle = 0x7f080400;

    public static int icon_source2_kline_draw_tools_continue = 0x7f080401;

    public static int icon_source2_kline_draw_tools_edit = 0x7f080402;

    /**
     * After icon_source2_kline_draw_tools_edit at 0x7f080402, icon_source2_kline_draw_trend_line
     * is at 0x7f080404. Adjacent declarations here are two apart, not one.
     */
    public static int icon_source2_kline_draw_trend_line = 0x7f080404;

    public static int icon_source2_kline_draw_vertical_line = 0x7f080405;

    public static int icon_source2_kline_land_close = 0x7f080406;

    public static int icon_source2_order_share_16x16 = 0x7f080407;

    public static int icon_source2_password_hide = 0x7f080408;

    public static int icon_source2_password_show = 0x7f080409;

    public static int icon_source2_setting = 0x7f08040a;

    public static int icon_source2_share = 0x7f08040b;

    public static int icon_source2_sub_stroke_circle = 0x7f08040c;

    public static int icon_source2_switch_account = 0x7f08040d;

    public static int icon_source2_to_move_optional = 0x7f08040e;

    public static int icon_source2_to_move_optional_d = 0x7f08040f;

    public static int icon_source2_to_top_optional = 0x7f080410;

    public static int icon_source2_to_top_optional_d = 0x7f080411;

    public static int icon_source2_triangle_down_tab = 0x7f080412;

    public static int icon_source2_view_chart = 0x7f080413;

    /**
     * For img_2fa_email_otp, the four fields run select, select_d, unselect and unselect_d at
     * 0x7f080416 through 0x7f080419. In this group each _d is one above its partner, unlike
     * icon2_arrow_bottom_d.
     */
    public static int img_2fa_email_otp_select = 0x7f080416;

    public static int img_2fa_email_otp_select_d = 0x7f080417;

    public static int img_2fa_email_otp_unselect = 0x7f080418;

    public static int img_2fa_email_otp_unselect_d = 0x7f080419;

    public static int img_2fa_link = 0x7f08041a;

    public static int img_2fa_link_d = 0x7f08041b;

    public static int img_2fa_phone_otp_select = 0x7f08041c;

    public static int img_2fa_phone_otp_select_d = 0x7f08041d;

    public static int img_2fa_phone_otp_unselect = 0x7f08041e;

    public static int img_2fa_phone_otp_unselect_d = 0x7f08041f;

    public static int img_2fa_pwd_select = 0x7f080420;

    public static int img_2fa_pwd_select_d = 0x7f080421;

    public static int img_2fa_pwd_unselect = 0x7f080422;

    public static int img_2fa_pwd_unselect_d = 0x7f080423;

    public static int img_2fa_select = 0x7f080424;

    public static int img_2fa_select_d = 0x7f080425;

    public static int img_2fa_unselect = 0x7f080426;

    public static int img_2fa_unselect_d = 0x7f080427;

    public static int img_academy_app_user1 = 0x7f080428;

    public static int img_academy_app_user2 = 0x7f080429;

    public static int img_academy_basic1 = 0x7f08042a;

    public static int img_academy_basic2 = 0x7f08042b;

    public static int img_academy_left = 0x7f08042c;

    public static int img_academy_right_bottom = 0x7f08042d;

    public static int img_academy_right_bottom_d = 0x7f08042e;

    public static int img_academy_right_top = 0x7f08042f;

    public static int img_academy_right_top_d = 0x7f080430;

    public static int img_account_mana = 0x7f080431;

    public static int img_account_mana_d = 0x7f080432;

    public static int img_add_bank = 0x7f080433;

    public static int img_add_bank_d = 0x7f080434;

    public static int img_alert_fail = 0x7f080435;

    public static int img_alert_fail_d = 0x7f080436;

    public static int img_alert_ok = 0x7f080437;

    public static int img_alert_ok_d = 0x7f080438;

    public static int img_alert_processed = 0x7f080439;

    public static int img_alert_processed_d = 0x7f08043a;

    public static int img_alert_risk = 0x7f08043b;

    public static int img_alert_wrong = 0x7f08043c;

    public static int img_alert_wrong_d = 0x7f08043d;

    public static int img_apply_card_dialog_bg = 0x7f08043e;

    public static int img_apply_card_dialog_coin_end = 0x7f08043f;

    public static int img_apply_card_dialog_coin_start = 0x7f080440;

    public static int img_apply_card_dialog_header = 0x7f080441;

    public static int img_apply_card_dialog_radiance = 0x7f080442;

    public static int img_apply_card_dialog_ribbon = 0x7f080443;

    public static int img_apply_card_dialog_star = 0x7f080444;

    public static int img_arrow_down_red = 0x7f080445;

    public static int img_arrow_pay = 0x7f080446;

    public static int img_arrow_pay1 = 0x7f080447;

    public static int img_arrow_pay1_d = 0x7f080448;

    public static int img_arrow_pay2 = 0x7f080449;

    public static int img_arrow_pay2_d = 0x7f08044a;

    public static int img_arrow_up_green = 0x7f08044b;

    public static int img_asic_bank_statement = 0x7f08044c;

    public static int img_asic_drivers_licence = 0x7f08044d;

    public static int img_asic_letter = 0x7f08044e;

    public static int img_asic_passport = 0x7f08044f;

    public static int img_asic_photo_id = 0x7f080450;

    public static int img_asic_quick_tips_3_months = 0x7f080451;

    public static int img_asic_quick_tips_6_months = 0x7f080452;

    public static int img_asic_quick_tips_barcode = 0x7f080453;

    public static int img_asic_quick_tips_copy = 0x7f080454;

    public static int img_asic_quick_tips_drivers_license = 0x7f080455;

    public static int img_asic_quick_tips_name = 0x7f080456;

    public static int img_asic_quick_tips_passport = 0x7f080457;

    public static int img_asic_quick_tips_uptodate = 0x7f080458;

    public static int img_asic_refresh = 0x7f080459;

    public static int img_asic_refresh_d = 0x7f08045a;

    /**
     * This field shares its tail with bitmap_img_asic_right_top_logo_nav near the top. The values
     * differ: 0x7f08045b here and 0x7f080144 there.
     */
    public static int img_asic_right_top_logo_nav = 0x7f08045b;

    public static int img_asic_sample_bank_statement = 0x7f08045c;

    public static int img_asic_sample_driver_license = 0x7f08045d;

    public static int img_asic_sample_id = 0x7f08045e;

    public static int img_asic_sample_letter = 0x7f08045f;

    public static int img_asic_sample_letter_d = 0x7f080460;

    public static int img_asic_sample_passport = 0x7f080461;

    public static int img_asic_sample_utility_bills = 0x7f080462;

    public static int img_asic_upload = 0x7f080463;

    public static int img_asic_uploaded = 0x7f080464;

    public static int img_asic_utility_bills = 0x7f080465;

    public static int img_bank_statement = 0x7f080466;

    public static int img_bank_statement_d = 0x7f080467;

    public static int img_card_check_limits = 0x7f080468;

    public static int img_card_check_limits_d = 0x7f080469;

    public static int img_card_consumption_daily = 0x7f08046a;

    public static int img_card_consumption_education = 0x7f08046b;

    public static int img_card_consumption_else = 0x7f08046c;

    public static int img_card_consumption_hairdressing = 0x7f08046d;

    public static int img_card_consumption_medical = 0x7f08046e;

    public static int img_card_consumption_pet = 0x7f08046f;

    public static int img_card_consumption_public = 0x7f080470;

    public static int img_card_consumption_recreation = 0x7f080471;

    public static int img_card_consumption_repast = 0x7f080472;

    public static int img_card_consumption_shopping = 0x7f080473;

    public static int img_card_consumption_tenement = 0x7f080474;

    public static int img_card_consumption_tour = 0x7f080475;

    public static int img_card_consumption_traffic = 0x7f080476;

    public static int img_card_hide = 0x7f080477;

    public static int img_card_main_poa = 0x7f08047a;

    public static int img_card_main_poa_d = 0x7f08047b;

    public static int img_card_main_rewards = 0x7f08047c;

    public static int img_card_manage = 0x7f08047f;

    public static int img_card_manage_d = 0x7f080480;

    public static int img_card_manage_header_bg = 0x7f080481;

    public static int img_card_manage_header_bg_d = 0x7f080482;

    public static int img_card_manage_header_vip_bg = 0x7f080483;

    public static int img_card_manage_header_vip_bg_d = 0x7f080484;

    public static int img_card_number = 0x7f080485;

    public static int img_card_number_d = 0x7f080486;

    public static int img_card_operation_apply = 0x7f080487;

    public static int img_card_operation_apply_d = 0x7f080488;

    public static int img_card_operation_freeze = 0x7f080489;

    public static int img_card_operation_freeze_d = 0x7f08048a;

    public static int img_card_operation_unfreeze = 0x7f08048d;

    public static int img_card_operation_unfreeze_d = 0x7f08048e;

    public static int img_card_operation_unsubscribe = 0x7f08048f;

    public static int img_card_operation_unsubscribe_d = 0x7f080490;

    public static int img_card_operation_upgrade = 0x7f080491;

    public static int img_card_operation_upgrade_d = 0x7f080492;

    public static int img_card_permission_plus = 0x7f080493;

    public static int img_card_permission_plus_d = 0x7f080494;

    public static int img_card_permission_plus_diamond = 0x7f080495;

    public static int img_card_permission_plus_diamond_d = 0x7f080496;

    public static int img_card_view_rewards = 0x7f080497;

    public static int img_card_view_rewards_d = 0x7f080498;

    public static int img_chart_type_area = 0x7f080499;

    public static int img_chart_type_area_select = 0x7f08049a;

    public static int img_chart_type_area_select_d = 0x7f08049b;

    public static int img_chart_type_bars = 0x7f08049c;

    public static int img_chart_type_bars_select = 0x7f08049d;

    public static int img_chart_type_bars_select_d = 0x7f08049e;

    public static int img_chart_type_baseline = 0x7f08049f;

    public static int img_chart_type_baseline_select = 0x7f0804a0;

    public static int img_chart_type_baseline_select_d = 0x7f0804a1;

    public static int img_chart_type_candles = 0x7f0804a2;

    public static int img_chart_type_candles_select = 0x7f0804a3;

    public static int img_chart_type_candles_select_d = 0x7f0804a4;

    public static int img_chart_type_heikin_ashi = 0x7f0804a5;

    public static int img_chart_type_heikin_ashi_select = 0x7f0804a6;

    public static int img_chart_type_heikin_ashi_select_d = 0x7f0804a7;

    public static int img_chart_type_hilo = 0x7f0804a8;

    public static int img_chart_type_hilo_select = 0x7f0804a9;

    public static int img_chart_type_hilo_select_d = 0x7f0804aa;

    public static int img_chart_type_hollow_candles = 0x7f0804ab;

    public static int img_chart_type_hollow_candles_select = 0x7f0804ac;

    public static int img_chart_type_hollow_candles_select_d = 0x7f0804ad;

    public static int img_chart_type_kagi = 0x7f0804ae;

    public static int img_chart_type_kagi_select = 0x7f0804af;

    public static int img_chart_type_kagi_select_d = 0x7f0804b0;

    public static int img_chart_type_line = 0x7f0804b1;

    public static int img_chart_type_line_break = 0x7f0804b2;

    public static int img_chart_type_line_break_select = 0x7f0804b3;

    public static int img_chart_type_line_break_select_d = 0x7f0804b4;

    public static int img_chart_type_line_select = 0x7f0804b5;

    public static int img_chart_type_line_select_d = 0x7f0804b6;

    public static int img_chart_type_point = 0x7f0804b7;

    public static int img_chart_type_point_select = 0x7f0804b8;

    public static int img_chart_type_point_select_d = 0x7f0804b9;

    public static int img_chart_type_renko = 0x7f0804ba;

    public static int img_chart_type_renko_select = 0x7f0804bb;

    public static int img_chart_type_renko_select_d = 0x7f0804bc;

    public static int img_circle_right = 0x7f0804bd;

    public static int img_circle_right_d = 0x7f0804be;

    public static int img_classic_selected = 0x7f0804bf;

    public static int img_classic_unselected = 0x7f0804c0;

    public static int img_classic_unselected_d = 0x7f0804c1;

    public static int img_close_only = 0x7f0804c2;

    public static int img_close_only_d = 0x7f0804c3;

    public static int img_currency_more = 0x7f0804c4;

    public static int img_currency_more_d = 0x7f0804c5;

    public static int img_currency_usd = 0x7f0804c6;

    /**
     * img_currency_usd (0x7f0804c6) and img_currency_usdt (0x7f0804c7) are distinct from
     * img_wallet_currency_usd (0x7f0806ba) and img_wallet_currency_usdt (0x7f0806bc), even though
     * their tails match.
     */
    public static int img_currency_usdt = 0x7f0804c7;

    public static int img_deposit_credit_card = 0x7f0804c8;

    public static int img_deposit_credit_card_d = 0x7f0804c9;

    public static int img_down_pay = 0x7f0804ca;

    public static int img_drivers_license = 0x7f0804cb;

    public static int img_drivers_license_d = 0x7f0804cc;

    public static int img_face_recognition = 0x7f0804cd;

    public static int img_face_recognition_d = 0x7f0804ce;

    public static int img_follower = 0x7f0804cf;

    public static int img_follower_d = 0x7f0804d0;

    public static int img_google_pay = 0x7f0804d1;

    public static int img_google_pay_d = 0x7f0804d2;

    public static int img_growth_shield = 0x7f0804d3;

    public static int img_gs_shield = 0x7f0804d4;

    public static int img_guide_copy_trading = 0x7f0804d5;

    public static int img_guide_down_arrow = 0x7f0804d6;

    public static int img_guide_up_arrow = 0x7f0804d7;

    public static int img_help_contact_us = 0x7f0804d8;

    public static int img_help_contact_us1 = 0x7f0804d9;

    public static int img_help_contact_us1_d = 0x7f0804da;

    public static int img_help_contact_us_d = 0x7f0804db;

    public static int img_help_faqs = 0x7f0804dc;

    public static int img_help_faqs_d = 0x7f0804dd;

    public static int img_high_risk = 0x7f0804de;

    public static int img_high_risk_d = 0x7f0804df;

    public static int img_identification_card = 0x7f0804e0;

    public static int img_identification_card_d = 0x7f0804e1;

    public static int img_in_app = 0x7f0804e2;

    public static int img_in_app_d = 0x7f0804e3;

    public static int img_invite_default_code = 0x7f0804e4;

    public static int img_item_checked = 0x7f0804e5;

    public static int img_item_checked_d = 0x7f0804e6;

    public static int img_kline_abstract_empty = 0x7f0804e7;

    public static int img_kline_abstract_empty_dark = 0x7f0804e8;

    public static int img_kline_abstract_empty_green = 0x7f0804e9;

    public static int img_kline_abstract_empty_green_dark = 0x7f0804ea;

    public static int img_kline_abstract_free_float = 0x7f0804eb;

    public static int img_kline_abstract_free_float_dark = 0x7f0804ec;

    public static int img_kline_abstract_free_float_green = 0x7f0804ed;

    public static int img_kline_abstract_free_float_green_dark = 0x7f0804ee;

    public static int img_kline_abstract_top_float = 0x7f0804ef;

    public static int img_kline_abstract_top_float_dark = 0x7f0804f0;

    public static int img_kline_abstract_top_float_green = 0x7f0804f1;

    public static int img_kline_abstract_top_float_green_dark = 0x7f0804f2;

    public static int img_kline_arrow_down_white = 0x7f0804f3;

    public static int img_kline_arrow_up_white = 0x7f0804f4;

    public static int img_kline_refresh = 0x7f0804f7;

    public static int img_kline_style_fall_hollow = 0x7f0804f8;

    public static int img_kline_style_fall_hollow_blue = 0x7f0804f9;

    public static int img_kline_style_fall_hollow_blue_dark = 0x7f0804fa;

    public static int img_kline_style_fall_hollow_dark = 0x7f0804fb;

    public static int img_kline_style_fully_hollow = 0x7f0804fc;

    public static int img_kline_style_fully_hollow_blue = 0x7f0804fd;

    public static int img_kline_style_fully_hollow_blue_dark = 0x7f0804fe;

    public static int img_kline_style_fully_hollow_dark = 0x7f0804ff;

    public static int img_kline_style_fully_solid = 0x7f080500;

    public static int img_kline_style_fully_solid_dark = 0x7f080501;

    public static int img_kline_style_ris_hollow = 0x7f080502;

    public static int img_kline_style_ris_hollow_blue = 0x7f080503;

    public static int img_kline_style_ris_hollow_blue_dark = 0x7f080504;

    public static int img_kline_style_ris_hollow_dark = 0x7f080505;

    public static int img_kyc_abnormal_id_card = 0x7f080506;

    public static int img_kyc_abnormal_id_card_d = 0x7f080507;

    public static int img_kyc_abnormal_item_select = 0x7f080508;

    public static int img_kyc_abnormal_item_select_d = 0x7f080509;

    public static int img_kyc_abnormal_passport = 0x7f08050a;

    public static int img_kyc_abnormal_passport_d = 0x7f08050b;

    public static int img_kyc_feature_lock = 0x7f08050c;

    public static int img_kyc_feature_lock_d = 0x7f08050d;

    public static int img_kyc_feature_triangle = 0x7f08050e;

    public static int img_kyc_feature_wallet = 0x7f08050f;

    public static int img_kyc_feature_wallet_d = 0x7f080510;

    public static int img_kyc_not_accepted_black = 0x7f080511;

    public static int img_kyc_not_accepted_black_d = 0x7f080512;

    public static int img_kyc_not_accepted_blurry = 0x7f080513;

    public static int img_kyc_not_accepted_blurry_d = 0x7f080514;

    public static int img_kyc_not_accepted_incomplete = 0x7f080515;

    public static int img_kyc_not_accepted_incomplete_d = 0x7f080516;

    public static int img_kyc_not_accepted_reflective = 0x7f080517;

    public static int img_kyc_not_accepted_reflective_d = 0x7f080518;

    public static int img_kyc_poi_back_side_bg = 0x7f080519;

    public static int img_kyc_poi_back_side_bg_d = 0x7f08051a;

    public static int img_kyc_poi_front_side_bg = 0x7f08051b;

    public static int img_kyc_poi_front_side_bg_d = 0x7f08051c;

    public static int img_kyc_upload_file = 0x7f08051d;

    public static int img_kyc_welcome_deposit = 0x7f08051e;

    public static int img_kyc_welcome_deposit_d = 0x7f08051f;

    public static int img_kyc_welcome_trades = 0x7f080520;

    public static int img_kyc_welcome_trades_d = 0x7f080521;

    public static int img_kyc_welcome_withdraw = 0x7f080522;

    public static int img_kyc_welcome_withdraw_d = 0x7f080523;

    public static int img_launcher_round = 0x7f080524;

    public static int img_left_corner_gradient_dark = 0x7f080525;

    public static int img_left_corner_gradient_light = 0x7f080526;

    public static int img_letter = 0x7f080527;

    public static int img_letter_d = 0x7f080528;

    public static int img_live_close_chat = 0x7f080529;

    public static int img_live_heart_border = 0x7f08052a;

    public static int img_live_home_hot = 0x7f08052b;

    public static int img_live_like = 0x7f08052c;

    public static int img_live_like_click = 0x7f08052d;

    public static int img_live_open_chat = 0x7f08052e;

    public static int img_live_play = 0x7f08052f;

    public static int img_live_play_pause = 0x7f080530;

    public static int img_live_promo = 0x7f080531;

    public static int img_live_rotate = 0x7f080532;

    public static int img_live_share = 0x7f080533;

    public static int img_live_tag_line = 0x7f080534;

    public static int img_live_tap_to_rotate = 0x7f080535;

    public static int img_live_watching = 0x7f080536;

    public static int img_login_bg = 0x7f080537;

    public static int img_logo = 0x7f080538;

    public static int img_logo_d = 0x7f080539;

    public static int img_logo_mark = 0x7f08053a;

    public static int img_logo_mark_d = 0x7f08053b;

    public static int img_logo_round = 0x7f08053c;

    public static int img_logo_round_d = 0x7f08053d;

    public static int img_low_risk = 0x7f08053e;

    public static int img_low_risk_d = 0x7f08053f;

    public static int img_market_cb_select_dark = 0x7f080540;

    public static int img_market_cb_select_light = 0x7f080541;

    public static int img_market_closed = 0x7f080542;

    public static int img_market_closed_d = 0x7f080543;

    public static int img_market_model_normal_buysell_dark = 0x7f080544;

    public static int img_market_model_normal_buysell_light = 0x7f080545;

    public static int img_market_model_normal_classic_dark = 0x7f080546;

    public static int img_market_model_normal_classic_light = 0x7f080547;

    public static int img_market_model_select_buysell_dark = 0x7f080548;

    public static int img_market_model_select_buysell_light = 0x7f080549;

    public static int img_market_model_select_classic_dark = 0x7f08054a;

    public static int img_market_model_select_classic_light = 0x7f08054b;

    public static int img_market_tab_more_arrow_dark = 0x7f08054c;

    public static int img_market_tab_more_arrow_light = 0x7f08054d;

    public static int img_master_card = 0x7f08054e;

    public static int img_medium_risk = 0x7f08054f;

    public static int img_medium_risk_d = 0x7f080550;

    public static int img_new = 0x7f080551;

    public static int img_new_label = 0x7f080552;

    public static int img_no_data_base = 0x7f080553;

    public static int img_no_data_base_d = 0x7f080554;

    public static int img_no_data_connection = 0x7f080555;

    public static int img_no_data_connection_d = 0x7f080556;

    public static int img_no_data_maintenance = 0x7f080557;

    public static int img_no_data_maintenance_d = 0x7f080558;

    public static int img_not_receive_code_tips1 = 0x7f080559;

    public static int img_not_receive_code_tips1_d = 0x7f08055a;

    public static int img_not_receive_code_tips2 = 0x7f08055b;

    public static int img_not_receive_code_tips2_d = 0x7f08055c;

    public static int img_not_receive_code_tips3 = 0x7f08055d;

    public static int img_not_receive_code_tips3_d = 0x7f08055e;

    public static int img_not_receive_code_tips4 = 0x7f08055f;

    public static int img_not_receive_code_tips4_d = 0x7f080560;

    public static int img_not_tradable = 0x7f080561;

    public static int img_not_tradable_d = 0x7f080562;

    public static int img_notice_account = 0x7f080563;

    public static int img_notice_account_d = 0x7f080564;

    public static int img_notice_announcements = 0x7f080565;

    public static int img_notice_announcements_d = 0x7f080566;

    public static int img_notice_copy_trading = 0x7f080567;

    public static int img_notice_copy_trading_d = 0x7f080568;

    public static int img_notice_news = 0x7f080569;

    public static int img_notice_news_d = 0x7f08056a;

    public static int img_notice_price_alert = 0x7f08056b;

    public static int img_notice_price_alert_d = 0x7f08056c;

    public static int img_notice_trade = 0x7f08056d;

    public static int img_notice_trade_d = 0x7f08056e;

    public static int img_open_card_circle_failed = 0x7f08056f;

    public static int img_open_card_circle_progress = 0x7f080570;

    public static int img_open_card_circle_reject = 0x7f080571;

    public static int img_open_card_currency = 0x7f080572;

    public static int img_open_card_currency_diamond_d = 0x7f080573;

    public static int img_open_card_currency_platinum_d = 0x7f080574;

    public static int img_open_card_exit_diamond_shading_bg = 0x7f080578;

    public static int img_open_card_exit_platinum_shading_bg = 0x7f08057a;

    public static int img_open_card_exit_platinum_shading_bg_d = 0x7f08057b;

    public static int img_open_card_exit_title_icon = 0x7f08057c;

    public static int img_open_card_exit_title_icon_d = 0x7f08057d;

    public static int img_open_card_free = 0x7f08057e;

    public static int img_open_card_free_diamond_d = 0x7f08057f;

    public static int img_open_card_free_platinum_d = 0x7f080580;

    public static int img_open_card_payment_limit_annually = 0x7f080582;

    public static int img_open_card_permission_diamond_apply = 0x7f080583;

    public static int img_open_card_permission_diamond_apply_d = 0x7f080584;

    public static int img_open_card_permission_diamond_benefits_title_bg = 0x7f080585;

    public static int img_open_card_permission_diamond_cashback = 0x7f080586;

    public static int img_open_card_permission_diamond_cashback_d = 0x7f080587;

    public static int img_open_card_permission_diamond_monthly = 0x7f080588;

    public static int img_open_card_permission_diamond_monthly_d = 0x7f080589;

    public static int img_open_card_permission_diamond_ongoing = 0x7f08058a;

    public static int img_open_card_permission_diamond_ongoing_d = 0x7f08058b;

    public static int img_open_card_permission_diamond_supported = 0x7f08058c;

    public static int img_open_card_permission_diamond_supported_d = 0x7f08058d;

    public static int img_open_card_permission_icon = 0x7f08058e;

    public static int img_open_card_permission_icon_d = 0x7f08058f;

    public static int img_open_card_permission_platinum_apply = 0x7f080590;

    public static int img_open_card_permission_platinum_apply_d = 0x7f080591;

    public static int img_open_card_permission_platinum_benefits_title_bg = 0x7f080592;

    public static int img_open_card_permission_platinum_cashback = 0x7f080593;

    public static int img_open_card_permission_platinum_cashback_d = 0x7f080594;

    public static int img_open_card_permission_platinum_monthly = 0x7f080595;

    public static int img_open_card_permission_platinum_monthly_d = 0x7f080596;

    public static int img_open_card_permission_platinum_ongoing = 0x7f080597;

    public static int img_open_card_permission_platinum_ongoing_d = 0x7f080598;

    public static int img_open_card_poa_diamond_bg = 0x7f08059b;

    public static int img_open_card_poa_diamond_bg_d = 0x7f08059c;

    public static int img_open_card_poa_platinum_bg = 0x7f08059d;

    public static int img_open_card_poa_platinum_bg_d = 0x7f08059e;

    public static int img_open_card_poi_diamond_bg = 0x7f08059f;

    public static int img_open_card_poi_diamond_bg_d = 0x7f0805a0;

    public static int img_open_card_poi_platinum_bg = 0x7f0805a1;

    public static int img_open_card_poi_platinum_bg_d = 0x7f0805a2;

    public static int img_open_card_recommend = 0x7f0805a3;

    public static int img_open_card_result_header_icon = 0x7f0805a4;

    public static int img_open_card_vcard = 0x7f0805a5;

    public static int img_open_card_vcard_diamond_d = 0x7f0805a6;

    public static int img_open_card_vcard_platinum_d = 0x7f0805a7;

    public static int img_open_card_verified = 0x7f0805a8;

    public static int img_open_live_assets = 0x7f0805aa;

    public static int img_open_live_assets_d = 0x7f0805ab;

    public static int img_open_live_cs = 0x7f0805ac;

    public static int img_open_live_cs_d = 0x7f0805ad;

    public static int img_open_live_fee = 0x7f0805ae;

    public static int img_open_live_fee_d = 0x7f0805af;

    public static int img_open_live_spreads = 0x7f0805b0;

    public static int img_open_live_spreads_d = 0x7f0805b1;

    public static int img_open_step_account = 0x7f0805b2;

    public static int img_open_step_account_d = 0x7f0805b3;

    public static int img_open_step_declaration = 0x7f0805b4;

    public static int img_open_step_declaration_d = 0x7f0805b5;

    public static int img_open_step_id = 0x7f0805b6;

    public static int img_open_step_id_d = 0x7f0805b7;

    public static int img_open_step_personal = 0x7f0805b8;

    public static int img_open_step_personal_d = 0x7f0805b9;

    public static int img_open_step_poa = 0x7f0805ba;

    public static int img_open_step_poa_d = 0x7f0805bb;

    public static int img_open_step_unselected_account = 0x7f0805bc;

    public static int img_open_step_unselected_account_d = 0x7f0805bd;

    public static int img_open_step_unselected_declaration = 0x7f0805be;

    public static int img_open_step_unselected_declaration_d = 0x7f0805bf;

    public static int img_open_step_unselected_id = 0x7f0805c0;

    public static int img_open_step_unselected_id_d = 0x7f0805c1;

    public static int img_open_step_unselected_personal = 0x7f0805c2;

    public static int img_open_step_unselected_personal_d = 0x7f0805c3;

    public static int img_open_step_unselected_poa = 0x7f0805c4;

    public static int img_open_step_unselected_poa_d = 0x7f0805c5;

    public static int img_otp_switch_email = 0x7f0805c6;

    public static int img_otp_switch_email_d = 0x7f0805c7;

    public static int img_otp_switch_google = 0x7f0805c8;

    public static int img_otp_switch_google_d = 0x7f0805c9;

    public static int img_otp_switch_phone = 0x7f0805ca;

    public static int img_otp_switch_phone_d = 0x7f0805cb;

    public static int img_otp_switch_whatsapp = 0x7f0805cc;

    public static int img_otp_switch_whatsapp_d = 0x7f0805cd;

    public static int img_otp_switch_zalo = 0x7f0805ce;

    public static int img_otp_switch_zalo_d = 0x7f0805cf;

    /**
     * Declaration order is not strictly alphabetical here: img_otp_switch_drabelio follows
     * img_otp_switch_zalo_d. Its value, 0x7f0805d0, is still one above zalo_d's 0x7f0805cf.
     */
    public static int img_otp_switch_drabelio = 0x7f0805d0;

    public static int img_otp_switch_drabelio_d = 0x7f0805d1;

    /**
     * This name uses swtich, and img_otp_switch_phone_d above uses switch. They are different
     * fields with different values: 0x7f0805d2 (2131232210) here and 0x7f0805cb (2131232203)
     * there.
     */
    public static int img_otp_swtich_phone_d = 0x7f0805d2;

    public static int img_passport = 0x7f0805d3;

    public static int img_passport_d = 0x7f0805d4;

    public static int img_permission_withdrawal = 0x7f0805d5;

    public static int img_permission_withdrawal_d = 0x7f0805d6;

    public static int img_permission_withdrawal_failed = 0x7f0805d7;

    public static int img_permission_withdrawal_failed_d = 0x7f0805d8;

    public static int img_price_alert_miss = 0x7f0805d9;

    public static int img_price_alert_miss_d = 0x7f0805da;

    /**
     * This stem has both a _d field (0x7f0805da) and a _dark field (0x7f0805db). They are separate
     * ints, and neither is derived from the other.
     */
    public static int img_price_alert_miss_dark = 0x7f0805db;

    public static int img_price_down = 0x7f0805dc;

    public static int img_price_up = 0x7f0805dd;

    public static int img_processing = 0x7f0805de;

    public static int img_profile_alter = 0x7f0805df;

    public static int img_profile_alter_d = 0x7f0805e0;

    public static int img_profile_card_main = 0x7f0805e1;

    public static int img_profile_card_main_d = 0x7f0805e2;

    public static int img_profile_center = 0x7f0805e3;

    public static int img_profile_center_d = 0x7f0805e4;

    public static int img_profile_coupons = 0x7f0805e5;

    public static int img_profile_coupons_d = 0x7f0805e6;

    public static int img_profile_crypto_wallet = 0x7f0805e7;

    public static int img_profile_crypto_wallet_d = 0x7f0805e8;

    public static int img_profile_deposit = 0x7f0805e9;

    public static int img_profile_deposit_d = 0x7f0805ea;

    public static int img_profile_favourites = 0x7f0805eb;

    public static int img_profile_favourites_d = 0x7f0805ec;

    public static int img_profile_funds = 0x7f0805ed;

    public static int img_profile_funds_d = 0x7f0805ee;

    public static int img_profile_ib = 0x7f0805ef;

    public static int img_profile_ib_d = 0x7f0805f0;

    public static int img_profile_mission_center = 0x7f0805f1;

    public static int img_profile_mission_center_d = 0x7f0805f2;

    public static int img_profile_referrals = 0x7f0805f3;

    public static int img_profile_referrals_d = 0x7f0805f4;

    public static int img_profile_security = 0x7f0805f5;

    public static int img_profile_security_d = 0x7f0805f6;

    public static int img_profile_setting = 0x7f0805f7;

    public static int img_profile_setting_d = 0x7f0805f8;

    public static int img_profile_trade = 0x7f0805f9;

    public static int img_profile_trade_d = 0x7f0805fa;

    public static int img_profile_transfer = 0x7f0805fb;

    public static int img_profile_transfer_d = 0x7f0805fc;

    public static int img_profile_transfer_ib = 0x7f0805fd;

    public static int img_profile_transfer_ib_d = 0x7f0805fe;

    public static int img_profile_vantage = 0x7f0805ff;

    public static int img_profile_vantage_d = 0x7f080600;

    public static int img_profile_vantage_rewards = 0x7f080601;

    public static int img_profile_vantage_rewards_d = 0x7f080602;

    public static int img_profile_welcome = 0x7f080607;

    public static int img_profile_welcome_d = 0x7f080608;

    public static int img_profile_withdraw = 0x7f080609;

    public static int img_profile_withdraw_d = 0x7f08060a;

    public static int img_refresh = 0x7f08060b;

    public static int img_refresh_d = 0x7f08060c;

    public static int img_security_passkey_auth = 0x7f08060e;

    public static int img_security_passkey_auth_d = 0x7f08060f;

    public static int img_security_passkey_creating = 0x7f080610;

    public static int img_security_passkey_creating_d = 0x7f080611;

    public static int img_security_passkey_creating_failed = 0x7f080612;

    public static int img_security_passkey_creating_failed_d = 0x7f080613;

    public static int img_security_passkey_icon = 0x7f080614;

    public static int img_security_passkey_icon_d = 0x7f080615;

    public static int img_select_mt4_confirm = 0x7f080618;

    public static int img_select_mt4_confirm_d = 0x7f080619;

    /**
     * img_select_mt4_confirm also has both _d (0x7f080619) and _dark (0x7f08061a) fields, each one
     * step above the previous. Callers must name the exact suffix they want.
     */
    public static int img_select_mt4_confirm_dark = 0x7f08061a;

    public static int img_share_background = 0x7f08061b;

    public static int img_share_copy_link = 0x7f08061c;

    public static int img_share_copy_link_d = 0x7f08061d;

    public static int img_share_copy_trading_background = 0x7f08061e;

    public static int img_share_copy_trading_bottom_background = 0x7f08061f;

    public static int img_share_copy_trading_logo = 0x7f080620;

    public static int img_share_down = 0x7f080621;

    public static int img_share_edit = 0x7f080622;

    public static int img_share_edit_d = 0x7f080623;

    public static int img_share_facebook = 0x7f080624;

    public static int img_share_ferrari = 0x7f080625;

    public static int img_share_ferrari_d = 0x7f080626;

    public static int img_share_ib = 0x7f080627;

    public static int img_share_more = 0x7f08062b;

    public static int img_share_more_d = 0x7f08062c;

    public static int img_share_raf = 0x7f08062d;

    public static int img_share_save = 0x7f08062e;

    public static int img_share_save_d = 0x7f08062f;

    public static int img_share_theme_ferrari = 0x7f080630;

    public static int img_share_theme_ferrari_d = 0x7f080631;

    public static int img_share_theme_ferrari_select = 0x7f080632;

    public static int img_share_theme_ferrari_select_d = 0x7f080633;

    public static int img_share_theme_logo = 0x7f080634;

    public static int img_share_theme_logo_d = 0x7f080635;

    public static int img_share_theme_logo_select = 0x7f080636;

    public static int img_share_theme_logo_select_d = 0x7f080637;

    public static int img_share_up = 0x7f080638;

    public static int img_sort_down = 0x7f080639;

    public static int img_sort_down_d = 0x7f08063a;

    public static int img_sort_not = 0x7f08063b;

    public static int img_sort_not_d = 0x7f08063c;

    public static int img_sort_up = 0x7f08063d;

    public static int img_sort_up_d = 0x7f08063e;

    public static int img_source2_eye_12x12 = 0x7f08063f;

    public static int img_source_2fa_bind = 0x7f080640;

    public static int img_source_2fa_finger = 0x7f080641;

    public static int img_source_2fa_lock = 0x7f080642;

    public static int img_source_2fa_safe_shield = 0x7f080643;

    public static int img_source_academy_articles = 0x7f080644;

    public static int img_source_academy_faqs = 0x7f080645;

    public static int img_source_academy_glossary = 0x7f080646;

    public static int img_source_arrow_down_reverse = 0x7f080647;

    public static int img_source_arrow_down_reverse_d = 0x7f080648;

    public static int img_source_arrow_up = 0x7f080649;

    public static int img_source_camera = 0x7f08064a;

    public static int img_source_card_manage_freeze = 0x7f08064c;

    public static int img_source_card_manage_unfreeze = 0x7f08064d;

    public static int img_source_card_manage_upgrade = 0x7f08064e;

    public static int img_source_card_manage_view_details = 0x7f08064f;

    public static int img_source_card_notice = 0x7f080650;

    public static int img_source_coupons = 0x7f080651;

    public static int img_source_dialog_deposit = 0x7f080652;

    public static int img_source_dialog_funds = 0x7f080653;

    public static int img_source_dialog_transfer = 0x7f080654;

    public static int img_source_dialog_withdraw = 0x7f080655;

    public static int img_source_location = 0x7f080656;

    public static int img_source_lock_deposit = 0x7f080657;

    public static int img_source_notification_logo = 0x7f080658;

    public static int img_source_permission_account = 0x7f080659;

    public static int img_source_permission_bank = 0x7f08065a;

    public static int img_source_permission_deposit = 0x7f08065b;

    public static int img_source_permission_trade = 0x7f08065c;

    public static int img_source_permission_withdrawal = 0x7f08065d;

    public static int img_source_right_agree_14x14 = 0x7f08065e;

    public static int img_source_tick_11x8 = 0x7f08065f;

    public static int img_source_upload = 0x7f080660;

    public static int img_splash_mclaren = 0x7f080661;

    public static int img_style_setting_fully_solid = 0x7f080662;

    public static int img_style_setting_fully_solid_dark = 0x7f080663;

    public static int img_success = 0x7f080664;

    /**
     * Removing not_ from img_telegram_not_linked gives img_telegram_linked, and no field with that
     * name is declared in this class; the closest is img_telegram_liked at 0x7f080665. A name
     * built by string edits and passed to Resources.getIdentifier therefore returns 0 instead of
     * this id.
     */
    public static int img_telegram_liked = 0x7f080665;

    public static int img_telegram_not_linked = 0x7f080666;

    public static int img_telegram_not_linked_d = 0x7f080667;

    public static int img_theme = 0x7f080668;

    public static int img_theme_d = 0x7f080669;

    public static int img_theme_dark = 0x7f08066a;

    public static int img_theme_light = 0x7f08066b;

    public static int img_trade_never_login = 0x7f08066c;

    public static int img_trade_never_login_d = 0x7f08066d;

    public static int img_trade_not_login = 0x7f08066e;

    public static int img_trade_not_login_d = 0x7f08066f;

    public static int img_trade_state_close_only = 0x7f080670;

    public static int img_trade_state_market_closed = 0x7f080671;

    public static int img_trade_state_not_tradable = 0x7f080672;

    public static int img_trades_guide_top = 0x7f080673;

    public static int img_trades_guide_top_d = 0x7f080674;

    public static int img_tradingview_brush = 0x7f080675;

    public static int img_tradingview_brush_d = 0x7f080676;

    public static int img_tradingview_eraser = 0x7f080677;

    public static int img_tradingview_eraser_d = 0x7f080678;

    public static int img_tradingview_highlighter = 0x7f080679;

    public static int img_tradingview_highlighter_d = 0x7f08067a;

    public static int img_tradingview_horizontalline = 0x7f08067b;

    public static int img_tradingview_horizontalline_d = 0x7f08067c;

    public static int img_tradingview_path = 0x7f08067d;

    public static int img_tradingview_path_d = 0x7f08067e;

    public static int img_tradingview_polyline = 0x7f08067f;

    public static int img_tradingview_polyline_d = 0x7f080680;

    public static int img_tradingview_rectangle = 0x7f080681;

    public static int img_tradingview_rectangle_d = 0x7f080682;

    public static int img_tradingview_trendline = 0x7f080683;

    public static int img_tradingview_trendline_d = 0x7f080684;

    public static int img_tradingview_verticalline = 0x7f080685;

    public static int img_tradingview_verticalline_d = 0x7f080686;

    public static int img_triangle_down_red = 0x7f080687;

    public static int img_triangle_up = 0x7f080688;

    public static int img_un_verification = 0x7f080689;

    public static int img_un_verification_d = 0x7f08068a;

    public static int img_unlock_fingerprint = 0x7f08068b;

    public static int img_unlock_fingerprint_d = 0x7f08068c;

    public static int img_unlock_open = 0x7f08068d;

    public static int img_unlock_open_d = 0x7f08068e;

    public static int img_unlock_top = 0x7f08068f;

    public static int img_unlock_top_d = 0x7f080690;

    public static int img_unlock_trades = 0x7f080691;

    public static int img_unlock_trades_d = 0x7f080692;

    public static int img_utility_bills = 0x7f080693;

    public static int img_utility_bills_d = 0x7f080694;

    public static int img_v_wallet_activate = 0x7f080695;

    public static int img_v_wallet_activate_d = 0x7f080696;

    public static int img_v_wallet_banner_head = 0x7f080697;

    public static int img_v_wallet_progress = 0x7f080698;

    public static int img_verify_lv1 = 0x7f080699;

    public static int img_verify_lv1_d = 0x7f08069a;

    public static int img_verify_lv2 = 0x7f08069b;

    public static int img_verify_lv2_d = 0x7f08069c;

    public static int img_verify_lv3 = 0x7f08069d;

    public static int img_verify_lv3_d = 0x7f08069e;

    public static int img_visa = 0x7f08069f;

    public static int img_visa_card = 0x7f0806a0;

    public static int img_visa_d = 0x7f0806a1;

    public static int img_wallet = 0x7f0806a2;

    public static int img_wallet_account_earn = 0x7f0806a3;

    public static int img_wallet_account_earn_d = 0x7f0806a4;

    public static int img_wallet_account_funding = 0x7f0806a5;

    public static int img_wallet_account_funding_d = 0x7f0806a6;

    public static int img_wallet_analysis = 0x7f0806a7;

    public static int img_wallet_analysis_d = 0x7f0806a8;

    public static int img_wallet_convert = 0x7f0806ab;

    public static int img_wallet_convert_d = 0x7f0806ac;

    /**
     * The img_wallet_currency_* fields run from 0x7f0806ad to 0x7f0806bc. Turning a currency code
     * string into one of these ids needs either an explicit mapping to the fields or a name
     * lookup, and a name lookup returns 0 for any code with no matching field.
     */
    public static int img_wallet_currency_aud = 0x7f0806ad;

    public static int img_wallet_currency_btc = 0x7f0806ae;

    public static int img_wallet_currency_cad = 0x7f0806af;

    public static int img_wallet_currency_crypto_default = 0x7f0806b0;

    public static int img_wallet_currency_eth = 0x7f0806b1;

    public static int img_wallet_currency_eur = 0x7f0806b2;

    public static int img_wallet_currency_fiat_default = 0x7f0806b3;

    public static int img_wallet_currency_gbp = 0x7f0806b4;

    public static int img_wallet_currency_hkd = 0x7f0806b5;

    public static int img_wallet_currency_jpy = 0x7f0806b6;

    public static int img_wallet_currency_nzd = 0x7f0806b7;

    public static int img_wallet_currency_pln = 0x7f0806b8;

    public static int img_wallet_currency_sgd = 0x7f0806b9;

    public static int img_wallet_currency_usd = 0x7f0806ba;

    public static int img_wallet_currency_usdc = 0x7f0806bb;

    public static int img_wallet_currency_usdt = 0x7f0806bc;

    public static int img_wallet_earn = 0x7f0806bd;

    public static int img_wallet_earn_d = 0x7f0806be;

    public static int img_welcome_01 = 0x7f0806bf;

    public static int img_welcome_02 = 0x7f0806c0;

    public static int img_welcome_03 = 0x7f0806c1;

    public static int img_whatsapp = 0x7f0806c3;

    /**
     * labels_order holds 0x7f0806f3 (2131232499). The value just before it, img_whatsapp at
     * 0x7f0806c3, is 48 lower, so the numbers leave room that belongs to no field declared here.
     */
    public static int labels_order = 0x7f0806f3;

    public static int live_history_seekbar = 0x7f0806f4;

    public static int loading_white = 0x7f0806f5;

    public static int main_bottom_guide_demo = 0x7f080701;

    public static int main_bottom_guide_deposit = 0x7f080702;

    public static int main_bottom_guide_live = 0x7f080703;

    public static int main_bottom_guide_login = 0x7f080704;

    public static int main_bottom_guide_not_deposited_new = 0x7f080705;

    public static int main_bottom_tabs_bg_dark = 0x7f080706;

    public static int main_bottom_tabs_bg_tint = 0x7f080707;

    public static int main_tab_close = 0x7f080708;

    public static int main_tab_close_d = 0x7f080709;

    public static int main_tab_discover = 0x7f08070a;

    public static int main_tab_discover_d = 0x7f08070b;

    public static int main_tab_discover_unselect = 0x7f08070c;

    public static int main_tab_discover_unselect_d = 0x7f08070d;

    public static int main_tab_home = 0x7f08070e;

    public static int main_tab_home_d = 0x7f08070f;

    public static int main_tab_home_unselect = 0x7f080710;

    public static int main_tab_home_unselect_d = 0x7f080711;

    public static int main_tab_markets_d = 0x7f080713;

    public static int main_tab_order = 0x7f080714;

    public static int main_tab_order_d = 0x7f080715;

    public static int main_tab_order_unselect = 0x7f080716;

    public static int main_tab_order_unselect_d = 0x7f080717;

    public static int main_tab_profile = 0x7f080718;

    public static int main_tab_profile_d = 0x7f080719;

    public static int main_tab_profile_unselect = 0x7f08071a;

    public static int main_tab_profile_unselect_d = 0x7f08071b;

    public static int main_tab_promo = 0x7f08071c;

    public static int main_tab_promo_d = 0x7f08071d;

    public static int main_tab_promo_unselect = 0x7f08071e;

    public static int main_tab_promo_unselect_d = 0x7f08071f;

    public static int main_tab_trade = 0x7f080720;

    public static int main_tab_trade_d = 0x7f080721;

    public static int main_tab_trade_unselect = 0x7f080722;

    public static int main_tab_trade_unselect_d = 0x7f080723;

    /**
     * This field and progress_cf44040_c00c79c_r20 hold 0x7f08076c and 0x7f08076d. Any resource
     * APIs accept them as ordinary ids; which kind of drawable each resolves to is determined by
     * the resource, not by this class.
     */
    public static int progress_ce35728_c1fe35728_r20 = 0x7f08076c;

    public static int progress_cf44040_c00c79c_r20 = 0x7f08076d;

    public static int ripple_c0a1e1e1e_c0ab2b2b2 = 0x7f08076f;

    public static int seekbar_progress_c00c79c_background_c1f1e1e1e_c1fffffff = 0x7f080770;

    public static int seekbar_progress_cff8e5c_background_c1f1e1e1e_c1fffffff = 0x7f080771;

    public static int select_chart_line_setting = 0x7f080772;

    public static int select_chart_style_setting = 0x7f080773;

    public static int select_checkbox_agreement = 0x7f080774;

    public static int select_checkbox_agreement_new = 0x7f080775;

    public static int select_checkbox_arrow_vertical = 0x7f080776;

    public static int select_checkbox_trading_view_parameters = 0x7f080777;

    public static int select_indicator_setting_check = 0x7f080778;

    public static int select_indicator_setting_check_dark = 0x7f080779;

    public static int select_kline_draw_bezier = 0x7f08077a;

    public static int select_kline_draw_horizontal_line = 0x7f08077b;

    public static int select_kline_draw_parallel_line = 0x7f08077c;

    public static int select_kline_draw_rays = 0x7f08077d;

    public static int select_kline_draw_rectangle = 0x7f08077e;

    public static int select_kline_draw_tools_continue = 0x7f08077f;

    public static int select_kline_draw_tools_show = 0x7f080780;

    public static int select_kline_draw_tools_show_d = 0x7f080781;

    public static int select_kline_draw_trend_line = 0x7f080782;

    public static int select_kline_draw_vertical_line = 0x7f080783;

    public static int select_login_et_bg = 0x7f080784;

    public static int select_open_acco_guide_tab_textcolor = 0x7f080785;

    public static int select_open_order_et_bg = 0x7f080786;

    public static int select_pnl_et_bg = 0x7f080787;

    public static int select_trading_view_drawing_r4 = 0x7f080788;

    /**
     * The select_tradingvew_* fields spell the word tradingvew, while the img_tradingview_* fields
     * spell tradingview. Searching for one spelling misses the other group, and the two groups
     * hold unrelated values.
     */
    public static int select_tradingvew_chart_area = 0x7f080789;

    public static int select_tradingvew_chart_area_d = 0x7f08078a;

    public static int select_tradingvew_chart_bars = 0x7f08078b;

    public static int select_tradingvew_chart_bars_d = 0x7f08078c;

    public static int select_tradingvew_chart_base_line = 0x7f08078d;

    public static int select_tradingvew_chart_base_line_d = 0x7f08078e;

    public static int select_tradingvew_chart_candles = 0x7f08078f;

    public static int select_tradingvew_chart_candles_d = 0x7f080790;

    public static int select_tradingvew_chart_heikin_ashi = 0x7f080791;

    public static int select_tradingvew_chart_heikin_ashi_d = 0x7f080792;

    public static int select_tradingvew_chart_hilo = 0x7f080793;

    public static int select_tradingvew_chart_hilo_d = 0x7f080794;

    public static int select_tradingvew_chart_hollow_candles = 0x7f080795;

    public static int select_tradingvew_chart_hollow_candles_d = 0x7f080796;

    public static int select_tradingvew_chart_kagi = 0x7f080797;

    public static int select_tradingvew_chart_kagi_d = 0x7f080798;

    public static int select_tradingvew_chart_line = 0x7f080799;

    public static int select_tradingvew_chart_line_break = 0x7f08079a;

    public static int select_tradingvew_chart_line_break_d = 0x7f08079b;

    public static int select_tradingvew_chart_line_d = 0x7f08079c;

    public static int select_tradingvew_chart_point = 0x7f08079d;

    public static int select_tradingvew_chart_point_d = 0x7f08079e;

    public static int select_tradingvew_chart_renko = 0x7f08079f;

    public static int select_tradingvew_chart_renko_d = 0x7f0807a0;

    public static int selector_kline_buy_btn_bg = 0x7f0807a1;

    public static int selector_kline_sell_btn_bg = 0x7f0807a2;

    public static int selector_login_btn_bg = 0x7f0807a3;

    public static int selector_reset_password = 0x7f0807a4;

    public static int selector_time_filter = 0x7f0807a5;

    public static int selector_time_filter_custom = 0x7f0807a6;

    /**
     * The shape_ fields begin at 0x7f0807aa (2131232682). Several of them share a tail with an
     * earlier draw_shape_ field, for example shape_c00c79c_r100 at 0x7f0807b0 against
     * draw_shape_c00c79c_r100 at 0x7f0801ee, so the prefix decides which id is used.
     */
    public static int shape_c007fff_r100 = 0x7f0807aa;

    public static int shape_c007fff_r2 = 0x7f0807ab;

    public static int shape_c007fff_r6 = 0x7f0807ac;

    public static int shape_c007fff_r8 = 0x7f0807ad;

    public static int shape_c00c79c_end_r4 = 0x7f0807ae;

    public static int shape_c00c79c_r10 = 0x7f0807af;

    public static int shape_c00c79c_r100 = 0x7f0807b0;

    public static int shape_c00c79c_r2 = 0x7f0807b1;

    public static int shape_c00c79c_r2_8 = 0x7f0807b2;

    public static int shape_c00c79c_r4 = 0x7f0807b3;

    public static int shape_c00c79c_r8 = 0x7f0807b4;

    public static int shape_c034854_r100 = 0x7f0807b5;

    public static int shape_c034854_r4 = 0x7f0807b6;

    public static int shape_c034854_r6 = 0x7f0807b7;

    public static int shape_c0e00c79c_r4 = 0x7f0807b8;

    public static int shape_c118f5d_tl2_tr44_bl2_br44 = 0x7f0807b9;

    public static int shape_c15b374_tl2_tr44_bl2_br44 = 0x7f0807ba;

    public static int shape_c1e1e1e_r100 = 0x7f0807bb;

    public static int shape_c1f007fff_r100 = 0x7f0807bc;

    public static int shape_c1f007fff_r4 = 0x7f0807bd;

    public static int shape_c1f007fff_r6 = 0x7f0807be;

    public static int shape_c1f00c79c_r100 = 0x7f0807bf;

    public static int shape_c1f00c79c_r4 = 0x7f0807c0;

    public static int shape_c1f15b374_r100 = 0x7f0807c1;

    public static int shape_c1f15b374_r6 = 0x7f0807c2;

    public static int shape_c1fe35728_r100 = 0x7f0807c3;

    public static int shape_c1fe35728_r6 = 0x7f0807c4;

    public static int shape_c1ff44040_r100 = 0x7f0807c5;

    public static int shape_c1ff44040_r4 = 0x7f0807c6;

    public static int shape_c1ff44040_r6 = 0x7f0807c7;

    public static int shape_c1fff8e5c_r100 = 0x7f0807c8;

    public static int shape_c1fff8e5c_r6 = 0x7f0807c9;

    public static int shape_c262930_r6 = 0x7f0807ca;

    public static int shape_c3325d366_r100 = 0x7f0807cb;

    public static int shape_c731e1e1e_r100 = 0x7f0807cc;

    public static int shape_c731e1e1e_r8 = 0x7f0807cd;

    public static int shape_c99000000_r10 = 0x7f0807ce;

    public static int shape_c99000000_r12 = 0x7f0807cf;

    public static int shape_c99000000_r24 = 0x7f0807d0;

    public static int shape_c99000000_r6 = 0x7f0807d1;

    public static int shape_cbf25d366_r100 = 0x7f0807d2;

    public static int shape_cblue_r100 = 0x7f0807d3;

    public static int shape_cc33333_tl44_tr2_bl44_br2 = 0x7f0807d4;

    public static int shape_ce35728_r100 = 0x7f0807d5;

    public static int shape_ce35728_r12 = 0x7f0807d6;

    public static int shape_ce35728_r20 = 0x7f0807d7;

    public static int shape_ce35728_r4 = 0x7f0807d8;

    public static int shape_ce35728_r8 = 0x7f0807d9;

    public static int shape_cebffffff_r100 = 0x7f0807da;

    public static int shape_cf44040_r10 = 0x7f0807db;

    /**
     * shape_cf44040_r100 (0x7f0807dc) and draw_shape_cf44040_r100 (0x7f080227) have the same tail
     * but different numbers, so replacing one with the other changes the resource while the code
     * still compiles.
     */
    public static int shape_cf44040_r100 = 0x7f0807dc;

    public static int shape_cf44040_r2 = 0x7f0807dd;

    public static int shape_cf44040_r20 = 0x7f0807de;

    public static int shape_cf44040_r2_8 = 0x7f0807df;

    public static int shape_cf44040_r4 = 0x7f0807e0;

    public static int shape_cf44040_r8 = 0x7f0807e1;

    public static int shape_cf44040_start_r4 = 0x7f0807e2;

    public static int shape_cf44040_tl44_tr2_bl44_br2 = 0x7f0807e3;

    public static int shape_cf5f5f5_c1a1d20_r8 = 0x7f0807e4;

    public static int shape_cf9fdf6_r10 = 0x7f0807e5;

    public static int shape_cff8e5c_r100 = 0x7f0807e6;

    public static int shape_cffffff_r100 = 0x7f0807e7;

    public static int shape_cffffff_r8 = 0x7f0807e8;

    public static int shape_oval_c9900000 = 0x7f0807e9;

    public static int shape_oval_ce35728 = 0x7f0807ea;

    public static int shape_oval_cf44040 = 0x7f0807eb;

    public static int shape_oval_gradient_start_c1aa8b4f8_end_transparent = 0x7f0807ec;

    public static int shape_oval_gradient_start_c1affcb77_end_transparent = 0x7f0807ed;

    public static int shape_oval_gradient_start_c405caeff_end_transparent = 0x7f0807ee;

    public static int shape_oval_gradient_start_c40a8b4f8_end_transparent = 0x7f0807ef;

    public static int shape_oval_gradient_start_c40ffcb77_end_transparent = 0x7f0807f0;

    public static int shape_oval_gradient_start_c4dc17b4f_end_transparent = 0x7f0807f1;

    public static int shape_oval_solid_ca61e1e1e_c99ffffff = 0x7f0807f2;

    public static int shape_oval_solid_cffffff_stroke_c00c79c = 0x7f0807f3;

    public static int shape_oval_solid_cffffff_stroke_cff8e5c = 0x7f0807f4;

    /**
     * shape_placeholder (0x7f0807f5) and shape_placeholder_r10 (0x7f0807f6) are two independent
     * identifiers. Code that wants the second must name it; it cannot be reached from the first.
     */
    public static int shape_placeholder = 0x7f0807f5;

    public static int shape_placeholder_r10 = 0x7f0807f6;

    public static int shape_rect_gradient_start_c1aa8b4f8_end_transparent_tr10_tl10 = 0x7f0807f7;

    public static int shape_rect_gradient_start_c1affcb77_end_transparent_tr10_tl10 = 0x7f0807f8;

    public static int shape_rect_gradient_start_cfcac00_end_ce74a16_lt20_lb2_rt20_rb20 = 0x7f0807f9;

    public static int shape_solid_c007fff_r4 = 0x7f0807fc;

    public static int shape_solid_c034854_top_r10 = 0x7f0807fd;

    public static int shape_solid_ce35728_top_r10 = 0x7f0807fe;

    public static int shape_stroke_border_primary_r16 = 0x7f0807ff;

    public static int shape_stroke_border_primary_r999 = 0x7f080800;

    public static int shape_stroke_c00c79c_r10 = 0x7f080801;

    public static int shape_stroke_c00c79c_r4 = 0x7f080802;

    public static int shape_stroke_c00c79c_solid_c1f00c79c_r100 = 0x7f080803;

    public static int shape_stroke_c1e1e1e_r8 = 0x7f080804;

    public static int shape_stroke_c1f1e1e1e_solid_c1fff8e5c_r10 = 0x7f080805;

    public static int shape_stroke_c1fffffff_r10 = 0x7f080806;

    public static int shape_stroke_c331e1e1e_r6 = 0x7f080807;

    public static int shape_stroke_ce35728_r4 = 0x7f080808;

    public static int shape_stroke_cebffffff_r8 = 0x7f080809;

    public static int shape_stroke_cf44040_r4 = 0x7f08080a;

    public static int shape_stroke_cff1e1e1e_solid_c0a1e1e1e_r10 = 0x7f08080b;

    public static int shape_stroke_cff1e1e1e_solid_c0a1e1e1e_r100 = 0x7f08080c;

    public static int shape_volume_brightness_progress_bg = 0x7f08080d;

    /**
     * stat_notify_sync holds 0x7f080980 (2131233152) and its _dark sibling is one above it. The
     * value jumps from shape_volume_brightness_progress_bg at 0x7f08080d, as elsewhere in the
     * class.
     */
    public static int stat_notify_sync = 0x7f080980;

    public static int stat_notify_sync_dark = 0x7f080981;

    public static int toast_bg = 0x7f080986;

    /**
     * trading_view_loading holds 0x7f080989 (2131233161). It writes trading_view with an
     * underscore, unlike the img_tradingview_* fields, so searches by one spelling do not find it.
     */
    public static int trading_view_loading = 0x7f080989;

    /**
     * This private, empty constructor is the only one declared, so the compiler adds no default
     * constructor, and new R$drawable() does not compile outside this class. The fields are
     * reachable only as statics.
     */
    private R$drawable() {}
}
