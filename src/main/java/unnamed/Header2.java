package unnamed;

/**
 * Name/value pair that compares by value; either field may be null.
 */
public class Header2 {
    public final String name;
    public final String value;

    public Header2(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public boolean equals(Object obj) {
        // Two headers are equal when both name and value are equal, and a null field matches only
        // null.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Header2 header = (Header2) obj;
        String str = this.name;
        if (str != null) {
            if (!str.equals(header.name)) {
                return false;
            }
        } else if (header.name != null) {
            return false;
        }
        String str2 = this.value;
        String str3 = header.value;
        if (str2 != null) {
            return str2.equals(str3);
        }
        if (str3 == null) {
            return true;
        }
        return false;
    }

    /**
     * Hash is 31 * hash(name) + hash(value), with null counting as 0. For example, name "a" and
     * value null give 31 * 97 = 3007.
     */
    @Override
    public int hashCode() {
        String str = this.name;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "Header{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
    }
}
