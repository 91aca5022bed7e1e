/*
 * Builds a parent-linked chain of classes, one node per nesting level, through child(). find walks
 * from a node up to the root to locate an enclosing occurrence of a class. Self-references
 * recorded on that node are later all given their resolved type by resolveSelfReferences.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.ResolvedRecursiveType;

import java.util.ArrayList;

/**
 * Stack of classes linked to their parent (null for the root).
 */
public final class ClassStack {
    public final ClassStack _parent;
    public final Class<?> _prevClass;
    /**
     * Null until the first addSelfReference, so both readers check for null.
     */
    public ArrayList<ResolvedRecursiveType> _selfRefs;

    public ClassStack(Class<?> rootType) {
        this(null, rootType);
    }

    public ClassStack(ClassStack parent, Class<?> cls) {
        _parent = parent;
        _prevClass = cls;
    }

    /**
     * Records a self-reference, to be resolved later by resolveSelfReferences.
     */
    public void addSelfReference(ResolvedRecursiveType ref) {
        if (_selfRefs == null) {
            _selfRefs = new ArrayList<ResolvedRecursiveType>();
        }
        _selfRefs.add(ref);
    }

    public ClassStack child(Class<?> cls) {
        return new ClassStack(this, cls);
    }

    public ClassStack find(Class<?> cls) {
        // Matches by identity and returns the nearest node holding cls, or null when cls is not on
        // the chain.
        if (_prevClass == cls) {
            return this;
        }
        for (ClassStack curr = _parent; curr != null; curr = curr._parent) {
            if (curr._prevClass == cls) {
                return curr;
            }
        }
        return null;
    }

    /**
     * Sets the resolved type on every recorded self-reference.
     */
    public void resolveSelfReferences(JavaType resolved) {
        if (_selfRefs != null) {
            for (ResolvedRecursiveType ref : _selfRefs) {
                ref.setReference(resolved);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ClassStack (self-refs: ").append(_selfRefs == null
                        ? "0"
                        : String.valueOf(_selfRefs.size()))
                .append(')');
        // Lists classes from this node up to the root. A child Integer of root String with no refs
        // prints "[ClassStack (self-refs: 0) java.lang.Integer java.lang.String]".
        for (ClassStack curr = this; curr != null; curr = curr._parent) {
            sb.append(' ').append(curr._prevClass.getName());
        }
        sb.append(']');
        return sb.toString();
    }
}
