/*
 * Builds a List by passing the Function1 block to a new ListGenerator and returning what its build
 * gives. generate is only a second name for generateList.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class GeneratorsKt {
    public static final List generate(Function1 block) {
        return generateList(block);
    }

    public static final List generateList(Function1 block) {
        return new ListGenerator(block).build();
    }
}
