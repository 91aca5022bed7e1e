/*
 * Names a key for reading and writing values in an AttributeHolder. read and write delegate to the
 * holder's get and set with this key. readNonNull throws NullPointerException carrying the name
 * when read returns null. Equality and hashing use only the name, so separately created keys with
 * equal names are equal.
 */
package unnamed;

public class Property2 {

    public final String name;

    public Property2(String name) {
        this.name = name;
    }

    public static Property2 of(String name) {
        return new Property2(name);
    }

    public Object read(AttributeHolder holder) {
        return holder.get(this);
    }

    public Object readNonNull(AttributeHolder holder) {
        Object value = read(holder);
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    public void write(AttributeHolder holder, Object value) {
        holder.set(this, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Property2 property2 = (Property2) o;
        return name.equals(property2.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Prop{name='" + name + "'}";
    }
}
