/*
 * Holds a flat table of public static int values, one per name, that other code reads by field
 * name, for example R$color.bg_primary, with names drawn from color scales and color roles.
 * Nothing here computes anything: every value is fixed when the class initializes, and the class
 * can be neither instantiated nor subclassed. Because the fields are not final they are not
 * compile-time constants, so each read goes through the field at run time, and none of them can be
 * used as a switch case label.
 */
package com.torrovo.ui;

/**
 * Fields are declared in plain string order of their names, and their values rise in that same
 * order, but the numbers are not dense: some values between neighbours belong to no field here, so
 * arithmetic on a value, such as adding one to reach the next shade, is not a valid way to find
 * another entry.
 */
public final class R$color {
  /**
   * Suffixes sort as text, not as numbers, so _100 lands between _10 and _20. That is why
   * alpha_black_100 holds 0x7f060027, one above alpha_black_10 at 0x7f060026, and alpha_black_20
   * follows at 0x7f060028.
   */
  public static int alpha_black_10 = 0x7f060026;

  public static int alpha_black_100 = 0x7f060027;

  public static int alpha_black_20 = 0x7f060028;

  public static int alpha_black_30 = 0x7f060029;

  public static int alpha_black_40 = 0x7f06002a;

  public static int alpha_black_50 = 0x7f06002b;

  public static int alpha_black_60 = 0x7f06002c;

  public static int alpha_black_70 = 0x7f06002d;

  public static int alpha_black_80 = 0x7f06002e;

  public static int alpha_black_90 = 0x7f06002f;

  /**
   * The white set mirrors the black set with the same ten suffixes in the same text order. It
   * continues straight on from alpha_black_90 at 0x7f06002f, running 0x7f060030 through 0x7f060039
   * with no skipped value.
   */
  public static int alpha_white_10 = 0x7f060030;

  public static int alpha_white_100 = 0x7f060031;

  public static int alpha_white_20 = 0x7f060032;

  public static int alpha_white_30 = 0x7f060033;

  public static int alpha_white_40 = 0x7f060034;

  public static int alpha_white_50 = 0x7f060035;

  public static int alpha_white_60 = 0x7f060036;

  public static int alpha_white_70 = 0x7f060037;

  public static int alpha_white_80 = 0x7f060038;

  public static int alpha_white_90 = 0x7f060039;

  /**
   * Here the sequence jumps from 0x7f060039 to 0x7f06003d, and again to 0x7f060040 on the next
   * field. The values between them match none of these names, so a reverse lookup from one of
   * those numbers finds nothing in this class.
   */
  public static int app_store_badge_border = 0x7f06003d;

  public static int avatar_styles_bg_neutral = 0x7f060040;

  /**
   * The bg_ names form one unbroken run of 34 fields from 0x7f060050 to 0x7f060071. 0x71 minus
   * 0x50 is 33, plus one for the first field, which gives exactly one value per name.
   */
  public static int bg_active = 0x7f060050;

  public static int bg_brand_primary = 0x7f060051;

  public static int bg_brand_primary_alt = 0x7f060052;

  public static int bg_brand_secondary = 0x7f060053;

  public static int bg_brand_section = 0x7f060054;

  public static int bg_brand_section_subtle = 0x7f060055;

  public static int bg_brand_solid = 0x7f060056;

  public static int bg_brand_solid_hover = 0x7f060057;

  public static int bg_disabled = 0x7f060058;

  public static int bg_disabled_subtle = 0x7f060059;

  public static int bg_error_primary = 0x7f06005a;

  public static int bg_error_secondary = 0x7f06005b;

  public static int bg_error_solid = 0x7f06005c;

  public static int bg_overlay = 0x7f06005d;

  public static int bg_overlay_full_sheet = 0x7f06005e;

  public static int bg_primary = 0x7f06005f;

  /**
   * bg_primary_900 sorts ahead of bg_primary_alt because the character 9 comes before the letter
   * a, so its value 0x7f060060 sits between bg_primary at 0x7f06005f and bg_primary_alt at
   * 0x7f060061.
   */
  public static int bg_primary_900 = 0x7f060060;

  public static int bg_primary_alt = 0x7f060061;

  public static int bg_primary_hover = 0x7f060062;

  public static int bg_primary_solid = 0x7f060063;

  public static int bg_pure_black_same = 0x7f060064;

  public static int bg_quaternary = 0x7f060065;

  public static int bg_secondary = 0x7f060066;

  public static int bg_secondary_alt = 0x7f060067;

  public static int bg_secondary_hover = 0x7f060068;

  public static int bg_secondary_solid = 0x7f060069;

  public static int bg_secondary_subtle = 0x7f06006a;

  public static int bg_success_primary = 0x7f06006b;

  public static int bg_success_secondary = 0x7f06006c;

  public static int bg_success_solid = 0x7f06006d;

  public static int bg_tertiary = 0x7f06006e;

  public static int bg_warning_primary = 0x7f06006f;

  public static int bg_warning_secondary = 0x7f060070;

  public static int bg_warning_solid = 0x7f060071;

  /**
   * black at 0x7f060074 is followed by blue_100 at 0x7f060079, leaving four numbers between them
   * that are bound to no field.
   */
  public static int black = 0x7f060074;

  public static int blue_100 = 0x7f060079;

  public static int blue_200 = 0x7f06007a;

  /**
   * Within the blue scale, _25 sorts after _200, giving blue_25 the value 0x7f06007b. The next
   * field, blue_300, jumps to 0x7f06007e, so this scale has a two-value hole, unlike the blue_dark
   * scale below.
   */
  public static int blue_25 = 0x7f06007b;

  public static int blue_300 = 0x7f06007e;

  public static int blue_400 = 0x7f06007f;

  public static int blue_50 = 0x7f060080;

  public static int blue_500 = 0x7f060081;

  public static int blue_600 = 0x7f060082;

  public static int blue_700 = 0x7f060083;

  public static int blue_800 = 0x7f060084;

  public static int blue_900 = 0x7f060085;

  public static int blue_950 = 0x7f060086;

  /**
   * blue_dark holds twelve shades in an unbroken run from 0x7f060087 to 0x7f060092. Its _25 entry,
   * 0x7f060089, sits directly between _200 and _300, with no hole like the one in the plain blue
   * scale.
   */
  public static int blue_dark_100 = 0x7f060087;

  public static int blue_dark_200 = 0x7f060088;

  public static int blue_dark_25 = 0x7f060089;

  public static int blue_dark_300 = 0x7f06008a;

  public static int blue_dark_400 = 0x7f06008b;

  public static int blue_dark_50 = 0x7f06008c;

  public static int blue_dark_500 = 0x7f06008d;

  public static int blue_dark_600 = 0x7f06008e;

  public static int blue_dark_700 = 0x7f06008f;

  public static int blue_dark_800 = 0x7f060090;

  public static int blue_dark_900 = 0x7f060091;

  public static int blue_dark_950 = 0x7f060092;

  /**
   * blue_light starts at 0x7f060095, two past blue_dark_950 at 0x7f060092, and then runs unbroken
   * for twelve values to 0x7f0600a0.
   */
  public static int blue_light_100 = 0x7f060095;

  public static int blue_light_200 = 0x7f060096;

  public static int blue_light_25 = 0x7f060097;

  public static int blue_light_300 = 0x7f060098;

  public static int blue_light_400 = 0x7f060099;

  public static int blue_light_50 = 0x7f06009a;

  public static int blue_light_500 = 0x7f06009b;

  public static int blue_light_600 = 0x7f06009c;

  public static int blue_light_700 = 0x7f06009d;

  public static int blue_light_800 = 0x7f06009e;

  public static int blue_light_900 = 0x7f06009f;

  public static int blue_light_950 = 0x7f0600a0;

  /**
   * The border_ names, 0x7f0600a2 through 0x7f0600ad, flow straight into the brand_ scale, which
   * starts at 0x7f0600ae, so the two groups share one unbroken run up to brand_950 at 0x7f0600b9.
   */
  public static int border_brand = 0x7f0600a2;

  public static int border_brand_alt = 0x7f0600a3;

  public static int border_disabled = 0x7f0600a4;

  public static int border_disabled_subtle = 0x7f0600a5;

  public static int border_error = 0x7f0600a6;

  public static int border_error_subtle = 0x7f0600a7;

  public static int border_inverse = 0x7f0600a8;

  public static int border_primary = 0x7f0600a9;

  /**
   * border_primary_900 falls between border_primary and border_secondary by the same
   * digit-before-letter rule seen in the bg_ group.
   */
  public static int border_primary_900 = 0x7f0600aa;

  public static int border_secondary = 0x7f0600ab;

  public static int border_secondary_alt = 0x7f0600ac;

  public static int border_tertiary = 0x7f0600ad;

  public static int brand_100 = 0x7f0600ae;

  public static int brand_200 = 0x7f0600af;

  public static int brand_25 = 0x7f0600b0;

  public static int brand_300 = 0x7f0600b1;

  public static int brand_400 = 0x7f0600b2;

  public static int brand_50 = 0x7f0600b3;

  public static int brand_500 = 0x7f0600b4;

  public static int brand_600 = 0x7f0600b5;

  public static int brand_700 = 0x7f0600b6;

  public static int brand_800 = 0x7f0600b7;

  public static int brand_900 = 0x7f0600b8;

  public static int brand_950 = 0x7f0600b9;

  /**
   * The four button_ fields come in two pairs, 0x7f0600c7 to 0x7f0600c8 and 0x7f0600cb to
   * 0x7f0600cc, with two unbound values between the pairs.
   */
  public static int button_destructive_primary_icon = 0x7f0600c7;

  public static int button_destructive_primary_icon_hover = 0x7f0600c8;

  public static int button_primary_icon = 0x7f0600cb;

  public static int button_primary_icon_hover = 0x7f0600cc;

  /**
   * From button_primary_icon_hover at 0x7f0600cc to cyan_100 at 0x7f060217 the numbering skips a
   * wide range, so nearby names in this file can be far apart in value.
   */
  public static int cyan_100 = 0x7f060217;

  public static int cyan_200 = 0x7f060218;

  public static int cyan_25 = 0x7f060219;

  public static int cyan_300 = 0x7f06021a;

  public static int cyan_400 = 0x7f06021b;

  public static int cyan_50 = 0x7f06021c;

  public static int cyan_500 = 0x7f06021d;

  public static int cyan_600 = 0x7f06021e;

  public static int cyan_700 = 0x7f06021f;

  public static int cyan_800 = 0x7f060220;

  public static int cyan_900 = 0x7f060221;

  public static int cyan_950 = 0x7f060222;

  /**
   * The error_ scale uses the same twelve suffixes and text order as the hue scales, from
   * 0x7f06026a to 0x7f060275.
   */
  public static int error_100 = 0x7f06026a;

  public static int error_200 = 0x7f06026b;

  public static int error_25 = 0x7f06026c;

  public static int error_300 = 0x7f06026d;

  public static int error_400 = 0x7f06026e;

  public static int error_50 = 0x7f06026f;

  public static int error_500 = 0x7f060270;

  public static int error_600 = 0x7f060271;

  public static int error_700 = 0x7f060272;

  public static int error_800 = 0x7f060273;

  public static int error_900 = 0x7f060274;

  public static int error_950 = 0x7f060275;

  /**
   * The five featured_icon_ fields, 0x7f060280 to 0x7f060284, run directly into the fg_ block,
   * which continues without a break up to fg_white_same at 0x7f06029b.
   */
  public static int featured_icon_light_fg_brand = 0x7f060280;

  public static int featured_icon_light_fg_error = 0x7f060281;

  public static int featured_icon_light_fg_gray = 0x7f060282;

  public static int featured_icon_light_fg_success = 0x7f060283;

  public static int featured_icon_light_fg_warning = 0x7f060284;

  public static int fg_brand_primary = 0x7f060285;

  public static int fg_brand_primary_alt = 0x7f060286;

  public static int fg_brand_secondary = 0x7f060287;

  public static int fg_brand_secondary_alt = 0x7f060288;

  public static int fg_brand_secondary_hover = 0x7f060289;

  public static int fg_disabled = 0x7f06028a;

  public static int fg_disabled_subtle = 0x7f06028b;

  public static int fg_error_primary = 0x7f06028c;

  public static int fg_error_secondary = 0x7f06028d;

  public static int fg_inverse = 0x7f06028e;

  public static int fg_primary = 0x7f06028f;

  public static int fg_quaternary = 0x7f060290;

  /**
   * fg_quaternary_500 sorts before fg_quaternary_hover because 5 comes before h, giving it
   * 0x7f060291, between 0x7f060290 and 0x7f060292.
   */
  public static int fg_quaternary_500 = 0x7f060291;

  public static int fg_quaternary_hover = 0x7f060292;

  public static int fg_secondary = 0x7f060293;

  public static int fg_secondary_hover = 0x7f060294;

  public static int fg_success_primary = 0x7f060295;

  public static int fg_success_secondary = 0x7f060296;

  public static int fg_tertiary = 0x7f060297;

  public static int fg_tertiary_hover = 0x7f060298;

  public static int fg_warning_primary = 0x7f060299;

  public static int fg_warning_secondary = 0x7f06029a;

  public static int fg_white_same = 0x7f06029b;

  /**
   * focus_ring resumes at 0x7f06029e, two past fg_white_same, and footer_button_fg follows at
   * 0x7f0602a0 with no further gap.
   */
  public static int focus_ring = 0x7f06029e;

  public static int focus_ring_error = 0x7f06029f;

  public static int footer_button_fg = 0x7f0602a0;

  public static int footer_button_fg_hover = 0x7f0602a1;

  public static int fuchsia_100 = 0x7f0602a6;

  public static int fuchsia_200 = 0x7f0602a7;

  public static int fuchsia_25 = 0x7f0602a8;

  public static int fuchsia_300 = 0x7f0602a9;

  public static int fuchsia_400 = 0x7f0602aa;

  public static int fuchsia_50 = 0x7f0602ab;

  public static int fuchsia_500 = 0x7f0602ac;

  public static int fuchsia_600 = 0x7f0602ad;

  public static int fuchsia_700 = 0x7f0602ae;

  public static int fuchsia_800 = 0x7f0602af;

  public static int fuchsia_900 = 0x7f0602b0;

  public static int fuchsia_950 = 0x7f0602b1;

  /**
   * The function_ fields continue directly from fuchsia_950 at 0x7f0602b1, taking 0x7f0602b2
   * through 0x7f0602b6.
   */
  public static int function_gain_green = 0x7f0602b2;

  public static int function_gain_green_alpha = 0x7f0602b3;

  public static int function_loss_red = 0x7f0602b4;

  public static int function_loss_red_alpha = 0x7f0602b5;

  public static int function_unchanged = 0x7f0602b6;

  /**
   * The plain gray scale has a hole inside it: gray_100 is 0x7f0602bd but gray_200 is 0x7f0602bf,
   * so even within one scale, consecutive shades need not differ by one.
   */
  public static int gray_100 = 0x7f0602bd;

  public static int gray_200 = 0x7f0602bf;

  public static int gray_25 = 0x7f0602c0;

  public static int gray_300 = 0x7f0602c1;

  public static int gray_400 = 0x7f0602c2;

  public static int gray_50 = 0x7f0602c3;

  public static int gray_500 = 0x7f0602c4;

  public static int gray_600 = 0x7f0602c5;

  public static int gray_700 = 0x7f0602c6;

  public static int gray_800 = 0x7f0602c7;

  public static int gray_900 = 0x7f0602c8;

  public static int gray_950 = 0x7f0602c9;

  /**
   * From here, seven gray sub-families chain without any gap, each taking twelve values: gray_blue
   * from 0x7f0602ca, then cool, iron, modern, neutral, true and warm, which ends at 0x7f06031d.
   * That is 7 times 12, or 84 values.
   */
  public static int gray_blue_100 = 0x7f0602ca;

  public static int gray_blue_200 = 0x7f0602cb;

  public static int gray_blue_25 = 0x7f0602cc;

  public static int gray_blue_300 = 0x7f0602cd;

  public static int gray_blue_400 = 0x7f0602ce;

  public static int gray_blue_50 = 0x7f0602cf;

  public static int gray_blue_500 = 0x7f0602d0;

  public static int gray_blue_600 = 0x7f0602d1;

  public static int gray_blue_700 = 0x7f0602d2;

  public static int gray_blue_800 = 0x7f0602d3;

  public static int gray_blue_900 = 0x7f0602d4;

  public static int gray_blue_950 = 0x7f0602d5;

  public static int gray_cool_100 = 0x7f0602d6;

  public static int gray_cool_200 = 0x7f0602d7;

  public static int gray_cool_25 = 0x7f0602d8;

  public static int gray_cool_300 = 0x7f0602d9;

  public static int gray_cool_400 = 0x7f0602da;

  public static int gray_cool_50 = 0x7f0602db;

  public static int gray_cool_500 = 0x7f0602dc;

  public static int gray_cool_600 = 0x7f0602dd;

  public static int gray_cool_700 = 0x7f0602de;

  public static int gray_cool_800 = 0x7f0602df;

  public static int gray_cool_900 = 0x7f0602e0;

  public static int gray_cool_950 = 0x7f0602e1;

  public static int gray_iron_100 = 0x7f0602e2;

  public static int gray_iron_200 = 0x7f0602e3;

  public static int gray_iron_25 = 0x7f0602e4;

  public static int gray_iron_300 = 0x7f0602e5;

  public static int gray_iron_400 = 0x7f0602e6;

  public static int gray_iron_50 = 0x7f0602e7;

  public static int gray_iron_500 = 0x7f0602e8;

  public static int gray_iron_600 = 0x7f0602e9;

  public static int gray_iron_700 = 0x7f0602ea;

  public static int gray_iron_800 = 0x7f0602eb;

  public static int gray_iron_900 = 0x7f0602ec;

  public static int gray_iron_950 = 0x7f0602ed;

  public static int gray_modern_100 = 0x7f0602ee;

  public static int gray_modern_200 = 0x7f0602ef;

  public static int gray_modern_25 = 0x7f0602f0;

  public static int gray_modern_300 = 0x7f0602f1;

  public static int gray_modern_400 = 0x7f0602f2;

  public static int gray_modern_50 = 0x7f0602f3;

  public static int gray_modern_500 = 0x7f0602f4;

  public static int gray_modern_600 = 0x7f0602f5;

  public static int gray_modern_700 = 0x7f0602f6;

  public static int gray_modern_800 = 0x7f0602f7;

  public static int gray_modern_900 = 0x7f0602f8;

  public static int gray_modern_950 = 0x7f0602f9;

  public static int gray_neutral_100 = 0x7f0602fa;

  public static int gray_neutral_200 = 0x7f0602fb;

  public static int gray_neutral_25 = 0x7f0602fc;

  public static int gray_neutral_300 = 0x7f0602fd;

  public static int gray_neutral_400 = 0x7f0602fe;

  public static int gray_neutral_50 = 0x7f0602ff;

  /**
   * gray_neutral_500 is 0x7f060300, one above gray_neutral_50 at 0x7f0602ff. Crossing the 0x2ff to
   * 0x300 boundary carries no special meaning here; it is just the next number.
   */
  public static int gray_neutral_500 = 0x7f060300;

  public static int gray_neutral_600 = 0x7f060301;

  public static int gray_neutral_700 = 0x7f060302;

  public static int gray_neutral_800 = 0x7f060303;

  public static int gray_neutral_900 = 0x7f060304;

  public static int gray_neutral_950 = 0x7f060305;

  public static int gray_true_100 = 0x7f060306;

  public static int gray_true_200 = 0x7f060307;

  public static int gray_true_25 = 0x7f060308;

  public static int gray_true_300 = 0x7f060309;

  public static int gray_true_400 = 0x7f06030a;

  public static int gray_true_50 = 0x7f06030b;

  public static int gray_true_500 = 0x7f06030c;

  public static int gray_true_600 = 0x7f06030d;

  public static int gray_true_700 = 0x7f06030e;

  public static int gray_true_800 = 0x7f06030f;

  public static int gray_true_900 = 0x7f060310;

  public static int gray_true_950 = 0x7f060311;

  public static int gray_warm_100 = 0x7f060312;

  public static int gray_warm_200 = 0x7f060313;

  public static int gray_warm_25 = 0x7f060314;

  public static int gray_warm_300 = 0x7f060315;

  public static int gray_warm_400 = 0x7f060316;

  public static int gray_warm_50 = 0x7f060317;

  public static int gray_warm_500 = 0x7f060318;

  public static int gray_warm_600 = 0x7f060319;

  public static int gray_warm_700 = 0x7f06031a;

  public static int gray_warm_800 = 0x7f06031b;

  public static int gray_warm_900 = 0x7f06031c;

  public static int gray_warm_950 = 0x7f06031d;

  /**
   * green starts at 0x7f06031f, one past gray_warm_950, and green_light follows after a one-value
   * gap at 0x7f06032c.
   */
  public static int green_100 = 0x7f06031f;

  public static int green_200 = 0x7f060320;

  public static int green_25 = 0x7f060321;

  public static int green_300 = 0x7f060322;

  public static int green_400 = 0x7f060323;

  public static int green_50 = 0x7f060324;

  public static int green_500 = 0x7f060325;

  public static int green_600 = 0x7f060326;

  public static int green_700 = 0x7f060327;

  public static int green_800 = 0x7f060328;

  public static int green_900 = 0x7f060329;

  public static int green_950 = 0x7f06032a;

  public static int green_light_100 = 0x7f06032c;

  public static int green_light_200 = 0x7f06032d;

  public static int green_light_25 = 0x7f06032e;

  public static int green_light_300 = 0x7f06032f;

  public static int green_light_400 = 0x7f060330;

  public static int green_light_50 = 0x7f060331;

  public static int green_light_500 = 0x7f060332;

  public static int green_light_600 = 0x7f060333;

  public static int green_light_700 = 0x7f060334;

  public static int green_light_800 = 0x7f060335;

  public static int green_light_900 = 0x7f060336;

  public static int green_light_950 = 0x7f060337;

  /**
   * icon_fg_brand_on_brand is a single field at 0x7f060344, with unbound values on both sides
   * before the indigo scale resumes at 0x7f060347.
   */
  public static int icon_fg_brand_on_brand = 0x7f060344;

  public static int indigo_100 = 0x7f060347;

  public static int indigo_200 = 0x7f060348;

  public static int indigo_25 = 0x7f060349;

  public static int indigo_300 = 0x7f06034a;

  public static int indigo_400 = 0x7f06034b;

  public static int indigo_50 = 0x7f06034c;

  public static int indigo_500 = 0x7f06034d;

  public static int indigo_600 = 0x7f06034e;

  public static int indigo_700 = 0x7f06034f;

  public static int indigo_800 = 0x7f060350;

  public static int indigo_900 = 0x7f060351;

  public static int indigo_950 = 0x7f060352;

  /**
   * The moss scale jumps from indigo_950 at 0x7f060352 up to 0x7f0605ea, the widest skip in this
   * table.
   */
  public static int moss_100 = 0x7f0605ea;

  public static int moss_200 = 0x7f0605eb;

  public static int moss_25 = 0x7f0605ec;

  public static int moss_300 = 0x7f0605ed;

  public static int moss_400 = 0x7f0605ee;

  public static int moss_50 = 0x7f0605ef;

  public static int moss_500 = 0x7f0605f0;

  public static int moss_600 = 0x7f0605f1;

  public static int moss_700 = 0x7f0605f2;

  public static int moss_800 = 0x7f0605f3;

  public static int moss_900 = 0x7f0605f4;

  public static int moss_950 = 0x7f0605f5;

  /**
   * orange and orange_dark share one unbroken run of 24 values, from 0x7f060637 to 0x7f06064e,
   * because orange_950 sorts directly before orange_dark_100.
   */
  public static int orange_100 = 0x7f060637;

  public static int orange_200 = 0x7f060638;

  public static int orange_25 = 0x7f060639;

  public static int orange_300 = 0x7f06063a;

  public static int orange_400 = 0x7f06063b;

  public static int orange_50 = 0x7f06063c;

  public static int orange_500 = 0x7f06063d;

  public static int orange_600 = 0x7f06063e;

  public static int orange_700 = 0x7f06063f;

  public static int orange_800 = 0x7f060640;

  public static int orange_900 = 0x7f060641;

  public static int orange_950 = 0x7f060642;

  public static int orange_dark_100 = 0x7f060643;

  public static int orange_dark_200 = 0x7f060644;

  public static int orange_dark_25 = 0x7f060645;

  public static int orange_dark_300 = 0x7f060646;

  public static int orange_dark_400 = 0x7f060647;

  public static int orange_dark_50 = 0x7f060648;

  public static int orange_dark_500 = 0x7f060649;

  public static int orange_dark_600 = 0x7f06064a;

  public static int orange_dark_700 = 0x7f06064b;

  public static int orange_dark_800 = 0x7f06064c;

  public static int orange_dark_900 = 0x7f06064d;

  public static int orange_dark_950 = 0x7f06064e;

  public static int pink_100 = 0x7f060659;

  public static int pink_200 = 0x7f06065a;

  public static int pink_25 = 0x7f06065b;

  public static int pink_300 = 0x7f06065c;

  public static int pink_400 = 0x7f06065d;

  public static int pink_50 = 0x7f06065e;

  public static int pink_500 = 0x7f06065f;

  public static int pink_600 = 0x7f060660;

  public static int pink_700 = 0x7f060661;

  public static int pink_800 = 0x7f060662;

  public static int pink_900 = 0x7f060663;

  public static int pink_950 = 0x7f060664;

  public static int purple_100 = 0x7f060673;

  public static int purple_200 = 0x7f060674;

  public static int purple_25 = 0x7f060675;

  public static int purple_300 = 0x7f060676;

  public static int purple_400 = 0x7f060677;

  public static int purple_50 = 0x7f060678;

  public static int purple_500 = 0x7f060679;

  public static int purple_600 = 0x7f06067a;

  public static int purple_700 = 0x7f06067b;

  public static int purple_800 = 0x7f06067c;

  public static int purple_900 = 0x7f06067d;

  public static int purple_950 = 0x7f06067e;

  /**
   * ros_ is kept as a twelve-shade scale like the others, from 0x7f060684 to 0x7f06068f, and is
   * placed after purple in text order.
   */
  public static int ros_100 = 0x7f060684;

  public static int ros_200 = 0x7f060685;

  public static int ros_25 = 0x7f060686;

  public static int ros_300 = 0x7f060687;

  public static int ros_400 = 0x7f060688;

  public static int ros_50 = 0x7f060689;

  public static int ros_500 = 0x7f06068a;

  public static int ros_600 = 0x7f06068b;

  public static int ros_700 = 0x7f06068c;

  public static int ros_800 = 0x7f06068d;

  public static int ros_900 = 0x7f06068e;

  public static int ros_950 = 0x7f06068f;

  /**
   * screen_mockup_border sits alone at 0x7f060695, and the shadow_ block then starts at
   * 0x7f0606a4.
   */
  public static int screen_mockup_border = 0x7f060695;

  /**
   * Shadow names also sort as text, so 2xl and 3xl come before grid, lg, main, md, overlay,
   * skeumorphic, sm, xl and xs. The 21 shadow fields fill 0x7f0606a4 through 0x7f0606b8 without a
   * gap.
   */
  public static int shadow_2xl_01 = 0x7f0606a4;

  public static int shadow_2xl_02 = 0x7f0606a5;

  public static int shadow_3xl_01 = 0x7f0606a6;

  public static int shadow_3xl_02 = 0x7f0606a7;

  public static int shadow_grid_md = 0x7f0606a8;

  public static int shadow_lg_01 = 0x7f0606a9;

  public static int shadow_lg_02 = 0x7f0606aa;

  public static int shadow_lg_03 = 0x7f0606ab;

  public static int shadow_main_centre_lg = 0x7f0606ac;

  public static int shadow_main_centre_md = 0x7f0606ad;

  public static int shadow_md_01 = 0x7f0606ae;

  public static int shadow_md_02 = 0x7f0606af;

  public static int shadow_overlay_lg = 0x7f0606b0;

  public static int shadow_skeumorphic_inner = 0x7f0606b1;

  public static int shadow_skeumorphic_inner_border = 0x7f0606b2;

  public static int shadow_sm_01 = 0x7f0606b3;

  public static int shadow_sm_02 = 0x7f0606b4;

  public static int shadow_xl_01 = 0x7f0606b5;

  public static int shadow_xl_02 = 0x7f0606b6;

  public static int shadow_xl_03 = 0x7f0606b7;

  public static int shadow_xs = 0x7f0606b8;

  /**
   * Only two slider_ fields exist, at 0x7f0606bf and 0x7f0606c0, followed by a jump to success_100
   * at 0x7f06073b.
   */
  public static int slider_handle_bg = 0x7f0606bf;

  public static int slider_handle_border = 0x7f0606c0;

  public static int success_100 = 0x7f06073b;

  public static int success_200 = 0x7f06073c;

  public static int success_25 = 0x7f06073d;

  public static int success_300 = 0x7f06073e;

  public static int success_400 = 0x7f06073f;

  public static int success_50 = 0x7f060740;

  public static int success_500 = 0x7f060741;

  public static int success_600 = 0x7f060742;

  public static int success_700 = 0x7f060743;

  public static int success_800 = 0x7f060744;

  public static int success_900 = 0x7f060745;

  public static int success_950 = 0x7f060746;

  public static int teal_100 = 0x7f06074f;

  public static int teal_200 = 0x7f060750;

  public static int teal_25 = 0x7f060751;

  public static int teal_300 = 0x7f060752;

  public static int teal_400 = 0x7f060753;

  public static int teal_50 = 0x7f060754;

  public static int teal_500 = 0x7f060755;

  public static int teal_600 = 0x7f060756;

  public static int teal_700 = 0x7f060757;

  public static int teal_800 = 0x7f060758;

  public static int teal_900 = 0x7f060759;

  public static int teal_950 = 0x7f06075a;

  /**
   * The text_ block continues directly from teal_950 at 0x7f06075a and runs unbroken for 28
   * fields, to text_white at 0x7f060776.
   */
  public static int text_brand_primary = 0x7f06075b;

  public static int text_brand_quaternary = 0x7f06075c;

  public static int text_brand_quaternary_alt = 0x7f06075d;

  public static int text_brand_secondary = 0x7f06075e;

  public static int text_brand_secondary_hover = 0x7f06075f;

  public static int text_brand_tertiary = 0x7f060760;

  public static int text_brand_tertiary_alt = 0x7f060761;

  public static int text_disabled = 0x7f060762;

  public static int text_editor_icon_fg = 0x7f060763;

  public static int text_editor_icon_fg_active = 0x7f060764;

  public static int text_error_primary = 0x7f060765;

  public static int text_error_primary_hover = 0x7f060766;

  public static int text_inverse = 0x7f060767;

  public static int text_placeholder = 0x7f060768;

  public static int text_placeholder_subtle = 0x7f060769;

  public static int text_primary = 0x7f06076a;

  public static int text_primary_on_brand = 0x7f06076b;

  public static int text_quaternary = 0x7f06076c;

  public static int text_quaternary_on_brand = 0x7f06076d;

  public static int text_secondary = 0x7f06076e;

  public static int text_secondary_hover = 0x7f06076f;

  public static int text_secondary_on_brand = 0x7f060770;

  public static int text_success_primary = 0x7f060771;

  public static int text_tertiary = 0x7f060772;

  public static int text_tertiary_hover = 0x7f060773;

  public static int text_tertiary_on_brand = 0x7f060774;

  public static int text_warning_primary = 0x7f060775;

  public static int text_white = 0x7f060776;

  /**
   * The toggle_ fields, 0x7f06077f to 0x7f060782, and tooltip_supporting_text at 0x7f060786 are
   * separated by unbound values, while transparent follows it immediately.
   */
  public static int toggle_border = 0x7f06077f;

  public static int toggle_button_fg_disabled = 0x7f060780;

  public static int toggle_slim_border_pressed = 0x7f060781;

  public static int toggle_slim_border_pressed_hover = 0x7f060782;

  public static int tooltip_supporting_text = 0x7f060786;

  public static int transparent = 0x7f060787;

  /**
   * Most utility_ families hold eight shades, 50 and 100 to 700, with no 25, 800, 900 or 950, and
   * they chain with no gap from 0x7f06078a upward. The brand and gray families hold extra names.
   */
  public static int utility_blue_100 = 0x7f06078a;

  public static int utility_blue_200 = 0x7f06078b;

  public static int utility_blue_300 = 0x7f06078c;

  public static int utility_blue_400 = 0x7f06078d;

  public static int utility_blue_50 = 0x7f06078e;

  public static int utility_blue_500 = 0x7f06078f;

  public static int utility_blue_600 = 0x7f060790;

  public static int utility_blue_700 = 0x7f060791;

  public static int utility_blue_dark_100 = 0x7f060792;

  public static int utility_blue_dark_200 = 0x7f060793;

  public static int utility_blue_dark_300 = 0x7f060794;

  public static int utility_blue_dark_400 = 0x7f060795;

  public static int utility_blue_dark_50 = 0x7f060796;

  public static int utility_blue_dark_500 = 0x7f060797;

  public static int utility_blue_dark_600 = 0x7f060798;

  public static int utility_blue_dark_700 = 0x7f060799;

  public static int utility_blue_light_100 = 0x7f06079a;

  public static int utility_blue_light_200 = 0x7f06079b;

  public static int utility_blue_light_300 = 0x7f06079c;

  public static int utility_blue_light_400 = 0x7f06079d;

  public static int utility_blue_light_50 = 0x7f06079e;

  public static int utility_blue_light_500 = 0x7f06079f;

  public static int utility_blue_light_600 = 0x7f0607a0;

  public static int utility_blue_light_700 = 0x7f0607a1;

  /**
   * Each utility_brand shade has an _alt twin placed right after it, except for 50: since 0 sorts
   * before the underscore, utility_brand_500 (0x7f0607ab) and its _alt (0x7f0607ac) come before
   * utility_brand_50_alt (0x7f0607ad).
   */
  public static int utility_brand_100 = 0x7f0607a2;

  public static int utility_brand_100_alt = 0x7f0607a3;

  public static int utility_brand_200 = 0x7f0607a4;

  public static int utility_brand_200_alt = 0x7f0607a5;

  public static int utility_brand_300 = 0x7f0607a6;

  public static int utility_brand_300_alt = 0x7f0607a7;

  public static int utility_brand_400 = 0x7f0607a8;

  public static int utility_brand_400_alt = 0x7f0607a9;

  public static int utility_brand_50 = 0x7f0607aa;

  public static int utility_brand_500 = 0x7f0607ab;

  public static int utility_brand_500_alt = 0x7f0607ac;

  public static int utility_brand_50_alt = 0x7f0607ad;

  public static int utility_brand_600 = 0x7f0607ae;

  public static int utility_brand_600_alt = 0x7f0607af;

  public static int utility_brand_700 = 0x7f0607b0;

  public static int utility_brand_700_alt = 0x7f0607b1;

  public static int utility_brand_800 = 0x7f0607b2;

  public static int utility_brand_800_alt = 0x7f0607b3;

  public static int utility_brand_900 = 0x7f0607b4;

  public static int utility_brand_900_alt = 0x7f0607b5;

  public static int utility_error_100 = 0x7f0607b6;

  public static int utility_error_200 = 0x7f0607b7;

  public static int utility_error_300 = 0x7f0607b8;

  public static int utility_error_400 = 0x7f0607b9;

  public static int utility_error_50 = 0x7f0607ba;

  public static int utility_error_500 = 0x7f0607bb;

  public static int utility_error_600 = 0x7f0607bc;

  public static int utility_error_700 = 0x7f0607bd;

  public static int utility_fuchsia_100 = 0x7f0607be;

  public static int utility_fuchsia_200 = 0x7f0607bf;

  public static int utility_fuchsia_300 = 0x7f0607c0;

  public static int utility_fuchsia_400 = 0x7f0607c1;

  public static int utility_fuchsia_50 = 0x7f0607c2;

  public static int utility_fuchsia_500 = 0x7f0607c3;

  public static int utility_fuchsia_600 = 0x7f0607c4;

  public static int utility_fuchsia_700 = 0x7f0607c5;

  /**
   * utility_gray pairs each shade with a _same twin in the same way, so utility_gray_50_same lands
   * at 0x7f0607d1, after utility_gray_500_same at 0x7f0607d0, rather than next to utility_gray_50
   * at 0x7f0607ce.
   */
  public static int utility_gray_100 = 0x7f0607c6;

  public static int utility_gray_100_same = 0x7f0607c7;

  public static int utility_gray_200 = 0x7f0607c8;

  public static int utility_gray_200_same = 0x7f0607c9;

  public static int utility_gray_300 = 0x7f0607ca;

  public static int utility_gray_300_same = 0x7f0607cb;

  public static int utility_gray_400 = 0x7f0607cc;

  public static int utility_gray_400_same = 0x7f0607cd;

  public static int utility_gray_50 = 0x7f0607ce;

  public static int utility_gray_500 = 0x7f0607cf;

  public static int utility_gray_500_same = 0x7f0607d0;

  public static int utility_gray_50_same = 0x7f0607d1;

  public static int utility_gray_600 = 0x7f0607d2;

  public static int utility_gray_600_same = 0x7f0607d3;

  public static int utility_gray_700 = 0x7f0607d4;

  public static int utility_gray_700_same = 0x7f0607d5;

  public static int utility_gray_800 = 0x7f0607d6;

  public static int utility_gray_800_same = 0x7f0607d7;

  public static int utility_gray_900 = 0x7f0607d8;

  public static int utility_gray_900_same = 0x7f0607d9;

  public static int utility_gray_blue_100 = 0x7f0607da;

  public static int utility_gray_blue_200 = 0x7f0607db;

  public static int utility_gray_blue_300 = 0x7f0607dc;

  public static int utility_gray_blue_400 = 0x7f0607dd;

  public static int utility_gray_blue_50 = 0x7f0607de;

  public static int utility_gray_blue_500 = 0x7f0607df;

  public static int utility_gray_blue_600 = 0x7f0607e0;

  public static int utility_gray_blue_700 = 0x7f0607e1;

  public static int utility_green_100 = 0x7f0607e2;

  public static int utility_green_200 = 0x7f0607e3;

  public static int utility_green_300 = 0x7f0607e4;

  public static int utility_green_400 = 0x7f0607e5;

  public static int utility_green_50 = 0x7f0607e6;

  public static int utility_green_500 = 0x7f0607e7;

  public static int utility_green_600 = 0x7f0607e8;

  public static int utility_green_700 = 0x7f0607e9;

  public static int utility_indigo_100 = 0x7f0607ea;

  public static int utility_indigo_200 = 0x7f0607eb;

  public static int utility_indigo_300 = 0x7f0607ec;

  public static int utility_indigo_400 = 0x7f0607ed;

  public static int utility_indigo_50 = 0x7f0607ee;

  public static int utility_indigo_500 = 0x7f0607ef;

  public static int utility_indigo_600 = 0x7f0607f0;

  public static int utility_indigo_700 = 0x7f0607f1;

  public static int utility_orange_100 = 0x7f0607f2;

  public static int utility_orange_200 = 0x7f0607f3;

  public static int utility_orange_300 = 0x7f0607f4;

  public static int utility_orange_400 = 0x7f0607f5;

  public static int utility_orange_50 = 0x7f0607f6;

  public static int utility_orange_500 = 0x7f0607f7;

  public static int utility_orange_600 = 0x7f0607f8;

  public static int utility_orange_700 = 0x7f0607f9;

  public static int utility_orange_dark_100 = 0x7f0607fa;

  public static int utility_orange_dark_200 = 0x7f0607fb;

  public static int utility_orange_dark_300 = 0x7f0607fc;

  public static int utility_orange_dark_400 = 0x7f0607fd;

  public static int utility_orange_dark_50 = 0x7f0607fe;

  public static int utility_orange_dark_500 = 0x7f0607ff;

  public static int utility_orange_dark_600 = 0x7f060800;

  public static int utility_orange_dark_700 = 0x7f060801;

  public static int utility_pink_100 = 0x7f060802;

  public static int utility_pink_200 = 0x7f060803;

  public static int utility_pink_300 = 0x7f060804;

  public static int utility_pink_400 = 0x7f060805;

  public static int utility_pink_50 = 0x7f060806;

  public static int utility_pink_500 = 0x7f060807;

  public static int utility_pink_600 = 0x7f060808;

  public static int utility_pink_700 = 0x7f060809;

  public static int utility_purple_100 = 0x7f06080a;

  public static int utility_purple_200 = 0x7f06080b;

  public static int utility_purple_300 = 0x7f06080c;

  public static int utility_purple_400 = 0x7f06080d;

  public static int utility_purple_50 = 0x7f06080e;

  public static int utility_purple_500 = 0x7f06080f;

  public static int utility_purple_600 = 0x7f060810;

  public static int utility_purple_700 = 0x7f060811;

  public static int utility_success_100 = 0x7f060812;

  public static int utility_success_200 = 0x7f060813;

  public static int utility_success_300 = 0x7f060814;

  public static int utility_success_400 = 0x7f060815;

  public static int utility_success_50 = 0x7f060816;

  public static int utility_success_500 = 0x7f060817;

  public static int utility_success_600 = 0x7f060818;

  public static int utility_success_700 = 0x7f060819;

  public static int utility_warning_100 = 0x7f06081a;

  public static int utility_warning_200 = 0x7f06081b;

  public static int utility_warning_300 = 0x7f06081c;

  public static int utility_warning_400 = 0x7f06081d;

  public static int utility_warning_50 = 0x7f06081e;

  public static int utility_warning_500 = 0x7f06081f;

  public static int utility_warning_600 = 0x7f060820;

  public static int utility_warning_700 = 0x7f060821;

  public static int utility_yellow_100 = 0x7f060822;

  public static int utility_yellow_200 = 0x7f060823;

  public static int utility_yellow_300 = 0x7f060824;

  public static int utility_yellow_400 = 0x7f060825;

  public static int utility_yellow_50 = 0x7f060826;

  public static int utility_yellow_500 = 0x7f060827;

  public static int utility_yellow_600 = 0x7f060828;

  public static int utility_yellow_700 = 0x7f060829;

  /**
   * violet resumes at 0x7f06082e after a four-value gap following utility_yellow_700 at
   * 0x7f060829, and warning then continues directly at 0x7f06083a.
   */
  public static int violet_100 = 0x7f06082e;

  public static int violet_200 = 0x7f06082f;

  public static int violet_25 = 0x7f060830;

  public static int violet_300 = 0x7f060831;

  public static int violet_400 = 0x7f060832;

  public static int violet_50 = 0x7f060833;

  public static int violet_500 = 0x7f060834;

  public static int violet_600 = 0x7f060835;

  public static int violet_700 = 0x7f060836;

  public static int violet_800 = 0x7f060837;

  public static int violet_900 = 0x7f060838;

  public static int violet_950 = 0x7f060839;

  public static int warning_100 = 0x7f06083a;

  public static int warning_200 = 0x7f06083b;

  public static int warning_25 = 0x7f06083c;

  public static int warning_300 = 0x7f06083d;

  public static int warning_400 = 0x7f06083e;

  public static int warning_50 = 0x7f06083f;

  public static int warning_500 = 0x7f060840;

  public static int warning_600 = 0x7f060841;

  public static int warning_700 = 0x7f060842;

  public static int warning_800 = 0x7f060843;

  public static int warning_900 = 0x7f060844;

  public static int warning_950 = 0x7f060845;

  /**
   * white at 0x7f060847 and yellow_100 at 0x7f06084a are split by two unbound values, and
   * yellow_950 at 0x7f060855 is the highest value in the table.
   */
  public static int white = 0x7f060847;

  public static int yellow_100 = 0x7f06084a;

  public static int yellow_200 = 0x7f06084b;

  public static int yellow_25 = 0x7f06084c;

  public static int yellow_300 = 0x7f06084d;

  public static int yellow_400 = 0x7f06084e;

  public static int yellow_50 = 0x7f06084f;

  public static int yellow_500 = 0x7f060850;

  public static int yellow_600 = 0x7f060851;

  public static int yellow_700 = 0x7f060852;

  public static int yellow_800 = 0x7f060853;

  public static int yellow_900 = 0x7f060854;

  public static int yellow_950 = 0x7f060855;

  /**
   * The private constructor, together with the final modifier on the class, means the table is
   * reached only through its static fields and never through an instance.
   */
  private R$color() {
  }
}
