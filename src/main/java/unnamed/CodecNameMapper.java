package unnamed;

public final class CodecNameMapper {
    public static final CodecNameMapper INSTANCE = new CodecNameMapper();

    /**
     * Unknown codes map to an empty string. A null code throws NullPointerException from hashCode.
     */
    public final String mapCodeToName(String str) {
        // The hash picks a case and equals confirms it. For example, "1" hashes to 49 and "11" to
        // 49*31+49 = 1568.
        switch (str.hashCode()) {
            case 49:
                if (str.equals("1")) {
                    return "ASIC";
                }
                return "";
            case 50:
                if (str.equals("2")) {
                    return "CIMA";
                }
                return "";
            default:
                switch (str.hashCode()) {
                    case 1568:
                        if (str.equals("11")) {
                            return "FSA";
                        }
                        return "";
                    case 1569:
                        if (str.equals("12")) {
                            return "SVG";
                        }
                        return "";
                    case 1570:
                        if (str.equals("13")) {
                            return "FCA";
                        }
                        return "";
                    case 1571:
                        if (str.equals("14")) {
                            return "VFSC2";
                        }
                        return "";
                    // "8" has no listed hash case, so it is checked here.
                    default:
                        if (str.equals("8")) {
                            return "VFSC";
                        }
                        return "";
                }
        }
    }
}
