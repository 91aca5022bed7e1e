/*
 * Maps each custom view's XML attributes to positions. For each view or layout, an int array lists
 * attribute resource identifiers, and a matching group of index fields with the same name prefix
 * gives each attribute's position in that array. The arrays have the shape
 * `Context.obtainStyledAttributes` takes. The index fields have the shape that `TypedArray`
 * getters take, so an index only means something against the array with its own prefix. Every
 * group is numbered from 0 without gaps, and its largest index is exactly one less than its
 * array's length. All fields are public, static and not final, so every reader shares one set of
 * run-time values.
 */
package cn.com.torrovo;

/**
 * The class is final and has only static members, so code reaches every value as
 * `R$styleable.Name`. The `$` is a legal character in a Java identifier.
 */
public final class R$styleable {
    /**
     * Indexes 0 to 7 match the eight-element `BannerIndicatorView` array. For example,
     * `indicator_select_width` = 7 is its last slot, so any index of 8 or more used with a
     * `TypedArray` built from that array falls outside its range.
     */
    public static int BannerIndicatorView_indicator_count = 0;
    public static int BannerIndicatorView_indicator_margins = 1;
    public static int BannerIndicatorView_indicator_normal_color = 2;
    public static int BannerIndicatorView_indicator_normal_height = 3;
    public static int BannerIndicatorView_indicator_normal_width = 4;
    public static int BannerIndicatorView_indicator_select_color = 5;
    public static int BannerIndicatorView_indicator_select_height = 6;
    public static int BannerIndicatorView_indicator_select_width = 7;
    /**
     * These four indexes pair with the `BarChart` array. `back_color` = 3 selects the fourth
     * element, 2130969143, which is not next to the three values before it. This shows that reads
     * go by position in the array, never by the identifier value.
     */
    public static int BarChart_arrow_height = 0;
    public static int BarChart_arrow_round = 1;
    public static int BarChart_arrow_width = 2;
    public static int BarChart_back_color = 3;
    /**
     * `BoxShadowLayout` has eleven indexes. The plain `box_radius` and its four corner variants
     * take 0 to 4, and the six shadow settings take 5 to 10. Together they cover all eleven
     * elements of the matching array.
     */
    public static int BoxShadowLayout_box_radius = 0;
    public static int BoxShadowLayout_box_radiusBottomLeft = 1;
    public static int BoxShadowLayout_box_radiusBottomRight = 2;
    public static int BoxShadowLayout_box_radiusTopLeft = 3;
    public static int BoxShadowLayout_box_radiusTopRight = 4;
    public static int BoxShadowLayout_box_shadowBlur = 5;
    public static int BoxShadowLayout_box_shadowColor = 6;
    public static int BoxShadowLayout_box_shadowInset = 7;
    public static int BoxShadowLayout_box_shadowOffsetHorizontal = 8;
    public static int BoxShadowLayout_box_shadowOffsetVertical = 9;
    public static int BoxShadowLayout_box_shadowSpread = 10;
    /**
     * This is the only index here whose name carries an `android_` part. Because it takes position
     * 0, every `bsb_` index is shifted up by one. For example, `bsb_always_show_bubble` is 1, and
     * `bsb_track_size` = 34 is the last of 35 slots.
     */
    public static int BubbleSeekBar_android_enabled = 0;
    public static int BubbleSeekBar_bsb_always_show_bubble = 1;
    public static int BubbleSeekBar_bsb_always_show_bubble_delay = 2;
    public static int BubbleSeekBar_bsb_anim_duration = 3;
    public static int BubbleSeekBar_bsb_auto_adjust_section_mark = 4;
    public static int BubbleSeekBar_bsb_bubble_color = 5;
    public static int BubbleSeekBar_bsb_bubble_text_color = 6;
    public static int BubbleSeekBar_bsb_bubble_text_size = 7;
    public static int BubbleSeekBar_bsb_hide_bubble = 8;
    public static int BubbleSeekBar_bsb_is_float_type = 9;
    /**
     * `bsb_max` = 10 comes before `bsb_min` = 11. A caller reading a range must pick each by name,
     * not assume min precedes max.
     */
    public static int BubbleSeekBar_bsb_max = 10;
    public static int BubbleSeekBar_bsb_min = 11;
    public static int BubbleSeekBar_bsb_progress = 12;
    public static int BubbleSeekBar_bsb_rtl = 13;
    public static int BubbleSeekBar_bsb_second_track_color = 14;
    public static int BubbleSeekBar_bsb_second_track_size = 15;
    public static int BubbleSeekBar_bsb_section_count = 16;
    public static int BubbleSeekBar_bsb_section_text_color = 17;
    public static int BubbleSeekBar_bsb_section_text_interval = 18;
    public static int BubbleSeekBar_bsb_section_text_position = 19;
    public static int BubbleSeekBar_bsb_section_text_size = 20;
    public static int BubbleSeekBar_bsb_seek_by_section = 21;
    public static int BubbleSeekBar_bsb_seek_step_section = 22;
    public static int BubbleSeekBar_bsb_show_progress_in_float = 23;
    public static int BubbleSeekBar_bsb_show_section_mark = 24;
    public static int BubbleSeekBar_bsb_show_section_text = 25;
    public static int BubbleSeekBar_bsb_show_thumb_text = 26;
    public static int BubbleSeekBar_bsb_thumb_color = 27;
    public static int BubbleSeekBar_bsb_thumb_radius = 28;
    public static int BubbleSeekBar_bsb_thumb_radius_on_dragging = 29;
    public static int BubbleSeekBar_bsb_thumb_text_color = 30;
    public static int BubbleSeekBar_bsb_thumb_text_size = 31;
    public static int BubbleSeekBar_bsb_touch_to_seek = 32;
    public static int BubbleSeekBar_bsb_track_color = 33;
    public static int BubbleSeekBar_bsb_track_size = 34;
    /**
     * These seven `CalendarLineChart` indexes, 0 to 6, pair with a seven-element array. The three
     * `line_` entries come first and the four `text_` entries follow.
     */
    public static int CalendarLineChart_line_broken_color = 0;
    public static int CalendarLineChart_line_broken_width = 1;
    public static int CalendarLineChart_line_straight_color = 2;
    public static int CalendarLineChart_text_data_color = 3;
    public static int CalendarLineChart_text_data_size = 4;
    public static int CalendarLineChart_text_date_color = 5;
    public static int CalendarLineChart_text_date_size = 6;
    /**
     * `CardLimitView` has five indexes. `limit_progress` = 2 sits between the `end_` pair and the
     * `start_` pair. So reading the start title means using index 4, not 2.
     */
    public static int CardLimitView_end_content = 0;
    public static int CardLimitView_end_title = 1;
    public static int CardLimitView_limit_progress = 2;
    public static int CardLimitView_start_content = 3;
    public static int CardLimitView_start_title = 4;
    /**
     * `ClearAndHideEditText` has nineteen indexes with names such as `hint`, `textColor` and
     * `inputType`. They still count only in this group's own array. For example, `textColor` = 16
     * reads the seventeenth element of the `ClearAndHideEditText` array and nothing else.
     */
    public static int ClearAndHideEditText_digits = 0;
    public static int ClearAndHideEditText_drawableBottom = 1;
    public static int ClearAndHideEditText_drawableEnd = 2;
    public static int ClearAndHideEditText_drawableStart = 3;
    public static int ClearAndHideEditText_drawableTint = 4;
    public static int ClearAndHideEditText_drawableTop = 5;
    public static int ClearAndHideEditText_etFontFamily = 6;
    public static int ClearAndHideEditText_etTextSize = 7;
    public static int ClearAndHideEditText_focus_res = 8;
    public static int ClearAndHideEditText_hint = 9;
    public static int ClearAndHideEditText_imeOptions = 10;
    public static int ClearAndHideEditText_inputType = 11;
    public static int ClearAndHideEditText_is_show = 12;
    public static int ClearAndHideEditText_is_show_close = 13;
    public static int ClearAndHideEditText_is_show_open = 14;
    public static int ClearAndHideEditText_rootBackground = 15;
    public static int ClearAndHideEditText_textColor = 16;
    public static int ClearAndHideEditText_textColorHint = 17;
    public static int ClearAndHideEditText_un_focus_res = 18;
    /**
     * `most_color` takes position 0, so each `seek_` index is one higher than its order among the
     * `seek_` names. For example, `seek_progress` is 3, and `seek_thumb` = 5 is the last of six.
     */
    public static int CustomSeekBar_most_color = 0;
    public static int CustomSeekBar_seek_max = 1;
    public static int CustomSeekBar_seek_min = 2;
    public static int CustomSeekBar_seek_progress = 3;
    public static int CustomSeekBar_seek_progress_drawable = 4;
    public static int CustomSeekBar_seek_thumb = 5;
    /**
     * The six `dl`-prefixed indexes, 0 to 5, match the six-element `DashLineTextView` array.
     */
    public static int DashLineTextView_dlDashCap = 0;
    public static int DashLineTextView_dlDashColor = 1;
    public static int DashLineTextView_dlDashEnabled = 2;
    public static int DashLineTextView_dlDashGap = 3;
    public static int DashLineTextView_dlDashLength = 4;
    public static int DashLineTextView_dlDashStrokeWidth = 5;
    /**
     * Two indexes, 0 and 1, for the two-element `DashedTextView` array.
     */
    public static int DashedTextView_dashedColor = 0;
    public static int DashedTextView_dashedStrokeWidth = 1;
    /**
     * `DividerView` has its own dash settings, separate from `DashLineTextView`'s. Using
     * `DividerView_dashGap` (0) against the `DashLineTextView` array would read the slot that
     * belongs to `dlDashCap`, because a position only counts inside its own group.
     */
    public static int DividerView_dashGap = 0;
    public static int DividerView_dashLength = 1;
    public static int DividerView_dashThickness = 2;
    public static int DividerView_divider_line_color = 3;
    public static int DividerView_divider_orientation = 4;
    /**
     * This `_Layout` group has its own eleven-element array, separate from the main `DslTabLayout`
     * one. `DslTabLayout_Layout_layout_tab_width` = 10 is its last slot. Applying 10 to the main
     * array would instead reach `tab_badge_padding_bottom`.
     */
    public static int DslTabLayout_Layout_layout_highlight_drawable = 0;
    public static int DslTabLayout_Layout_layout_tab_convex_height = 1;
    public static int DslTabLayout_Layout_layout_tab_height = 2;
    /**
     * The same icon-view and text-view settings appear again in the main group, as
     * `tab_icon_view_id` = 70 and `tab_text_view_id` = 116. Each pair must be read with the array
     * of its own group.
     */
    public static int DslTabLayout_Layout_layout_tab_icon_view_id = 3;
    public static int DslTabLayout_Layout_layout_tab_icon_view_index = 4;
    public static int DslTabLayout_Layout_layout_tab_indicator_content_id = 5;
    public static int DslTabLayout_Layout_layout_tab_indicator_content_index = 6;
    public static int DslTabLayout_Layout_layout_tab_text_view_id = 7;
    public static int DslTabLayout_Layout_layout_tab_text_view_index = 8;
    public static int DslTabLayout_Layout_layout_tab_weight = 9;
    public static int DslTabLayout_Layout_layout_tab_width = 10;
    /**
     * `DslTabLayout` is the largest group, with indexes 0 to 117. They pair with the 118-element
     * array. The `tab_badge_` entries fill 0 to 20.
     */
    public static int DslTabLayout_tab_badge_anchor_child_index = 0;
    public static int DslTabLayout_tab_badge_circle_offset_x = 1;
    public static int DslTabLayout_tab_badge_circle_offset_y = 2;
    public static int DslTabLayout_tab_badge_circle_radius = 3;
    public static int DslTabLayout_tab_badge_gravity = 4;
    public static int DslTabLayout_tab_badge_ignore_child_padding = 5;
    public static int DslTabLayout_tab_badge_min_height = 6;
    public static int DslTabLayout_tab_badge_min_width = 7;
    public static int DslTabLayout_tab_badge_offset_x = 8;
    public static int DslTabLayout_tab_badge_offset_y = 9;
    public static int DslTabLayout_tab_badge_padding_bottom = 10;
    public static int DslTabLayout_tab_badge_padding_left = 11;
    public static int DslTabLayout_tab_badge_padding_right = 12;
    public static int DslTabLayout_tab_badge_padding_top = 13;
    public static int DslTabLayout_tab_badge_radius = 14;
    public static int DslTabLayout_tab_badge_solid_color = 15;
    public static int DslTabLayout_tab_badge_stroke_color = 16;
    public static int DslTabLayout_tab_badge_stroke_width = 17;
    public static int DslTabLayout_tab_badge_text = 18;
    public static int DslTabLayout_tab_badge_text_color = 19;
    public static int DslTabLayout_tab_badge_text_size = 20;
    /**
     * The `tab_border_` settings occupy 21 to 33. Inserting an entry here would shift every later
     * index, so the array and all following fields would have to move together.
     */
    public static int DslTabLayout_tab_border_draw_item_background = 21;
    public static int DslTabLayout_tab_border_drawable = 22;
    public static int DslTabLayout_tab_border_item_background_gradient_end_color = 23;
    public static int DslTabLayout_tab_border_item_background_gradient_start_color = 24;
    public static int DslTabLayout_tab_border_item_background_height_offset = 25;
    public static int DslTabLayout_tab_border_item_background_solid_color = 26;
    public static int DslTabLayout_tab_border_item_background_solid_disable_color = 27;
    public static int DslTabLayout_tab_border_item_background_width_offset = 28;
    public static int DslTabLayout_tab_border_keep_item_radius = 29;
    public static int DslTabLayout_tab_border_radius_size = 30;
    public static int DslTabLayout_tab_border_solid_color = 31;
    public static int DslTabLayout_tab_border_stroke_color = 32;
    public static int DslTabLayout_tab_border_stroke_width = 33;
    public static int DslTabLayout_tab_convex_background = 34;
    public static int DslTabLayout_tab_default_index = 35;
    public static int DslTabLayout_tab_deselect_color = 36;
    public static int DslTabLayout_tab_divider_drawable = 37;
    public static int DslTabLayout_tab_divider_height = 38;
    public static int DslTabLayout_tab_divider_margin_bottom = 39;
    public static int DslTabLayout_tab_divider_margin_left = 40;
    public static int DslTabLayout_tab_divider_margin_right = 41;
    public static int DslTabLayout_tab_divider_margin_top = 42;
    public static int DslTabLayout_tab_divider_radius_size = 43;
    public static int DslTabLayout_tab_divider_show_mode = 44;
    public static int DslTabLayout_tab_divider_solid_color = 45;
    public static int DslTabLayout_tab_divider_stroke_color = 46;
    public static int DslTabLayout_tab_divider_stroke_width = 47;
    public static int DslTabLayout_tab_divider_width = 48;
    /**
     * The five `tab_draw_` switches sit at 49 to 53, and the `tab_enable_` options follow at 54 to
     * 62.
     */
    public static int DslTabLayout_tab_draw_badge = 49;
    public static int DslTabLayout_tab_draw_border = 50;
    public static int DslTabLayout_tab_draw_divider = 51;
    public static int DslTabLayout_tab_draw_highlight = 52;
    public static int DslTabLayout_tab_draw_indicator = 53;
    public static int DslTabLayout_tab_enable_gradient_color = 54;
    public static int DslTabLayout_tab_enable_gradient_scale = 55;
    public static int DslTabLayout_tab_enable_gradient_text_size = 56;
    public static int DslTabLayout_tab_enable_ico_color = 57;
    public static int DslTabLayout_tab_enable_ico_gradient_color = 58;
    public static int DslTabLayout_tab_enable_indicator_gradient_color = 59;
    public static int DslTabLayout_tab_enable_selector_mode = 60;
    public static int DslTabLayout_tab_enable_text_bold = 61;
    public static int DslTabLayout_tab_enable_text_color = 62;
    public static int DslTabLayout_tab_highlight_drawable = 63;
    public static int DslTabLayout_tab_highlight_height = 64;
    public static int DslTabLayout_tab_highlight_height_offset = 65;
    public static int DslTabLayout_tab_highlight_width = 66;
    public static int DslTabLayout_tab_highlight_width_offset = 67;
    public static int DslTabLayout_tab_ico_deselect_color = 68;
    public static int DslTabLayout_tab_ico_select_color = 69;
    public static int DslTabLayout_tab_icon_view_id = 70;
    /**
     * The `tab_indicator_` settings, apart from `tab_icon_view_id` just above, run from 71 to 99.
     * `tab_indicator_gradient_colors` = 82 sits next to the separate start and end colour entries
     * at 84 and 83.
     */
    public static int DslTabLayout_tab_indicator_anim = 71;
    public static int DslTabLayout_tab_indicator_color = 72;
    public static int DslTabLayout_tab_indicator_content_id = 73;
    public static int DslTabLayout_tab_indicator_content_index = 74;
    public static int DslTabLayout_tab_indicator_dash_gap = 75;
    public static int DslTabLayout_tab_indicator_dash_width = 76;
    public static int DslTabLayout_tab_indicator_drawable = 77;
    public static int DslTabLayout_tab_indicator_enable_flash = 78;
    public static int DslTabLayout_tab_indicator_enable_flash_clip = 79;
    public static int DslTabLayout_tab_indicator_enable_flow = 80;
    public static int DslTabLayout_tab_indicator_flow_step = 81;
    public static int DslTabLayout_tab_indicator_gradient_colors = 82;
    public static int DslTabLayout_tab_indicator_gradient_end_color = 83;
    public static int DslTabLayout_tab_indicator_gradient_start_color = 84;
    public static int DslTabLayout_tab_indicator_gravity = 85;
    public static int DslTabLayout_tab_indicator_height = 86;
    public static int DslTabLayout_tab_indicator_height_offset = 87;
    public static int DslTabLayout_tab_indicator_ignore_child_padding = 88;
    public static int DslTabLayout_tab_indicator_radii = 89;
    public static int DslTabLayout_tab_indicator_radius = 90;
    public static int DslTabLayout_tab_indicator_shape = 91;
    public static int DslTabLayout_tab_indicator_solid_color = 92;
    public static int DslTabLayout_tab_indicator_stroke_color = 93;
    public static int DslTabLayout_tab_indicator_stroke_width = 94;
    public static int DslTabLayout_tab_indicator_style = 95;
    public static int DslTabLayout_tab_indicator_width = 96;
    public static int DslTabLayout_tab_indicator_width_offset = 97;
    public static int DslTabLayout_tab_indicator_x_offset = 98;
    public static int DslTabLayout_tab_indicator_y_offset = 99;
    /**
     * The `tab_item_` sizing options take 100 to 105.
     */
    public static int DslTabLayout_tab_item_auto_equ_width = 100;
    public static int DslTabLayout_tab_item_default_height = 101;
    public static int DslTabLayout_tab_item_equ_width_count = 102;
    public static int DslTabLayout_tab_item_equ_width_count_range = 103;
    public static int DslTabLayout_tab_item_is_equ_width = 104;
    public static int DslTabLayout_tab_item_width = 105;
    public static int DslTabLayout_tab_layout_scroll_anim = 106;
    public static int DslTabLayout_tab_max_scale = 107;
    public static int DslTabLayout_tab_min_scale = 108;
    public static int DslTabLayout_tab_orientation = 109;
    public static int DslTabLayout_tab_preview_item_count = 110;
    public static int DslTabLayout_tab_preview_item_layout_id = 111;
    public static int DslTabLayout_tab_scroll_anim_duration = 112;
    /**
     * `tab_select_color` = 113 and `tab_deselect_color` = 36 are far apart in this group, so each
     * must be looked up by name.
     */
    public static int DslTabLayout_tab_select_color = 113;
    public static int DslTabLayout_tab_text_max_size = 114;
    public static int DslTabLayout_tab_text_min_size = 115;
    public static int DslTabLayout_tab_text_view_id = 116;
    public static int DslTabLayout_tab_use_typeface_bold = 117;
    /**
     * `ExpandableTextView` has seventeen `ep_` indexes, 0 to 16, and a seventeen-element array.
     */
    public static int ExpandableTextView_ep_contract_color = 0;
    public static int ExpandableTextView_ep_contract_text = 1;
    public static int ExpandableTextView_ep_end_color = 2;
    public static int ExpandableTextView_ep_expand_color = 3;
    public static int ExpandableTextView_ep_expand_text = 4;
    public static int ExpandableTextView_ep_link_color = 5;
    public static int ExpandableTextView_ep_max_line = 6;
    public static int ExpandableTextView_ep_mention_color = 7;
    public static int ExpandableTextView_ep_need_always_showright = 8;
    public static int ExpandableTextView_ep_need_animation = 9;
    public static int ExpandableTextView_ep_need_contract = 10;
    public static int ExpandableTextView_ep_need_convert_url = 11;
    public static int ExpandableTextView_ep_need_expand = 12;
    public static int ExpandableTextView_ep_need_link = 13;
    public static int ExpandableTextView_ep_need_mention = 14;
    public static int ExpandableTextView_ep_need_self = 15;
    public static int ExpandableTextView_ep_self_color = 16;
    /**
     * The four end icons take 1 to 4 in order, and `hb_endIconSize` = 5 follows them.
     * `hb_titleText` = 8 is the last of nine slots.
     */
    public static int HeaderBar_hb_backClickAutoFinishDisallow = 0;
    public static int HeaderBar_hb_endIcon = 1;
    public static int HeaderBar_hb_endIcon1 = 2;
    public static int HeaderBar_hb_endIcon2 = 3;
    public static int HeaderBar_hb_endIcon3 = 4;
    public static int HeaderBar_hb_endIconSize = 5;
    public static int HeaderBar_hb_endText = 6;
    public static int HeaderBar_hb_isShowBack = 7;
    public static int HeaderBar_hb_titleText = 8;
    /**
     * `HeartLayout` has ten indexes for its ten-element array. `animLength` and `animLengthRand`
     * take 0 and 1, ahead of `anim_duration` at 2.
     */
    public static int HeartLayout_animLength = 0;
    public static int HeartLayout_animLengthRand = 1;
    public static int HeartLayout_anim_duration = 2;
    public static int HeartLayout_bezierFactor = 3;
    public static int HeartLayout_heart_height = 4;
    public static int HeartLayout_heart_width = 5;
    public static int HeartLayout_initX = 6;
    public static int HeartLayout_initY = 7;
    public static int HeartLayout_xPointFactor = 8;
    public static int HeartLayout_xRand = 9;
    /**
     * Three indexes, 0 to 2, for the three-element `HintMaintenanceView` array.
     */
    public static int HintMaintenanceView_maintenance_view_content = 0;
    public static int HintMaintenanceView_maintenance_view_time = 1;
    public static int HintMaintenanceView_maintenance_view_title = 2;
    /**
     * `KLineSeekBar` has nineteen `ksb_` indexes. `ksb_max` = 8 precedes `ksb_min` = 9, and
     * `ksb_progress` is 11.
     */
    public static int KLineSeekBar_ksb_align_dots_with_thumb = 0;
    public static int KLineSeekBar_ksb_dot_backgroundColor = 1;
    public static int KLineSeekBar_ksb_dot_count = 2;
    public static int KLineSeekBar_ksb_dot_isShow = 3;
    public static int KLineSeekBar_ksb_dot_progressColor = 4;
    public static int KLineSeekBar_ksb_dot_radius = 5;
    public static int KLineSeekBar_ksb_enable_min_progress_limit = 6;
    public static int KLineSeekBar_ksb_isNeedVibrate = 7;
    public static int KLineSeekBar_ksb_max = 8;
    public static int KLineSeekBar_ksb_min = 9;
    public static int KLineSeekBar_ksb_min_allowed_progress = 10;
    public static int KLineSeekBar_ksb_progress = 11;
    public static int KLineSeekBar_ksb_thumb_radius = 12;
    public static int KLineSeekBar_ksb_thumb_solidColor = 13;
    public static int KLineSeekBar_ksb_thumb_strokeColor = 14;
    public static int KLineSeekBar_ksb_thumb_strokeWidth = 15;
    public static int KLineSeekBar_ksb_track_backgroundColor = 16;
    public static int KLineSeekBar_ksb_track_progressColor = 17;
    public static int KLineSeekBar_ksb_track_width = 18;
    /**
     * `KycAuthLimitView` has five indexes. `number_title` = 2 separates the two `deposit_` entries
     * from the two `withdrawal_` entries.
     */
    public static int KycAuthLimitView_deposit_number = 0;
    public static int KycAuthLimitView_deposit_number_desc = 1;
    public static int KycAuthLimitView_number_title = 2;
    public static int KycAuthLimitView_withdrawal_number = 3;
    public static int KycAuthLimitView_withdrawal_number_desc = 4;
    /**
     * This group has a single attribute, so 0 is the only valid index for its one-element array.
     */
    public static int KycAuthRequirementsView_requirements = 0;
    /**
     * `LoadingButtonView` has twenty-three `lbv_` indexes, 0 to 22. The button settings take 0 to
     * 10, the end icon 11 to 14, the start icon 15 to 18 and the loading indicator 19 to 22.
     */
    public static int LoadingButtonView_lbv_button_alpha = 0;
    public static int LoadingButtonView_lbv_button_background_color = 1;
    public static int LoadingButtonView_lbv_button_corner = 2;
    public static int LoadingButtonView_lbv_button_disabled_background_color = 3;
    public static int LoadingButtonView_lbv_button_disabled_text_color = 4;
    public static int LoadingButtonView_lbv_button_font_family = 5;
    public static int LoadingButtonView_lbv_button_padding_horizontal = 6;
    public static int LoadingButtonView_lbv_button_padding_vertical = 7;
    public static int LoadingButtonView_lbv_button_text = 8;
    public static int LoadingButtonView_lbv_button_text_color = 9;
    public static int LoadingButtonView_lbv_button_text_size = 10;
    public static int LoadingButtonView_lbv_icon_end = 11;
    public static int LoadingButtonView_lbv_icon_end_height = 12;
    public static int LoadingButtonView_lbv_icon_end_padding = 13;
    public static int LoadingButtonView_lbv_icon_end_width = 14;
    public static int LoadingButtonView_lbv_icon_start = 15;
    public static int LoadingButtonView_lbv_icon_start_height = 16;
    public static int LoadingButtonView_lbv_icon_start_padding = 17;
    public static int LoadingButtonView_lbv_icon_start_width = 18;
    public static int LoadingButtonView_lbv_loading_color = 19;
    public static int LoadingButtonView_lbv_loading_height = 20;
    public static int LoadingButtonView_lbv_loading_padding = 21;
    public static int LoadingButtonView_lbv_loading_width = 22;
    /**
     * Two indexes for the `LoginInputContentView` array: `icv_hintText` at 0 and
     * `icv_isInputEmail` at 1.
     */
    public static int LoginInputContentView_icv_hintText = 0;
    public static int LoginInputContentView_icv_isInputEmail = 1;
    /**
     * Three `imv_` indexes, 0 to 2, for the three-element `LoginInputMobileView` array.
     */
    public static int LoginInputMobileView_imv_canInput = 0;
    public static int LoginInputMobileView_imv_canSelectCode = 1;
    public static int LoginInputMobileView_imv_hintText = 2;
    /**
     * A one-slot group, so `ipv_hintText` can only be 0.
     */
    public static int LoginInputPwdView_ipv_hintText = 0;
    /**
     * Two indexes: `limit_maxHeight` at 0 and `limit_maxWidth` at 1.
     */
    public static int MaxLimitRecyclerView_limit_maxHeight = 0;
    public static int MaxLimitRecyclerView_limit_maxWidth = 1;
    /**
     * These three indexes use the same suffixes, at the same positions 0 to 2, as the `NoDataView`
     * group below. However, the two arrays hold different identifiers, so each prefix must stay
     * with its own array.
     */
    public static int NoDataScrollView_ndsv_bottomButtonText = 0;
    public static int NoDataScrollView_ndsv_hintMessage = 1;
    public static int NoDataScrollView_ndsv_icon = 2;
    /**
     * These mirror the `NoDataScrollView` positions but index the separate `NoDataView` array.
     */
    public static int NoDataView_ndv_bottomButtonText = 0;
    public static int NoDataView_ndv_hintMessage = 1;
    public static int NoDataView_ndv_icon = 2;
    /**
     * Six indexes, 0 to 5. `hint_text` = 3 and `title_text` = 5 here.
     */
    public static int OpenAccount_Option_Length_Text_edit_height = 0;
    public static int OpenAccount_Option_Length_Text_edit_length = 1;
    public static int OpenAccount_Option_Length_Text_edit_lines = 2;
    public static int OpenAccount_Option_Length_Text_hint_text = 3;
    public static int OpenAccount_Option_Length_Text_prompt_text = 4;
    public static int OpenAccount_Option_Length_Text_title_text = 5;
    /**
     * In this eleven-slot group, `hint_text` is also 3, and 2130970064 sits at position 3 of both
     * `OpenAccount_Option_` arrays. `title_text`, however, is 10 here against 5 in the length
     * group, even though 2130971758 ends both arrays. Mixing the two groups would read the wrong
     * slot.
     */
    public static int OpenAccount_Option_Text_can_edit = 0;
    public static int OpenAccount_Option_Text_custom_click = 1;
    public static int OpenAccount_Option_Text_date_pattern = 2;
    public static int OpenAccount_Option_Text_hint_text = 3;
    public static int OpenAccount_Option_Text_keyboardType = 4;
    public static int OpenAccount_Option_Text_must_fill = 5;
    public static int OpenAccount_Option_Text_popMode = 6;
    public static int OpenAccount_Option_Text_selected_border = 7;
    public static int OpenAccount_Option_Text_show_arrow = 8;
    public static int OpenAccount_Option_Text_show_clear = 9;
    public static int OpenAccount_Option_Text_title_text = 10;
    /**
     * Three indexes, 0 to 2, for the three-element `OpenAccount_Permission_Text` array.
     */
    public static int OpenAccount_Permission_Text_hint_show = 0;
    public static int OpenAccount_Permission_Text_pass = 1;
    public static int OpenAccount_Permission_Text_type = 2;
    /**
     * `PasswordView` has fourteen indexes, 0 to 13. The three `rect` entries end the group at 11
     * to 13.
     */
    public static int PasswordView_borderColor = 0;
    public static int PasswordView_borderWidth = 1;
    public static int PasswordView_cipherEnable = 2;
    public static int PasswordView_cursorColor = 3;
    public static int PasswordView_cursorFlashTime = 4;
    public static int PasswordView_cursorWidth = 5;
    public static int PasswordView_isCursorEnable = 6;
    public static int PasswordView_mode = 7;
    public static int PasswordView_passwordColor = 8;
    public static int PasswordView_passwordLength = 9;
    public static int PasswordView_passwordPadding = 10;
    public static int PasswordView_rectFillColor = 11;
    public static int PasswordView_rectIsFill = 12;
    public static int PasswordView_rectRound = 13;
    /**
     * Two indexes, 0 and 1, for the two-element `PickerView` array.
     */
    public static int PickerView_commonStyle = 0;
    public static int PickerView_isLoop = 1;
    /**
     * `RingProgressBar` has five indexes. `stroke_width` = 4 is the last slot.
     */
    public static int RingProgressBar_background_color = 0;
    public static int RingProgressBar_progress_color = 1;
    public static int RingProgressBar_progress_text_color = 2;
    public static int RingProgressBar_progress_text_size_dp = 3;
    public static int RingProgressBar_stroke_width = 4;
    /**
     * A single-slot group, so `radius` is 0 and the array has one element.
     */
    public static int RoundedBarChart_radius = 0;
    /**
     * Two indexes, 0 and 1, for `siv_scale` and `siv_scale_mode`.
     */
    public static int ScaleImageView_siv_scale = 0;
    public static int ScaleImageView_siv_scale_mode = 1;
    /**
     * Three `scroll_` indexes, 0 to 2, for the three-element `ScrollTextView` array.
     */
    public static int ScrollTextView_scroll_font_family = 0;
    public static int ScrollTextView_scroll_text_color = 1;
    public static int ScrollTextView_scroll_text_size = 2;
    /**
     * `SettingItemView` has nine `item_` indexes, 0 to 8. `item_title` = 6 comes after the detail,
     * line, status-icon and arrow entries.
     */
    public static int SettingItemView_item_detail = 0;
    public static int SettingItemView_item_detail_text_color = 1;
    public static int SettingItemView_item_detail_text_size = 2;
    public static int SettingItemView_item_line_show = 3;
    public static int SettingItemView_item_right_status_icon = 4;
    public static int SettingItemView_item_show_right_arrow = 5;
    public static int SettingItemView_item_title = 6;
    public static int SettingItemView_item_title_margin_vertical = 7;
    public static int SettingItemView_item_title_size = 8;
    /**
     * Seven indexes, 0 to 6. The two background colours come first and the two thumb drawables are
     * last.
     */
    public static int SlideToConfirmLayout_bgColorActive = 0;
    public static int SlideToConfirmLayout_bgColorNormal = 1;
    public static int SlideToConfirmLayout_textActive = 2;
    public static int SlideToConfirmLayout_textNormal = 3;
    public static int SlideToConfirmLayout_threshold = 4;
    public static int SlideToConfirmLayout_thumbDrawableActive = 5;
    public static int SlideToConfirmLayout_thumbDrawableNormal = 6;
    /**
     * These five indexes match the five-element `SrcLoopScrollFrameLayout` array. The
     * `SrcScrollFrameLayout` group below uses the same names and positions.
     */
    public static int SrcLoopScrollFrameLayout_isScroll = 0;
    public static int SrcLoopScrollFrameLayout_maskLayerColor = 1;
    public static int SrcLoopScrollFrameLayout_scrollOrientation = 2;
    public static int SrcLoopScrollFrameLayout_speed = 3;
    public static int SrcLoopScrollFrameLayout_src = 4;
    /**
     * These have the same values as the `SrcLoopScrollFrameLayout` indexes, but they are separate
     * fields. Reassigning one group would not change the other.
     */
    public static int SrcScrollFrameLayout_isScroll = 0;
    public static int SrcScrollFrameLayout_maskLayerColor = 1;
    public static int SrcScrollFrameLayout_scrollOrientation = 2;
    public static int SrcScrollFrameLayout_speed = 3;
    public static int SrcScrollFrameLayout_src = 4;
    /**
     * Eight `switch_` indexes, 0 to 7, for the eight-element `SwitchButton` array.
     */
    public static int SwitchButton_switch_auto_change = 0;
    public static int SwitchButton_switch_border_width = 1;
    public static int SwitchButton_switch_can_loading = 2;
    public static int SwitchButton_switch_end_color = 3;
    public static int SwitchButton_switch_progress_color = 4;
    public static int SwitchButton_switch_ring_color = 5;
    public static int SwitchButton_switch_start_color = 6;
    public static int SwitchButton_switch_state = 7;
    /**
     * `TabLayout` has twenty-eight indexes, 0 to 27. Its array skips some values in its ascending
     * run, so a position cannot be found by subtracting the first element's value. For example,
     * `tabSelectedTextColor` = 24 reads 2130971468.
     */
    public static int TabLayout_tabBackground = 0;
    public static int TabLayout_tabContentStart = 1;
    public static int TabLayout_tabGravity = 2;
    public static int TabLayout_tabIconTint = 3;
    public static int TabLayout_tabIconTintMode = 4;
    public static int TabLayout_tabIndicator = 5;
    public static int TabLayout_tabIndicatorAnimationDuration = 6;
    public static int TabLayout_tabIndicatorAnimationMode = 7;
    public static int TabLayout_tabIndicatorColor = 8;
    public static int TabLayout_tabIndicatorFullWidth = 9;
    public static int TabLayout_tabIndicatorGravity = 10;
    public static int TabLayout_tabIndicatorHeight = 11;
    public static int TabLayout_tabInlineLabel = 12;
    public static int TabLayout_tabLineOffset = 13;
    public static int TabLayout_tabMaxWidth = 14;
    public static int TabLayout_tabMinWidth = 15;
    public static int TabLayout_tabMode = 16;
    public static int TabLayout_tabPadding = 17;
    public static int TabLayout_tabPaddingBottom = 18;
    public static int TabLayout_tabPaddingEnd = 19;
    public static int TabLayout_tabPaddingStart = 20;
    public static int TabLayout_tabPaddingTop = 21;
    public static int TabLayout_tabRippleColor = 22;
    public static int TabLayout_tabSelectedTextAppearance = 23;
    public static int TabLayout_tabSelectedTextColor = 24;
    public static int TabLayout_tabTextAppearance = 25;
    public static int TabLayout_tabTextColor = 26;
    public static int TabLayout_tabUnboundedRipple = 27;
    /**
     * `VFXOrderChart` has twelve indexes. The four `oc_padding_` entries take 3 to 6, and
     * `text_scale_color` = 11 is the last slot.
     */
    public static int VFXOrderChart_ask_color = 0;
    public static int VFXOrderChart_bid_color = 1;
    public static int VFXOrderChart_line_virtual_color = 2;
    public static int VFXOrderChart_oc_padding_bottom = 3;
    public static int VFXOrderChart_oc_padding_left = 4;
    public static int VFXOrderChart_oc_padding_right = 5;
    public static int VFXOrderChart_oc_padding_top = 6;
    public static int VFXOrderChart_oc_text_size = 7;
    public static int VFXOrderChart_price_point_nums = 8;
    public static int VFXOrderChart_scale_width_y = 9;
    public static int VFXOrderChart_text_current_price_color = 10;
    public static int VFXOrderChart_text_scale_color = 11;
    /**
     * Three `rolling_` indexes, 0 to 2.
     */
    public static int VerticalRollingLayout_rolling_duration = 0;
    public static int VerticalRollingLayout_rolling_interval = 1;
    public static int VerticalRollingLayout_rolling_type = 2;
    /**
     * `ViewStubPro` has two slots: `inflatedId` at 0 and `layout` at 1.
     */
    public static int ViewStubPro_inflatedId = 0;
    public static int ViewStubPro_layout = 1;
    /**
     * `VolSeekBar` has twenty-nine `vsb_` indexes, 0 to 28. `vsb_max` = 15 precedes `vsb_min` =
     * 16, and `vsb_progress` is 22.
     */
    public static int VolSeekBar_vsb_bubble_color = 0;
    public static int VolSeekBar_vsb_bubble_height = 1;
    public static int VolSeekBar_vsb_bubble_horizontalPadding = 2;
    public static int VolSeekBar_vsb_bubble_isShow = 3;
    public static int VolSeekBar_vsb_bubble_margin = 4;
    public static int VolSeekBar_vsb_bubble_radius = 5;
    public static int VolSeekBar_vsb_bubble_textColor = 6;
    public static int VolSeekBar_vsb_bubble_textSize = 7;
    public static int VolSeekBar_vsb_dot_count = 8;
    public static int VolSeekBar_vsb_dot_isShow = 9;
    public static int VolSeekBar_vsb_dot_radius = 10;
    public static int VolSeekBar_vsb_dot_solidBackColor = 11;
    public static int VolSeekBar_vsb_dot_strokeColor = 12;
    public static int VolSeekBar_vsb_dot_strokeWidth = 13;
    public static int VolSeekBar_vsb_isNeedVibrate = 14;
    public static int VolSeekBar_vsb_max = 15;
    public static int VolSeekBar_vsb_min = 16;
    public static int VolSeekBar_vsb_percent_isShow = 17;
    public static int VolSeekBar_vsb_percent_margin = 18;
    public static int VolSeekBar_vsb_percent_textColor = 19;
    public static int VolSeekBar_vsb_percent_textSize = 20;
    public static int VolSeekBar_vsb_percent_unit = 21;
    public static int VolSeekBar_vsb_progress = 22;
    public static int VolSeekBar_vsb_thumb_radius = 23;
    public static int VolSeekBar_vsb_thumb_solidColor = 24;
    public static int VolSeekBar_vsb_thumb_strokeWidth = 25;
    public static int VolSeekBar_vsb_track_backgroundColor = 26;
    public static int VolSeekBar_vsb_track_progressColor = 27;
    public static int VolSeekBar_vsb_track_width = 28;
    /**
     * Four indexes, 0 to 3, for the four-element `WeeklyTrendBesselChart` array.
     */
    public static int WeeklyTrendBesselChart_jingLineColor = 0;
    public static int WeeklyTrendBesselChart_lineColor = 1;
    public static int WeeklyTrendBesselChart_strokewidth = 2;
    public static int WeeklyTrendBesselChart_weiLineColor = 3;
    /**
     * Each array is a public static non-final reference to one shared `int[]`. Writing an element,
     * or reassigning the field, changes what every later reader passes in, and the index fields
     * would no longer line up with it.
     */
    public static int[] BannerIndicatorView = new int[]{
        2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434};
    public static int[] BarChart = new int[]{
        2130968674, 2130968675, 2130968676, 2130969143
    };
    public static int[] BoxShadowLayout = new int[]{
        2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324
    };
    /**
     * This array has thirty-five elements. Its first element is not part of the ascending run that
     * follows, and it is the one `BubbleSeekBar_android_enabled` (0) reads.
     */
    public static int[] BubbleSeekBar = new int[]{
        16842766, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359
    };
    public static int[] CalendarLineChart = new int[]{
        2130970669, 2130970670, 2130970671, 2130971696, 2130971697, 2130971698, 2130971699
    };
    public static int[] CardLimitView = new int[]{
        2130969840, 2130969841, 2130970664, 2130971393, 2130971394
    };
    /**
     * The nineteen elements here match `ClearAndHideEditText` indexes 0 to 18, in the same order
     * as the index fields.
     */
    public static int[] ClearAndHideEditText = new int[]{
        2130969766, 2130969792, 2130969794, 2130969799, 2130969801, 2130969803, 2130969873, 2130969874, 2130969989, 2130970058, 2130970190, 2130970439, 2130970456, 2130970457, 2130970458, 2130971025, 2130971650, 2130971652, 2130971804
    };
    public static int[] CustomSeekBar = new int[]{
        2130970826, 2130971059, 2130971060, 2130971061, 2130971062, 2130971063
    };
    public static int[] DashLineTextView = new int[]{
        2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787
    };
    public static int[] DashedTextView = new int[]{
        2130969741, 2130969742
    };
    public static int[] DividerView = new int[]{
        2130969738, 2130969739, 2130969740, 2130969780, 2130969781
    };
    /**
     * These are 118 consecutive values, one for each `DslTabLayout` index 0 to 117.
     */
    public static int[] DslTabLayout = new int[]{
        2130971474, 2130971475, 2130971476, 2130971477, 2130971478, 2130971479, 2130971480, 2130971481, 2130971482, 2130971483, 2130971484, 2130971485, 2130971486, 2130971487, 2130971488, 2130971489, 2130971490, 2130971491, 2130971492, 2130971493, 2130971494, 2130971495, 2130971496, 2130971497, 2130971498, 2130971499, 2130971500, 2130971501, 2130971502, 2130971503, 2130971504, 2130971505, 2130971506, 2130971507, 2130971508, 2130971509, 2130971510, 2130971511, 2130971512, 2130971513, 2130971514, 2130971515, 2130971516, 2130971517, 2130971518, 2130971519, 2130971520, 2130971521, 2130971522, 2130971523, 2130971524, 2130971525, 2130971526, 2130971527, 2130971528, 2130971529, 2130971530, 2130971531, 2130971532, 2130971533, 2130971534, 2130971535, 2130971536, 2130971537, 2130971538, 2130971539, 2130971540, 2130971541, 2130971542, 2130971543, 2130971544, 2130971545, 2130971546, 2130971547, 2130971548, 2130971549, 2130971550, 2130971551, 2130971552, 2130971553, 2130971554, 2130971555, 2130971556, 2130971557, 2130971558, 2130971559, 2130971560, 2130971561, 2130971562, 2130971563, 2130971564, 2130971565, 2130971566, 2130971567, 2130971568, 2130971569, 2130971570, 2130971571, 2130971572, 2130971573, 2130971574, 2130971575, 2130971576, 2130971577, 2130971578, 2130971579, 2130971580, 2130971581, 2130971582, 2130971583, 2130971584, 2130971585, 2130971586, 2130971587, 2130971588, 2130971589, 2130971590, 2130971591
    };
    /**
     * This is the separate eleven-element array for the `DslTabLayout_Layout` indexes. It must not
     * be mixed with the array above.
     */
    public static int[] DslTabLayout_Layout = new int[]{
        2130970608, 2130970623, 2130970624, 2130970625, 2130970626, 2130970627, 2130970628, 2130970629, 2130970630, 2130970631, 2130970632
    };
    public static int[] ExpandableTextView = new int[]{
        2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862
    };
    public static int[] HeaderBar = new int[]{
        2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042
    };
    public static int[] HeartLayout = new int[]{
        2130968657, 2130968658, 2130968659, 2130969213, 2130970044, 2130970045, 2130970436, 2130970437, 2130972040, 2130972041
    };
    public static int[] HintMaintenanceView = new int[]{
        2130970726, 2130970727, 2130970728
    };
    public static int[] KLineSeekBar = new int[]{
        2130970512, 2130970513, 2130970514, 2130970515, 2130970516, 2130970517, 2130970518, 2130970519, 2130970520, 2130970521, 2130970522, 2130970523, 2130970524, 2130970525, 2130970526, 2130970527, 2130970528, 2130970529, 2130970530
    };
    public static int[] KycAuthLimitView = new int[]{
        2130969759, 2130969760, 2130970894, 2130972038, 2130972039
    };
    /**
     * A one-element array, so only index 0 is valid.
     */
    public static int[] KycAuthRequirementsView = new int[]{
        2130971016
    };
    public static int[] LoadingButtonView = new int[]{
        2130970635, 2130970636, 2130970637, 2130970638, 2130970639, 2130970640, 2130970641, 2130970642, 2130970643, 2130970644, 2130970645, 2130970646, 2130970647, 2130970648, 2130970649, 2130970650, 2130970651, 2130970652, 2130970653, 2130970654, 2130970655, 2130970656, 2130970657
    };
    public static int[] LoginInputContentView = new int[]{
        2130970179, 2130970180
    };
    public static int[] LoginInputMobileView = new int[]{
        2130970416, 2130970417, 2130970418
    };
    public static int[] LoginInputPwdView = new int[]{
        2130970442
    };
    public static int[] MaxLimitRecyclerView = new int[]{
        2130970662, 2130970663
    };
    public static int[] NoDataScrollView = new int[]{
        2130970882, 2130970883, 2130970884
    };
    public static int[] NoDataView = new int[]{
        2130970885, 2130970886, 2130970887
    };
    public static int[] OpenAccount_Option_Length_Text = new int[]{
        2130969820, 2130969821, 2130969822, 2130970064, 2130970980, 2130971758
    };
    /**
     * This shares 2130970064 and 2130971758 with the `OpenAccount_Option_Length_Text` array, but
     * the second of these sits at position 10 here and at 5 there.
     */
    public static int[] OpenAccount_Option_Text = new int[]{
        2130969382, 2130969737, 2130969745, 2130970064, 2130970510, 2130970874, 2130970958, 2130971066, 2130971122, 2130971124, 2130971758
    };
    public static int[] OpenAccount_Permission_Text = new int[]{
        2130970063, 2130970930, 2130971802
    };
    public static int[] PasswordView = new int[]{
        2130969278, 2130969292, 2130969439, 2130969722, 2130969724, 2130969725, 2130970446, 2130970825, 2130970931, 2130970932, 2130970933, 2130971004, 2130971005, 2130971006
    };
    public static int[] PickerView = new int[]{
        2130969653, 2130970449
    };
    public static int[] RingProgressBar = new int[]{
        2130969155, 2130970977, 2130970978, 2130970979, 2130971413
    };
    /**
     * A one-element array, so `RoundedBarChart_radius` (0) is its only valid index.
     */
    public static int[] RoundedBarChart = new int[]{2130970995};
    public static int[] ScaleImageView = new int[]{
        2130971144, 2130971145
    };
    public static int[] ScrollTextView = new int[]{
        2130971044, 2130971045, 2130971046
    };
    public static int[] SettingItemView = new int[]{
        2130970492, 2130970493, 2130970494, 2130970495, 2130970496, 2130970497, 2130970498, 2130970499, 2130970500
    };
    public static int[] SlideToConfirmLayout = new int[]{
        2130969222, 2130969223, 2130971599, 2130971671, 2130971711, 2130971713, 2130971714
    };
    /**
     * This array holds the same values in the same order as `SrcScrollFrameLayout`.
     */
    public static int[] SrcLoopScrollFrameLayout = new int[]{
        2130970454, 2130970733, 2130971043, 2130971306, 2130971323
    };
    /**
     * Its contents equal the array above, but it is a distinct object, so `==` between the two is
     * false and writing into one leaves the other unchanged.
     */
    public static int[] SrcScrollFrameLayout = new int[]{
        2130970454, 2130970733, 2130971043, 2130971306, 2130971323
    };
    public static int[] SwitchButton = new int[]{
        2130971436, 2130971437, 2130971438, 2130971439, 2130971440, 2130971441, 2130971442, 2130971443
    };
    /**
     * Twenty-eight elements match `TabLayout` indexes 0 to 27. The values are not consecutive, so
     * every read must go through the index fields.
     */
    public static int[] TabLayout = new int[]{
        2130971444, 2130971445, 2130971446, 2130971447, 2130971448, 2130971449, 2130971450, 2130971451, 2130971452, 2130971453, 2130971454, 2130971455, 2130971456, 2130971457, 2130971458, 2130971459, 2130971460, 2130971461, 2130971462, 2130971463, 2130971464, 2130971465, 2130971466, 2130971468, 2130971469, 2130971471, 2130971472, 2130971473
    };
    public static int[] VFXOrderChart = new int[]{
        2130968678, 2130969252, 2130970672, 2130970896, 2130970897, 2130970898, 2130970899, 2130970900, 2130970973, 2130971037, 2130971695, 2130971704
    };
    public static int[] VerticalRollingLayout = new int[]{
        2130971022, 2130971023, 2130971024
    };
    public static int[] ViewStubPro = new int[]{
        2130970435, 2130970539
    };
    /**
     * Twenty-nine consecutive values for `VolSeekBar` indexes 0 to 28.
     */
    public static int[] VolSeekBar = new int[]{
        2130971990, 2130971991, 2130971992, 2130971993, 2130971994, 2130971995, 2130971996, 2130971997, 2130971998, 2130971999, 2130972000, 2130972001, 2130972002, 2130972003, 2130972004, 2130972005, 2130972006, 2130972007, 2130972008, 2130972009, 2130972010, 2130972011, 2130972012, 2130972013, 2130972014, 2130972015, 2130972016, 2130972017, 2130972018
    };
    public static int[] WeeklyTrendBesselChart = new int[]{
        2130970501, 2130970665, 2130971414, 2130972026
    };
    /**
     * Nine indexes, 0 to 8, for the `login_edit_text_base` array further down. They appear after
     * the other arrays but follow the same prefix pairing.
     */
    public static int login_edit_text_base_padding_bottom = 0;
    public static int login_edit_text_base_padding_left = 1;
    public static int login_edit_text_base_padding_right = 2;
    public static int login_edit_text_base_padding_top = 3;
    public static int login_edit_text_base_text_color_top = 4;
    public static int login_edit_text_base_text_edit_color = 5;
    public static int login_edit_text_base_text_edit_hide_color = 6;
    public static int login_edit_text_base_text_hide = 7;
    public static int login_edit_text_base_text_hide_top = 8;
    /**
     * Two indexes for the `step_open_account` array: `step_num` at 0 and `step_num_total` at 1.
     */
    public static int step_open_account_step_num = 0;
    public static int step_open_account_step_num_total = 1;
    /**
     * Nine elements, one for each `login_edit_text_base` index 0 to 8.
     */
    public static int[] login_edit_text_base = new int[]{
        2130970922, 2130970923, 2130970924, 2130970925, 2130971694, 2130971700, 2130971701, 2130971702, 2130971703
    };
    /**
     * Two elements, matching the two `step_open_account` indexes.
     */
    public static int[] step_open_account = new int[]{2130971408, 2130971409};
    /**
     * Five indexes, 0 to 4, for the five-element `view_text_serial` array on the line below.
     */
    public static int view_text_serial_content_max_lines = 0;
    public static int view_text_serial_content_text = 1;
    public static int view_text_serial_hyperlink_color = 2;
    public static int view_text_serial_serial_text = 3;
    public static int view_text_serial_serial_text_color = 4;
    public static int[] view_text_serial = new int[]{2130969682, 2130969683, 2130970071, 2130971071, 2130971072};

    /**
     * The private constructor means no instance can be made, so every access goes through the
     * static fields.
     */
    private R$styleable() {
    }
}
