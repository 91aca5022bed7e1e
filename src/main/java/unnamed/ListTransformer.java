/*
 * Single-method contract that turns a list into a result object.
 */
package unnamed;

import java.util.List;

public interface ListTransformer {
    Object apply(List input);
}
