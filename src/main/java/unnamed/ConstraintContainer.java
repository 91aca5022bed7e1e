/*
 * Keeps a growable array of LayoutWidget references in which only the first childCount entries are
 * live. onFailure is the add path: it skips null and the container itself, and doubles the array
 * when it is full. onCancel clears the whole array. copy rebuilds the list from another container
 * through a widget map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements a container holding references to other widgets.
 */
public class ConstraintContainer extends LayoutWidget implements ResultCallback {
    public LayoutWidget[] children = new LayoutWidget[4];
    public int childCount = 0;

    @Override
    public void onSuccess(SolverContext selection) {}

    @Override
    public void onFailure(LayoutWidget widget) {
        if (widget == this) {
            return;
        }

        if (widget == null) {
            return;
        }

        if (childCount + 1 > children.length) {
            // Doubling keeps adds cheap on average; for example, the fifth add to the initial four
            // slots grows the array to eight.
            children = Arrays.copyOf(children, children.length * 2);
        }

        children[childCount] = widget;
        childCount = childCount + 1;
    }

    @Override
    public void onCancel() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    @Override
    public void copy(LayoutWidget src, HashMap map) {
        super.copy(src, map);

        ConstraintContainer csc = (ConstraintContainer) src;
        childCount = 0;
        int numGuides = csc.childCount;
        for (int i = 0; i < numGuides; i++) {
            // A child with no entry in map yields null, which onFailure skips, so the copy can end
            // up with fewer children than src.
            onFailure((LayoutWidget) map.get(csc.children[i]));
        }
    }

    public void applyToChildren(ArrayList group, int pass, WidgetVisitor recursiveVisitor) {
        // All live children are visited first, and only then is each passed to
        // WidgetUtils.applyToWidget, in a second loop.
        for (int i = 0; i < childCount; i++) {
            recursiveVisitor.visit(children[i]);
        }
        for (int i = 0; i < childCount; i++) {
            WidgetUtils.applyToWidget(children[i], pass, group, recursiveVisitor);
        }
    }

    /**
     * Returns the first child's horizontalIndex (orientation 0) or verticalIndex (orientation 1)
     * that is not -1, or -1 if no child has one; any other orientation gives -1.
     */
    public int findChildAnchorValue(int orientation) {
        int value = -1;

        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children[i];

            if (orientation == 0) {
                if (widget.horizontalIndex != -1) {
                    value = widget.horizontalIndex;
                    break;
                }
            }
            if (orientation == 1) {
                if (widget.verticalIndex != -1) {
                    value = widget.verticalIndex;
                    break;
                }
            }
        }
        return value;
    }
}
