/*
 * Handles the b and strong tags by looking up a jL3 span factory in the configuration and
 * returning what it builds, or null when none is registered.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public class BoldTagHandler extends El3 {

    @Override
    public Collection<String> b() {
        return Arrays.asList("b", "strong");
    }

    @Override
    public Object d(
            QU1 configuration, LY2 renderProps, j91 tag) {
        jo3 spanFactory = configuration.c().get(jL3.class);
        if (spanFactory == null) {
            return null;
        }

        return spanFactory.a(configuration, renderProps);
    }
}
