/*
 * A callback that takes two arbitrary objects and returns nothing.
 */
package unnamed;

public interface PairConsumer {

    void accept(Object alreadyDisconnectedParam, Object disconnectE);

}
