/*
 * Lifecycle callbacks for an Item, where canHandle decides whether this listener applies.
 */
package unnamed;

public interface ItemListener {
    void onCreate(Item item);

    void onStart(Item item);

    void onResume(Item item);

    void onStop(Item item);

    void onDestroy(Item item);

    boolean canHandle(Item item);
}
