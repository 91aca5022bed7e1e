/*
 * Holds a name and value pair with value equality. Two instances are equal when each field is
 * equal or null on both sides, and the hash code follows the same rule so instances work as map
 * keys.
 */
package unnamed;

public class Header2 {
    public final String name;
    public final String value;

    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a Header2, even when its
        // fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Header2 header = (Header2) obj;
        String name = this.name;
        if (name != null) {
            if (!name.equals(header.name)) {
                return false;
            }
        } else if (header.name != null) {
            return false;
        }
        String value = this.value;
        String otherValue = header.value;
        if (value != null) {
            return value.equals(otherValue);
        }
        if (otherValue == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int valueHash = 0;
        // The hash is 31 times the name hash plus the value hash, with null counted as 0. A name
        // and value that are both null give 0.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return hashCode + valueHash;
    }

    @Override
    public String toString() {
        return "Header{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
    }
}
