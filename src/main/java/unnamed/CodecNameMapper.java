/*
 * Maps a fixed set of numeric code strings to name strings and returns an empty string for any
 * other code.
 */
package unnamed;

public final class CodecNameMapper {
    public static final CodecNameMapper INSTANCE = new CodecNameMapper();

    public final String mapCodeToName(String code) {
        // Switches on hashCode first and then confirms with equals, because different strings can
        // share a hash; "1" hashes to 49 and "2" to 50.
        switch (code.hashCode()) {
            case 49:
                if (code.equals("1")) {
                    return "ASIC";
                }
                return "";
            case 50:
                if (code.equals("2")) {
                    return "CIMA";
                }
                return "";
            default:
                // The two-character codes "11" to "14" hash to 1568 through 1571 (31 * 49 + 49 =
                // 1568 for "11").
                switch (code.hashCode()) {
                    case 1568:
                        if (code.equals("11")) {
                            return "FSA";
                        }
                        return "";
                    case 1569:
                        if (code.equals("12")) {
                            return "SVG";
                        }
                        return "";
                    case 1570:
                        if (code.equals("13")) {
                            return "FCA";
                        }
                        return "";
                    case 1571:
                        if (code.equals("14")) {
                            return "VFSC2";
                        }
                        return "";
                    // "8" hashes to 56 and so reaches this branch, as does every unlisted code,
                    // which yields ""; a null code throws NullPointerException at hashCode.
                    default:
                        if (code.equals("8")) {
                            return "VFSC";
                        }
                        return "";
                }
        }
    }
}
