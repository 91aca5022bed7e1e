/*
 * Declares one process operation that takes a map, two two-argument functions and a Continuation,
 * and returns an untyped result.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface AsyncProcessor {
    Object process(Map map, Function2 function, Function2 otherFunction, Continuation continuation);
}
