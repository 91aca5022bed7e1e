/*
 * Holds theme style ids for the ui module, applied by id at runtime.
 */
package com.torrovo.ui;

public final class R$style {
    public static int AUIAppTheme = 2132082688;
    public static int BaseAUITheme = 2132082981;
    public static int TintAUIAppTheme = 2132083586;

    private R$style() {
    }
}
