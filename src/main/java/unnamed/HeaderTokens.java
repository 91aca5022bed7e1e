/*
 * Character helpers for header-style values. isToken accepts a non-empty string that contains none
 * of the separator characters. unquote strips surrounding double quotes and then undoes backslash
 * escapes through unescapeBackslashes.
 */
package unnamed;

public abstract class HeaderTokens {

    public static boolean isTokenSeparator(char ch) {
        switch (ch) {
            case ' ':
            case '\"':
            case '(':
            case ')':
            case ',':
            case '/':
            case ':':
            case ';':
            case '<':
            case '=':
            case '>':
            case '?':
            case '@':
            case '[':
            case '\\':
            case ']':
            case '{':
            case '}':
                return true;
            default:
                // Tab is checked on its own, and every character not listed above or here is not a
                // separator.
                switch (ch) {
                    case '\t':
                        return true;
                    default:
                        return false;
                }
        }
    }

    public static boolean isToken(String value) {
        int len;
        // Null and empty strings are never tokens.
        if (value != null && (len = value.length()) != 0) {
            for (int i = 0; i < len; i++) {
                if (isTokenSeparator(value.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String unescapeBackslashes(String value) {
        if (value == null) {
            return null;
        }
        boolean escaped = false;
        // A string without any backslash is returned as the same instance, with no copy made.
        if (value.indexOf('\\') < 0) {
            return value;
        }
        int len = value.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char cur = value.charAt(i);
            // A backslash that is not itself escaped is dropped and the character after it is kept
            // literally. So backslash-quote yields a quote, two backslashes yield one, and a
            // trailing lone backslash disappears.
            if (cur == '\\' && !escaped) {
                escaped = true;
            } else {
                sb.append(cur);
                escaped = false;
            }
        }
        return sb.toString();
    }

    public static String unquote(String value) {
        if (value == null) {
            return null;
        }
        int len = value.length();
        // At least two characters are needed, so a lone quote is returned unchanged, while a
        // quoted x comes back as x.
        if (len >= 2 && value.charAt(0) == '\"' && value.charAt(len - 1) == '\"') {
            return unescapeBackslashes(value.substring(1, len - 1));
        }
        return value;
    }
}
