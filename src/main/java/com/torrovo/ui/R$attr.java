/*
 * Holds a flat table of public static int resource ids, one per named attribute, each written as a
 * hexadecimal literal whose upper 16 bits are 0x7f04 in every field shown. There are no methods,
 * no instances and no shared state beyond these fields, so data leaves the class only through a
 * static read such as R$attr.textPrimary, which yields the int held at that moment. Fields appear
 * in the string order of their names, and their values rise in that same order. Some neighbouring
 * values have gaps between them, so an id must always be read from its own field and never
 * computed from another.
 */
package com.torrovo.ui;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside, and every field is reached through the class name. The dollar sign is
 * an ordinary identifier character here, so callers spell the type as R$attr. None of the fields
 * is final, so none is a compile-time constant: callers read the current value at run time instead
 * of a copy fixed when they were built, and these fields cannot appear as switch case labels or
 * annotation element values.
 */
public final class R$attr {
  /**
   * Lowest value in the table. Printed as a decimal int, as it appears in a log or debugger,
   * 0x7f04003a is 2130968634: 0x7f040000 is 2130968576 and 0x3a adds 58. Every value here has its
   * top bit clear, so each id is a positive int and none equals 0, the value the Android resource
   * APIs use to mean no resource.
   */
  public static int alphaBlack10 = 0x7f04003a;

  /**
   * Names are ordered as strings, not as numbers, so the 100 variant sits between 10 and 20, and
   * its value 0x7f04003b is exactly one above alphaBlack10. To find a shade by its number, search
   * for the full name rather than counting positions in the list.
   */
  public static int alphaBlack100 = 0x7f04003b;

  public static int alphaBlack20 = 0x7f04003c;

  public static int alphaBlack30 = 0x7f04003d;

  public static int alphaBlack40 = 0x7f04003e;

  public static int alphaBlack50 = 0x7f04003f;

  public static int alphaBlack60 = 0x7f040040;

  public static int alphaBlack70 = 0x7f040041;

  public static int alphaBlack80 = 0x7f040042;

  /**
   * Closes the ten alphaBlack fields, which take the consecutive values 0x7f04003a through
   * 0x7f040043. 0x43 minus 0x3a is 9, so ten fields fit with no gap between them.
   */
  public static int alphaBlack90 = 0x7f040043;

  /**
   * The alphaWhite fields repeat the same ten suffixes in the same string order and carry on
   * directly from 0x7f040044 to 0x7f04004d. Because both runs are dense and identically ordered,
   * each alphaWhiteN value is exactly ten above its alphaBlackN partner: alphaBlack50 is
   * 0x7f04003f and alphaWhite50 is 0x7f040049.
   */
  public static int alphaWhite10 = 0x7f040044;

  public static int alphaWhite100 = 0x7f040045;

  public static int alphaWhite20 = 0x7f040046;

  public static int alphaWhite30 = 0x7f040047;

  public static int alphaWhite40 = 0x7f040048;

  public static int alphaWhite50 = 0x7f040049;

  public static int alphaWhite60 = 0x7f04004a;

  public static int alphaWhite70 = 0x7f04004b;

  public static int alphaWhite80 = 0x7f04004c;

  public static int alphaWhite90 = 0x7f04004d;

  /**
   * After alphaWhite90 at 0x7f04004d the next value jumps to 0x7f04005c, a step of 15 rather than
   * 1. The table is sorted by value but it is not dense, so adding an offset to one field in order
   * to reach another can land on a value that belongs to no field in this class.
   */
  public static int appStoreBadgeBorder = 0x7f04005c;

  /**
   * From this field down to au_tab_use_typeface_bold the values rise by exactly one per field.
   * 0x7f040228 minus 0x7f04006c is 444, and the run holds 445 fields, so it has no gaps. This is
   * the longest unbroken run in the table.
   */
  public static int auAlertBackgroundColor = 0x7f04006c;

  public static int auAlertBorderColor = 0x7f04006d;

  public static int auAlertBorderWidth = 0x7f04006e;

  public static int auAlertContent = 0x7f04006f;

  public static int auAlertCornerRadius = 0x7f040070;

  public static int auAlertTitle = 0x7f040071;

  public static int auAlertTitleTextColor = 0x7f040072;

  public static int auAlertTitleTextSize = 0x7f040073;

  public static int auAnimateTransition = 0x7f040074;

  public static int auAnimationDuration = 0x7f040075;

  public static int auArrowDirection = 0x7f040076;

  public static int auArrowHeight = 0x7f040077;

  public static int auArrowOffsetDistance = 0x7f040078;

  public static int auArrowOffsetPercent = 0x7f040079;

  public static int auArrowPosition = 0x7f04007a;

  public static int auArrowSpacing = 0x7f04007b;

  public static int auArrowWidth = 0x7f04007c;

  public static int auAscActiveIcon = 0x7f04007d;

  public static int auAscInactiveIcon = 0x7f04007e;

  public static int auAutoCalculateSpread = 0x7f04007f;

  public static int auAutoStart = 0x7f040080;

  public static int auAvatarSrc = 0x7f040081;

  public static int auBackgroundColor = 0x7f040082;

  public static int auBackgroundPadding = 0x7f040083;

  public static int auBarDotRadius = 0x7f040084;

  public static int auBarHeight = 0x7f040085;

  public static int auBarWidth = 0x7f040086;

  public static int auBorderColor = 0x7f040087;

  public static int auBorderWidth = 0x7f040088;

  public static int auBoxCornerRadius = 0x7f040089;

  public static int auBoxSize = 0x7f04008a;

  public static int auBoxSpacing = 0x7f04008b;

  public static int auBoxStyle = 0x7f04008c;

  public static int auButtonSize = 0x7f04008d;

  public static int auButtonSpacing = 0x7f04008e;

  public static int auButtonStyle = 0x7f04008f;

  public static int auButtonTextSize = 0x7f040090;

  public static int auBuyPrice = 0x7f040091;

  public static int auBuySelectedBackgroundColor = 0x7f040092;

  public static int auBuyTitle = 0x7f040093;

  public static int auBuyUnselectedBackgroundColor = 0x7f040094;

  public static int auCancelText = 0x7f040095;

  public static int auCancelTextAlwaysShow = 0x7f040096;

  public static int auCancelTextColor = 0x7f040097;

  public static int auCancelTextMargin = 0x7f040098;

  public static int auCancelTextMaxWidth = 0x7f040099;

  public static int auCancelTextSize = 0x7f04009a;

  public static int auCardScaleStep = 0x7f04009b;

  public static int auCharacterCountTextColor = 0x7f04009c;

  public static int auCharacterCountTextSize = 0x7f04009d;

  public static int auCheckboxCheckedDisableFgColor = 0x7f04009e;

  public static int auCheckboxCheckedFgColor = 0x7f04009f;

  public static int auCheckboxCheckedFillColor = 0x7f0400a0;

  public static int auCheckboxDisabledFillColor = 0x7f0400a1;

  public static int auCheckboxSize = 0x7f0400a2;

  public static int auCheckboxSpacing = 0x7f0400a3;

  public static int auCheckboxText = 0x7f0400a4;

  /**
   * auCheckboxUnCheckedFgColor (0x7f0400a5) sorts before auCheckboxUncheckedDisableFgColor
   * (0x7f0400a7) because uppercase C (0x43) comes before lowercase c (0x63) in the string order
   * the table follows. Java treats the two spellings as different identifiers, so a reference must
   * match the capitalisation of the intended field exactly.
   */
  public static int auCheckboxUnCheckedFgColor = 0x7f0400a5;

  public static int auCheckboxUnCheckedFillColor = 0x7f0400a6;

  public static int auCheckboxUncheckedDisableFgColor = 0x7f0400a7;

  public static int auCheckedIcon = 0x7f0400a8;

  public static int auClearIcon = 0x7f0400a9;

  public static int auClearIconColor = 0x7f0400aa;

  public static int auClearIconVisible = 0x7f0400ab;

  public static int auCloseIcon = 0x7f0400ac;

  public static int auCloseIconGravity = 0x7f0400ad;

  public static int auCloseIconSize = 0x7f0400ae;

  public static int auContentPadding = 0x7f0400af;

  public static int auContentSpacing = 0x7f0400b0;

  public static int auContentTextColor = 0x7f0400b1;

  public static int auContentTextSize = 0x7f0400b2;

  public static int auCornerRadius = 0x7f0400b3;

  public static int auCurrentStep = 0x7f0400b4;

  public static int auCursorColor = 0x7f0400b5;

  public static int auCursorHeight = 0x7f0400b6;

  public static int auCursorWidth = 0x7f0400b7;

  /**
   * auDashGap (0x7f0400b8) and auDashWidth (0x7f0400b9) are separate from
   * au_tab_indicator_dash_gap (0x7f0401fe) and au_tab_indicator_dash_width (0x7f0401ff). Similar
   * wording across the camelCase and snake_case blocks never means a shared value.
   */
  public static int auDashGap = 0x7f0400b8;

  public static int auDashWidth = 0x7f0400b9;

  public static int auDecreaseIcon = 0x7f0400ba;

  public static int auDecreaseIconTint = 0x7f0400bb;

  public static int auDescActiveIcon = 0x7f0400bc;

  public static int auDescInactiveIcon = 0x7f0400bd;

  public static int auDisabledBackgroundColor = 0x7f0400be;

  public static int auDisabledBorderColor = 0x7f0400bf;

  public static int auDisabledCheckedIcon = 0x7f0400c0;

  public static int auDisabledCheckedIconColor = 0x7f0400c1;

  public static int auDisabledFillColor = 0x7f0400c2;

  public static int auDisabledIconTintColor = 0x7f0400c3;

  public static int auDisabledTextColor = 0x7f0400c4;

  public static int auDisabledUncheckedIcon = 0x7f0400c5;

  public static int auDisabledUncheckedIconColor = 0x7f0400c6;

  public static int auDividerColor = 0x7f0400c7;

  public static int auDividerHeight = 0x7f0400c8;

  public static int auDividerText = 0x7f0400c9;

  public static int auDividerTextBackground = 0x7f0400ca;

  public static int auDividerTextColor = 0x7f0400cb;

  public static int auDividerTextPadding = 0x7f0400cc;

  public static int auDividerTextSize = 0x7f0400cd;

  public static int auDividerWidth = 0x7f0400ce;

  public static int auDotAlphaAnimation = 0x7f0400cf;

  public static int auDotCircleRadius = 0x7f0400d0;

  public static int auDotCount = 0x7f0400d1;

  public static int auDropdownDividerColor = 0x7f0400d2;

  public static int auDropdownIconColor = 0x7f0400d3;

  public static int auDropdownItemSpacing = 0x7f0400d4;

  public static int auDropdownItemTextColor = 0x7f0400d5;

  public static int auDropdownItemTextSize = 0x7f0400d6;

  public static int auDropdownLeadingIcon = 0x7f0400d7;

  public static int auDropdownLeadingIconSize = 0x7f0400d8;

  public static int auDropdownLeadingText = 0x7f0400d9;

  public static int auDropdownMode = 0x7f0400da;

  public static int auDropdownSubIcon = 0x7f0400db;

  public static int auDropdownSubIconSize = 0x7f0400dc;

  public static int auDropdownTitleTextColor = 0x7f0400dd;

  public static int auDropdownTitleTextSize = 0x7f0400de;

  public static int auEnableBackgroundAnimation = 0x7f0400df;

  public static int auErrorBackgroundColor = 0x7f0400e0;

  public static int auErrorBorderColor = 0x7f0400e1;

  public static int auErrorText = 0x7f0400e2;

  public static int auErrorTextColor = 0x7f0400e3;

  public static int auErrorTextSize = 0x7f0400e4;

  public static int auErrorVisible = 0x7f0400e5;

  public static int auFilledBackgroundColor = 0x7f0400e6;

  public static int auFilledBorderColor = 0x7f0400e7;

  public static int auFocusBackgroundColor = 0x7f0400e8;

  public static int auFocusBorderColor = 0x7f0400e9;

  public static int auGradientAngle = 0x7f0400ea;

  public static int auGradientEndColor = 0x7f0400eb;

  public static int auGradientStartColor = 0x7f0400ec;

  /**
   * auHelpText (0x7f0400ed) and auHelperText (0x7f0400f0) differ by only two letters and sit three
   * ids apart. Each name has its own Text, TextColor and TextSize trio with distinct values, so
   * mixing members of the two families reads a different attribute from the one intended.
   */
  public static int auHelpText = 0x7f0400ed;

  public static int auHelpTextColor = 0x7f0400ee;

  public static int auHelpTextSize = 0x7f0400ef;

  public static int auHelperText = 0x7f0400f0;

  public static int auHelperTextColor = 0x7f0400f1;

  public static int auHelperTextSize = 0x7f0400f2;

  public static int auHideBadge = 0x7f0400f3;

  public static int auHorizontalPadding = 0x7f0400f4;

  public static int auIconColor = 0x7f0400f5;

  public static int auIconPadding = 0x7f0400f6;

  public static int auIconSize = 0x7f0400f7;

  public static int auIconSpacing = 0x7f0400f8;

  public static int auIconStyle = 0x7f0400f9;

  public static int auIconTintColor = 0x7f0400fa;

  public static int auIncreaseIcon = 0x7f0400fb;

  public static int auIncreaseIconTint = 0x7f0400fc;

  public static int auIndeterminateIcon = 0x7f0400fd;

  public static int auIndicatorMode = 0x7f0400fe;

  public static int auIndicatorSize = 0x7f0400ff;

  public static int auIndicatorSpacing = 0x7f040100;

  public static int auIndicatorStyle = 0x7f040101;

  public static int auInitialSortState = 0x7f040102;

  public static int auInputHeight = 0x7f040103;

  public static int auInputSize = 0x7f040104;

  public static int auInputTitle = 0x7f040105;

  public static int auIsItalic = 0x7f040106;

  public static int auIsPlainText = 0x7f040107;

  public static int auIsSupportRTL = 0x7f040108;

  public static int auItemBackgroundColor = 0x7f040109;

  public static int auItemPaddingHorizontal = 0x7f04010a;

  public static int auItemPaddingVertical = 0x7f04010b;

  public static int auItemRadius = 0x7f04010c;

  public static int auItemSpacing = 0x7f04010d;

  public static int auItemTextColor = 0x7f04010e;

  public static int auItemTextSize = 0x7f04010f;

  public static int auLeadingIcon = 0x7f040110;

  public static int auLeadingIconGravity = 0x7f040111;

  public static int auLeadingIconSize = 0x7f040112;

  public static int auLeadingIconVisible = 0x7f040113;

  public static int auLineStyle = 0x7f040114;

  public static int auLoadingRingWidth = 0x7f040115;

  public static int auLoadingStyle = 0x7f040116;

  public static int auMaxDotRadius = 0x7f040117;

  public static int auMaxLength = 0x7f040118;

  public static int auMaxValue = 0x7f040119;

  public static int auMaxVisibleCount = 0x7f04011a;

  public static int auMinDotRadius = 0x7f04011b;

  public static int auMinValue = 0x7f04011c;

  public static int auNormalBackgroundColor = 0x7f04011d;

  public static int auNormalBorderColor = 0x7f04011e;

  public static int auNormalCheckedIcon = 0x7f04011f;

  public static int auNormalCheckedIconColor = 0x7f040120;

  public static int auNormalColor = 0x7f040121;

  public static int auNormalFillColor = 0x7f040122;

  public static int auNormalUncheckedIcon = 0x7f040123;

  public static int auNormalUncheckedIconColor = 0x7f040124;

  public static int auOrientation = 0x7f040125;

  public static int auOtpLength = 0x7f040126;

  public static int auPadding = 0x7f040127;

  public static int auPageCount = 0x7f040128;

  public static int auPeekDistance = 0x7f040129;

  public static int auPressIconTintColor = 0x7f04012a;

  public static int auPressTextColor = 0x7f04012b;

  public static int auPressedFillColor = 0x7f04012c;

  public static int auPriceFormatPattern = 0x7f04012d;

  public static int auPriceTextSize = 0x7f04012e;

  public static int auPrimaryButtonBackgroundColor = 0x7f04012f;

  public static int auPrimaryButtonText = 0x7f040130;

  public static int auPrimaryButtonTextColor = 0x7f040131;

  public static int auPrimaryColor = 0x7f040132;

  public static int auProgressAngle = 0x7f040133;

  public static int auRadioIconSize = 0x7f040134;

  public static int auRadioSize = 0x7f040135;

  public static int auRadioSpacing = 0x7f040136;

  public static int auRadioText = 0x7f040137;

  public static int auRadius = 0x7f040138;

  public static int auRemoveTabPadding = 0x7f040139;

  public static int auRequired = 0x7f04013a;

  public static int auRingColor = 0x7f04013b;

  public static int auRingMargin = 0x7f04013c;

  public static int auRingSize = 0x7f04013d;

  public static int auRingWidth = 0x7f04013e;

  public static int auRotationSpeed = 0x7f04013f;

  public static int auScaleStep = 0x7f040140;

  public static int auSearchClearIconColor = 0x7f040141;

  public static int auSearchFocusBackgroundColor = 0x7f040142;

  public static int auSearchFocusBorderColor = 0x7f040143;

  public static int auSearchNormalBackgroundColor = 0x7f040144;

  public static int auSecondaryButtonBackgroundColor = 0x7f040145;

  public static int auSecondaryButtonText = 0x7f040146;

  public static int auSecondaryButtonTextColor = 0x7f040147;

  public static int auSecondaryColor = 0x7f040148;

  public static int auSegmentHeight = 0x7f040149;

  public static int auSegmentHorizontalPadding = 0x7f04014a;

  public static int auSegmentVerticalPadding = 0x7f04014b;

  public static int auSelectedBackgroundColor = 0x7f04014c;

  public static int auSelectedColor = 0x7f04014d;

  public static int auSelectedPriceTextColor = 0x7f04014e;

  public static int auSelectedSide = 0x7f04014f;

  public static int auSelectedTitleTextColor = 0x7f040150;

  public static int auSellPrice = 0x7f040151;

  public static int auSellSelectedBackgroundColor = 0x7f040152;

  public static int auSellTitle = 0x7f040153;

  public static int auSellUnselectedBackgroundColor = 0x7f040154;

  public static int auSeparatorColor = 0x7f040155;

  public static int auSeparatorTextSize = 0x7f040156;

  public static int auShadowColor = 0x7f040157;

  public static int auShadowElevation = 0x7f040158;

  public static int auShowCharacterCount = 0x7f040159;

  public static int auShowDays = 0x7f04015a;

  public static int auShowHours = 0x7f04015b;

  public static int auShowMinutes = 0x7f04015c;

  public static int auShowSeconds = 0x7f04015d;

  public static int auShowTitleHelpIcon = 0x7f04015e;

  public static int auSortActiveTint = 0x7f04015f;

  public static int auSortIconGravity = 0x7f040160;

  public static int auSortIconSpacing = 0x7f040161;

  public static int auSortIconTint = 0x7f040162;

  public static int auSortText = 0x7f040163;

  public static int auSpaceStyle = 0x7f040164;

  public static int auSpreadBackgroundColor = 0x7f040165;

  public static int auSpreadBadgeSize = 0x7f040166;

  public static int auSpreadOffsetY = 0x7f040167;

  public static int auSpreadText = 0x7f040168;

  public static int auSpreadTextColor = 0x7f040169;

  public static int auSpreadTextSize = 0x7f04016a;

  public static int auStartAngle = 0x7f04016b;

  public static int auStep = 0x7f04016c;

  public static int auStepCount = 0x7f04016d;

  public static int auStepDotCompleteColor = 0x7f04016e;

  public static int auStepDotUnCompleteColor = 0x7f04016f;

  public static int auStepLineColor = 0x7f040170;

  public static int auStepLineCompleteColor = 0x7f040171;

  public static int auStepLineSpacing = 0x7f040172;

  public static int auStepLineWidth = 0x7f040173;

  public static int auStepSegmentWidth = 0x7f040174;

  public static int auStepStyle = 0x7f040175;

  public static int auStepSubtitleTextColor = 0x7f040176;

  public static int auStepSubtitleTextSize = 0x7f040177;

  public static int auStepTextSpacing = 0x7f040178;

  public static int auStepTitleTextColor = 0x7f040179;

  public static int auStepTitleTextSize = 0x7f04017a;

  public static int auStrokeColor = 0x7f04017b;

  public static int auSubTitle = 0x7f04017c;

  public static int auSubTitleTextColor = 0x7f04017d;

  public static int auSuccessBackgroundColor = 0x7f04017e;

  public static int auSuccessBorderColor = 0x7f04017f;

  public static int auSwipeThreshold = 0x7f040180;

  public static int auSwitchDisabledOffThumbColor = 0x7f040181;

  public static int auSwitchDisabledOffTrackColor = 0x7f040182;

  public static int auSwitchDisabledOnThumbColor = 0x7f040183;

  public static int auSwitchDisabledOnTrackColor = 0x7f040184;

  /**
   * auSwitchDisabledThumbColor (0x7f040185) is separate from both auSwitchDisabledOffThumbColor
   * (0x7f040181) and auSwitchDisabledOnThumbColor (0x7f040183). The three share a prefix but no
   * value. The same holds for the three track-colour names at 0x7f040182, 0x7f040184 and
   * 0x7f040186.
   */
  public static int auSwitchDisabledThumbColor = 0x7f040185;

  public static int auSwitchDisabledTrackColor = 0x7f040186;

  public static int auSwitchOffThumbColor = 0x7f040187;

  public static int auSwitchOffTrackColor = 0x7f040188;

  public static int auSwitchOnThumbColor = 0x7f040189;

  public static int auSwitchOnTrackColor = 0x7f04018a;

  public static int auSwitchSize = 0x7f04018b;

  public static int auTabItemMargin = 0x7f04018c;

  public static int auText = 0x7f04018d;

  public static int auTextColor = 0x7f04018e;

  public static int auTextColorHint = 0x7f04018f;

  public static int auTextSize = 0x7f040190;

  public static int auTickerDirection = 0x7f040191;

  public static int auTickerDuration = 0x7f040192;

  public static int auTickerSpeed = 0x7f040193;

  public static int auTickerTextColor = 0x7f040194;

  public static int auTickerTextSize = 0x7f040195;

  public static int auTitleHelpIcon = 0x7f040196;

  public static int auTitleHelpIconSize = 0x7f040197;

  public static int auTitleSpacing = 0x7f040198;

  public static int auTitleTextColor = 0x7f040199;

  public static int auTitleTextSize = 0x7f04019a;

  public static int auTooltipBackgroundColor = 0x7f04019b;

  public static int auTooltipBorderColor = 0x7f04019c;

  public static int auTooltipBorderWidth = 0x7f04019d;

  public static int auTrailingIcon = 0x7f04019e;

  public static int auTrailingIconColor = 0x7f04019f;

  public static int auTrailingIconSize = 0x7f0401a0;

  public static int auTrailingIconVisible = 0x7f0401a1;

  /**
   * Another capitalisation case: auUnSelectedBarWidth (0x7f0401a2) precedes auUncheckedIcon
   * (0x7f0401a3), which precedes auUnselectedPriceTextColor (0x7f0401a4). Uppercase S sorts before
   * lowercase c, and c sorts before lowercase s, so these three near-identical prefixes
   * interleave.
   */
  public static int auUnSelectedBarWidth = 0x7f0401a2;

  public static int auUncheckedIcon = 0x7f0401a3;

  public static int auUnselectedPriceTextColor = 0x7f0401a4;

  public static int auUnselectedTitleTextColor = 0x7f0401a5;

  public static int auValue = 0x7f0401a6;

  public static int auVerticalPadding = 0x7f0401a7;

  /**
   * auWeight at 0x7f0401a8 is followed directly by au_layout_tab_convex_height at 0x7f0401a9.
   * Underscore (0x5f) sorts after every uppercase letter and before every lowercase one, which is
   * why all the snake_case au_ names form one block after the camelCase au names and before
   * avatarStylesBgNeutral.
   */
  public static int auWeight = 0x7f0401a8;

  public static int au_layout_tab_convex_height = 0x7f0401a9;

  public static int au_layout_tab_height = 0x7f0401aa;

  /**
   * au_layout_tab_icon_view_id (0x7f0401ab) and au_tab_icon_view_id (0x7f0401f9) are different
   * attributes with different values. The _id and _index pair at 0x7f0401ab and 0x7f0401ac are
   * also separate fields, so choosing the wrong one reads another attribute entirely.
   */
  public static int au_layout_tab_icon_view_id = 0x7f0401ab;

  public static int au_layout_tab_icon_view_index = 0x7f0401ac;

  /**
   * The au_layout_tab_indicator_content pair (0x7f0401ad for _id, 0x7f0401ae for _index) is
   * distinct from the au_tab_indicator_content pair at 0x7f0401fc and 0x7f0401fd. The names differ
   * only by the layout_ segment.
   */
  public static int au_layout_tab_indicator_content_id = 0x7f0401ad;

  public static int au_layout_tab_indicator_content_index = 0x7f0401ae;

  /**
   * au_layout_tab_text_view_id (0x7f0401af) has its own value, separate from au_tab_text_view_id
   * near the end of the block (0x7f040227).
   */
  public static int au_layout_tab_text_view_id = 0x7f0401af;

  public static int au_layout_tab_text_view_index = 0x7f0401b0;

  public static int au_layout_tab_weight = 0x7f0401b1;

  public static int au_layout_tab_width = 0x7f0401b2;

  /**
   * The au_tab_badge fields occupy 0x7f0401b3 through 0x7f0401c7, which is 21 consecutive values
   * for 21 names. This stretch lies inside the single gap-free run that begins at
   * auAlertBackgroundColor.
   */
  public static int au_tab_badge_anchor_child_index = 0x7f0401b3;

  public static int au_tab_badge_circle_offset_x = 0x7f0401b4;

  public static int au_tab_badge_circle_offset_y = 0x7f0401b5;

  public static int au_tab_badge_circle_radius = 0x7f0401b6;

  public static int au_tab_badge_gravity = 0x7f0401b7;

  public static int au_tab_badge_ignore_child_padding = 0x7f0401b8;

  public static int au_tab_badge_min_height = 0x7f0401b9;

  public static int au_tab_badge_min_width = 0x7f0401ba;

  public static int au_tab_badge_offset_x = 0x7f0401bb;

  public static int au_tab_badge_offset_y = 0x7f0401bc;

  public static int au_tab_badge_padding_bottom = 0x7f0401bd;

  public static int au_tab_badge_padding_left = 0x7f0401be;

  public static int au_tab_badge_padding_right = 0x7f0401bf;

  public static int au_tab_badge_padding_top = 0x7f0401c0;

  public static int au_tab_badge_radius = 0x7f0401c1;

  public static int au_tab_badge_solid_color = 0x7f0401c2;

  public static int au_tab_badge_stroke_color = 0x7f0401c3;

  public static int au_tab_badge_stroke_width = 0x7f0401c4;

  public static int au_tab_badge_text = 0x7f0401c5;

  public static int au_tab_badge_text_color = 0x7f0401c6;

  public static int au_tab_badge_text_size = 0x7f0401c7;

  public static int au_tab_border_draw_item_background = 0x7f0401c8;

  public static int au_tab_border_drawable = 0x7f0401c9;

  public static int au_tab_border_item_background_gradient_end_color = 0x7f0401ca;

  public static int au_tab_border_item_background_gradient_start_color = 0x7f0401cb;

  public static int au_tab_border_item_background_height_offset = 0x7f0401cc;

  public static int au_tab_border_item_background_solid_color = 0x7f0401cd;

  public static int au_tab_border_item_background_solid_disable_color = 0x7f0401ce;

  public static int au_tab_border_item_background_width_offset = 0x7f0401cf;

  public static int au_tab_border_keep_item_radius = 0x7f0401d0;

  public static int au_tab_border_radius_size = 0x7f0401d1;

  public static int au_tab_border_solid_color = 0x7f0401d2;

  public static int au_tab_border_stroke_color = 0x7f0401d3;

  public static int au_tab_border_stroke_width = 0x7f0401d4;

  public static int au_tab_convex_background = 0x7f0401d5;

  public static int au_tab_default_index = 0x7f0401d6;

  public static int au_tab_deselect_color = 0x7f0401d7;

  public static int au_tab_divider_drawable = 0x7f0401d8;

  public static int au_tab_divider_height = 0x7f0401d9;

  public static int au_tab_divider_margin_bottom = 0x7f0401da;

  public static int au_tab_divider_margin_left = 0x7f0401db;

  public static int au_tab_divider_margin_right = 0x7f0401dc;

  public static int au_tab_divider_margin_top = 0x7f0401dd;

  public static int au_tab_divider_radius_size = 0x7f0401de;

  public static int au_tab_divider_show_mode = 0x7f0401df;

  public static int au_tab_divider_solid_color = 0x7f0401e0;

  public static int au_tab_divider_stroke_color = 0x7f0401e1;

  public static int au_tab_divider_stroke_width = 0x7f0401e2;

  public static int au_tab_divider_width = 0x7f0401e3;

  public static int au_tab_draw_badge = 0x7f0401e4;

  public static int au_tab_draw_border = 0x7f0401e5;

  public static int au_tab_draw_divider = 0x7f0401e6;

  public static int au_tab_draw_highlight = 0x7f0401e7;

  public static int au_tab_draw_indicator = 0x7f0401e8;

  public static int au_tab_enable_gradient_color = 0x7f0401e9;

  public static int au_tab_enable_gradient_scale = 0x7f0401ea;

  public static int au_tab_enable_gradient_text_size = 0x7f0401eb;

  public static int au_tab_enable_ico_color = 0x7f0401ec;

  public static int au_tab_enable_ico_gradient_color = 0x7f0401ed;

  public static int au_tab_enable_indicator_gradient_color = 0x7f0401ee;

  public static int au_tab_enable_selector_mode = 0x7f0401ef;

  public static int au_tab_enable_text_bold = 0x7f0401f0;

  public static int au_tab_enable_text_color = 0x7f0401f1;

  public static int au_tab_highlight_drawable = 0x7f0401f2;

  public static int au_tab_highlight_height = 0x7f0401f3;

  public static int au_tab_highlight_height_offset = 0x7f0401f4;

  public static int au_tab_highlight_width = 0x7f0401f5;

  public static int au_tab_highlight_width_offset = 0x7f0401f6;

  public static int au_tab_ico_deselect_color = 0x7f0401f7;

  public static int au_tab_ico_select_color = 0x7f0401f8;

  public static int au_tab_icon_view_id = 0x7f0401f9;

  public static int au_tab_indicator_anim = 0x7f0401fa;

  public static int au_tab_indicator_color = 0x7f0401fb;

  public static int au_tab_indicator_content_id = 0x7f0401fc;

  public static int au_tab_indicator_content_index = 0x7f0401fd;

  public static int au_tab_indicator_dash_gap = 0x7f0401fe;

  public static int au_tab_indicator_dash_width = 0x7f0401ff;

  public static int au_tab_indicator_drawable = 0x7f040200;

  public static int au_tab_indicator_enable_flash = 0x7f040201;

  public static int au_tab_indicator_enable_flash_clip = 0x7f040202;

  public static int au_tab_indicator_enable_flow = 0x7f040203;

  public static int au_tab_indicator_flow_step = 0x7f040204;

  /**
   * au_tab_indicator_gradient_colors (0x7f040205) is a different field from the end and start
   * colour names that follow at 0x7f040206 and 0x7f040207. The string order places "colors" before
   * "end" before "start".
   */
  public static int au_tab_indicator_gradient_colors = 0x7f040205;

  public static int au_tab_indicator_gradient_end_color = 0x7f040206;

  public static int au_tab_indicator_gradient_start_color = 0x7f040207;

  public static int au_tab_indicator_gravity = 0x7f040208;

  public static int au_tab_indicator_height = 0x7f040209;

  public static int au_tab_indicator_height_offset = 0x7f04020a;

  public static int au_tab_indicator_ignore_child_padding = 0x7f04020b;

  /**
   * au_tab_indicator_radii (0x7f04020c) and au_tab_indicator_radius (0x7f04020d) are adjacent, one
   * id apart, and differ only in their final letters.
   */
  public static int au_tab_indicator_radii = 0x7f04020c;

  public static int au_tab_indicator_radius = 0x7f04020d;

  public static int au_tab_indicator_shape = 0x7f04020e;

  public static int au_tab_indicator_solid_color = 0x7f04020f;

  public static int au_tab_indicator_stroke_color = 0x7f040210;

  public static int au_tab_indicator_stroke_width = 0x7f040211;

  public static int au_tab_indicator_style = 0x7f040212;

  public static int au_tab_indicator_width = 0x7f040213;

  public static int au_tab_indicator_width_offset = 0x7f040214;

  public static int au_tab_indicator_x_offset = 0x7f040215;

  public static int au_tab_indicator_y_offset = 0x7f040216;

  public static int au_tab_item_auto_equ_width = 0x7f040217;

  public static int au_tab_item_default_height = 0x7f040218;

  /**
   * au_tab_item_equ_width_count (0x7f040219) is a prefix of au_tab_item_equ_width_count_range
   * (0x7f04021a). The shorter name sorts first and takes the lower value.
   */
  public static int au_tab_item_equ_width_count = 0x7f040219;

  public static int au_tab_item_equ_width_count_range = 0x7f04021a;

  public static int au_tab_item_is_equ_width = 0x7f04021b;

  public static int au_tab_item_width = 0x7f04021c;

  public static int au_tab_layout_scroll_anim = 0x7f04021d;

  public static int au_tab_max_scale = 0x7f04021e;

  public static int au_tab_min_scale = 0x7f04021f;

  public static int au_tab_orientation = 0x7f040220;

  public static int au_tab_preview_item_count = 0x7f040221;

  public static int au_tab_preview_item_layout_id = 0x7f040222;

  public static int au_tab_scroll_anim_duration = 0x7f040223;

  public static int au_tab_select_color = 0x7f040224;

  public static int au_tab_text_max_size = 0x7f040225;

  public static int au_tab_text_min_size = 0x7f040226;

  public static int au_tab_text_view_id = 0x7f040227;

  /**
   * End of the gap-free run that began at auAlertBackgroundColor. The next field,
   * avatarStylesBgNeutral, is at 0x7f040235, a step of 13.
   */
  public static int au_tab_use_typeface_bold = 0x7f040228;

  public static int avatarStylesBgNeutral = 0x7f040235;

  /**
   * bgActive through bgBrandSolidHover take eight consecutive values, 0x7f04027e to 0x7f040285.
   * bgDisabled then skips to 0x7f040288, so the bg names form several short dense runs rather than
   * one.
   */
  public static int bgActive = 0x7f04027e;

  public static int bgBrandPrimary = 0x7f04027f;

  public static int bgBrandPrimaryAlt = 0x7f040280;

  public static int bgBrandSecondary = 0x7f040281;

  public static int bgBrandSection = 0x7f040282;

  public static int bgBrandSectionSubtle = 0x7f040283;

  public static int bgBrandSolid = 0x7f040284;

  public static int bgBrandSolidHover = 0x7f040285;

  public static int bgDisabled = 0x7f040288;

  public static int bgDisabledSubtle = 0x7f040289;

  public static int bgErrorPrimary = 0x7f04028a;

  public static int bgErrorSecondary = 0x7f04028b;

  public static int bgErrorSolid = 0x7f04028c;

  public static int bgOverlay = 0x7f04028e;

  public static int bgOverlayFullSheet = 0x7f04028f;

  public static int bgPrimary = 0x7f040290;

  /**
   * bgPrimary900 (0x7f040291) follows bgPrimary (0x7f040290) directly, because a name that is a
   * prefix of a longer one always sorts first. Digits then sort before the uppercase A of
   * bgPrimaryAlt (0x7f040292).
   */
  public static int bgPrimary900 = 0x7f040291;

  public static int bgPrimaryAlt = 0x7f040292;

  public static int bgPrimaryHover = 0x7f040293;

  public static int bgPrimarySolid = 0x7f040294;

  public static int bgPureBlackSame = 0x7f040295;

  public static int bgQuaternary = 0x7f040296;

  public static int bgSecondary = 0x7f040297;

  public static int bgSecondaryAlt = 0x7f040298;

  public static int bgSecondaryHover = 0x7f040299;

  public static int bgSecondarySolid = 0x7f04029a;

  public static int bgSecondarySubtle = 0x7f04029b;

  public static int bgSuccessPrimary = 0x7f04029d;

  public static int bgSuccessSecondary = 0x7f04029e;

  public static int bgSuccessSolid = 0x7f04029f;

  public static int bgTertiary = 0x7f0402a0;

  public static int bgWarningPrimary = 0x7f0402a1;

  public static int bgWarningSecondary = 0x7f0402a2;

  public static int bgWarningSolid = 0x7f0402a3;

  /**
   * borderBrand and borderBrandAlt hold 0x7f0402bc and 0x7f0402bd, and borderDisabled follows at
   * 0x7f0402bf. Here the value 0x7f0402be falls between two fields and belongs to neither.
   */
  public static int borderBrand = 0x7f0402bc;

  public static int borderBrandAlt = 0x7f0402bd;

  public static int borderDisabled = 0x7f0402bf;

  public static int borderDisabledSubtle = 0x7f0402c0;

  public static int borderError = 0x7f0402c1;

  public static int borderErrorSubtle = 0x7f0402c2;

  public static int borderInverse = 0x7f0402c3;

  public static int borderPrimary = 0x7f0402c4;

  public static int borderPrimary900 = 0x7f0402c5;

  /**
   * borderSecondary at 0x7f0402c9 comes four above borderPrimary900 (0x7f0402c5), another spot
   * where neighbours in the list are not neighbours in value.
   */
  public static int borderSecondary = 0x7f0402c9;

  public static int borderSecondaryAlt = 0x7f0402ca;

  public static int borderTertiary = 0x7f0402cb;

  public static int buttonDestructivePrimaryIcon = 0x7f040317;

  public static int buttonDestructivePrimaryIconHover = 0x7f040318;

  public static int buttonPrimaryIcon = 0x7f04031f;

  public static int buttonPrimaryIconHover = 0x7f040320;

  /**
   * From featuredIconLightFgBrand (0x7f040536) down to fgWhiteSame (0x7f040552) the values are
   * dense. 0x552 minus 0x536 is 28, and the stretch holds 29 fields.
   */
  public static int featuredIconLightFgBrand = 0x7f040536;

  public static int featuredIconLightFgError = 0x7f040537;

  public static int featuredIconLightFgGray = 0x7f040538;

  public static int featuredIconLightFgSuccess = 0x7f040539;

  public static int featuredIconLightFgWarning = 0x7f04053a;

  public static int fgBrandPrimary = 0x7f04053b;

  public static int fgBrandPrimaryAlt = 0x7f04053c;

  public static int fgBrandSecondary = 0x7f04053d;

  public static int fgBrandSecondaryAlt = 0x7f04053e;

  public static int fgBrandSecondaryHover = 0x7f04053f;

  public static int fgDisabled = 0x7f040540;

  public static int fgDisabledSubtle = 0x7f040541;

  public static int fgErrorPrimary = 0x7f040542;

  public static int fgErrorSecondary = 0x7f040543;

  public static int fgInverse = 0x7f040544;

  public static int fgPrimary = 0x7f040545;

  public static int fgQuaternary = 0x7f040546;

  public static int fgQuaternary500 = 0x7f040547;

  public static int fgQuaternaryHover = 0x7f040548;

  public static int fgSecondary = 0x7f040549;

  public static int fgSecondaryHover = 0x7f04054a;

  public static int fgSuccessPrimary = 0x7f04054b;

  public static int fgSuccessSecondary = 0x7f04054c;

  public static int fgTertiary = 0x7f04054d;

  public static int fgTertiaryHover = 0x7f04054e;

  public static int fgWarningPrimary = 0x7f04054f;

  public static int fgWarningSecondary = 0x7f040550;

  public static int fgWhite = 0x7f040551;

  public static int fgWhiteSame = 0x7f040552;

  public static int focusRing = 0x7f040583;

  public static int focusRingError = 0x7f040584;

  public static int footerButtonFg = 0x7f040593;

  public static int footerButtonFgHover = 0x7f040594;

  /**
   * The five function fields take the consecutive values 0x7f04059b to 0x7f04059f. Each Alpha name
   * sits one above its base name, for example 0x7f04059c against 0x7f04059b.
   */
  public static int functionGainGreen = 0x7f04059b;

  public static int functionGainGreenAlpha = 0x7f04059c;

  public static int functionLossRed = 0x7f04059d;

  public static int functionLossRedAlpha = 0x7f04059e;

  public static int functionUnchanged = 0x7f04059f;

  public static int iconFgBrandOnBrand = 0x7f04063b;

  /**
   * layout_highlight_drawable (0x7f0407f0) has no au_ prefix and is a different field from
   * au_tab_highlight_drawable (0x7f0401f2).
   */
  public static int layout_highlight_drawable = 0x7f0407f0;

  public static int screenMockupBorder = 0x7f04099f;

  /**
   * Names that start with a digit after "shadow" sort before every letter, so shadow2Xl01 and
   * shadow3Xl01 open this block. The 21 shadow fields fill 0x7f0409c2 through 0x7f0409d6 with no
   * gap.
   */
  public static int shadow2Xl01 = 0x7f0409c2;

  public static int shadow2Xl02 = 0x7f0409c3;

  public static int shadow3Xl01 = 0x7f0409c4;

  public static int shadow3Xl02 = 0x7f0409c5;

  public static int shadowGridMd = 0x7f0409c6;

  public static int shadowLg01 = 0x7f0409c7;

  public static int shadowLg02 = 0x7f0409c8;

  public static int shadowLg03 = 0x7f0409c9;

  public static int shadowMainCentreLg = 0x7f0409ca;

  public static int shadowMainCentreMd = 0x7f0409cb;

  public static int shadowMd01 = 0x7f0409cc;

  public static int shadowMd02 = 0x7f0409cd;

  public static int shadowOverlayLg = 0x7f0409ce;

  public static int shadowSkeumorphicInner = 0x7f0409cf;

  public static int shadowSkeumorphicInnerBorder = 0x7f0409d0;

  public static int shadowSm01 = 0x7f0409d1;

  public static int shadowSm02 = 0x7f0409d2;

  public static int shadowXl01 = 0x7f0409d3;

  public static int shadowXl02 = 0x7f0409d4;

  public static int shadowXl03 = 0x7f0409d5;

  public static int shadowXs = 0x7f0409d6;

  public static int sliderHandleBg = 0x7f040a0d;

  public static int sliderHandleBorder = 0x7f040a0e;

  public static int textBrandPrimary = 0x7f040bfb;

  public static int textBrandQuaternary = 0x7f040bfc;

  public static int textBrandQuaternaryAlt = 0x7f040bfd;

  public static int textBrandSecondary = 0x7f040bfe;

  public static int textBrandSecondaryHover = 0x7f040bff;

  public static int textBrandTertiary = 0x7f040c00;

  public static int textBrandTertiaryAlt = 0x7f040c01;

  /**
   * textDisabled at 0x7f040c06 comes five above textBrandTertiaryAlt (0x7f040c01), and later
   * textInverse (0x7f040c15) is ten above textErrorPrimaryHover (0x7f040c0b). The text names are
   * ordered but sparse.
   */
  public static int textDisabled = 0x7f040c06;

  public static int textEditorIconFg = 0x7f040c07;

  public static int textEditorIconFgActive = 0x7f040c08;

  public static int textErrorPrimary = 0x7f040c0a;

  public static int textErrorPrimaryHover = 0x7f040c0b;

  public static int textInverse = 0x7f040c15;

  public static int textPlaceholder = 0x7f040c1c;

  public static int textPlaceholderSubtle = 0x7f040c1d;

  public static int textPrimary = 0x7f040c1e;

  /**
   * textPrimaryOnBrand (0x7f040c1f) and textPrimary (0x7f040c1e) are separate ids. The same
   * pattern holds for the Quaternary, Secondary and Tertiary OnBrand names.
   */
  public static int textPrimaryOnBrand = 0x7f040c1f;

  public static int textQuaternary = 0x7f040c20;

  public static int textQuaternaryOnBrand = 0x7f040c21;

  public static int textSecondary = 0x7f040c22;

  public static int textSecondaryHover = 0x7f040c23;

  public static int textSecondaryOnBrand = 0x7f040c24;

  public static int textSuccessPrimary = 0x7f040c27;

  public static int textTertiary = 0x7f040c28;

  public static int textTertiaryHover = 0x7f040c29;

  public static int textTertiaryOnBrand = 0x7f040c2a;

  public static int textWarningPrimary = 0x7f040c2b;

  public static int textWhite = 0x7f040c2c;

  public static int toggleBorder = 0x7f040c6f;

  public static int toggleButtonFgDisabled = 0x7f040c70;

  public static int toggleSlimBorderPressed = 0x7f040c72;

  public static int toggleSlimBorderPressedHover = 0x7f040c73;

  public static int tooltipSupportingText = 0x7f040c7b;

  /**
   * The utility fields run from utilityBlue100 (0x7f040caa) to utilityYellow700 (0x7f040d49).
   * 0xd49 minus 0xcaa is 159, and the block holds 160 fields, so it is dense throughout.
   */
  public static int utilityBlue100 = 0x7f040caa;

  public static int utilityBlue200 = 0x7f040cab;

  public static int utilityBlue300 = 0x7f040cac;

  public static int utilityBlue400 = 0x7f040cad;

  public static int utilityBlue50 = 0x7f040cae;

  public static int utilityBlue500 = 0x7f040caf;

  public static int utilityBlue600 = 0x7f040cb0;

  public static int utilityBlue700 = 0x7f040cb1;

  public static int utilityBlueDark100 = 0x7f040cb2;

  public static int utilityBlueDark200 = 0x7f040cb3;

  public static int utilityBlueDark300 = 0x7f040cb4;

  public static int utilityBlueDark400 = 0x7f040cb5;

  public static int utilityBlueDark50 = 0x7f040cb6;

  public static int utilityBlueDark500 = 0x7f040cb7;

  public static int utilityBlueDark600 = 0x7f040cb8;

  public static int utilityBlueDark700 = 0x7f040cb9;

  public static int utilityBlueLight100 = 0x7f040cba;

  public static int utilityBlueLight200 = 0x7f040cbb;

  public static int utilityBlueLight300 = 0x7f040cbc;

  public static int utilityBlueLight400 = 0x7f040cbd;

  public static int utilityBlueLight50 = 0x7f040cbe;

  public static int utilityBlueLight500 = 0x7f040cbf;

  public static int utilityBlueLight600 = 0x7f040cc0;

  public static int utilityBlueLight700 = 0x7f040cc1;

  public static int utilityBrand100 = 0x7f040cc2;

  public static int utilityBrand100Alt = 0x7f040cc3;

  public static int utilityBrand200 = 0x7f040cc4;

  public static int utilityBrand200Alt = 0x7f040cc5;

  public static int utilityBrand300 = 0x7f040cc6;

  public static int utilityBrand300Alt = 0x7f040cc7;

  public static int utilityBrand400 = 0x7f040cc8;

  public static int utilityBrand400Alt = 0x7f040cc9;

  /**
   * utilityBrand50 (0x7f040cca) comes after utilityBrand400Alt, because 5 sorts after 4 in string
   * order. utilityBrand500 then follows as the longer name with the same prefix.
   */
  public static int utilityBrand50 = 0x7f040cca;

  public static int utilityBrand500 = 0x7f040ccb;

  public static int utilityBrand500Alt = 0x7f040ccc;

  /**
   * utilityBrand50Alt (0x7f040ccd) follows utilityBrand500Alt (0x7f040ccc). After the common
   * prefix "utilityBrand50", the digit 0 (0x30) sorts before the uppercase A (0x41).
   */
  public static int utilityBrand50Alt = 0x7f040ccd;

  public static int utilityBrand600 = 0x7f040cce;

  public static int utilityBrand600Alt = 0x7f040ccf;

  public static int utilityBrand700 = 0x7f040cd0;

  public static int utilityBrand700Alt = 0x7f040cd1;

  public static int utilityBrand800 = 0x7f040cd2;

  public static int utilityBrand800Alt = 0x7f040cd3;

  public static int utilityBrand900 = 0x7f040cd4;

  public static int utilityBrand900Alt = 0x7f040cd5;

  public static int utilityError100 = 0x7f040cd6;

  public static int utilityError200 = 0x7f040cd7;

  public static int utilityError300 = 0x7f040cd8;

  public static int utilityError400 = 0x7f040cd9;

  public static int utilityError50 = 0x7f040cda;

  public static int utilityError500 = 0x7f040cdb;

  public static int utilityError600 = 0x7f040cdc;

  public static int utilityError700 = 0x7f040cdd;

  public static int utilityFuchsia100 = 0x7f040cde;

  public static int utilityFuchsia200 = 0x7f040cdf;

  public static int utilityFuchsia300 = 0x7f040ce0;

  public static int utilityFuchsia400 = 0x7f040ce1;

  public static int utilityFuchsia50 = 0x7f040ce2;

  public static int utilityFuchsia500 = 0x7f040ce3;

  public static int utilityFuchsia600 = 0x7f040ce4;

  public static int utilityFuchsia700 = 0x7f040ce5;

  public static int utilityGray100 = 0x7f040ce6;

  /**
   * Each Same name sits one above its plain counterpart, for example utilityGray100 at 0x7f040ce6
   * and utilityGray100Same at 0x7f040ce7. The two are distinct fields.
   */
  public static int utilityGray100Same = 0x7f040ce7;

  public static int utilityGray200 = 0x7f040ce8;

  public static int utilityGray200Same = 0x7f040ce9;

  public static int utilityGray300 = 0x7f040cea;

  public static int utilityGray300Same = 0x7f040ceb;

  public static int utilityGray400 = 0x7f040cec;

  public static int utilityGray400Same = 0x7f040ced;

  /**
   * utilityGray50 (0x7f040cee) lands after utilityGray400Same, not at the start of the gray block,
   * because the names are compared as strings.
   */
  public static int utilityGray50 = 0x7f040cee;

  public static int utilityGray500 = 0x7f040cef;

  public static int utilityGray500Same = 0x7f040cf0;

  public static int utilityGray50Same = 0x7f040cf1;

  public static int utilityGray600 = 0x7f040cf2;

  public static int utilityGray600Same = 0x7f040cf3;

  public static int utilityGray700 = 0x7f040cf4;

  public static int utilityGray700Same = 0x7f040cf5;

  public static int utilityGray800 = 0x7f040cf6;

  public static int utilityGray800Same = 0x7f040cf7;

  public static int utilityGray900 = 0x7f040cf8;

  public static int utilityGray900Same = 0x7f040cf9;

  public static int utilityGrayBlue100 = 0x7f040cfa;

  public static int utilityGrayBlue200 = 0x7f040cfb;

  public static int utilityGrayBlue300 = 0x7f040cfc;

  public static int utilityGrayBlue400 = 0x7f040cfd;

  public static int utilityGrayBlue50 = 0x7f040cfe;

  public static int utilityGrayBlue500 = 0x7f040cff;

  public static int utilityGrayBlue600 = 0x7f040d00;

  public static int utilityGrayBlue700 = 0x7f040d01;

  public static int utilityGreen100 = 0x7f040d02;

  public static int utilityGreen200 = 0x7f040d03;

  public static int utilityGreen300 = 0x7f040d04;

  public static int utilityGreen400 = 0x7f040d05;

  public static int utilityGreen50 = 0x7f040d06;

  public static int utilityGreen500 = 0x7f040d07;

  public static int utilityGreen600 = 0x7f040d08;

  public static int utilityGreen700 = 0x7f040d09;

  public static int utilityIndigo100 = 0x7f040d0a;

  public static int utilityIndigo200 = 0x7f040d0b;

  public static int utilityIndigo300 = 0x7f040d0c;

  public static int utilityIndigo400 = 0x7f040d0d;

  public static int utilityIndigo50 = 0x7f040d0e;

  public static int utilityIndigo500 = 0x7f040d0f;

  public static int utilityIndigo600 = 0x7f040d10;

  public static int utilityIndigo700 = 0x7f040d11;

  public static int utilityOrange100 = 0x7f040d12;

  public static int utilityOrange200 = 0x7f040d13;

  public static int utilityOrange300 = 0x7f040d14;

  public static int utilityOrange400 = 0x7f040d15;

  public static int utilityOrange50 = 0x7f040d16;

  public static int utilityOrange500 = 0x7f040d17;

  public static int utilityOrange600 = 0x7f040d18;

  public static int utilityOrange700 = 0x7f040d19;

  public static int utilityOrangeDark100 = 0x7f040d1a;

  public static int utilityOrangeDark200 = 0x7f040d1b;

  public static int utilityOrangeDark300 = 0x7f040d1c;

  public static int utilityOrangeDark400 = 0x7f040d1d;

  public static int utilityOrangeDark50 = 0x7f040d1e;

  public static int utilityOrangeDark500 = 0x7f040d1f;

  public static int utilityOrangeDark600 = 0x7f040d20;

  public static int utilityOrangeDark700 = 0x7f040d21;

  public static int utilityPink100 = 0x7f040d22;

  public static int utilityPink200 = 0x7f040d23;

  public static int utilityPink300 = 0x7f040d24;

  public static int utilityPink400 = 0x7f040d25;

  public static int utilityPink50 = 0x7f040d26;

  public static int utilityPink500 = 0x7f040d27;

  public static int utilityPink600 = 0x7f040d28;

  public static int utilityPink700 = 0x7f040d29;

  public static int utilityPurple100 = 0x7f040d2a;

  public static int utilityPurple200 = 0x7f040d2b;

  public static int utilityPurple300 = 0x7f040d2c;

  public static int utilityPurple400 = 0x7f040d2d;

  public static int utilityPurple50 = 0x7f040d2e;

  public static int utilityPurple500 = 0x7f040d2f;

  public static int utilityPurple600 = 0x7f040d30;

  public static int utilityPurple700 = 0x7f040d31;

  public static int utilitySuccess100 = 0x7f040d32;

  public static int utilitySuccess200 = 0x7f040d33;

  public static int utilitySuccess300 = 0x7f040d34;

  public static int utilitySuccess400 = 0x7f040d35;

  public static int utilitySuccess50 = 0x7f040d36;

  public static int utilitySuccess500 = 0x7f040d37;

  public static int utilitySuccess600 = 0x7f040d38;

  public static int utilitySuccess700 = 0x7f040d39;

  public static int utilityWarning100 = 0x7f040d3a;

  public static int utilityWarning200 = 0x7f040d3b;

  public static int utilityWarning300 = 0x7f040d3c;

  public static int utilityWarning400 = 0x7f040d3d;

  public static int utilityWarning50 = 0x7f040d3e;

  public static int utilityWarning500 = 0x7f040d3f;

  public static int utilityWarning600 = 0x7f040d40;

  public static int utilityWarning700 = 0x7f040d41;

  public static int utilityYellow100 = 0x7f040d42;

  public static int utilityYellow200 = 0x7f040d43;

  public static int utilityYellow300 = 0x7f040d44;

  public static int utilityYellow400 = 0x7f040d45;

  public static int utilityYellow50 = 0x7f040d46;

  public static int utilityYellow500 = 0x7f040d47;

  public static int utilityYellow600 = 0x7f040d48;

  /**
   * Highest value in the table: 0x7f040d49 is 2130971977 in decimal, which is 0x7f040000
   * (2130706432 + 262144) plus 0xd49 (3401). The span from 0x7f04003a covers 3344 possible values,
   * but this class names only 774 of them.
   */
  public static int utilityYellow700 = 0x7f040d49;

  /**
   * An empty private constructor. Together with the final modifier on the class, it leaves static
   * field access as the only way to use this type.
   */
  private R$attr() {}
}
