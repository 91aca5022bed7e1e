/*
 * Chain of deferred parser actions in which each node records a parent, a value and how to apply
 * that value to a target object. The three variants set a named field, call a value setter, or put
 * the value into a map under a key. apply0 applies only the node itself and does not walk the
 * parent chain.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * An action to take on an object, linked to a parent action.
 */
public abstract class ParseAction {
    /** The parent action. */
    public final ParseAction parent;

    /** The value this action applies. */
    public final Object value;

    /** Creates a new parser action.  */
    public ParseAction(ParseAction parent, Object value) {
        this.parent = parent;
        this.value = value;
    }

    /** Applies the action of this parser action to obj. */
    public abstract void apply0(Object obj) throws IOException;

    public static final class FieldSetAction extends ParseAction {
        public final NamedSetter field;
        public final String name;

        public FieldSetAction(ParseAction parent, Object value, NamedSetter field, String name) {
            super(parent, value);
            this.field = field;
            this.name = name;
        }

        @Override
        public void apply0(Object obj) throws IOException {
            // Hands the target, the stored name and the value to the setter, so the name travels
            // with the call rather than living in the setter.
            field.set(obj, name, value);
        }
    }

    public static final class ValueSetAction extends ParseAction {
        public final ValueSetter setter;

        public ValueSetAction(ParseAction parent, Object value, ValueSetter setter) {
            super(parent, value);
            this.setter = setter;
        }

        @Override
        public void apply0(Object obj) throws IOException {
            setter.set(obj, value);
        }
    }

    public static final class MapPutAction extends ParseAction {
        public final Object key;

        public MapPutAction(ParseAction parent, Object value, Object key) {
            super(parent, value);
            this.key = key;
        }

        /**
         * The target must be a Map, or the cast throws ClassCastException; an existing key has its
         * value replaced.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void apply0(Object obj) {
            ((Map<Object, Object>) obj).put(key, value);
        }
    }
}
