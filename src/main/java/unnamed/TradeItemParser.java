/*
 * Builds a YW from keyed entries read off reader, looping while reader.g() is true and switching
 * on reader.A(OPTIONS): cases 0 to 4 fill name, position, size, hidden and direction, and any
 * other value calls reader.C() then reader.D().
 */
package unnamed;

import java.io.IOException;

public abstract class TradeItemParser {
    public static final Rn1.a_2 OPTIONS = Rn1.a_2.a("nm", "p", "s", "hd", "d");

    public static YW parse(Rn1 reader, cQ1 composition, int version) throws IOException {
        String name = null;
        se position = null;
        je size = null;

        boolean hidden = false;

        // direction starts true only when version is 3; case 4 then overrides it, so reader.o()
        // returning 2 sets it false whatever the version.
        boolean direction = version == 3;

        while (reader.g()) {
            switch (reader.A(OPTIONS)) {
                case 0:
                    name = reader.r();
                    break;
                case 1:
                    position = ie.b(reader, composition);
                    break;
                case 2:
                    size = te.i(reader, composition);
                    break;
                case 3:
                    hidden = reader.h();
                    break;
                case 4:
                    direction = reader.o() == 3;
                    break;
                default:
                    reader.C();
                    reader.D();
            }
        }

        return new YW(name, position, size, direction, hidden);
    }
}
