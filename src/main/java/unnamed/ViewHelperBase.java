/*
 * Subclass of AbstractHelper that adds no members of its own, so it behaves exactly like its
 * parent.
 */
package unnamed;

public class ViewHelperBase extends AbstractHelper {
}
