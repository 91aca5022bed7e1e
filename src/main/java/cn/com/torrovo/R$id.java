/*
 * Holds a flat table of named int identifiers, one public static field per name, with no methods
 * and no instances. Other code reads these fields by name and uses the stored value as a key, so
 * the only work done here is class initialization, which the JVM runs once, before first use, to
 * store each literal into its field. In the listed order the values rise strictly as the names
 * rise in character-code order, so no two fields share a value. The fields are not final, so none
 * is a compile-time constant: none can serve as a switch case label, and every read fetches the
 * field's current value.
 */
package cn.com.torrovo;

/**
 * Being final, the class cannot be subclassed, so no subtype can add or hide identifiers. Callers
 * therefore always read these values as static members through this class name.
 */
public final class R$id {
    /**
     * This starts a run of consecutive values, each field exactly one above the one before,
     * lasting through tv_board_time. For example tvTitleBank is 0x7f0a0fa3 and tvTitleCurrentPrice
     * is 0x7f0a0fa4. Since the fields are static and writable, assigning to one changes the value
     * that every later reader sees in the running program.
     */
    public static int tvTitleBank = 0x7f0a0fa3;
    public static int tvTitleCurrentPrice = 0x7f0a0fa4;
    public static int tvTitleDeposit = 0x7f0a0fa5;
    public static int tvTitleEntryPrice = 0x7f0a0fa6;
    /**
     * A name that is a prefix of another sorts first, and digits sort before letters. So
     * tvTitleLv1 (…fa7) precedes tvTitleLv2 (…fa8), which precedes tvTitleLv2Re1 (…fa9) and
     * tvTitleLv2Re2 (…faa). tvTitleLv2TitlePer comes next at …fab because 'T' follows 'R'.
     */
    public static int tvTitleLv1 = 0x7f0a0fa7;
    public static int tvTitleLv2 = 0x7f0a0fa8;
    public static int tvTitleLv2Re1 = 0x7f0a0fa9;
    public static int tvTitleLv2Re2 = 0x7f0a0faa;
    public static int tvTitleLv2TitlePer = 0x7f0a0fab;
    public static int tvTitleLv2TitleReq = 0x7f0a0fac;
    public static int tvTitleLv2Trade = 0x7f0a0fad;
    public static int tvTitleLv2VerifiedStatus = 0x7f0a0fae;
    public static int tvTitleName = 0x7f0a0faf;
    public static int tvTitleNd = 0x7f0a0fb0;
    public static int tvTitleSuccess = 0x7f0a0fb1;
    public static int tvTitleTrade = 0x7f0a0fb2;
    public static int tvTitleWithdrawal = 0x7f0a0fb3;
    public static int tvTo = 0x7f0a0fb4;
    public static int tvToTitle = 0x7f0a0fb5;
    public static int tvTop = 0x7f0a0fb6;
    public static int tvTopLink = 0x7f0a0fb7;
    public static int tvTopNext = 0x7f0a0fb8;
    public static int tvTopProgress = 0x7f0a0fb9;
    public static int tvTopTip = 0x7f0a0fba;
    public static int tvTopTips = 0x7f0a0fbb;
    public static int tvTopTraderMore = 0x7f0a0fbc;
    /**
     * tvTotal, at 0x7f0a0fbd, sits ahead of every longer name starting with the same letters, from
     * tvTotalAmount (…fbe) to tvTotalYieldValue (…fd3). These are twenty-three consecutive values.
     */
    public static int tvTotal = 0x7f0a0fbd;
    public static int tvTotalAmount = 0x7f0a0fbe;
    public static int tvTotalAssets = 0x7f0a0fbf;
    public static int tvTotalCryptoBalance = 0x7f0a0fc0;
    public static int tvTotalEquity = 0x7f0a0fc1;
    public static int tvTotalFiatBalance = 0x7f0a0fc2;
    public static int tvTotalFiatBalanceEqualSign = 0x7f0a0fc3;
    public static int tvTotalProfit = 0x7f0a0fc4;
    public static int tvTotalProfitTitle = 0x7f0a0fc5;
    public static int tvTotalSharedProfit = 0x7f0a0fc6;
    public static int tvTotalSharedProfitTitle = 0x7f0a0fc7;
    public static int tvTotalSharedProfits = 0x7f0a0fc8;
    public static int tvTotalSharedProfitsTitle = 0x7f0a0fc9;
    public static int tvTotalTrade = 0x7f0a0fca;
    public static int tvTotalTradeTitle = 0x7f0a0fcb;
    public static int tvTotalVal = 0x7f0a0fcc;
    public static int tvTotalValue = 0x7f0a0fcd;
    public static int tvTotalValueApproximatelyEqualSign = 0x7f0a0fce;
    public static int tvTotalValueTitle = 0x7f0a0fcf;
    public static int tvTotalVol = 0x7f0a0fd0;
    public static int tvTotalYieldConvertedUSD = 0x7f0a0fd1;
    public static int tvTotalYieldTitle = 0x7f0a0fd2;
    public static int tvTotalYieldValue = 0x7f0a0fd3;
    public static int tvTp = 0x7f0a0fd4;
    public static int tvTpEstimated = 0x7f0a0fd5;
    public static int tvTpEstimatedValue = 0x7f0a0fd6;
    public static int tvTpPrice = 0x7f0a0fd7;
    public static int tvTpSl = 0x7f0a0fd8;
    public static int tvTpSlOff = 0x7f0a0fd9;
    public static int tvTpSlTitle = 0x7f0a0fda;
    public static int tvTpSlVolume = 0x7f0a0fdb;
    public static int tvTpSlVolumeTitle = 0x7f0a0fdc;
    public static int tvTpTitle = 0x7f0a0fdd;
    public static int tvTrade = 0x7f0a0fde;
    public static int tvTradeConfirmation = 0x7f0a0fdf;
    public static int tvTradeInfo = 0x7f0a0fe0;
    public static int tvTradeSentiment = 0x7f0a0fe1;
    public static int tvTradeTime = 0x7f0a0fe2;
    public static int tvTradeTitle = 0x7f0a0fe3;
    public static int tvTradeType = 0x7f0a0fe4;
    public static int tvTradingTimeGMT = 0x7f0a0fe5;
    public static int tvTransactionDate = 0x7f0a0fe6;
    public static int tvTransactionDateTitle = 0x7f0a0fe7;
    public static int tvTransactions = 0x7f0a0fe8;
    public static int tvTransactionsTitle = 0x7f0a0fe9;
    public static int tvTransfer = 0x7f0a0fea;
    public static int tvTransferCount = 0x7f0a0feb;
    public static int tvTransferCountDesc = 0x7f0a0fec;
    public static int tvTransitionEntry = 0x7f0a0fed;
    public static int tvTranslateName = 0x7f0a0fee;
    public static int tvTrigged = 0x7f0a0fef;
    public static int tvTues = 0x7f0a0ff0;
    public static int tvTuesDate = 0x7f0a0ff1;
    public static int tvType = 0x7f0a0ff2;
    /**
     * A trailing digit gives a separate field with its own value. tvType is 0x7f0a0ff2 and tvType2
     * is 0x7f0a0ff3, so a lookup by one never matches the other. The same holds for tvTypeNum and
     * tvTypeNum2 just below.
     */
    public static int tvType2 = 0x7f0a0ff3;
    public static int tvTypeName = 0x7f0a0ff4;
    public static int tvTypeNum = 0x7f0a0ff5;
    public static int tvTypeNum2 = 0x7f0a0ff6;
    public static int tvTypeValue = 0x7f0a0ff7;
    public static int tvTypes = 0x7f0a0ff8;
    public static int tvUid = 0x7f0a0ff9;
    public static int tvUidTitle = 0x7f0a0ffa;
    public static int tvUnSelectAll = 0x7f0a0ffb;
    public static int tvUnitApt = 0x7f0a0ffc;
    public static int tvUnlockLot = 0x7f0a0ffd;
    public static int tvUnpaidAmount = 0x7f0a0ffe;
    public static int tvUnpaidAmountKey = 0x7f0a0fff;
    /**
     * The low four hex digits roll over here without breaking the run. tvUnpaidAmountKey is
     * 0x7f0a0fff and tvUpcoming is 0x7f0a1000, still exactly one apart. tvUpcoming is 93 steps
     * above tvTitleBank: 0x1000 − 0x0fa3 = 0x5d = 93.
     */
    public static int tvUpcoming = 0x7f0a1000;
    public static int tvUpdate = 0x7f0a1001;
    public static int tvUpgradeDesc = 0x7f0a1002;
    public static int tvUpgradeLimit = 0x7f0a1003;
    public static int tvUpgradeNow = 0x7f0a1004;
    public static int tvUpgradeTitle = 0x7f0a1005;
    public static int tvUploadTip1 = 0x7f0a1006;
    public static int tvUploadTip2 = 0x7f0a1007;
    public static int tvUploadTip3 = 0x7f0a1008;
    public static int tvUploadTip4 = 0x7f0a1009;
    public static int tvUploadTip5 = 0x7f0a100a;
    public static int tvUploadTip6 = 0x7f0a100b;
    public static int tvUseItAgain = 0x7f0a100c;
    public static int tvUsedBalance = 0x7f0a100d;
    public static int tvUsedBalanceAmount = 0x7f0a100e;
    public static int tvUsedBalanceCurrency = 0x7f0a100f;
    public static int tvUsedCredit = 0x7f0a1010;
    public static int tvUsedCreditAmount = 0x7f0a1011;
    public static int tvUsedCreditCurrency = 0x7f0a1012;
    public static int tvUsedMarginMultiples = 0x7f0a1013;
    public static int tvUsedMarginMultiplesTip = 0x7f0a1014;
    public static int tvUsedMarginMultiplesUnit = 0x7f0a1015;
    public static int tvUserName = 0x7f0a1016;
    public static int tvUserNameTitle = 0x7f0a1017;
    public static int tvUserNeme = 0x7f0a1018;
    public static int tvUtilityBills = 0x7f0a1019;
    public static int tvValidBy = 0x7f0a101a;
    public static int tvValidByTitle = 0x7f0a101b;
    public static int tvValue = 0x7f0a101c;
    public static int tvValueLabel = 0x7f0a101d;
    public static int tvVantageLink = 0x7f0a101e;
    public static int tvVerificationCode = 0x7f0a101f;
    public static int tvVerified = 0x7f0a1020;
    public static int tvVerifiedLv1State = 0x7f0a1021;
    public static int tvVerifiedLv2State = 0x7f0a1022;
    public static int tvVerifiedState = 0x7f0a1023;
    public static int tvVerify = 0x7f0a1024;
    public static int tvVerifyDesc = 0x7f0a1025;
    public static int tvVerifyNow = 0x7f0a1026;
    public static int tvVerifyState = 0x7f0a1027;
    public static int tvVerifyTitle = 0x7f0a1028;
    public static int tvVersionName = 0x7f0a1029;
    public static int tvVideoContent = 0x7f0a102a;
    public static int tvVideoLength = 0x7f0a102b;
    public static int tvVideoTime = 0x7f0a102c;
    public static int tvVideoTitle = 0x7f0a102d;
    public static int tvView = 0x7f0a102e;
    public static int tvViewDetail = 0x7f0a102f;
    public static int tvViewDetails = 0x7f0a1030;
    public static int tvViewMore = 0x7f0a1031;
    public static int tvViewStatement = 0x7f0a1032;
    public static int tvViews = 0x7f0a1033;
    public static int tvVirtualCard = 0x7f0a1034;
    public static int tvVirtualRecentTransactions = 0x7f0a1035;
    public static int tvVirtualTip = 0x7f0a1036;
    public static int tvVoiceCall = 0x7f0a1037;
    public static int tvVolTitle = 0x7f0a1038;
    public static int tvVolTitleReverse = 0x7f0a1039;
    public static int tvVolume = 0x7f0a103a;
    public static int tvVolumeClosed = 0x7f0a103b;
    public static int tvVolumeClosedTitle = 0x7f0a103c;
    public static int tvVolumeRemained = 0x7f0a103d;
    public static int tvVolumeRemainedTitle = 0x7f0a103e;
    public static int tvVolumeReverse = 0x7f0a103f;
    public static int tvVolumeTip = 0x7f0a1040;
    public static int tvVolumeTitle = 0x7f0a1041;
    public static int tvVolumeValue = 0x7f0a1042;
    public static int tvWalletAgreement6 = 0x7f0a1043;
    public static int tvWarning = 0x7f0a1044;
    public static int tvWarningContent = 0x7f0a1045;
    public static int tvWarningTitle = 0x7f0a1046;
    public static int tvWatchCount = 0x7f0a1047;
    /**
     * tvWatchCount (…1047) and tvWatchCount2 (…1048) are two distinct keys that differ by one.
     * Code that needs both must reference each field by its own name.
     */
    public static int tvWatchCount2 = 0x7f0a1048;
    public static int tvWed = 0x7f0a1049;
    public static int tvWedDate = 0x7f0a104a;
    public static int tvWelcome = 0x7f0a104b;
    public static int tvWhatsApp = 0x7f0a104c;
    public static int tvWhite = 0x7f0a104d;
    public static int tvWinRate = 0x7f0a104e;
    public static int tvWinRateNum = 0x7f0a104f;
    public static int tvWinRateSubtitle = 0x7f0a1050;
    public static int tvWinRateTitle = 0x7f0a1051;
    public static int tvWinRateValue = 0x7f0a1052;
    public static int tvWithdraw = 0x7f0a1053;
    public static int tvWithdrawEntry = 0x7f0a1054;
    public static int tvWithdrawIn = 0x7f0a1055;
    public static int tvWithdrawTitle = 0x7f0a1056;
    public static int tvWithdrawal = 0x7f0a1057;
    public static int tvWithdrawalNumber = 0x7f0a1058;
    public static int tvWithdrawalNumberDesc = 0x7f0a1059;
    public static int tvXUserTag = 0x7f0a105a;
    public static int tvYesterdayYieldTitle = 0x7f0a105b;
    public static int tvYesterdayYieldValue = 0x7f0a105c;
    public static int tvZeroCurrency = 0x7f0a105d;
    public static int tvZeroEquity = 0x7f0a105e;
    /**
     * Names with an underscore after the prefix sort after tvZeroEquity, because '_' (0x5f) comes
     * after 'Z' (0x5a). They sort before any lowercase continuation. Within this group tv_Account
     * precedes tv_accept_text because 'A' (0x41) precedes 'a' (0x61). Values keep rising across
     * the boundary, from 0x7f0a105e to 0x7f0a105f.
     */
    public static int tv_Account = 0x7f0a105f;
    public static int tv_Amount = 0x7f0a1060;
    public static int tv_Code = 0x7f0a1061;
    public static int tv_Currency = 0x7f0a1062;
    public static int tv_Name = 0x7f0a1063;
    public static int tv_PaymentMethod = 0x7f0a1064;
    public static int tv_ProcessedNotes = 0x7f0a1065;
    public static int tv_ProductName = 0x7f0a1066;
    public static int tv_Status = 0x7f0a1067;
    public static int tv_accept_text = 0x7f0a1068;
    public static int tv_acco_currency = 0x7f0a1069;
    public static int tv_account_right = 0x7f0a106a;
    public static int tv_account_right2 = 0x7f0a106b;
    public static int tv_assets_tip = 0x7f0a106c;
    public static int tv_banner1 = 0x7f0a106d;
    public static int tv_banner2 = 0x7f0a106e;
    public static int tv_board_time = 0x7f0a106f;
    /**
     * The one-step run ends here. No field in this class holds 0x7f0a1070 through 0x7f0a1072, and
     * from this point on such gaps recur. A field's value can therefore no longer be inferred by
     * adding one to its neighbour; each must be read from its own line.
     */
    public static int tv_cancel_title = 0x7f0a1073;
    public static int tv_content = 0x7f0a107a;
    public static int tv_delete = 0x7f0a107c;
    public static int tv_fiat_available_balance = 0x7f0a107e;
    public static int tv_fiat_total_value = 0x7f0a107f;
    public static int tv_identity_ensure = 0x7f0a1082;
    public static int tv_left_tip = 0x7f0a1084;
    public static int tv_left_tip2 = 0x7f0a1085;
    public static int tv_name = 0x7f0a1088;
    public static int tv_prompt = 0x7f0a108c;
    public static int tv_support_tip = 0x7f0a1090;
    public static int tv_tab1 = 0x7f0a109a;
    public static int tv_tab2 = 0x7f0a109b;
    public static int tv_tab3 = 0x7f0a109c;
    public static int tv_task1 = 0x7f0a109d;
    public static int tv_task1_commit = 0x7f0a109e;
    public static int tv_task2 = 0x7f0a109f;
    public static int tv_task2_commit = 0x7f0a10a0;
    public static int tv_task_title = 0x7f0a10a1;
    /**
     * tv_title (…10a4) and tv_title_tip (…10a5) are adjacent, but two values, 0x7f0a10a2 and
     * 0x7f0a10a3, are skipped just before them. After tv_title_tip the next value used is
     * underline at 0x7f0a10ac.
     */
    public static int tv_title = 0x7f0a10a4;
    public static int tv_title_tip = 0x7f0a10a5;
    public static int underline = 0x7f0a10ac;
    /**
     * Names starting with 'v' followed by an uppercase letter come in a contiguous block from
     * 0x7f0a10b4 to 0x7f0a10ba. The block ends at vTouchIdBottomLine, and the next value,
     * 0x7f0a10be, skips three numbers.
     */
    public static int vBuyView = 0x7f0a10b4;
    public static int vClassicView = 0x7f0a10b5;
    public static int vPasswordExemptPay = 0x7f0a10b6;
    public static int vSoftInputHeight = 0x7f0a10b7;
    public static int vTabArrowMore = 0x7f0a10b8;
    public static int vTabBottomLine = 0x7f0a10b9;
    public static int vTouchIdBottomLine = 0x7f0a10ba;
    /**
     * Five consecutive keys run from 0x7f0a10be to 0x7f0a10c2, one per suffix. They sort by the
     * letter after vbMsgCount: Discover, Market, Order, Profile, Trade.
     */
    public static int vbMsgCountDiscover = 0x7f0a10be;
    public static int vbMsgCountMarket = 0x7f0a10bf;
    public static int vbMsgCountOrder = 0x7f0a10c0;
    public static int vbMsgCountProfile = 0x7f0a10c1;
    public static int vbMsgCountTrade = 0x7f0a10c2;
    public static int verificationTitleTv = 0x7f0a10c3;
    public static int verificationView = 0x7f0a10c4;
    /**
     * vertical (…10c5) follows verificationView (…10c4) because the names split at their fourth
     * letter, and 'i' sorts before 't'. verticalGuideline then extends vertical and takes the next
     * value.
     */
    public static int vertical = 0x7f0a10c5;
    public static int verticalGuideline = 0x7f0a10c6;
    public static int videoPlayer = 0x7f0a10ca;
    public static int videoView = 0x7f0a10cb;
    /**
     * view, with no suffix, comes first in its group at 0x7f0a10d0. view1 to view3 follow at …10d1
     * to …10d3, before viewAct at …10d4, since '1' (0x31) sorts below 'A' (0x41). From here to
     * viewWithdrawEntry (…116a) the values are contiguous, 155 fields in an unbroken run.
     */
    public static int view = 0x7f0a10d0;
    public static int view1 = 0x7f0a10d1;
    public static int view2 = 0x7f0a10d2;
    public static int view3 = 0x7f0a10d3;
    public static int viewAct = 0x7f0a10d4;
    public static int viewAddress = 0x7f0a10d5;
    public static int viewAnalysis = 0x7f0a10d6;
    public static int viewArrowTouchDelegate = 0x7f0a10d7;
    public static int viewAtPrice = 0x7f0a10d8;
    public static int viewAvatarBg = 0x7f0a10d9;
    public static int viewBackgroundHalo1 = 0x7f0a10da;
    public static int viewBackgroundHalo2 = 0x7f0a10db;
    public static int viewBackgroundHalo3 = 0x7f0a10dc;
    public static int viewBackgroundHalo4 = 0x7f0a10dd;
    public static int viewBg = 0x7f0a10de;
    public static int viewBottom = 0x7f0a10df;
    public static int viewBottomBank = 0x7f0a10e0;
    public static int viewBottomLine = 0x7f0a10e1;
    public static int viewBottomLv1 = 0x7f0a10e2;
    public static int viewBottomLv2 = 0x7f0a10e3;
    public static int viewBottomLv3 = 0x7f0a10e4;
    public static int viewBreak = 0x7f0a10e5;
    public static int viewBtoLine1 = 0x7f0a10e6;
    public static int viewBtoLine2 = 0x7f0a10e7;
    public static int viewBuy = 0x7f0a10e8;
    public static int viewCity = 0x7f0a10e9;
    public static int viewColor = 0x7f0a10ea;
    public static int viewConvertEntry = 0x7f0a10eb;
    public static int viewDdGender = 0x7f0a10ec;
    public static int viewDdIdType = 0x7f0a10ed;
    public static int viewDdPoaType = 0x7f0a10ee;
    public static int viewDealing = 0x7f0a10ef;
    public static int viewDelegateCardEntranceArrow = 0x7f0a10f0;
    public static int viewDepositEntry = 0x7f0a10f1;
    public static int viewDiscover = 0x7f0a10f2;
    public static int viewDivider = 0x7f0a10f3;
    public static int viewDividerLine = 0x7f0a10f4;
    public static int viewDot = 0x7f0a10f5;
    public static int viewEarn = 0x7f0a10f6;
    public static int viewEdit = 0x7f0a10f7;
    /**
     * The viewEt names form a consecutive block from 0x7f0a10f8 (viewEtAddress) to 0x7f0a1107
     * (viewEtUnitApt). That is sixteen keys, ordered by the text after the prefix.
     */
    public static int viewEtAddress = 0x7f0a10f8;
    public static int viewEtBirth = 0x7f0a10f9;
    public static int viewEtCity = 0x7f0a10fa;
    public static int viewEtCityResidence = 0x7f0a10fb;
    public static int viewEtCountryResidence = 0x7f0a10fc;
    public static int viewEtEmail = 0x7f0a10fd;
    public static int viewEtFirstName = 0x7f0a10fe;
    public static int viewEtIdSerialNum = 0x7f0a10ff;
    public static int viewEtLastName = 0x7f0a1100;
    public static int viewEtMiddleName = 0x7f0a1101;
    public static int viewEtNationality = 0x7f0a1102;
    public static int viewEtPostcode = 0x7f0a1103;
    public static int viewEtResidence = 0x7f0a1104;
    public static int viewEtState = 0x7f0a1105;
    public static int viewEtUnit = 0x7f0a1106;
    public static int viewEtUnitApt = 0x7f0a1107;
    public static int viewEvent = 0x7f0a1108;
    public static int viewExpirationDate = 0x7f0a1109;
    public static int viewFcst = 0x7f0a110a;
    public static int viewFollowSystem = 0x7f0a110b;
    public static int viewHeader = 0x7f0a110c;
    public static int viewImportance = 0x7f0a110d;
    public static int viewIndicator1 = 0x7f0a110e;
    public static int viewIndicator2 = 0x7f0a110f;
    public static int viewIndicator3 = 0x7f0a1110;
    public static int viewInfo = 0x7f0a1111;
    public static int viewInterval = 0x7f0a1112;
    public static int viewIssuanceDate = 0x7f0a1113;
    public static int viewItem = 0x7f0a1114;
    public static int viewLeft = 0x7f0a1115;
    public static int viewLimitPrice = 0x7f0a1116;
    public static int viewLine = 0x7f0a1117;
    public static int viewLine1 = 0x7f0a1118;
    public static int viewLine2 = 0x7f0a1119;
    public static int viewLineBank = 0x7f0a111a;
    public static int viewLineBg = 0x7f0a111b;
    public static int viewLineCenter = 0x7f0a111c;
    public static int viewLineCenterBg = 0x7f0a111d;
    public static int viewLineLv1 = 0x7f0a111e;
    public static int viewLineLv2 = 0x7f0a111f;
    public static int viewLineLv3 = 0x7f0a1120;
    public static int viewLineMax = 0x7f0a1121;
    public static int viewLineMaxBg = 0x7f0a1122;
    public static int viewLineMin = 0x7f0a1123;
    public static int viewLineMinBg = 0x7f0a1124;
    public static int viewLinePicker = 0x7f0a1125;
    public static int viewLineProgress = 0x7f0a1126;
    public static int viewLiquidation = 0x7f0a1127;
    public static int viewMargin = 0x7f0a1128;
    public static int viewMarket = 0x7f0a1129;
    public static int viewMiddle = 0x7f0a112a;
    public static int viewNationName = 0x7f0a112b;
    public static int viewNoLock = 0x7f0a112c;
    public static int viewOpacityBg = 0x7f0a112d;
    public static int viewOrder = 0x7f0a112e;
    /**
     * viewPager (…112f) precedes viewPager2 (…1130) because a name always sorts before any longer
     * name it is a prefix of. The two remain separate keys.
     */
    public static int viewPager = 0x7f0a112f;
    public static int viewPager2 = 0x7f0a1130;
    public static int viewPartActivity = 0x7f0a1131;
    public static int viewPasswordPay = 0x7f0a1132;
    public static int viewPlaceHolder = 0x7f0a1133;
    public static int viewPostcode = 0x7f0a1134;
    public static int viewPrev = 0x7f0a1135;
    public static int viewProfile = 0x7f0a1136;
    public static int viewQrCode = 0x7f0a1137;
    public static int viewRegion = 0x7f0a1138;
    public static int viewRewards = 0x7f0a1139;
    public static int viewSafe = 0x7f0a113a;
    public static int viewSelect = 0x7f0a113b;
    public static int viewSell = 0x7f0a113c;
    public static int viewSerialNumber = 0x7f0a113d;
    public static int viewShare = 0x7f0a113e;
    public static int viewSplit = 0x7f0a113f;
    public static int viewSplit1 = 0x7f0a1140;
    public static int viewSplit2 = 0x7f0a1141;
    public static int viewSplitCurrency = 0x7f0a1142;
    public static int viewSplitPlat = 0x7f0a1143;
    public static int viewSplitType = 0x7f0a1144;
    public static int viewStartVfxLock = 0x7f0a1145;
    public static int viewStatus = 0x7f0a1146;
    public static int viewStopLoss = 0x7f0a1147;
    /**
     * The viewStub names take fifteen consecutive values, from 0x7f0a1148 to 0x7f0a1157. Numbered
     * entries such as viewStub1 to viewStub3 sort before lettered ones like viewStubAccountGuide,
     * because digits sort below uppercase letters.
     */
    public static int viewStub1 = 0x7f0a1148;
    public static int viewStub2 = 0x7f0a1149;
    public static int viewStub3 = 0x7f0a114a;
    public static int viewStubAccountGuide = 0x7f0a114b;
    public static int viewStubBottomBtn = 0x7f0a114c;
    public static int viewStubEndText = 0x7f0a114d;
    public static int viewStubIconEnd = 0x7f0a114e;
    public static int viewStubIconEnd1 = 0x7f0a114f;
    public static int viewStubIconEnd2 = 0x7f0a1150;
    public static int viewStubIconEnd3 = 0x7f0a1151;
    public static int viewStubIconStart = 0x7f0a1152;
    public static int viewStubKycGuide = 0x7f0a1153;
    public static int viewStubLoggedInAccount = 0x7f0a1154;
    public static int viewStubNotDeposit = 0x7f0a1155;
    public static int viewStubNotLogin = 0x7f0a1156;
    public static int viewStubVirtual = 0x7f0a1157;
    public static int viewSwap = 0x7f0a1158;
    public static int viewSymbolItem = 0x7f0a1159;
    public static int viewTakeProfit = 0x7f0a115a;
    public static int viewTime = 0x7f0a115b;
    public static int viewTips = 0x7f0a115c;
    public static int viewTipsEndLine = 0x7f0a115d;
    public static int viewTipsStartLine = 0x7f0a115e;
    public static int viewToolbar = 0x7f0a115f;
    public static int viewTop = 0x7f0a1160;
    public static int viewTopLine = 0x7f0a1161;
    public static int viewTrade = 0x7f0a1162;
    public static int viewTradingTime = 0x7f0a1163;
    public static int viewTransitionEntry = 0x7f0a1164;
    public static int viewValue = 0x7f0a1165;
    public static int viewValueColor = 0x7f0a1166;
    public static int viewVerticalSplit = 0x7f0a1167;
    public static int viewWarning = 0x7f0a1168;
    public static int viewWhatsApp = 0x7f0a1169;
    public static int viewWithdrawEntry = 0x7f0a116a;
    /**
     * Underscored view_ names sort after every viewX name, since '_' follows all uppercase
     * letters. This one sits at 0x7f0a1171, which leaves 0x7f0a116b to 0x7f0a1170 unused by any
     * field here. The next field, view_split, skips 0x7f0a1172.
     */
    public static int view_last_click_time_key = 0x7f0a1171;
    public static int view_split = 0x7f0a1173;
    public static int view_tag_alpha_anim = 0x7f0a1174;
    /**
     * volSeekBar precedes volumeBarrier because 'S' (0x53) sorts below 'u' (0x75). Between them
     * lie eight unused values before this field (…1175 to …117c) and five after it (…117e to
     * …1182).
     */
    public static int volSeekBar = 0x7f0a117d;
    public static int volumeBarrier = 0x7f0a1183;
    public static int volumeProgressBar = 0x7f0a1184;
    public static int volumeTitleBarrier = 0x7f0a1185;
    /**
     * vpCardBanner (…1189) and vpContent (…118a) are adjacent. vrAccountStatus then jumps to
     * …118c, so 0x7f0a118b belongs to no field in this class.
     */
    public static int vpCardBanner = 0x7f0a1189;
    public static int vpContent = 0x7f0a118a;
    public static int vrAccountStatus = 0x7f0a118c;
    public static int vrHome = 0x7f0a118d;
    /**
     * The vs-prefixed names take twenty-eight consecutive values, from 0x7f0a118e to 0x7f0a11a9.
     * Their order follows the letters after the prefix, so vsAtPrice comes first and vsWalletDesc
     * last.
     */
    public static int vsAtPrice = 0x7f0a118e;
    public static int vsBanner = 0x7f0a118f;
    public static int vsCardPrompt = 0x7f0a1190;
    public static int vsCardUpgrade = 0x7f0a1191;
    public static int vsChartTipFloat = 0x7f0a1192;
    public static int vsChartTipTop = 0x7f0a1193;
    public static int vsEarnAndAnalysisEntrance = 0x7f0a1194;
    public static int vsEarnEntrance = 0x7f0a1195;
    public static int vsInApp = 0x7f0a1196;
    public static int vsInProgress = 0x7f0a1197;
    public static int vsKlineChart = 0x7f0a1198;
    public static int vsLogin = 0x7f0a1199;
    public static int vsMain = 0x7f0a119a;
    public static int vsNoData = 0x7f0a119b;
    public static int vsNotLogin = 0x7f0a119c;
    public static int vsNoticeEnable = 0x7f0a119d;
    public static int vsOneTapFreeMargin = 0x7f0a119e;
    public static int vsOneTapLots = 0x7f0a119f;
    public static int vsPresetLots = 0x7f0a11a0;
    public static int vsStCenter = 0x7f0a11a1;
    public static int vsStopLimit = 0x7f0a11a2;
    public static int vsUnactivated = 0x7f0a11a3;
    public static int vsVirtualView = 0x7f0a11a4;
    /**
     * These four names share a long common prefix and differ only in their endings. Those endings
     * sort as Activated, NotActivated, PendingReview, Rejected, which gives consecutive values
     * 0x7f0a11a5 to 0x7f0a11a8.
     */
    public static int vsWalletCardEntranceActivated = 0x7f0a11a5;
    public static int vsWalletCardEntranceNotActivated = 0x7f0a11a6;
    public static int vsWalletCardEntrancePendingReview = 0x7f0a11a7;
    public static int vsWalletCardEntranceRejected = 0x7f0a11a8;
    public static int vsWalletDesc = 0x7f0a11a9;
    /**
     * waterView takes 0x7f0a11ab, one past the skipped 0x7f0a11aa. weekTrendChart then skips …11ac
     * and …11ad to land on …11ae.
     */
    public static int waterView = 0x7f0a11ab;
    public static int weekTrendChart = 0x7f0a11ae;
    public static int welcomeBack = 0x7f0a11af;
    /**
     * This is the last and highest value in the table, 0x7f0a11b1. From tvTitleBank at 0x7f0a0fa3
     * the range covers 0x11b1 − 0x0fa3 + 1 = 527 numbers. The class declares 443 fields, so 84
     * numbers inside the range are held by no field here, all of them in the gaps after
     * tv_board_time.
     */
    public static int whatsappHint = 0x7f0a11b1;

    /**
     * The only constructor is private, so an instance can be created only from inside this class,
     * and nothing here does so. With no instance fields or methods, an object of this type would
     * carry no data; every access goes through the static fields.
     */
    private R$id() {}
}
