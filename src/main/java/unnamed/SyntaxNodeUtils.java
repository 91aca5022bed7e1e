package unnamed;

public abstract class SyntaxNodeUtils {
    public static final Modifier.Node findFirstNode(Callback callback) {
        return findNode(callback);
    }

    /**
     * Returns the first node below the head whose kind has the mask(4) bit. Returns null if a node
     * with the mask(2) bit comes first, or if the chain ends.
     */
    public static final Modifier.Node findNode(Callback callback) {
        int mask = NodeKinds.mask(4);
        int stopMask = NodeKinds.mask(2);
        Modifier.Node node = callback.getHead().getChild();
        if (node == null) {
            return null;
        }
        // The walk is skipped when the aggregate mask has no bit of the wanted kind.
        if ((node.getAggregateMask() & mask) == 0) {
            return null;
        }
        // Walk the chain until a node of the wanted kind, or one of the stopping kind, turns up.
        for (; node != null; node = node.getChild()) {
            if ((node.getKindMask() & stopMask) != 0) {
                return null;
            }
            if ((node.getKindMask() & mask) != 0) {
                return node;
            }
        }
        return null;
    }
}
