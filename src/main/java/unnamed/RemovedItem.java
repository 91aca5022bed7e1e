/*
 * Wraps a removed Element and prints it as Removed[item] through the element's toString.
 */
package unnamed;

public final class RemovedItem {

    public final Element item;

    public RemovedItem(Element item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + "]";
    }
}
