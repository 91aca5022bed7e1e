/*
 * Static helpers that wrap a CompositionContext and a TreeApplier in a CompositionSession, and
 * that keep a map from keys to ValueSet collections. Both session factories pass identical
 * arguments and differ only in their declared return type.
 */
package unnamed;

import androidx.compose.runtime.CompositionContext;

import kotlin.Unit;

public abstract class ComposeUtils {
    public static final Object EMPTY_MARKER = new Object();
    public static final CompositionHandler EMPTY_HANDLER = new CompositionHandler() {
    };

    public static final RecomposerHandle createRecomposerHandle(TreeApplier currentContext, CompositionContext recomposer) {
        return new CompositionSession(recomposer, currentContext, null, 4, null);
    }

    public static final ChildComposition createSubcomposition(TreeApplier currentContext, CompositionContext parent) {
        return new CompositionSession(parent, currentContext, null, 4, null);
    }

    /**
     * Delegates unchanged to addValueToList.
     */
    public static final void addValue(MultiValueMap map, Object key, Object value) {
        addValueToList(map, key, value);
    }

    public static final Object getEmptyMarker() {
        return EMPTY_MARKER;
    }

    /**
     * A missing key gets a new ValueSet holding just this value, and a present key adds the value
     * to its set. A key that maps to null leaves the value dropped.
     */
    public static final void addValueToList(MultiValueMap map, Object key, Object value) {
        if (map.containsKey(key)) {
            Object obj = map.get(key);
            if (obj != null) {
                ((ValueSet) obj).add(value);
                return;
            }
            return;
        }
        ValueSet hashSet = new ValueSet();
        hashSet.add(value);
        Unit unit = Unit.INSTANCE;
        map.put(key, hashSet);
    }
}
