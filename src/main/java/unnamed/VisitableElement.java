/*
 * Visitor-pattern element: accept hands this object to the visitor's visit method.
 */
package unnamed;

public class VisitableElement extends AbstractVisitable {
    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visit(this);
    }
}
