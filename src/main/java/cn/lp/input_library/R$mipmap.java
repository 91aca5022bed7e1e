/*
 * Holds the integer identifier of one mipmap image resource.
 */
package cn.lp.input_library;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static int icon_delete_mine = 2131755040;
}
