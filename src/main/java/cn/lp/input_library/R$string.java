/*
 * Holds the integer identifier of the library's app_name string resource.
 */
package cn.lp.input_library;

public final class R$string {
    private R$string() {
    }

    public static int app_name = 2132017315;
}
