/*
 * Tree node that keeps an ordered list of ConstraintWidget children. addChild moves a widget here
 * from any previous parent, and removeChild drops the widget and resets it. visit gives the
 * visitor this node first and then each child in list order, recursing into nested containers.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChildContainerNode extends ConstraintWidget {
    public ArrayList children = new ArrayList();

    public void addChild(ConstraintWidget widget) {
        this.children.add(widget);
        // setParent runs only after the old parent's removeChild, which calls reset on the widget.
        if (widget.getParent() != null) {
            ((ChildContainerNode) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    @Override
    public void reset() {
        // Children are dropped from the list without being reset, unlike in removeChild.
        this.children.clear();
        super.reset();
    }

    public ArrayList getChildren() {
        return this.children;
    }

    public void removeChild(ConstraintWidget widget) {
        this.children.remove(widget);
        widget.reset();
    }

    public abstract void prepareChildren();

    @Override
    public void visit(WidgetVisitor visitor) {
        super.visit(visitor);
        int numChildren = this.children.size();
        for (int i = 0; i < numChildren; i++) {
            ((ConstraintWidget) this.children.get(i)).visit(visitor);
        }
    }

    public void clearChildren() {
        this.children.clear();
    }
}
