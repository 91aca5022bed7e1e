/*
 * Holds the integer identifier of one drawable resource of the library.
 */
package cn.lp.input_library;

public final class R$drawable {
    private R$drawable() {
    }

    public static int icon_xinghao = 2131231765;
}
