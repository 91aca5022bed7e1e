/*
 * Holds the integer identifier of the keyboard_number_password XML resource.
 */
package cn.lp.input_library;

public final class R$xml {
    private R$xml() {
    }

    public static int keyboard_number_password = 2132279303;
}
