/*
 * Holds integer view and value identifiers for the ui module. They are compared with == against
 * values such as View.getId(), and they are static but not final, so they cannot serve as switch
 * case labels.
 */
package com.torrovo.ui;

public final class R$id {
    /**
     * Upper-case names are distinct ids from their lower-case forms. HORIZONTAL is …808 while
     * horizontal is …870, and VERTICAL is …848 while vertical is …085, so the wrong case silently
     * fails to match.
     */
    public static int GRAVITY_CENTER = 2131361805;
    public static int GRAVITY_END = 2131361806;
    public static int GRAVITY_START = 2131361807;
    public static int HORIZONTAL = 2131361808;
    public static int LINE = 2131361809;
    public static int OVAL = 2131361815;
    public static int RECTANGLE = 2131361816;
    public static int RING = 2131361817;
    public static int VERTICAL = 2131361848;
    /**
     * These lower-case ids sort by name. Position names such as bottomCenter, endTop and
     * startBottom appear alongside weight and size names.
     */
    public static int asc = 2131361992;
    public static int bar = 2131362012;
    public static int bar_dot = 2131362013;
    public static int bleach = 2131362051;
    public static int bottom = 2131362056;
    public static int bottomCenter = 2131362058;
    public static int bottomEnd = 2131362060;
    public static int bottomStart = 2131362063;
    public static int buy = 2131362103;
    public static int center = 2131362139;
    public static int circle = 2131362159;
    public static int dashed = 2131362371;
    public static int desc = 2131362388;
    public static int dot = 2131362420;
    public static int dots = 2131362421;
    public static int end = 2131362454;
    public static int endBottom = 2131362455;
    public static int endCenter = 2131362456;
    public static int endTop = 2131362459;
    public static int extrabold = 2131362573;
    public static int extralight = 2131362574;
    public static int fill = 2131362599;
    public static int gradient = 2131362723;
    public static int green = 2131362727;
    public static int horizontal = 2131362870;
    /**
     * ivArrow, ivTabIcon, tvCount, tvOpen, tvTab and viewDot follow the usual child-view naming.
     * Their values are not contiguous, so do not derive one from another.
     */
    public static int ivArrow = 2131362940;
    public static int ivTabIcon = 2131363174;
    public static int large = 2131363249;
    public static int light = 2131363315;
    public static int medium = 2131363589;
    public static int none = 2131363662;
    public static int packed = 2131363727;
    public static int prefix = 2131363772;
    public static int progress = 2131363780;
    public static int rect = 2131363811;
    public static int regular = 2131363822;
    public static int sell = 2131364014;
    public static int semibold = 2131364016;
    public static int small = 2131364060;
    public static int solid = 2131364261;
    public static int spread = 2131364289;
    public static int start = 2131364303;
    public static int startBottom = 2131364304;
    public static int startCenter = 2131364305;
    public static int startTop = 2131364309;
    public static int stroke = 2131364322;
    public static int style = 2131364338;
    public static int suffix = 2131364344;
    public static int thin = 2131364441;
    public static int top = 2131364465;
    public static int topCenter = 2131364467;
    public static int topEnd = 2131364468;
    public static int topStart = 2131364472;
    public static int tvCount = 2131364808;
    public static int tvOpen = 2131365370;
    public static int tvTab = 2131365750;
    public static int vertical = 2131366085;
    public static int viewDot = 2131366133;
    public static int x_small = 2131366334;
    public static int xlarge = 2131366335;
    public static int xx_small = 2131366339;

    /**
     * Never instantiated; the class only holds ids.
     */
    private R$id() {
    }
}
