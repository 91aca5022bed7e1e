package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds a {@link View} together with a map of named values captured for it.
 */
public class TransitionValues {

    /**
     * The view these values belong to.
     */
    public View view;

    /**
     * The set of values tracked for the view. Two TransitionValues objects are only equal if
     * the view fields are equal and the collections of values are equal.
     */
    public final Map values = new HashMap<>();

    /**
     * The transitions this view is targeted for.
     */
    public final ArrayList transitionTargets = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        // The view is compared by identity and the values by Map.equals. transitionTargets take no
        // part, so objects with different targets can still be equal.
        return other instanceof TransitionValues &&
                view == ((TransitionValues) other).view &&
                values.equals(((TransitionValues) other).values);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the view and values only. The view must be non-null here and
        // in toString, which calls this.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // Keys are cast to String, so a non-String key throws ClassCastException while printing.
        for (String s : (Set<String>) values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
