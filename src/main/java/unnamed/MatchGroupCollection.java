/*
 * Raw Collection interface adding indexed lookup of kotlin MatchGroup elements.
 */
package unnamed;

import java.util.Collection;

import kotlin.text.MatchGroup;

public interface MatchGroupCollection extends Collection, xt1 {
    MatchGroup get(int index);
}
