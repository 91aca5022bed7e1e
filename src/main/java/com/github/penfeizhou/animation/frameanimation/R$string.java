/*
 * Holds a generated integer resource id for the app name string, in a class that cannot be
 * instantiated.
 */
package com.github.penfeizhou.animation.frameanimation;

public final class R$string {

    public static int app_name = 0x7f1400a3;

    private R$string() {}
}
