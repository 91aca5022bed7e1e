/*
 * Holds integer identifiers for color resources, one static field per color, with no methods and
 * no state beyond those numbers. The final modifier and the private constructor keep the class
 * from being extended or instantiated. Field values rise strictly in the order the fields appear.
 * That order is plain string order of the names, so uppercase letters sort before lowercase ones
 * and digits before letters.
 */
package com.example.myapplication;

/**
 * The fields are static but not final, so they are not compile-time constants. A caller reads each
 * value at run time, and none of them can appear as a case label in a switch statement.
 */
public final class R$color {
  public static int ave_color = 2131099713;
  public static int axis_color = 2131099714;
  public static int black = 2131099764;
  /**
   * The c-prefixed names sort by raw character codes, which is why cEBFFFFFF and cFF1E1E1E come
   * before cff8e5c. Their ids follow that same order, from 2131099856 up to 2131100027.
   */
  public static int c007fff = 2131099856;
  public static int c00c79c = 2131099858;
  public static int c1e1e1e = 2131099888;
  public static int c61ffffff = 2131099936;
  public static int c731e1e1e = 2131099942;
  public static int cEBFFFFFF = 2131099950;
  public static int cFF1E1E1E = 2131099952;
  public static int cff8e5c = 2131100027;
  /**
   * The 25 chart_ fields take consecutive ids from 2131100037 (chart_background) to 2131100061
   * (chart_white) with no gaps, so each adjacent pair differs by exactly one.
   */
  public static int chart_background = 2131100037;
  public static int chart_current_price_bg = 2131100038;
  public static int chart_current_price_line = 2131100039;
  public static int chart_current_price_pop_bg_cd0e1024 = 2131100040;
  public static int chart_current_price_pop_border_55628a = 2131100041;
  public static int chart_current_price_pop_text_a2abc6 = 2131100042;
  public static int chart_current_price_text = 2131100043;
  public static int chart_green = 2131100044;
  public static int chart_grid_color = 2131100045;
  public static int chart_grid_line = 2131100046;
  public static int chart_minute = 2131100047;
  public static int chart_minuter_start = 2131100048;
  public static int chart_minuter_stop = 2131100049;
  public static int chart_no_data_color = 2131100050;
  public static int chart_price_text = 2131100051;
  public static int chart_red = 2131100052;
  public static int chart_selected_line = 2131100053;
  public static int chart_selected_value_bg = 2131100054;
  public static int chart_selected_value_text = 2131100055;
  public static int chart_selector = 2131100056;
  public static int chart_selector_border = 2131100057;
  public static int chart_selector_text = 2131100058;
  public static int chart_text = 2131100059;
  public static int chart_vol = 2131100060;
  public static int chart_white = 2131100061;
  public static int colorAccent = 2131100064;
  public static int colorCommonWindowBG = 2131100067;
  public static int colorPrimary = 2131100075;
  public static int colorPrimaryDark = 2131100076;
  /**
   * The 69 fields from color_000000 to color_wihte_trasnlate hold consecutive ids 2131100080
   * through 2131100148. Names are kept exactly as spelled, and any reference must use that
   * spelling.
   */
  public static int color_000000 = 2131100080;
  public static int color_01C087 = 2131100081;
  public static int color_08BA4E = 2131100082;
  public static int color_0c1114 = 2131100083;
  public static int color_0dddb8 = 2131100084;
  public static int color_101518 = 2131100085;
  public static int color_121DA2B4 = 2131100086;
  public static int color_151924 = 2131100087;
  public static int color_191919 = 2131100088;
  public static int color_1F08BA4E = 2131100089;
  public static int color_1c2025 = 2131100090;
  public static int color_222a31 = 2131100091;
  public static int color_23BAB2 = 2131100092;
  public static int color_282c31 = 2131100093;
  public static int color_33000000 = 2131100094;
  public static int color_333333 = 2131100095;
  public static int color_33B0F7F7 = 2131100096;
  public static int color_363636 = 2131100097;
  public static int color_484852 = 2131100098;
  /**
   * color_484852 and color_484852_90 are distinct entries, 2131100098 and 2131100099, so each one
   * resolves to its own resource.
   */
  public static int color_484852_90 = 2131100099;
  public static int color_484b52 = 2131100100;
  public static int color_4A4A4A = 2131100101;
  public static int color_4d000000 = 2131100102;
  public static int color_504f4f = 2131100103;
  public static int color_5668F0 = 2131100104;
  public static int color_5A637F = 2131100105;
  public static int color_60000000 = 2131100106;
  public static int color_656773 = 2131100107;
  public static int color_71728e = 2131100108;
  public static int color_747983 = 2131100109;
  public static int color_828a93 = 2131100110;
  public static int color_848E9C = 2131100111;
  public static int color_8A8A8A = 2131100112;
  public static int color_9599a1 = 2131100113;
  public static int color_9B9B9B = 2131100114;
  public static int color_A3B8EC = 2131100115;
  public static int color_A5A8B5 = 2131100116;
  public static int color_CFB47C = 2131100117;
  public static int color_DDDDDD = 2131100118;
  public static int color_E0E0E0 = 2131100119;
  public static int color_E0E2E7 = 2131100120;
  public static int color_E2E3E5 = 2131100121;
  public static int color_EC5E45 = 2131100122;
  public static int color_F1F2F4 = 2131100123;
  public static int color_F9F9F9 = 2131100124;
  public static int color_FEFEFF = 2131100125;
  public static int color_FF8400 = 2131100126;
  public static int color_FF9100 = 2131100127;
  public static int color_FF9C2A = 2131100128;
  public static int color_bg_myshape_stork = 2131100129;
  public static int color_c3c9ce = 2131100130;
  public static int color_cfd1dd = 2131100131;
  /**
   * The commen and comment prefixes are distinct names here. For example, color_commen_23BA82 is
   * 2131100132 while color_comment_EC5E45 is 2131100136, and neither refers to the other.
   */
  public static int color_commen_23BA82 = 2131100132;
  public static int color_commen_23BA82_alpha_10 = 2131100133;
  public static int color_comment_131622 = 2131100134;
  public static int color_comment_181C29 = 2131100135;
  public static int color_comment_EC5E45 = 2131100136;
  public static int color_comment_EC5E45_alpha_7 = 2131100137;
  public static int color_cover_gray = 2131100138;
  public static int color_eeeeee = 2131100139;
  public static int color_f4f8f9 = 2131100140;
  public static int color_ff3e3e = 2131100141;
  public static int color_ff3e3e_70 = 2131100142;
  public static int color_hint = 2131100143;
  public static int color_i = 2131100144;
  public static int color_r = 2131100145;
  public static int color_share_gray = 2131100146;
  public static int color_white_50 = 2131100147;
  public static int color_wihte_trasnlate = 2131100148;
  public static int highlight_color = 2131100479;
  /**
   * The fifteen kchartlib_ fields run from 2131100500 to 2131100514 without gaps. Each ma number
   * with its _old and _old1 suffixes is three separate ids, such as kchartlib_ma1 at 2131100501,
   * kchartlib_ma1_old at 2131100502 and kchartlib_ma1_old1 at 2131100503.
   */
  public static int kchartlib_bbi = 2131100500;
  public static int kchartlib_ma1 = 2131100501;
  public static int kchartlib_ma1_old = 2131100502;
  public static int kchartlib_ma1_old1 = 2131100503;
  public static int kchartlib_ma2 = 2131100504;
  public static int kchartlib_ma2_old = 2131100505;
  public static int kchartlib_ma2_old1 = 2131100506;
  public static int kchartlib_ma3 = 2131100507;
  public static int kchartlib_ma3_old = 2131100508;
  public static int kchartlib_ma3_old1 = 2131100509;
  public static int kchartlib_ma4 = 2131100510;
  public static int kchartlib_ma5 = 2131100511;
  public static int kchartlib_ma6 = 2131100512;
  public static int kchartlib_ma7 = 2131100513;
  public static int kchartlib_max_min_text_color = 2131100514;
  public static int kline_info = 2131100516;
  public static int limit_color = 2131100538;
  /**
   * String order places ma10, ma20 and ma30 ahead of ma5 because the character 1 sorts before 5.
   * As a result ma5 ends up with the largest id of the four, 2131100978.
   */
  public static int ma10 = 2131100975;
  public static int ma20 = 2131100976;
  public static int ma30 = 2131100977;
  public static int ma5 = 2131100978;
  /**
   * marker_color, marker_line_bg and marker_text_color take the consecutive ids 2131100981 to
   * 2131100983.
   */
  public static int marker_color = 2131100981;
  public static int marker_line_bg = 2131100982;
  public static int marker_text_color = 2131100983;
  public static int normal_line_color = 2131101231;
  public static int possible_result_points = 2131101288;
  public static int purple_200 = 2131101300;
  public static int purple_500 = 2131101305;
  public static int purple_700 = 2131101307;
  public static int result_view = 2131101313;
  public static int sub_green = 2131101497;
  public static int sub_red = 2131101498;
  public static int teal_200 = 2131101520;
  public static int teal_700 = 2131101527;
  public static int transparent = 2131101575;
  public static int viewfinder_mask = 2131101740;
  public static int white = 2131101767;

  /**
   * Private, so no instance can be made; every field is static and is reached through the class
   * name.
   */
  private R$color() {}
}
